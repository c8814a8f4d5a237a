package cn.dorreza.library.net.bean.shop;

import java.util.List;

/**
 * expectationRefund is in fen, so 1999 means 19.99 yuan. goodsNo is boxed and starts null, while
 * both refund fields default to 0.
 */
public class ReturnGoodsDetailsResponseVo {

    /** 服务单号 */
    public Long returnGoodsId;
    /** 售后地址 */
    public String aftermarketAddress;
    /** 收货人 */
    public String consignee;
    /** 电话号码 */
    public String phone;
    /** 物流名 */
    public String deliverName;
    /** 快递单号 */
    public String deliverNo;
    /** 官方售后人员 */
    public String aftermarketer;
    /** 客服电话 */
    public String aftermarketPhone;
    /** 退货原因 */
    public String reason;
    /** 期望处理方式 */
    public String expectationTreatment;
    /** 售后状态 */
    public String disposeStatus;
    /** 期望退款 单位：分 */
    public int expectationRefund;
    /** 订单号 */
    public Long goodsName;
    /** 商品数量 */
    public Integer goodsNo ;
    /** 图片列表 */
    public List<String> pictureArray;
    /** 寄回地址 */
    public String shippingAddress;
    /** 最终结果 */
    public String finalTreatment;
    /** 最终退款 */
    public int finalRefund;
}
