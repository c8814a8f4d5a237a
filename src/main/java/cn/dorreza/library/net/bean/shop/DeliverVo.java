package cn.dorreza.library.net.bean.shop;

/**
 * 配送方式Vo类
 */
public class DeliverVo{
    /*
     * 配送方式Id
     */
    public Long deliverId;
    /*
     * 配送方式名
     */
    public String deliverName;
    /*
     * 运费
     */
    public int freight;
    /*
     * 标识几件商品以下满多少钱不包邮
     */
    public int freeShippingPrice;
}
