/*
 * Carries a shipping address as public fields: province, city, district and street, each as an id
 * and name pair, plus the address line and the full address.
 */
package cn.dorreza.library.model;

import java.io.Serializable;

public class ShippingAddressVo implements Serializable {

    public String address;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String districtId;
    public String districtName;
    public String streetId;
    public String streetName;
    /**
     * fullAddress is stored separately and is never built from the other fields here.
     */
    public String fullAddress;

}
