package cn.dorreza.library.net.bean;

/**
 * keyType decides how keyValue is read for navigation inside the app.
 */
public class Advert {

	/**
	 * 课程id
	 */
	public int bookId;
	/**
	 * app内页跳转的key类别 1.绘本key 2.课程id....
	 */
	public int keyType;
	/**
	 * 跳转的key值
	 */
	public String keyValue;
	/**
	 * 图片路径
	 */
	public String pictureUrl;
}
