/*
 * Serializable entry in the address list, joining contact details and a nullable Boolean default
 * flag with its structured address.
 */
package cn.dorreza.library.net.bean.shop;

import java.io.Serializable;

public class ReceivingListVo implements Serializable {
    /**
     * 收货人
     */
    public String consignee;

    /**
     * 联系电话
     */
    public String phone;

    /**
     * 是否默认
     */
    public Boolean isDefault;

    /**
     * 收货地址Key
     */
    public String shippingAddressKey;

    public ShippingAddressVo shippingAddressVo;
}
