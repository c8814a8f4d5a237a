package cn.dorreza.library.net.bean;

/**
 * borrowStatus uses codes 0 to 4; overdueTimeStr is display text beside overdueTime.
 */
public class BookBorrow extends Book {
	/**
	 * 借阅状态 0：上架中 1:已完成 2:已到期 3:续借中 4：暂停中
	 */
	public int borrowStatus;
	/**
	 * 归还时间显示
	 */
	public String overdueTimeStr;

	/** 归还时间 yyyy-MM-DD */
	public String overdueTime;
	/**
	 * 已续借次
	 */
	public int extensionNo;
	/**
	 * 借阅记录Id
	 */
	public String borrowId;
	/**
	 * 宝贝名
	 */
	public String babyName;
	/**
	 * 幼儿园名称
	 */
	public String kindergartenName;
}
