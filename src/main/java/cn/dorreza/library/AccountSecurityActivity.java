/*
 * Account security screen with three actions: requesting cancellation of the phone number,
 * requesting recovery, and logging out. Clicks are routed by view id, and the cancellation request
 * is refused when the stored logout list already contains the current phone. Logging out first
 * asks for confirmation. It then clears the model number, posts a User/Destroy request built from
 * AppNo and the current time, and at once clears local state and returns to MainActivity without
 * waiting for the server reply.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.eventbusentity.SplashVipEntity;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.ui.Utils.GetAppManagerUtils;
import cn.dorreza.library.ui.activity.AccountLogoutActivity;
import cn.dorreza.library.ui.activity.AccountLogoutRecoverActivity;
import cn.dorreza.library.views.controls.DialogTip;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.HashMap;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AccountSecurityActivity extends cn.dorreza.library.ui.activity.BaseActivity implements View.OnClickListener {
    private final String mPageName = "账号安全";

    RelativeLayout rlLogout;
    RelativeLayout rlApplyFor;

    private TextView bt_login_out;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);

        // initViews must run before initEvent, which dereferences the views it looks up.
        initViews();
        initEvent();
    }

    private void initViews() {
        this.initToolbar("账号安全");

        rlLogout = (RelativeLayout) findViewById(R.id.rl_logout_phone);
        rlApplyFor= (RelativeLayout) findViewById(R.id.rl_apply_for);

        bt_login_out = (TextView) findViewById(R.id.bt_login_out);
    }

    private void initEvent() {

        rlLogout.setOnClickListener(this);
        rlApplyFor.setOnClickListener(this);
        bt_login_out.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_logout_phone: //申请注销手机号
                // This is a String contains check, so the stored logout list is matched by
                // substring, not by whole entries.
                if (FFApp.getInstance().getSharePreference().getLogoutPhone().contains(FFApp.getInstance().getSharePreference().getPhone())) {//注销申请列表

                    Utils.ToastSuccess(this, "注销请求已提交，请勿重复提交");
                } else {
                    startActivity(new Intent(AccountSecurityActivity.this,AccountLogoutActivity.class));
                }

                break;
            case R.id.rl_apply_for:
                // The recovery screen opens unconditionally, with no check of stored state.
                startActivity(new Intent(AccountSecurityActivity.this,AccountLogoutRecoverActivity.class));
                break;
            case R.id.bt_login_out: //退出登录
                DialogTip dialogTip = new DialogTip(AccountSecurityActivity.this, "退出", "您确定退出登录吗？");
                dialogTip.setListenser(new DialogTip.OnChooseDialog() {
                    @Override
                    public void ChooseResult(Boolean obj) {
                        // Only a true choice logs out; any other result leaves the session
                        // untouched.
                        if (obj) {
                            GetAppManagerUtils.getInstance().setModelNumber("", AccountSecurityActivity.this);
                            // loginOut runs right after the request is started, not from its
                            // callback, so the local logout happens whatever the server answers.
                            AccountSecurityActivity.this.LoginOut();
                            loginOut(AccountSecurityActivity.this);
                        }

                    }
                });
                dialogTip.show();

                break;
        }
    }

    //登出
    private void loginOut(Activity context) {
        // Clears the local library, blanks the stored token and FID, and opens MainActivity with
        // login_skip set to true. It then clears the library again and posts a
        // SplashVipEntity("success", 1) event for subscribers.
        LibraryManager.getInstance().clearLocalLibrary();
        FFApp.getInstance().getSharePreference().setTonken("");
        FFApp.getInstance().getSharePreference().setFID("");
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("login_skip", true);
        context.startActivity(intent);
        LibraryManager.getInstance().clearLocalLibrary();
        EventBus.getDefault().post(new SplashVipEntity("success", 1));
    }

    //账户注销登录接口
    public final String DESTROY_URL = "User/Destroy";
    //退出登录
    private void LoginOut() {
        // Builds the request for DESTROY_URL from AppNo 1001 and the current time. The same
        // millisecond string goes into the name-value pairs, the JSON body and the time argument,
        // so all three agree.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> requestObj = new HashMap<String, String>();
        requestObj.put("AppNo", "1001");
        requestObj.put("time", time);
        JsonObject jsonObject = RequestUtil.generateRequestJson(requestObj);
        ApiClient.postUserLogin(AccountSecurityActivity.this, DESTROY_URL, RequestUtil
                .generateRequestNameValuePair(requestObj), jsonObject, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // getString throws when Code or Message is missing, and JSONObject throws when
                    // the body is not JSON; the catch below then shows a generic error.
                    String code = jsonObj.getString("Code");
                    String msg = jsonObj.getString("Message");
                    // Only a non-OK code is shown, using the server's message. An OK reply needs
                    // no further work because local state was already cleared.
                    if (!code.equals("OK")) {
                        Utils.ToastError(AccountSecurityActivity.this, msg);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastError(AccountSecurityActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Network and HTTP failures are only logged, never shown to the user.
                Utils.TLog(DESTROY_URL + " onFailure", responseString);
            }
        });
    }


    @Override
    public void onResume() {
        // Both lifecycle overrides simply pass through to the base class.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
