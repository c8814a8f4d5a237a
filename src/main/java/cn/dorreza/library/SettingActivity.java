/*
 * Settings screen that loads the signed-in user's profile from User/GetUser, shows the phone
 * number and WeChat binding state, and opens sub-screens for phone, password, address,
 * recommendations, permissions and about pages. onCreate binds views and listeners before
 * requesting user data, because the response handler writes into those views. The WeChat button's
 * text is the binding state. It is set from the server's binder flag or a BIND_WX_SUCCESS_ACTION
 * broadcast, and onClick reads it to choose between unbinding and starting a WeChat login.
 * Confirming logout posts User/Destroy, then clears the local token, FID and library and reopens
 * MainActivity.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.eventbusentity.SplashVipEntity;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.SettingBean;
import cn.dorreza.library.model.UserData;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.Utils.GetAppManagerUtils;
import cn.dorreza.library.ui.activity.PermissionManagerlistActivity;
import cn.dorreza.library.ui.activity.RecommendSwitchActivity;
import cn.dorreza.library.ui.adapter.SettingAdapter;
import cn.dorreza.library.views.controls.DialogTip;

import com.brarovik.library.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Every clickable view wired in initViews or initEvent is dispatched by its id in onClick.
 */
public class SettingActivity extends cn.dorreza.library.ui.activity.BaseActivity implements View.OnClickListener {


    /**
     * Profile from the most recent GetUser response, null before the first one arrives. It is
     * replaced on each reload that onActivityResult triggers.
     */
    UserData userData;
    private Button bt_login_out;
    private Button btnBindWeChat;
    private RelativeLayout layout_address;
    private RelativeLayout recommend;
    private RelativeLayout permissionManager;
    private RelativeLayout aboutUs;
    private static final String GET_USER_URL = "User/GetUser";
    private final String mPageName = "Setting";
    public final String DESTROY_URL = "User/Destroy";

    private SettingAdapter settingAdapter;

    private TextView currentVersionTextView;  // 当前版本号

    // 电话号隐藏
    TextView tvPhone;
    // 修改电话
    RelativeLayout rlModifyPhone;
    // 修改密码
    RelativeLayout rlModifyPassword;

