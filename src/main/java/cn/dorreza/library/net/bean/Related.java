/*
 * Related info item whose fields, date and praise count included, are all strings.
 */
package cn.dorreza.library.net.bean;

public class Related {

	public String InfoID;
	public String Title;
	public String Image;
	public String PubDate;
	public String Content;
	public String InfoType;
	public String PraiseNum;
	
}
