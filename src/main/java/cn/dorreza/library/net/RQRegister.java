/*
 * Plain holder of account, password and checkCode strings, with no base class.
 */
package cn.dorreza.library.net;

public class RQRegister  {
	public String account;
	public String password;
	public String checkCode;
}
