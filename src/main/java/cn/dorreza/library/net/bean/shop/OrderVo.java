/*
 * Serializable order summary with time, status, boxed total price and order id, plus its GoodsVo
 * lines and the OrderOperatingVo actions that apply to it.
 */
package cn.dorreza.library.net.bean.shop;

import java.io.Serializable;
import java.util.List;

public class OrderVo implements Serializable {
    public String orderTime;
    /** 订单状态 */
    public String orderStatus;
    /** 总共价格 */
    public Integer totalPrice;
    /**
     * 订单号
     */
    public Long orderId;
    /**
     * 订单中的商品列表
     */
    public List<GoodsVo> goodsList;
    /** 订单可以进行的操作 */
    public List<OrderOperatingVo> orderOperatingList;
}
