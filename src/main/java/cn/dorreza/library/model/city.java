/*
 * Public pair of a numeric city identifier and its display name.
 */
package cn.dorreza.library.model;

public class city  {
    public long cityId;
    public String cityName;
}
