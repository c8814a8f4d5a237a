/*
 * Plain data holder for one district's identifier and display name.
 */
package cn.dorreza.library.net.bean;

public class AddrDistric {
	
	public String districtId;
	public String districtName;
}
