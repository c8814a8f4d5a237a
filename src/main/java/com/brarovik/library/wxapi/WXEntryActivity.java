/*
 * Receives WeChat login and share results. WeChat starts or reuses this activity, onCreate or
 * onNewIntent hands the intent to the SDK, and the SDK calls back onResp on this object. onResp
 * updates the app's share flags in shared preferences, passes an authorization code to
 * LoginManager on auth success, and sends result broadcasts limited to this package. It then
 * finishes, so each instance handles one response.
 */
package com.brarovik.library.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.common.LoginManager;
import cn.dorreza.library.common.Utils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	public final static String SHARE_CALL_BACK_NAME = "SHARE_CALL_BACK";
	public final static String SHARE_RESULT = "SHARE_RESULT";
	public final static String SHARE_SUCCESS = "SHARE_SUCCESS";
	public final static String SHARE_CANCE = "SHARE_CANCE";
	public final static String SHARE_FAIL = "SHARE_FAIL";
	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI api;

	/**
	 * api must be set here because onNewIntent reuses it when a running instance receives a new
	 * result instead of being created again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		//通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the result that handleIntent is about to dispatch
		// to onResp.
		setIntent(intent);
        api.handleIntent(intent, this);
	}


    @Override
    public void onReq(BaseReq req) {
    }

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				// Denied and cancelled shares both record failure and clear the share-to-friend
				// flag, but only when that flag was set.
				if(FFApp.getInstance().getSharePreference().getNGAndLittleReaderShareToFriend()){
					FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareSuccess(false);
					FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareToFriend(false);
				}
				if(Constants.shareCallBack){//执行分享的回调
					Utils.MyLog("onResponResp", "====分享失败===");
					Intent intent = new Intent(SHARE_CALL_BACK_NAME);
					intent.putExtra(SHARE_RESULT, SHARE_FAIL);
					// Limiting the broadcast to this package means only this app's receivers get
					// the share result.
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				if(FFApp.getInstance().getSharePreference().getNGAndLittleReaderShareToFriend()){
					FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareSuccess(false);
					FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareToFriend(false);
				}
				if(Constants.shareCallBack){//执行分享的回调
					Utils.MyLog("onResponResp", "====分享取消===");
					Intent intent = new Intent(SHARE_CALL_BACK_NAME);
					intent.putExtra(SHARE_RESULT, SHARE_CANCE);
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
				}
				break;
			case BaseResp.ErrCode.ERR_OK:
                // Only auth responses carry a login code, so a share success skips this step and
                // goes straight to the share flags.
                if (resp instanceof SendAuth.Resp) {
					String code = ((SendAuth.Resp) resp).code;
					LoginManager.getInstance().getOpenIdWechat(code);
                }
				// Unlike the failure cases, success leaves the share-to-friend flag set and only
				// records success.
				if(FFApp.getInstance().getSharePreference().getNGAndLittleReaderShareToFriend()){
					FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareSuccess(true);
				}
				// The two moment checks are independent, so one response can broadcast both member
				// actions.
				if(FFApp.getInstance().getSharePreference().getLittleReaderShareToMoment()){
					sendBecomeMemberBroadcast("little_reader_become_member_action");
				}
				if(FFApp.getInstance().getSharePreference().getNGShareToMoment()){
					sendBecomeMemberBroadcast("ng_become_member_action");
				}
				if(Constants.shareCallBack){//执行分享的回调
					Utils.MyLog("onResponResp", "====成功===");
					Intent intent = new Intent(SHARE_CALL_BACK_NAME);
					intent.putExtra(SHARE_RESULT, SHARE_SUCCESS);
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
				}
                break;
			// Other error codes change no flags and send no broadcast, but still reach the
			// shareBack update and finish below.
			default:
				break;
		}

		// shareBack is set to match H5Share on every response, including unhandled codes.
		if (FFApp.H5Share){
			FFApp.shareBack = true;
		}else {
			FFApp.shareBack = false;
		}
		finish();

	}

    /**
     * Sends a broadcast with no extras and the given action, delivered only within this app's
     * package.
     */
    private void sendBecomeMemberBroadcast(String action){
    	Intent intent = new Intent(action);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

}
