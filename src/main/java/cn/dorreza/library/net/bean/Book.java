package cn.dorreza.library.net.bean;

/**
 * 绘本课程
 */
public class Book {
	/**
	 * author starts as an empty string, while the other String fields start null.
	 */
	public String bookId;
	/** 课程名 */
	public String bookName;
	/** 课程封面 */
	public String coverUrl;
	/** 课程简介 */
	public String introduction;
	/** 作者 */
	public String author = "";
	/** 出版时间 */
	public String publicationDate;
	/** 评分 */
	public double score;
	/** 点评数 */
	public String commentNo;
	/**打赏次数*/
	public String raiseNo;
	
	/** 拼团结束时间 */
	public String endTime;
	
	public String goodsId;
}
