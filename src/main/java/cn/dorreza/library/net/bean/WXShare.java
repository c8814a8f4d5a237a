/*
 * Holds the picture, title, content text and web page URL for one share.
 */
package cn.dorreza.library.net.bean;

/**
 *	微信好友分享类
 */
public class WXShare {

	public String picture;
	public String title;
	public String content;
	public String webpageUrl;
}
