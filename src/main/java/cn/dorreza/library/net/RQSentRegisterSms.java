/*
 * RequestBase subclass, so tonken is filled in from shared preferences on construction.
 */
package cn.dorreza.library.net;

public class RQSentRegisterSms extends RequestBase {
	public String account;
}
