package cn.dorreza.library.net.bean.shop;

import java.util.List;

/**
 * freight and total are amounts in fen held as strings, so "1250" means 12.50 yuan once parsed.
 */
public class GetOrderResponseVo{
    /** 订单状态 可以执行的动作：付款、取消 */
    public String orderStatus;
    /** 运费金额 单位：分 */
    public String freight;
    /** 总金额 单位：分 */
    public String total;
    /** 收货地址 */
    public ReceivingVo receivingVo;
    /** 订单时间 */
    public String orderTime;
    /** 收货时间 */
    public String receivingTime;
    /** 商品列表 */
    public List<GoodsVo> goodsList;
    /** 物流信息Id */
    public Long expressId;
    /** 物流编号 */
    public String expressNo;
    /** 物流Id */
    public Long deliverId;
    /** 物流信息数组（json格式的一个数组） */
    public List<ExpressMsgVo> expressMsgArray;
}
