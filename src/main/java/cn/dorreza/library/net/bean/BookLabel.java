/*
 * Label id and name, plus an int recommendType choosing how the label opens.
 */
package cn.dorreza.library.net.bean;

public class BookLabel {

	public String labelId;
	public String labelName;

	/** 1：app内页跳转  2：URL */
	public int recommendType;

}
