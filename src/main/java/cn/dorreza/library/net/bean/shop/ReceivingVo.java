/*
 * Serializable delivery contact that keeps the address both as a key and as flat text, rather than
 * nested like ReceivingListVo's ShippingAddressVo.
 */
package cn.dorreza.library.net.bean.shop;

import java.io.Serializable;

public class ReceivingVo implements Serializable {
    /**
     * 收货人
     */
    public String consignee;

    /**
     * 手机号码
     */
    public String phone;

    /**
     * 街道地址码
     */
    public String shippingAddressKey;

    /**
     * 街道地址（带省、市、区-街道）
     */
    public String shippingAddress;

    /**
     * 详细地址
     */
    public String address;

}
