/*
 * Plain record of one payment; amount is an int, while payTime stays text.
 */
package cn.dorreza.library.net.bean;

public class Bill {

	public String title;
	public String payTime;
	public int amount;
	public String cashtype;
	public String babyId;
	public String familyRole;
	/** 订单号 */
	public String orderSN;
}
