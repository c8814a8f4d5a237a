/*
 * Carries one shipping address as six string fields with plain getters and setters; being
 * Serializable with only string fields, the whole address can be serialized.
 */
package cn.dorreza.library.model;

import java.io.Serializable;

/**
 * A shipping address of the user.
 */
public class AddAddressBean implements Serializable {

    /**
     * Even sysNo and sex are strings, stored as given; nothing here checks the phone or any other
     * value.
     */
    private String sysNo;
    private String name;
    private String sex;
    private String phone;
    private String region;
    private String address;

    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
