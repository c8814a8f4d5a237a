/*
 * Province id held as a long with its name; AddrProvince holds the id as text.
 */
package cn.dorreza.library.net.bean;

/**
 * 省份model
 */
public class ProvinceBean {

	public long provinceId;
	public String provinceName;
}
