/*
 * ResponseBase subclass that carries version strings and integers as public fields.
 */
package cn.dorreza.library.net;

public class RPgetVersion extends ResponseBase {
	public String externalVersion;
	public int internalVersion;
	public int lowestVersionl;
	public String apple;
	public String android;
}
