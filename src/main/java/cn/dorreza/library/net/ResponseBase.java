/*
 * Public fields for operation status, message and authorization status; the Boolean fields start
 * as null.
 */
package cn.dorreza.library.net;

public class ResponseBase {
	public Boolean operationStatus;
	public String msg;
	public Boolean authorizeStatus;

}
