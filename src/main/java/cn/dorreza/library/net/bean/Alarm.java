/*
 * Plain data holder with no behaviour; leftTime is a long so large millisecond spans fit.
 */
package cn.dorreza.library.net.bean;

public class Alarm {
	/** 绘本名称 */
	public String bookName;
	/** 绘本剩余时间毫秒值 */
	public long leftTime;
}
