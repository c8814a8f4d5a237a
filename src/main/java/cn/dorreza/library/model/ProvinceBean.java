/*
 * Exposes a province's id and name as public fields with no accessors.
 */
package cn.dorreza.library.model;

public class ProvinceBean {

    public long provinceId;
    public String provinceName;
}
