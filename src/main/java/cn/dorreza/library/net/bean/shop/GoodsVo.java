/*
 * Serializable goods line used by the cart, order and update responses; sell and price are boxed
 * Integers that may be null, while quantity and the selection and edit flags have defaults.
 */
package cn.dorreza.library.net.bean.shop;

import java.io.Serializable;
import java.util.List;

public class GoodsVo implements Serializable {

    public Long goodsId;
    public String goodsName;
    /**
     * sellStatus starts at 0 when the data leaves it unset.
     */
    public int sellStatus = 0;
    public int goodsNo = 1;  //期望的订单商品数量，默认为1
    public String goodsPictureUrl;
    public String goodsStatus;   //返回退货详情时会用到
    /**
     * 售价
     */
    public Integer sell;
    /**
     * 定价
     */
    public Integer price;
    /**
     * 商品操作List
     */
    public List<GoodsOperatingVo> goodsOperatingList;

    public boolean ischeck = false;//是否被选中

    public boolean isChange = false;//是否是经过编辑界面编辑的
}
