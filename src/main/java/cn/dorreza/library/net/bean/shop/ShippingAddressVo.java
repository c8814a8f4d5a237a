/*
 * Serializable address broken into province, city, district and street levels, each an id and name
 * held as strings, plus the detailed address and a combined full address. Setting a part does not
 * update fullAddress, so callers must keep them in step.
 */
package cn.dorreza.library.net.bean.shop;

import java.io.Serializable;

public class ShippingAddressVo implements Serializable {

    /**
     * 省ID
     */
    public String provinceId;

    /**
     * 省名字
     */
    public String provinceName;

    /**
     * 市ID
     */
    public String cityId;

    /**
     * 市名字
     */
    public String cityName;

    /**
     * 区ID
     */
    public String districtId;

    /**
     * 区名字
     */
    public String districtName;

    /**
     * 街道ID
     */
    public String streetId;

    /**
     * 街道名字
     */
    public String streetName;

    /**
     * 详细地址
     */
    public String address;

    /**
     * 完整地址
     * 顺序为   省、市、区-街道
     */
    public String fullAddress;
}
