/*
 * Runs the sign-in screen: phone and password are checked locally, the server time offset is
 * stored if none is saved yet, and the credentials are posted to the login endpoint. The returned
 * token and FancyId are saved in shared preferences, then getUcCookie and getUserData run side by
 * side. Only a successful cookie reply calls goToMainActivity, which picks the next screen from
 * the two flags the login reply stored in fields. WeChat sign-in and the login broadcast skip the
 * password step: both go through loginSuccess to the same cookie request. One progress dialog
 * field is shared by every request callback.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.BabyManager;
import cn.dorreza.library.common.DialogFactory;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.LoginManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.StatusBarUtil;
import cn.dorreza.library.common.SystemBarTintManager;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.lib.http.RequestParams;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Child;
import cn.dorreza.library.model.UserData;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.Utils.GetAppManagerUtils;
import cn.dorreza.library.ui.activity.MyVipActivity;
import cn.dorreza.library.views.controls.DialogPop;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.brarovik.library.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the login form, the agreement gate, the WeChat entry point and a receiver for
 * login broadcasts; it also handles its own button clicks.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";
    public static final String LOGIN_URL_STRING = "User/Login";
    /**
     * Endpoint that returns the session cookie; getUcCookie posts to it after the token has been
     * saved.
     */
    private static final String UC_GEN_URL = "user/ck/gen";
    private Button home_top_right_btn;

    private EditText et_phone;
    private EditText et_passwrod;
    private ImageView clear_password_img;
    private Button login_btn;
    private Button btnWeChatLogin;
    private Button register_btn;

    /**
     * Read from the login result only when both flags below are true; otherwise it stays null.
     */
    private Boolean isEditPassWord;
    private ImageView clearMsgImg;
    /**
     * Path appended to ApiClient.CHANGE_NEW_SERVICE_URL in goToMainActivity. It is filled only
     * when both flags are true, which is also the only branch that reads it.
     */
    private String jumpUrl;
    /**
     * Both flags come from the new login reply and default to false. So the WeChat and broadcast
     * paths, which never set them, end in the mall branch of goToMainActivity.
     */
    private boolean hasKiddieSCYD,isHDBBSCYD;

    /**
     * Endpoint that getCurrentTime asks for the server clock before the first password login.
     */
    private static final String CURRENTTIME_URL = "AppConfig/CurrentTime";


    private final String mPageName = "Login";
    /**
     * Event keys sent to Utils.trackCustomKVEvent from onClick.
     */
    private static final String LOGIN = "Login-Login";
    private static final String REGISTER = "Login-Register";
    private static final String FORGETPASSWORD = "Login-ForgetPassword";
    private CheckBox cb_agreement;
    private TextView tv_agreement;


    private TextView appVersionTxt;
    private ImageButton btn_back;
    /**
     * Intent action the LoginBroadcastReceiver filters on; senders must also hold the package's
     * LOGIN permission.
     */
    public static final String ACTION = "cn.dorreza.library.views.LoginActivity";
    private LoginBroadcastReceiver loginBroadcastReceiver;

    /**
     * Boolean extra read once in onCreate; when absent it defaults to false.
     */
    public static final String IS_NEED_CALL_BACK = "is_need_call_back";
    private boolean isNeedCallback = false;
    /**
     * Shows the phone clear button only while the field holds text.
     */
    private TextWatcher edtPhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing one digit makes the length 1, which shows the button; deleting it back to
            // length 0 hides it.
            if (s.length() > 0) {
                clearMsgImg.setVisibility(View.VISIBLE);
            } else {
                clearMsgImg.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Shows the password clear button only while the field holds text, and resets the login button
     * background.
     */
    private TextWatcher edtPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                clear_password_img.setVisibility(View.VISIBLE);
            } else {
                clear_password_img.setVisibility(View.GONE);
            }

            if (s.length() >= 6) {
                login_btn.setBackgroundResource(R.drawable.bt_login);
            } else {
                login_btn.setBackgroundResource(R.drawable.bt_login);
            }
        }
    };
    private TextView policySecret;


    /**
     * Sets up the status bar and tint, reads the callback extra, binds views, wires clicks and
     * registers the login receiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // 判断是否支持深色状态栏
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            // 不支持，降级处理
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        } else {
            StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        }
        // Read from the launching intent; the mall branch of goToMainActivity also sets it to
        // true.
        isNeedCallback = getIntent().getBooleanExtra(IS_NEED_CALL_BACK, false);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        // enable navigation bar tint
        tintManager.setNavigationBarTintEnabled(true);
        // 设置一个颜色给系统栏
        tintManager.setTintColor(Color.parseColor("#f2f2f2"));
        // initRes must come first, because initEvent calls setOnClickListener on fields that
        // initRes assigns.
        initRes();
        initEvent();
        // Registered here and released in finish or onDestroy, whichever runs first.
        registerReceiver();

    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * Refills the phone field from preferences each time the screen returns, so the number saved
     * by getUcCookie appears on the next visit.
     */
    @Override
    public void onResume() {
        super.onResume();

        String phone = FFApp.getInstance().getSharePreference().getPhone();
        et_phone.setText(phone);
        // Puts the cursor after the last character; an 11-digit number gives index 11.
        et_phone.setSelection(phone.length());

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Unregistering here lets the receiver stop as soon as the screen is closed, before onDestroy;
     * the null guard makes the second call from onDestroy a no-op.
     */
    @Override
    public void finish() {
        super.finish();
        unRegisterReceiver();
    }

    @Override
    protected void onDestroy() {
        unRegisterReceiver();
        super.onDestroy();
    }

    /**
     * Binds views and sets up the two policy links. Each link opens WebPolicyActivity with the
     * URL_H5 and titleStr extras, and the title is the link's own text.
     */
    private void initRes() {
        cb_agreement = (CheckBox) findViewById(R.id.cb_login_agreement);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, WebPolicyActivity.class);
                intent.putExtra("URL_H5", ApiClient.getWebH5PolicyUser());
                intent.putExtra("titleStr", tv_agreement.getText());
                startActivity(intent);
            }
        });
        policySecret= (TextView) findViewById(R.id.tv_secret_policy);
        policySecret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, WebPolicyActivity.class);
                intent.putExtra("URL_H5", ApiClient.getWebH5PolicySecret());
                intent.putExtra("titleStr", policySecret.getText());
                startActivity(intent);
            }
        });
        home_top_right_btn = (Button) findViewById(R.id.home_top_right_btn);

        et_phone = (EditText) findViewById(R.id.et_phone);
        clear_password_img = (ImageView) findViewById(R.id.clear_password_img);
        et_phone.addTextChangedListener(edtPhoneTextWatcher);
        // Focus listener hides the clear button when the field loses focus, even if it holds text,
        // and shows it again on focus when text is present.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearMsgImg.setVisibility(v.hasFocus() && et_phone.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Clicks on both clear buttons go to onClick in this class.
        clearMsgImg = (ImageView) findViewById(R.id.clear_msg_img);
        clearMsgImg.setOnClickListener(this);
        clear_password_img.setOnClickListener(this);
        et_passwrod = (EditText) findViewById(R.id.et_passwrod);
        et_passwrod.addTextChangedListener(edtPasswordTextWatcher);
        et_passwrod.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clear_password_img.setVisibility(v.hasFocus() && et_passwrod.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        login_btn = (Button) findViewById(R.id.login_btn);
        btnWeChatLogin = (Button) findViewById(R.id.btn_we_chat_login);
        register_btn = (Button) findViewById(R.id.register_btn);
        appVersionTxt = (TextView) findViewById(R.id.app_version_txt);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        // The version label is the value from Utils.getVersion with "v " in front.
        String appVersionText = "v " + Utils.getVersion(this);

        appVersionTxt.setText(appVersionText);
    }

    /**
     * Wires the remaining buttons to onClick; the two clear buttons were wired in initRes.
     */
    private void initEvent() {
        home_top_right_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        btnWeChatLogin.setOnClickListener(this);
        register_btn.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    /**
     * Sends each click by view id; ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top-right button opens RegisterActivity with isReSet set to true, reusing that
            // screen for the password-reset flow.
            case R.id.home_top_right_btn:
                Utils.trackCustomKVEvent(this, FORGETPASSWORD);
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("isReSet", true);
                startActivity(intent);
                break;
            case R.id.clear_password_img:
                et_passwrod.setText("");
                break;
            case R.id.clear_msg_img:
                et_phone.setText("");
                break;
            case R.id.login_btn:
                // Login proceeds only when the agreement checkbox is ticked; otherwise a toast
                // asks the user to accept the agreements first.
                if (cb_agreement.isChecked()) {
                    Utils.trackCustomKVEvent(this, LOGIN);
                    login();
                } else {
                    ToastUtils.showTextToast(this, "请先阅读并同意互动宝宝用户协议和隐私协议");
                }
                break;
            case R.id.btn_we_chat_login:
                // Stops before starting WeChat login when the client app is absent, so no listener
                // is registered in that case.
                if (!WeiXinUtils.getInstance().api.isWXAppInstalled()) {
                    //提醒用户没有安装微信客户端
                    Utils.ToastError(this, "您还未安装微信客户端");
                    return;
                }
                WeiXinUtils.getInstance().weChatLogin();
                // The listener is stored in the LoginManager singleton. When the WeChat flow later
                // reports a token and fid, it calls loginSuccess on this activity.
                LoginManager.getInstance().setOnWeChatLoginListener(new LoginManager.OnWeChatLoginListener() {
                    @Override
                    public void OnWeChatLogin(String token, String fid) {
                        loginSuccess(token, fid);
                    }
                });
                break;
            case R.id.register_btn:
                Utils.trackCustomKVEvent(this, REGISTER);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(new Intent(this, RegisterActivity.class), 1);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Trims both inputs, validates them, and then either fetches the server time first or logs in
     * straight away.
     */
    private void login() {
        String mPhone = et_phone.getText().toString().trim();
        String password = et_passwrod.getText().toString().trim();
        if (checkLoginParams(mPhone, password)) {
            // A stored offset of 0 means none is saved yet. For example, on a first login
            // getCurrentTime stores the offset and then calls userLogin itself. If that request
            // fails, the offset is reset to 0, so the next tap tries again.
            if (FFApp.getInstance().getSharePreference().getTime() == 0) {
                getCurrentTime(LoginActivity.this, mPhone, password);
                Log.e("tag","login - getCurrentTime");
            } else {
                userLogin(LoginActivity.this, mPhone,
                        password);
                Log.e("tag","login - userLogin={\"fid\":"+FFApp.getInstance().getSharePreference().getFID()+"}");


            }

        }

    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears. An empty phone
     * with an empty password shows only the phone prompt.
     */
    private boolean checkLoginParams(String phoneNumber, String password) {
        boolean result = true;
        if (phoneNumber.equals("")) {
            ToastUtils.showTextToast(this, "请输入手机号码");
            result = false;
        } else if (!Utils.isMobileNO(phoneNumber)) {
            ToastUtils.showTextToast(this, "请输入有效的手机号码");
            result = false;
        } else if (password.equals("")) {
            ToastUtils.showTextToast(this, "请输入密码");
            result = false;
        }
        return result;
    }

    /**
     * Progress dialog shared by the login requests; showRequestDialog replaces it, and the
     * response callbacks dismiss it.
     */
    private Dialog mDialog = null;

    /**
     * Posts the credentials to the new login endpoint. The same map becomes both a JSON body and
     * name-value pairs through RequestUtil, and the timestamp is also passed to ApiClient as a
     * separate argument.
     */
    private void userLogin(final Context context, final String userIdentity, final String passWord) {
        showRequestDialog();
        String time = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("appNo", "1001");
        paraMap.put("Password", passWord);
        paraMap.put("time", time);
        paraMap.put("UserIdentity", userIdentity);

        JsonObject requestJson = RequestUtil
                .generateRequestJson(paraMap);
        ApiClient.postNewUserLogin(context, "app/user/login",
                RequestUtil.generateRequestNameValuePair(paraMap), requestJson, time,
                new TextHttpResponseHandler() {

                    @Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					// mDialog is set by showRequestDialog at the top of this method, so it is
					// non-null here.
					mDialog.dismiss();
					try {
                        // Runs before the body is parsed, so it happens even when the reply is an
                        // error code or malformed JSON.
                        GetAppManagerUtils.getInstance().setModelNumber(userIdentity, LoginActivity.this);
                        JSONObject jsonObject = new JSONObject(
								responseString);

						// This endpoint uses lower-case keys (code, logMessage, result). A missing
						// key makes getString throw JSONException, which the catch below only
						// prints.
						String code = jsonObject.getString("code");
						String message = jsonObject.getString("logMessage");

						if (code.equals("OK")) {
							// getJSONObject throws JSONException when "result" is absent, so a
							// missing result ends in the catch block.
							JSONObject result = jsonObject
									.getJSONObject("result");

							if (result != null) {
								String token = result.getString("Token");
								String fancyId = result.getString("FancyId");
								Log.e("tag","fid - fancyId="+fancyId);
								KLog.i("FancyId" + fancyId);
								// The same token is stored both as the app token and as the UC
								// token.
								if (token != null) {
									FFApp.getInstance().getSharePreference().setTonken(token);
									FFApp.getInstance()
											.getSharePreference()
											.setUcToken(token);
								}
								if (fancyId != null) {
									FFApp.getInstance().getSharePreference()
											.setFID(fancyId);
								}
							}
							// getBoolean throws if either flag is missing. That skips everything
							// below, including the cookie request, so the screen stays open with
							// the dialog already dismissed.
							hasKiddieSCYD = result.getBoolean("hasKiddieSCYD");
							isHDBBSCYD = result.getBoolean("isHDBBSCYD");
                            // jumpUrl and isEditPassWord are read only when both flags are true,
                            // which is exactly the branch of goToMainActivity that uses jumpUrl.
                            if (isHDBBSCYD&&hasKiddieSCYD) {
								jumpUrl = result.getString("jumpUrl");
								isEditPassWord = result.getBoolean("isEditPassWord");
							}
							// The cookie and user-data requests are sent one after the other
							// without waiting. Only the cookie reply moves the user on, so user
							// data may arrive after navigation.
							getUcCookie(userIdentity,
									passWord);
							getUserData();
							// Binds the phone number as the push account; both callbacks ignore
							// the outcome.
							PushServiceFactory.getCloudPushService().bindAccount(userIdentity, new CommonCallback() {
								@Override
								public void onSuccess(String s) {

								}

								@Override
								public void onFailed(String s, String s1) {

								}
							});
						} else {
                            // An exact match on the server's account-locked message shows a
                            // reset-password dialog instead of a toast.
                            if (message.equals("用户已锁定，请重置密码")) {
                                new DialogPop(LoginActivity.this, "", "检测到您的账号由于安全问题已被锁定，请重置密码以保证账号安全性", "重置密码").show();
                            } else {
                                // For any other error, the credentials are sent to
                                // HttpClientUtil.membership. On success the login is tried again;
                                // on error the server's original message is logged and shown.
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("UserIdentity", userIdentity);
                                map.put("Password", passWord);
                                HttpClientUtil.getInstance().membership(map, new CustomObserver<String>(LoginActivity.this, false) {
                                    @Override
                                    public void onNextCallBack(String o) {
                                        // The retry goes through showRequestDialog again, which
                                        // replaces the current dialog.
                                        userLogin(LoginActivity.this, userIdentity, passWord);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Utils.TLog(TAG, message);
                                        Utils.ToastError(LoginActivity.this, message);
                                    }

                                    @Override
                                    public void onSuccessCallBack(boolean isSucss) {

                                    }
                                });
                            }
                        }
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

                    @Override
                    public void onFailure(int i, Header[] headers, final String s,
                                          Throwable throwable) {
                        // Network failures only close the dialog and log the body; the user gets
                        // no toast.
                        mDialog.dismiss();
                Utils.TLog(TAG, s);
            }
        });
    }
    /**
     * Variant of userLogin that uses the LOGIN_URL_STRING endpoint and upper-case keys (Code,
     * Message, Result), sends AppNo in place of appNo, and does not read the routing flags or bind
     * a push account.
     */
    private void userLoginOld(final Context context, final String userIdentity, final String passWord) {
        showRequestDialog();
        String time = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("AppNo", "1001");
        paraMap.put("Password", passWord);
        paraMap.put("time", time);
        paraMap.put("UserIdentity", userIdentity);

        JsonObject requestJson = RequestUtil
                .generateRequestJson(paraMap);
        ApiClient.postUserLogin(context, LOGIN_URL_STRING,
                RequestUtil.generateRequestNameValuePair(paraMap), requestJson, time,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        mDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseString);
                            // Keys here are upper-case, unlike the lower-case keys in userLogin.
                            String code = jsonObject.getString("Code");
                            String message = jsonObject.getString("Message");
                            if (code.equals("OK")) {
                                JSONObject result = jsonObject
                                        .getJSONObject("Result");

                                if (result != null) {
                                    String token = result.getString("Token");
                                    String fancyId = result.getString("FancyId");
                                    KLog.i("FancyId" + fancyId);
                                    if (token != null) {
                                        FFApp.getInstance().getSharePreference().setTonken(token);
                                        FFApp.getInstance()
                                                .getSharePreference()
                                                .setUcToken(token);
                                    }
                                    if (fancyId != null) {
                                        FFApp.getInstance().getSharePreference()
                                                .setFID(fancyId);
                                    }
                                }

                                getUcCookie(userIdentity,
                                        passWord);
                                getUserData();
                            } else {
                                if (message.equals("用户已锁定，请重置密码")) {
                                    new DialogPop(LoginActivity.this, "", "检测到您的账号由于安全问题已被锁定，请重置密码以保证账号安全性", "重置密码").show();
                                } else {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("UserIdentity", userIdentity);
                                    map.put("Password", passWord);
                                    HttpClientUtil.getInstance().membership(map, new CustomObserver<String>(LoginActivity.this, false) {
                                        @Override
                                        public void onNextCallBack(String o) {
                                            // A successful membership call retries through
                                            // userLogin, not through this method.
                                            userLogin(LoginActivity.this, userIdentity, passWord);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Utils.TLog(TAG, message);
                                            Utils.ToastError(LoginActivity.this, message);
                                        }

                                        @Override
                                        public void onSuccessCallBack(boolean isSucss) {

                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, final String s,
                                          Throwable throwable) {
                        mDialog.dismiss();
                        Utils.TLog(TAG, s);
                    }
                });
    }


    /**
     * uc获取cookie
     *
     * @param mPhone
     * @param password
     */
    private void getUcCookie(final String mPhone, final String password) {
        // Sends only a timestamp; the server identifies the user from the token saved earlier. On
        // an OK reply it stores the cookie and credentials, starts the library and baby-list loads
        // and then navigates.
        String time = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("time", time);

        JsonObject requestJson = RequestUtil
                .generateRequestJson(paraMap);
        ApiClient.postUserLogin(LoginActivity.this, UC_GEN_URL,
                RequestUtil.generateRequestNameValuePair(paraMap), requestJson, time,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // Guarded because loginSuccess reaches this method without creating a
                        // dialog, and after userLogin the dialog is already dismissed.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();

                        }
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseString);
                            String code = jsonObject.getString("Code");
                            String message = jsonObject.getString("Message");
                            if (code.equals("OK")) {
                                // "Result" holds a JSON text string rather than a nested object,
                                // so it is read as a string and parsed again.
                                JSONObject cookie = new JSONObject(jsonObject
                                        .getString("Result"));
                                // With Name "a", Value "b" and Expires "X", the stored cookie
                                // becomes "a=b;Expires=X".
                                String Cookies = cookie.getString("Name")
                                        + "=" + cookie.getString("Value");
                                String Expires = ";Expires="
                                        + cookie.getString("Expires");
                                FFApp.getInstance().getSharePreference()
                                        .setDomain(cookie.getString("Domain"));
                                FFApp.getInstance().getSharePreference()
                                        .setCookie(Cookies + Expires);
                                // On the loginSuccess path both arguments are empty strings, so
                                // the saved phone, password and account become empty.
                                FFApp.getInstance().getSharePreference()
                                        .setPhone(mPhone);
                                FFApp.getInstance().getSharePreference()
                                        .setUserPW(password);
                                FFApp.getInstance().getSharePreference().setAccount(mPhone);
                                LibraryManager.getInstance().getLibrary(LoginActivity.this, false);
                                BabyManager.getInstance().getBabyList(LoginActivity.this, false);
                                FFApp.getInstance().getSharePreference().setIsMallShow(true);
                                // Navigation happens only for an OK code; any other code, or a
                                // parse error, leaves the user on this screen with no message.
                                goToMainActivity();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s,
                                          Throwable throwable) {
                        // The null guard covers the loginSuccess path, where no dialog was ever
                        // shown.
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        Utils.TLog(TAG, s);
                    }
                });
    }

    /**
     * Shared end point of the WeChat and broadcast logins. It saves the token and FancyId, starts
     * the library and baby-list loads, and requests the cookie with empty credentials. When the
     * cookie reply is OK, those loads run a second time.
     */
    private void loginSuccess(String token, String fancyId) {
        FFApp.getInstance().getSharePreference().setTonken(token);
        FFApp.getInstance().getSharePreference().setUcToken(token);
        FFApp.getInstance().getSharePreference().setFID(fancyId);
        LibraryManager.getInstance().getLibrary(LoginActivity.this, false);
        BabyManager.getInstance().getBabyList(LoginActivity.this, false);
        FFApp.getInstance().getSharePreference().setIsMallShow(true);
        getUcCookie("","");
    }

    /**
     * Inner receiver, so it can call loginSuccess on the enclosing activity; the token and fancyId
     * extras are passed through as received, even when null.
     */
    class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Utils.TLog("LoginBroadcastReceiver", "onReceive");
            String token = intent.getStringExtra("token");
            String fid = intent.getStringExtra("fancyId");
            loginSuccess(token, fid);
        }

    }

    /**
     * The permission name is built from the package name, so only apps holding that package's
     * LOGIN permission can deliver this action.
     */
    private void registerReceiver() {
        loginBroadcastReceiver = new LoginBroadcastReceiver();
        // 只收本应用（持有 permission.LOGIN）发出的登录广播
        registerReceiver(loginBroadcastReceiver, new IntentFilter(ACTION), getPackageName() + ".permission.LOGIN", null);
    }

    private void unRegisterReceiver() {
        // finish() can run more than once (the mall login page finishes the screen again).
        if (loginBroadcastReceiver != null) {
            unregisterReceiver(loginBroadcastReceiver);
            // Clearing the field is what makes a repeated call skip unregisterReceiver.
            loginBroadcastReceiver = null;
        }
    }

    /**
     * Dismisses any earlier dialog before making a new one, so the membership retry in userLogin
     * does not stack two progress dialogs.
     */
    private void showRequestDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        mDialog = DialogFactory.creatRequestDialog(this, "正在验证登录信息");
        mDialog.show();
    }

    /**
     * 获取服务器时间
     */
    private void getCurrentTime(Context context, final String mPhone, final String password) {
        // Asks the server for its clock using the token request path. The difference from local
        // time is stored as the offset, and then the password login continues.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("time", time);

        JsonObject requestJson = RequestUtil
                .generateRequestJson(paraMap);
        ApiClient.postBusinessWithToken(context, CURRENTTIME_URL,
                RequestUtil.generateRequestNameValuePair(paraMap), requestJson, time, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseString);
                            // A non-OK code stores nothing and does not log in, and the user sees
                            // no message.
                            if (jsonObject.getString("Code").equals("OK")) {
                                // The offset is the server value minus the local value from
                                // Utils.getCurrentTime; a server value of 1000500 against a local
                                // 1000000 stores 500.
                                long currentTime = jsonObject.getLong("Result") - Utils.getCurrentTime();
                                FFApp.getInstance().getSharePreference().setTime(currentTime);
                                userLogin(LoginActivity.this, mPhone,
                                        password);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Resetting to 0 makes the next login() fetch the server time again.
                        FFApp.getInstance().getSharePreference().setTime(0L);
                        KLog.d(responseString);
                    }
                });
    }

    /**
     * Picks the next screen from the login flags. Both true fetches child data from jumpUrl and
     * opens EditBabyActivity. isHDBBSCYD alone opens MyVipActivity. Otherwise the mall login is
     * loaded in the WebView and MainActivity is started.
     */
    private void goToMainActivity() {
        if (isHDBBSCYD) {
		if (hasKiddieSCYD) {
			// The request carries appNo and the fid and token that userLogin has just saved.
			RequestParams params = new RequestParams();
			params.put("appNo", "1001");
			params.put("fid", FFApp.getInstance().getSharePreference().getFID());
			params.put("token",
					FFApp.getInstance().getSharePreference().getTonken());
			ApiClient.getLoginBabyMessage(this, ApiClient.CHANGE_NEW_SERVICE_URL + jumpUrl, params,
					new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int i, Header[] headers,
                                              String jsonString) {
							try {
								JSONObject jsonObject = new JSONObject(
										jsonString);
								String code = jsonObject.getString("code");
								String message = jsonObject
										.getString("logMessage");
								if (code.equals("OK")) {
									JSONObject result = jsonObject
											.getJSONObject("result");

									if (result != null) {
										// Copies the reply into a Child. eduId fills both the
										// kindergarten id and the edu id, realName fills both the
										// nickname and the real name, and membership is always set
										// to "1".
										Child currentBaby = new Child();
										currentBaby
												.setMemberId(result.getString("kiddieSysNo"));
										currentBaby
												.setNickname(result.getString("realName"));
										currentBaby
												.setEduName(result.getString("eduName"));
										currentBaby
												.setSex(result.getString("sex"));
										currentBaby
												.setHasMembership("1");
										currentBaby.setBirthday(result.getString("birthday"));
										currentBaby
												.setRealName(result.getString("realName"));
										currentBaby
												.setClassName(result.getString("className"));
										currentBaby
												.setPortrait(result.getString("headImgUrl"));
										currentBaby.setKindergartenId(result.getString("eduId"));
                                        currentBaby.setEduId(result.getString("eduId"));
										currentBaby
												.setClassId(result.getString("classId"));
										// finish also unregisters the receiver, so no broadcast
										// login can start while EditBabyActivity opens.
										finish();

										// isEdit is put twice with the same value, so the second
										// call just overwrites the first.
										startActivity(
												new Intent(LoginActivity.this,
														EditBabyActivity.class)
														.putExtra("baby",
                                                                currentBaby)
														.putExtra("isEdit", true)
														.putExtra("image", "image")
														.putExtra("isEdit", true)
														.putExtra("isThirdparty", "")
														.putExtra("shandongMobile", true));
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(int i, Header[] headers, String s,
                                              Throwable throwable) {
							// Only the toast is shown; this screen stays open with the user
							// already signed in.
							ToastUtils.showTextToast(LoginActivity.this,
									"网络异常");
						}
					});

		} else {

			// The screen is not finished on this branch, so back returns to the login form.
			startActivity(new Intent(LoginActivity.this, MyVipActivity.class));
		}
	} else {
		// LoginMall loads the mall page in this activity's WebView. Its onPageFinished marks the
		// login status and finishes this screen, after MainActivity has already been started
		// below.
		isNeedCallback = true;
		LoginMall();//登录商城
		Intent intent = new Intent(LoginActivity.this, MainActivity.class);
		intent.putExtra("login_skip",true);
		startActivity(intent);
	}
}
    /**
     * Builds the mall login URL by appending fid, token, the URL-encoded city, app version name
     * and code, OS name and release, device model and the encoded app label.
     */
    private void LoginMall() {
        WebView webView = (WebView) findViewById(R.id.mWebView);

        String url = ApiClient.getMallLoginUrl();
        String fid = FFApp.getInstance().getSharePreference().getFID();
        String token = FFApp.getInstance().getSharePreference().getTonken();
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        // URLEncoder.encode declares UnsupportedEncodingException. If anything here throws, the
        // URL keeps only the parts appended before the failure.
        try {
            builder.append("&fid=").append(fid).append("&token=").append(token)
                    .append("&location=").append(URLEncoder.encode(FFApp.getInstance().getSharePreference().getCity(), "utf-8"))
                    .append("&userVs=").append(FFApp.getInstance().getVersionName())
                    .append("&developVs=").append(FFApp.getInstance().getVersionCode())
                    .append("&os=").append("Android")
                    .append("&osVs=").append(Build.VERSION.RELEASE)
                    .append("&deviceType=").append(Build.MODEL)
                    .append("&fromApp=").append(URLEncoder.encode("非凡学习", "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // removeAllCookie clears the WebView's stored cookies before the page loads, so the mall
        // session is set up from the fid and token in the URL.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.getCookie(builder.toString());
        cookieManager.removeAllCookie();
        webView.loadUrl(builder.toString());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire once for each finished page, so finish may run more than
                // once; the guard in unRegisterReceiver handles that.
                String cookieStr = CookieManager.getInstance().getCookie(url);
                Utils.MyLog("登录", "===cookie===" + cookieStr);
                FFApp.getInstance().getSharePreference().setLoginStatus(true);
                finish();
                super.onPageFinished(view, url);
            }
        });

    }


            /**
             * 获取用户信息
             */
    private void getUserData() {
        // Fetches the profile with the saved token and stores the nickname and portrait. Failures
        // are only logged, or shown as a toast for a non-OK code.
        String time = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("time", time);

        final JsonObject requestJson = RequestUtil
                .generateRequestJson(paraMap);

        ApiClient.postUserRelated(this, "User/GetUser",
                RequestUtil.generateRequestNameValuePair(paraMap), requestJson, time,
                new TextHttpResponseHandler() {
                    @Override

                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            UserData user = new UserData();
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("Code");
                            String message = jsonObject.getString("Message");
                            if (code.equals("OK")) {
                                // Gson parses the whole body a second time into UserData; the
                                // JSONObject above is used only to check the code.
                                user = new Gson().fromJson(s, user.getClass());
                                if (user != null) {
                                    FFApp.getInstance().getSharePreference()
                                            .setUserData(user.getResult().getNickName(), user.getResult().getPortrait());
                                }
                            } else {
                                Utils.ToastError(LoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s,
                                          final Throwable throwable) {
                        Utils.TLog(TAG, s);
                    }
                });
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1 && resultCode == 3) {
            finish();
            startActivity(new Intent(this, EditBabyActivity.class).putExtra("fristIntent",true));
        }
    }
}
