/*
 * ResponseBase subclass that adds a single public string field, tonken.
 */
package cn.dorreza.library.net;

public class RPLogin extends ResponseBase {
	public String tonken;

}