    /**
     * Action that registWx listens for. Any broadcast with it flips the button to the bound state
     * without refetching user data.
     */
    public static final String BIND_WX_SUCCESS_ACTION = "BIND_WX_SUCCESS_ACTION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        initViews();
        initEvent();
        // Must come after initViews, since the success handler writes into tvPhone and
        // btnBindWeChat through initUser.
        getUserData(this);
        // The receiver registered here is unregistered in finish() or onDestroy(), through unRegist().
        registWx();
    }

    WxBroadcastReceiver wxBroadcastReceiver;

    private void registWx() {
        wxBroadcastReceiver = new WxBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BIND_WX_SUCCESS_ACTION);
        registerReceiver(wxBroadcastReceiver, filter);
    }

    /**
     * Unregisters as soon as the activity is finishing. unRegist nulls the field, so the later
     * call from onDestroy does nothing.
     */
    @Override
    public void finish() {
        super.finish();
        unRegist();
    }

    private void unRegist() {
        // The null check and the reset below make repeated calls harmless. unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        if (wxBroadcastReceiver != null) {
            unregisterReceiver(wxBroadcastReceiver);
            wxBroadcastReceiver = null;
        }
    }

    class WxBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the label and background change. userData keeps its old binder value until the
            // next getUserData.
            setWeChatBindBtn("已绑定", R.drawable.bt_login_default);
        }
    }


    /**
     * 设置本地数据
     */
    private List<SettingBean.DataBean> dataBeanList = new ArrayList<>();

    /**
     * Builds a signed request. The four base params are turned into JSON and signed, and the sign
     * is merged with them into params1, which mobileOffice posts. In the response, bizCode 501
     * sends the user to the login screen. Otherwise any returned entries are appended to
     * dataBeanList, not replacing earlier ones, and the adapter is told to redraw.
     */
    private void initData() {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", time);
        params.put("appNo", "1001");
        params.put("fid", FFApp.getInstance().getSharePreference().getFID());
        params.put("token", FFApp.getInstance().getSharePreference().getTonken());
        JsonObject jsonObject = RequestUtil.generateRequestJson(params);
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("sign", RequestUtil.getRequestSign(jsonObject, "YOUR_APP_SECRET"));
        params1.putAll(params);
        RequestUtil.generateRequestNameValuePair(params1);

        HttpClientUtil.getInstance().mobileOffice(params1, new Observer<Response<ResponseBody>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<ResponseBody> value) {
                Gson gson = new Gson();
                SettingBean settingBean = null;
                try {
                    settingBean = gson.fromJson(value.body().string(), SettingBean.class);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (settingBean.getBizCode() == 501) {
                    Utils.goToLoginActivity(SettingActivity.this);
                    return;
                }

                if (settingBean.getData() != null) {
                    dataBeanList.addAll(settingBean.getData());
                    settingAdapter.notifyDataSetChanged();


                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Looks up the views and wires the listeners that initEvent does not cover. initEvent
     * dereferences the fields assigned here, so it must run afterwards.
     */
    private void initViews() {
        initToolbar("设置");
        bt_login_out = (Button) findViewById(R.id.bt_login_out);
        layout_address = (RelativeLayout) findViewById(R.id.layout_my_address);

        btnBindWeChat = (Button) findViewById(R.id.btn_bind_we_chat);
        btnBindWeChat.setOnClickListener(this);

        currentVersionTextView = (TextView) findViewById(R.id.current_version_txt);
        currentVersionTextView.setText(getCurrentVersion());

        tvPhone = (TextView) findViewById(R.id.tv_phone);
        rlModifyPhone = (RelativeLayout) findViewById(R.id.rl_modify_phone);
        rlModifyPhone.setOnClickListener(this);
        rlModifyPassword = (RelativeLayout) findViewById(R.id.rl_modify_password);
        rlModifyPassword.setOnClickListener(this);

        // The address row stays visible only when Utils.LOG_FLAG is true.
        if (!Utils.LOG_FLAG) {
            layout_address.setVisibility(View.GONE);
        }

        recommend = (RelativeLayout) findViewById(R.id.rl_recommend);
        aboutUs = (RelativeLayout) findViewById(R.id.rl_about_us);
        permissionManager = (RelativeLayout) findViewById(R.id.rl_permission_manager);

    }

    private void initEvent() {
        bt_login_out.setOnClickListener(this);
        layout_address.setOnClickListener(this);
        recommend.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        permissionManager.setOnClickListener(this);
    }

    /**
     * Runs only after a successful parse. A binder value of 1 means bound; any other value is
     * shown as unbound.
     */
    private void initUser() {
        UserData.ResultEntity result = userData.getResult();
        tvPhone.setText(result.getMobile());


        if (result.getBinder() == 1) {
            setWeChatBindBtn("已绑定", R.drawable.bt_login_default);
        } else {
            setWeChatBindBtn("未绑定", R.drawable.bt_login);
        }

    }

    /**
     * The labels passed here must match the strings compared in onClick exactly, because the
     * button text is the only binding state onClick reads.
     */
    private void setWeChatBindBtn(String bindLabel, int btnBackgroundDrawable) {
        btnBindWeChat.setText(bindLabel);
        btnBindWeChat.setBackgroundResource(btnBackgroundDrawable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.rl_recommend:
                Intent intent = new Intent(this, RecommendSwitchActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;

            case R.id.layout_my_address:
                startActivity(new Intent(this, SelectTestAddressTypeActivity.class));
                break;
            case R.id.bt_login_out:
                // Logout runs only on a confirmed choice; a false result leaves the session
                // untouched.
                DialogTip dt = new DialogTip(this, "退出", "您确定退出登录吗？");
                dt.setListenser(new DialogTip.OnChooseDialog() {
                    @Override
                    public void ChooseResult(Boolean obj) {
                        if (obj) {
                            // Order on confirm: the model number is reset, the server logout
                            // request is started, then the local session is cleared and
                            // MainActivity is opened.
                            GetAppManagerUtils.getInstance().setModelNumber("", SettingActivity.this);
                            LoginOut();
                            loginOut(SettingActivity.this);

                        }
                    }
                });
                dt.show();
                break;
            case R.id.rl_modify_phone: // 点击修改手机号码
                Intent intent_modifyPhone = new Intent();
                intent_modifyPhone.putExtra("exist_phone", String.valueOf(tvPhone.getText()));
                intent_modifyPhone.setClass(SettingActivity.this, ModifyPhoneActivity.class);
                // Request code 6 is handled in onActivityResult, which shows the returned phone
                // and reloads the user.
                startActivityForResult(intent_modifyPhone, 6);
                break;
            case R.id.rl_modify_password: // 点击修改密码
                startActivity(new Intent(SettingActivity.this, ChangePSWDActivity.class));
                break;

            case R.id.rl_permission_manager: // 权限管理
                startActivity(new Intent(this, PermissionManagerlistActivity.class));
                break;
            case R.id.btn_bind_we_chat:
                // The button text picks the branch. If it is neither label, for example before
                // GetUser has returned and initUser has run, the tap does nothing.
                if (String.valueOf(btnBindWeChat.getText()).equals("已绑定")) {
                    DialogTip dialogTip = new DialogTip(this, "解除绑定", "是否解除微信与当前账号" + userData.getResult().getMobile() + "的绑定？", "放弃", "解除绑定");

                    dialogTip.setListenser(new DialogTip.OnChooseDialog() {
                        @Override
                        public void ChooseResult(Boolean obj) {
                            if (obj) {
                                startCancelBindActivity();
                            }
                        }
                    });
                    dialogTip.show();
                } else if (String.valueOf(btnBindWeChat.getText()).equals("未绑定")) {
                    // Login starts only when the WeChat client is installed. This screen learns of
                    // a successful bind only through the BIND_WX_SUCCESS_ACTION receiver or a
                    // later reload.
                    if (WeiXinUtils.getInstance().api.isWXAppInstalled()) {
                        WeiXinUtils.getInstance().weChatLogin();
                    } else {
                        Utils.ToastError(SettingActivity.this, "您还未安装微信客户端");
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * 开启解绑界面
     */
    private void startCancelBindActivity() {
        // Opens BindActivity in cancel mode with the displayed phone number. Request code 5 makes
        // onActivityResult reload the user, so the button reflects the unbinding.
        Intent intent = new Intent();
        intent.putExtra("is_cancel_bind", true);
        intent.putExtra("cancel_bind_phone_number", String.valueOf(tvPhone.getText()));
        intent.setClass(this, BindActivity.class);
        startActivityForResult(intent, 5);
    }

    /**
     * Shows a loading dialog and posts the timestamp to User/GetUser. The dialog is dismissed on
     * both success and failure. The whole body is parsed into UserData by Gson only when Code is
     * "OK"; otherwise the server's Message is shown as an error toast.
     */
    private void getUserData(final Context context) {
        RequestUtil.showRequestDialog(context, "正在加载");
        String time = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        JsonObject jsonObject = RequestUtil.generateRequestJson(params);
        ApiClient.postUserRelated(context, GET_USER_URL, RequestUtil.generateRequestNameValuePair(params), jsonObject, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                RequestUtil.dismissRequestDialog();
                try {
                    // A fresh instance is needed so that userData.getClass() below has an object
                    // to call on. The Gson result then replaces it.
                    userData = new UserData();

                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    if (code.equals("OK")) {
                        Gson gson = new Gson();
                        userData = gson.fromJson(responseString, userData.getClass());
                        if (userData != null) {
                            initUser();
                        }
                    } else {
                        Utils.ToastError(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                RequestUtil.dismissRequestDialog();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on; cancelled child screens change nothing here.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // There is no break, so control falls through to the 4/5 case. Example: a
                    // code-6 result carrying new_phone updates tvPhone at once, then getUserData
                    // refreshes the whole profile from the server.
                    case 6: // modify phone
                        if (data != null) {
                            tvPhone.setText(data.getStringExtra("new_phone"));
                        }

                    case 4:
                    case 5:
                        getUserData(this);
                        break;

                }
                break;
        }
    }

    /**
     * 获取当前的版本号
     *
     * @return
     */
    private String getCurrentVersion() {
        // Reads the versionName of this app's own package. The fallback text is returned when the
        // package lookup throws.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "无版本信息";
        }
    }


    /**
     * Clears the local library and the stored token and FID, then opens MainActivity with
     * login_skip set to true. Finally it posts a SplashVipEntity on the default EventBus for its
     * subscribers.
     */
    private void loginOut(Activity activity) {
        LibraryManager.getInstance().clearLocalLibrary();
        FFApp.getInstance().getSharePreference().setTonken("");
        FFApp.getInstance().getSharePreference().setFID("");
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("login_skip", true);
        activity.startActivity(intent);
        LibraryManager.getInstance().clearLocalLibrary();
        EventBus.getDefault().post(new SplashVipEntity("success", 1));
    }


    /**
     * Posts AppNo and time to User/Destroy. A non-OK Code shows the server message, an unparsable
     * body shows a generic error, and a transport failure is only logged. None of these outcomes
     * affects the local cleanup done by loginOut.
     */
    private void LoginOut() {
        String time = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("AppNo", "1001");
        params.put("time", time);
        JsonObject jsonObject = RequestUtil.generateRequestJson(params);
        ApiClient.postUserLogin(SettingActivity.this, "User/Destroy", RequestUtil.generateRequestNameValuePair(params), jsonObject, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonResult = new JSONObject(responseString);
                    String resultCode = jsonResult.getString("Code");
                    String resultMessage = jsonResult.getString("Message");
                    if (!resultCode.equals("OK")) {
                        Utils.ToastError(SettingActivity.this, resultMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastError(SettingActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog("User/Destroy onFailure", responseString);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        unRegist();
        super.onDestroy();
    }

}
