/*
 * Plain field holder; Account and devtype default to "1" and are separate from account.
 */
package cn.dorreza.library.net;

public class RQlogin {
	public String account;
	public String password;
	public String Account = "1";
	public String devtype = "1";

}
