/*
 * Stub that ignores its Context; the provider name, device ID and phone number getters each return
 * an empty string.
 */
package cn.dorreza.library.common;

import android.content.Context;

public class SIMCardInfo {


	public SIMCardInfo(Context context){

	}
	
	  /**
	   * 获取手机服务商信息
	   */
	  public String getProvidersName() {

	    return "";
	  }

	  public static String getdeviceID(){
		return "";
	  }
	  /**
	   * 获取手机的本机号码
	   */
	  public String getNativePhoneNumber() {

	   return "";
	  }
}
