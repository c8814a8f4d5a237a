/*
 * Serializable info item; unlike Related, PubDate is a long and IsRead an int, while the counts
 * stay strings.
 */
package cn.dorreza.library.net.bean;

import java.io.Serializable;

public class TopInfo implements Serializable {

	public String InfoID;
	public String Title;
	public String Image;
	public long PubDate;
	public String Content;
	public String InfoType;
	public String ReadNum;
	public String PraiseNum;
	public int IsRead;
	
}
