/*
 * Province id and name with a city list that the constructor creates empty.
 */
package cn.dorreza.library.net.bean;

import java.util.ArrayList;

public class AddrProvince {
	
	public String provinceId;
	public String provinceName;
	public ArrayList<AddrCity> citylist;
	
	public AddrProvince() {
		citylist = new ArrayList<AddrCity>();
	}
	
}
