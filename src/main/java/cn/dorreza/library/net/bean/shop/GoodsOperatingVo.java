/*
 * Serializable operation on a goods item: a key, the operation value and its int sequence number.
 */
package cn.dorreza.library.net.bean.shop;

import java.io.Serializable;

public class GoodsOperatingVo implements Serializable {
    public String key;
    /**
     * 商品操作值
     */
    public String goodsOperating;
    /**
     * 商品操作序号
     */
    public int goodsOperatingId;
}
