/*
 * Wraps one logistics message string; GetOrderResponseVo holds a list of these.
 */
package cn.dorreza.library.net.bean.shop;

public class ExpressMsgVo {
    /** 物流信息 */
    public String expressMsg;
}
