/*
 * City id and name with a district list that the constructor creates empty.
 */
package cn.dorreza.library.net.bean;

import java.util.ArrayList;

public class AddrCity {
	public String cityId;
	public String cityName;
	public ArrayList<AddrDistric> districdlist;

	public AddrCity() {
		districdlist = new ArrayList<AddrDistric>();
	}

}
