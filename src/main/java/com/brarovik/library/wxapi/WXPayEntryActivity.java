/*
 * Receives WeChat payment results. The intent that starts or reuses this activity goes to the SDK,
 * which calls onResp. onResp turns a payment response into a package-local WX_PAY broadcast and
 * then closes the activity.
 */
package com.brarovik.library.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.MallCommonH5Activity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the result now being handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of any other type send nothing, and the activity still finishes.
		if(resp.getType() == 5){//微信支付的回调
			Intent intent = new Intent("WX_PAY");
			// The code is sent as a string, for example errCode -2 becomes "-2". Any other error
			// code still sends WX_PAY, but with no WX_PAY_RESULT extra, so receivers must handle a
			// missing value.
			if (resp.errCode == 0) {//正确返回
				intent.putExtra("WX_PAY_RESULT", "0");
			} else if (resp.errCode == -1){//错误返回
				intent.putExtra("WX_PAY_RESULT", "-1");
			} else if (resp.errCode == -2){//取消返回
				intent.putExtra("WX_PAY_RESULT", "-2");
			}
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
		}
		finish();
	}

	private void ToH5Activity(String url){
		if (FFApp.payBack){
			FFApp.payBack = false;
			if (FFApp.myActivity){
				Intent intent = new Intent(WXPayEntryActivity.this, MallCommonH5Activity.class);
				intent.putExtra("url", url);
				intent.putExtra("urlParam", "orderNo=" + MallCommonH5Activity.mallOrderNo);
				startActivity(intent);
				finish();
			}else if(FFApp.myOrder){
				Intent intent = new Intent(WXPayEntryActivity.this, MallCommonH5Activity.class);
				intent.putExtra("url", url);
				intent.putExtra("urlParam", "orderNo=" + MallCommonH5Activity.mallOrderNo);
				startActivity(intent);
				finish();
			}else {
				finish();
			}
		}
	}


}
