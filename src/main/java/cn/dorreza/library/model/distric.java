/*
 * Public pair of a numeric district identifier and its name.
 */
package cn.dorreza.library.model;

public class distric {
    public long districtId;

    public String districtName;
}
