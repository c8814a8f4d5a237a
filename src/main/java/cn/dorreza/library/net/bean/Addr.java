/*
 * Plain data holder pairing an address entry's identifier with its display name.
 */
package cn.dorreza.library.net.bean;

public class Addr {

	
	public String addrId;
	public String addrName;
	
}
