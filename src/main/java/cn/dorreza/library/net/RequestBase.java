/*
 * Each instance reads tonken from FFApp's getSharePreference() when constructed.
 */
package cn.dorreza.library.net;

import cn.dorreza.library.FFApp;

public class RequestBase {
	public String tonken;
	
	public RequestBase() {
		tonken = FFApp.getInstance().getSharePreference().getTonken();
	}

}
