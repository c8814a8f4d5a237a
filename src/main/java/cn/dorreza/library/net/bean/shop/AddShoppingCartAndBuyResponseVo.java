/*
 * Add-to-cart-and-buy response: address, goods, and boxed freight, total and delivery id, so any
 * of these three may be null when absent.
 */
package cn.dorreza.library.net.bean.shop;

import java.util.List;

public class AddShoppingCartAndBuyResponseVo {

    /**
     * 收货地址
     */
    public ReceivingVo receivingVo;
    /**
     * 商品列表
     */
    public List<GoodsVo> goodsList;

    /**
     * 运费
     */
    public Integer freight;
    /**
     * 总计
     */
    public Integer total;
    /*
     * 运费Id
     */
    public Integer deliverId;
}
