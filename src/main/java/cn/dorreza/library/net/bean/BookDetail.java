package cn.dorreza.library.net.bean;

import java.util.ArrayList;

/**
 * hasCollect and hasReserve are boxed types, so they start null, not false or 0.
 */
public class BookDetail extends Book {
	/** 价格 */
	public String price;
	/** 购买地址 */
	public String sell;
	/** isbn号 */
	public String isbn;
	/** 评论数 */
	public int appraisalNo;
	/** 是否收藏 */
	public Boolean hasCollect;
	/** 是否预约 */
	public Integer hasReserve;
	/** 推荐书籍列表 */
	public ArrayList<Recommend> recommendArr;
}
