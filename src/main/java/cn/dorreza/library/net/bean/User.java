package cn.dorreza.library.net.bean;

import java.io.Serializable;

public class User implements Serializable {

	/**
	 * babyId is a long here but a String in Baby. The counters further down are strings, so they
	 * are shown as text, not summed.
	 */
	public String headUrl;
	public String nickname;
	/** 性别 0:女 1：男 */
	public String sex;
	/** 生日 2016-01-01 */
	public String birthday;
	/** 绘本借阅码 */
	public String borrowCode;
	/** 幼儿园 */
	public String kindergartenName;
	/** 宝贝名 */
	public String babyName;
	public int readLevel;
	/** 宝贝借阅币 */
	public int babyBalance;
	/** 宝贝Id */
	public long babyId;
	
	/** 我的借阅 */
	public String BorrowCount;
	/** 我的预约 */
	public String ReserveCount;
	/** 我的收藏 */
	public String FavorityCount;
	/** 我的购物车 */
	public String cartCount;
	/** 待付款 */
	public String needPayCount;
	/** 待收货 */
	public String needRecvCount;
	/** 待点评 */
	public String needCmntCount;
	/** 浏览历史 */
	public String historyCount;
	/**
	 * 评论条数
	 */
	public String commentCount;
	/**
	 * 已读绘本数
	 */
	public String readCount;
	
	
}
