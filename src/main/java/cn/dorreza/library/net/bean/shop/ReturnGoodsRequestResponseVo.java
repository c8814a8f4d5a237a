/*
 * Serializable return request: order and goods ids, sell price and quantity as ints, the consignee
 * with two phone fields, and a structured ShippingAddressVo.
 */
package cn.dorreza.library.net.bean.shop;

import java.io.Serializable;

public class ReturnGoodsRequestResponseVo implements Serializable {
    public Long orderId;
    /** 商品Id */
    public Long goodsId;
    /** 商品售价 */
    public int sell;
    /** 退货数量 */
    public int goodsNo;
    /** 收货人 */
    public String consignee;
    /** 联系电话 */
    public String contactPhone;
    /** 电话 */
    public String phone;
    /** 收货地址 */
    public ShippingAddressVo shippingAddressVo;

}
