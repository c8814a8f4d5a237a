/*
 * Serializable page record; pageNo is an int while bookPageNo stays text.
 */
package cn.dorreza.library.net.bean;

import java.io.Serializable;

public class PracticePage implements Serializable {

	public int pageNo;
	public String bookPageNo;
	public String pictureUrl;
	public String text;

}
