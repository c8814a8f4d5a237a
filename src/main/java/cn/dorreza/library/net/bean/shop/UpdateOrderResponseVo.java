/*
 * Serializable result of an order update: goods, delivery choice and contact; freight and total
 * are ints defaulting to 0, not the nullable Integers of AddShoppingCartAndBuyResponseVo.
 */
package cn.dorreza.library.net.bean.shop;

import java.io.Serializable;
import java.util.List;

public class UpdateOrderResponseVo implements Serializable {
    /**
     * 商品列表
     */
    public List<GoodsVo> goodsList;
    /**
     * 运费
     */
    public int freight;
    /**
     * 订单总计
     */
    public int total;
    /**
     * 配送方式Id
     */
    public Long deliverId;
    /**
     * 配送方式名
     */
    public String deliverName;
    /**
     * 收货信息
     */
    public ReceivingVo receivingVoInfo;
}
