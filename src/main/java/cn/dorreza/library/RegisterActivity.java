/*
 * Runs one screen in two modes, account registration or password reset by phone, chosen by a
 * boolean intent extra read in initRes. onClick validates the form and sends a verification-code
 * request by text or by voice; a shared Timer then runs a 60-second countdown that locks both code
 * buttons. Submitting calls register, which checks the inputs and posts them. In registration mode
 * a success chains three steps: an optional server-time sync, a login, then a cookie fetch and a
 * user-profile fetch. The cookie step stores credentials, sets result code 3 and finishes the
 * activity. The mDialog, timer, regTag and tag fields are shared across these asynchronous
 * callbacks.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.BabyManager;
import cn.dorreza.library.common.DialogFactory;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.StatusBarUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.UserData;
import cn.dorreza.library.views.controls.DialogPop;

import com.brarovik.library.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every clickable view itself through onClick, which is wired in initEvent; the two policy
 * links use their own anonymous listeners instead.
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

    private ImageButton btn_back;
    private EditText reg_phone_et;
    private EditText reg_check_et;
    private Button reg_check_code_btn;
    private TextView tvAudioCode;
    private EditText reg_pw_et;
    private EditText reg_repw_et;
    private Button reg_btn;

    /**
     * Holds the single progress dialog shared by the register, login and cookie callbacks;
     * showRequestDialog replaces it, and the callbacks dismiss it.
     */
    private Dialog mDialog = null;
    /**
     * Holds the countdown timer for the code buttons; each code request cancels the old one first,
     * so only one countdown runs at a time.
     */
    private Timer timer = null;
    public static final String LOGIN_URL_STRING = "User/Login";
    private static final String SMS_IDENTIFY_CODE_URL = "sms/send/user/vc/register";
    private static final String SMS_RESET_PASSWORD_URL = "sms/send/user/vc/resetpwd";
    private static final String MOBILE_REGISTER_URL = "User/MobileRegist";
    private static final String MOBILE_RESET_PASSWORD_URL = "User/ResetPassword";

    private static final String SMS_VOICE_IDENTIFY_CODE_URL = "sms/send/user/vc/voice/register";
    private static final String SMS_VOICE_RESET_PASSWORD_URL = "sms/send/user/vc/voice/resetpwd";

    private static final String CURRENTTIME_URL = "AppConfig/CurrentTime";

    private static final String REGISTER_CONFIRM = "Register-Confirm";
    private static final String FORGET_PASSWORD_CONFIRM = "Forgetpassword-Confirm";
    private static final String UC_GEN_URL = "user/ck/gen";

    /**
     * Set to "Forgetpassword" in reset mode and left as "Register" otherwise.
     */
    private String PAGE_NAME = "Register";

    /**
     * Chooses the mode: true means password reset. It changes the endpoints, the request keys, the
     * labels and whether the agreement box is required.
     */
    boolean isReset = false;


    private CheckBox cb_agreement;
    private TextView tv_agreement, policySecret;
    private LinearLayout policyLayout;
    public static final String IS_RESET = "isReSet";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        // If the dark status-bar text style cannot be applied, the bar gets a translucent black
        // (alpha 0x55) so light icons stay readable; otherwise it is plain white.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        } else {
            StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        }

        // initRes must run before initEvent, because initEvent attaches listeners to the views
        // that initRes looks up.
        initRes();
        initEvent();


    }

    private void initRes() {

        policyLayout = (LinearLayout) findViewById(R.id.ll_policy);
        policySecret = (TextView) findViewById(R.id.tv_secret_policy);
        // Opens the policy page in WebPolicyActivity and passes the link's own text as the page
        // title.
        policySecret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterActivity.this, WebPolicyActivity.class)
                        .putExtra("URL_H5", ApiClient.getWebH5PolicyUser())
                        .putExtra("titleStr", policySecret.getText()));
            }
        });

        cb_agreement = (CheckBox) findViewById(R.id.cb_register_agreement);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, WebPolicyActivity.class).
                        putExtra("URL_H5", ApiClient.getWebH5PolicySecret()).
                        putExtra("titleStr", tv_agreement.getText()));
            }
        });
        Intent intent = getIntent();
        // A missing extra defaults to false, so starting the activity without it gives
        // registration mode.
        isReset = intent.getBooleanExtra(IS_RESET, false);

        btn_back = (ImageButton) findViewById(R.id.btn_back);
        TextView tv = (TextView) findViewById(R.id.txt_title);

        reg_phone_et = (EditText) findViewById(R.id.reg_phone_et);
        reg_check_et = (EditText) findViewById(R.id.reg_check_et);
        reg_check_code_btn = (Button) findViewById(R.id.reg_check_code_btn);
        tvAudioCode = (TextView) findViewById(R.id.tv_audio_code);

        reg_pw_et = (EditText) findViewById(R.id.reg_pw_et);
        reg_repw_et = (EditText) findViewById(R.id.reg_repw_et);
        reg_btn = (Button) findViewById(R.id.reg_btn);


        // Reset mode relabels the title and button and hides the policy row, which also removes
        // the agreement checkbox from view; onClick skips the agreement check in this mode.
        if (isReset) {

            tv.setText("忘记密码");
            reg_btn.setText("确定");
            PAGE_NAME = "Forgetpassword";
            policyLayout.setVisibility(View.GONE);  //忘记密码不需要隐私协议
        } else {
            reg_btn.setText("注册");
        }

    }


    private void initEvent() {

        btn_back.setOnClickListener(this);
        reg_btn.setOnClickListener(this);
        reg_check_code_btn.setOnClickListener(this);
        tvAudioCode.setOnClickListener(this);

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Cancels the countdown before teardown so the TimerTask stops posting UI updates to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.reg_btn:

                // The agreement checkbox is enforced only when registering; a reset submits
                // without it.
                if ((!isReset) && (!cb_agreement.isChecked())) {
                    ToastUtils.showTextToast(this, "请先阅读并同意互动宝宝用户协议和隐私协议");
                    return;
                }
                // The button is disabled before the request to block repeat submits. It is enabled
                // again by register on a validation failure, or by the response callbacks.
                reg_btn.setEnabled(false);
                register();
                break;
            case R.id.reg_check_code_btn:
                checkCode(false);
                break;
            case R.id.tv_audio_code:
                checkCode(true);
                break;

            default:
                break;
        }
    }

    /**
     * Remembers the endpoint of the current submit so the response callback can log under the same
     * tag.
     */
    private String regTag;

    /**
     * Reads and trims all four fields, then either submits them or re-enables the submit button.
     * This keeps the button from staying disabled when validation fails.
     */
    private void register() {

        String phoneNumberString = reg_phone_et.getText().toString().trim();
        String reg_check_String = reg_check_et.getText().toString().trim();
        String reg_pw_String = reg_pw_et.getText().toString().trim();
        String reg_repw_String = reg_repw_et.getText().toString().trim();

        if (checkRegisterParam(phoneNumberString, reg_check_String, reg_pw_String, reg_repw_String)) {

            submitRegister(this, phoneNumberString, reg_pw_String, reg_check_String, isReset);

        } else {
            reg_btn.setEnabled(true);
        }

    }

    /**
     * Checks the fields in a fixed order and toasts only the first problem found: empty phone,
     * invalid phone, empty code, empty password, password format, then mismatched confirmation.
     */
    private boolean checkRegisterParam(String phoneNumberString, String reg_check_String,
                                       String reg_pw_String, String reg_repw_String) {

        if (phoneNumberString.equals("")) {
            ToastUtils.showTextToast(this, getResources().getString(R.string.login_edit_phone));
            return false;
        } else if (!Utils.isMobileNO(phoneNumberString)) {
            ToastUtils.showTextToast(this, getResources().getString(R.string.login_edit_valid_phone));
            return false;
        } else if (reg_check_String.equals("")) {
            ToastUtils.showTextToast(this, getResources().getString(R.string.login_edit_verify_code));
            return false;
        } else if (reg_pw_String.equals("")) {
            ToastUtils.showTextToast(this, getResources().getString(R.string.login_edit_password));
            return false;
        } else if (!Pattern.matches("^[0-9a-zA-Z]{6,20}", reg_pw_String)) {
            ToastUtils.showTextToast(this, getResources().getString(R.string.login_edit_range_password));
            return false;
        } else if (!reg_pw_String.equals(reg_repw_String)) {
            ToastUtils.showTextToast(this, "两次输入的密码不一致");
            return false;
        }

        return true;

    }


    /**
     * Posts the phone number, password and verification code to either the reset or the register
     * endpoint. On success the phone number is saved; a registration then moves on to automatic
     * login.
     */
    private void submitRegister(final Context context, final String UserIdentity, final String userPW, String checkCode, final Boolean isReset) {

        showRequestDialog();
        regTag = isReset ? MOBILE_RESET_PASSWORD_URL : MOBILE_REGISTER_URL;
        if (isReset) {
            Utils.trackCustomKVEvent(this,FORGET_PASSWORD_CONFIRM);
        } else {
            Utils.trackCustomKVEvent(this,REGISTER_CONFIRM);
        }


        // The same timestamp goes into the map and into postUserRelated, so the request body and
        // the call carry matching time values.
        final String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("AppNo", "1001");
        map.put("CheckCode", checkCode);
        map.put("Mobile", UserIdentity);
        map.put("Password", userPW);
        map.put("time", timeStamp);

        JsonObject json = RequestUtil.generateRequestJson(map);//转换为json
        List<NameValuePair> params = RequestUtil.generateRequestNameValuePair(map);


        ApiClient.postUserRelated(context, regTag, params, json, timeStamp,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        // Dismisses the dialog before parsing, so a malformed response does not
                        // leave the spinner showing.
                        mDialog.dismiss();
                        Utils.TLog(regTag, responseString);

                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            String Code = jsonObject.getString("Code");
                            String Message = jsonObject.getString("Message");
                            if (Code.equals("OK")) {

                                // The phone number is saved for both modes, so a later login
                                // screen can prefill it after a reset as well.
                                FFApp.getInstance().getSharePreference().setPhone(UserIdentity);

                                if (isReset) {
                                    ToastUtils.showTextToast(context, "︿(￣︶￣)︿修改成功，请登录");
                                } else {
                                    ToastUtils.showTextToast(context, "︿(￣︶￣)︿注册成功");
                                    // A stored time offset of 0 is treated as not yet synced, so
                                    // the server time is fetched before login; otherwise login
                                    // starts at once.
                                    if (FFApp.getInstance().getSharePreference().getTime() == 0) {
                                        getCurrentTime(RegisterActivity.this, UserIdentity, userPW);
                                    } else {
                                        userLogin(RegisterActivity.this, UserIdentity, userPW);
                                    }


                                }

                            } else {
                                Utils.TLog(regTag, Message);
                                Utils.ToastError(context, Message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs after the try block whatever the outcome, so the button comes back
                        // even when the JSON fails to parse.
                        reg_btn.setEnabled(true);

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {

                        mDialog.dismiss();
                        Utils.TLog("register", responseString);
                        reg_btn.setEnabled(true);

                    }
                });
    }

    /**
     * Dismisses any dialog still showing before creating a new one, so repeated calls, such as
     * register followed by userLogin, never stack spinners.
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
     * Validates only the phone number, then picks the voice or text endpoint; the other fields are
     * not needed to request a code.
     */
    private void checkCode(boolean getVoice) {
        String phoneNumberString = reg_phone_et.getText().toString().trim();

        if (phoneNumberString.equals("")) {
            ToastUtils.showTextToast(this, getResources().getString(R.string.login_edit_phone));
            return;
        } else if (!Utils.isMobileNO(phoneNumberString)) {
            ToastUtils.showTextToast(this, getResources().getString(R.string.login_edit_valid_phone));
            return;
        }

        if (getVoice) {
            getVoiceIdentifyCode(RegisterActivity.this, phoneNumberString, isReset);
        } else {
            getIdentifyCode(RegisterActivity.this, phoneNumberString, isReset);

        }

    }

    /**
     * Shared by both code requests; starting a new request overwrites it, so an earlier request's
     * callback logs under the latest endpoint.
     */
    String tag;


    /**
     * Starts the countdown before sending, so the buttons lock while the request is in flight. A
     * non-OK reply or a network failure calls cancelTimer so the user can retry at once.
     */
    private void getIdentifyCode(final Context context, String isPersonal, boolean isReset) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // First tick after 1 second, then once a second; MyTimeTask counts from 60 down.
        timer.schedule(new MyTimeTask(60), 1000, 1000);  //  重复定时器

        tag = isReset ? SMS_RESET_PASSWORD_URL : SMS_IDENTIFY_CODE_URL;

        final String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("time", timeStamp);
        map.put("AppNo", "1001");
        // The reset endpoint takes the number under "UserIdentity"; the register endpoint takes it
        // under "Mobile".
        if (isReset) {
            map.put("UserIdentity", isPersonal);
        } else {
            map.put("Mobile", isPersonal);
        }
        JsonObject json = RequestUtil.generateRequestJson(map);//转换为json
        List<NameValuePair> params = RequestUtil.generateRequestNameValuePair(map);

        ApiClient.postUserRelated(context, tag, params, json, timeStamp, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Utils.TLog(tag, responseString);

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String Code = jsonObject.getString("Code");
                    String Message = jsonObject.getString("Message");
                    if (!Code.equals("OK")) {
                        cancelTimer();
                        Utils.TLog(tag, Message);
                        Utils.ToastError(context, Message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                cancelTimer();
                Utils.TLog(tag, responseString);
            }

        });

    }

    /**
     * Does the same as getIdentifyCode but with the voice endpoints: the same countdown, the same
     * request keys by mode, and the same cancel on error.
     */
    private void getVoiceIdentifyCode(final Context context, String isPersonal, boolean isReset) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new MyTimeTask(60), 1000, 1000);  //  重复定时器

        tag = isReset ? SMS_VOICE_RESET_PASSWORD_URL : SMS_VOICE_IDENTIFY_CODE_URL;

        final String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("time", timeStamp);
        map.put("AppNo", "1001");
        if (isReset) {
            map.put("UserIdentity", isPersonal);
        } else {
            map.put("Mobile", isPersonal);
        }
        JsonObject json = RequestUtil.generateRequestJson(map);//转换为json
        List<NameValuePair> params = RequestUtil.generateRequestNameValuePair(map);

        ApiClient.postUserRelated(context, tag, params, json, timeStamp, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Utils.TLog(tag, responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String Code = jsonObject.getString("Code");
                    String Message = jsonObject.getString("Message");
                    if (!Code.equals("OK")) {
                        cancelTimer();
                        Utils.TLog(tag, Message);
                        Utils.ToastError(context, Message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                cancelTimer();
                Utils.TLog(tag, responseString);
            }
        });

    }


    /**
     * Stops the countdown and restores both code buttons: the text button gets its default label
     * back, and the voice link gets its normal color and becomes clickable.
     */
    private void cancelTimer() {
        timer.cancel();
        reg_check_code_btn.setClickable(true);
        reg_check_code_btn.setText(getResources().getString(R.string.login_bind_get_verify_code));
        tvAudioCode.setTextColor(getResources().getColor(R.color.register_audio_code_color));
        tvAudioCode.setClickable(true);
    }

    /**
     * Decrements a per-task counter on the UI thread once per tick. Starting from 60, the button
     * reads "59 s" after one second and "0 s" after sixty, when cancelTimer restores it.
     */
    public class MyTimeTask extends TimerTask {
        long time_time;

        public MyTimeTask(long time_time) {
            this.time_time = time_time;
        }

        @Override
        public void run() {
            // Views may only be touched on the UI thread, and Timer runs on its own thread, so
            // each tick is posted back.
            runOnUiThread(new Runnable() {        // UI thread
                @Override
                public void run() {
                    reg_check_code_btn.setClickable(false);
                    time_time--;
                    String timeText = time_time + " s";
                    reg_check_code_btn.setText(timeText);

                    tvAudioCode.setTextColor(getResources().getColor(R.color.ff_font_light_gray));
                    tvAudioCode.setClickable(false);


                    // Reaching exactly 0 ends the countdown. Since each tick lowers the value by 1
                    // from 60, it lands on 0 and never skips past it.
                    if (time_time == 0) {
                        cancelTimer();
                    }
                }
            });
        }
    }


    /**
     * Fetches server time and stores the offset from the local clock, then logs in. For example, a
     * server value of 1000 and a local value of 900 store 100.
     */
    private void getCurrentTime(Context context, final String mPhone, final String pwd) {
        final String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("time", timeStamp);

        JsonObject json = RequestUtil.generateRequestJson(map);//转换为json
        List<NameValuePair> params = RequestUtil.generateRequestNameValuePair(map);

        ApiClient.postBusinessWithToken(context, CURRENTTIME_URL, params, json, timeStamp,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            String Code = jsonObject.getString("Code");
                            if (Code.equals("OK")) {
                                long responeTime = jsonObject.getLong("Result");
                                long difference = responeTime - Utils.getCurrentTime();
                                FFApp.getInstance().getSharePreference().setTime(difference);
                                userLogin(RegisterActivity.this, mPhone, pwd);
                            } else {
                                ToastUtils.showTextToast(RegisterActivity.this, "自动登录失败，请返回登录");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showTextToast(RegisterActivity.this, "自动登录失败，请返回登录");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {

                        // Stores 0 on failure, so the next successful registration sees the offset
                        // as unsynced and asks again.
                        FFApp.getInstance().getSharePreference().setTime(0);
                        KLog.d(responseString);
                        ToastUtils.showTextToast(RegisterActivity.this, "自动登录失败，请返回登录");

                    }
                });
    }

    /**
     * Logs in with the newly registered credentials. On success it stores the token and the id,
     * then starts the cookie and profile requests in parallel.
     */
    private void userLogin(final Context context, final String UserIdentity, final String userPW) {
        showRequestDialog();
        final String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("AppNo", "1001");
        map.put("Password", userPW);
        map.put("time", timeStamp);
        map.put("UserIdentity", UserIdentity);

        JsonObject json = RequestUtil.generateRequestJson(map);//转换为json
        List<NameValuePair> params = RequestUtil.generateRequestNameValuePair(map);

        ApiClient.postUserLogin(context, LOGIN_URL_STRING, params, json, timeStamp,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        mDialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            String Code = jsonObject.getString("Code");
                            String Message = jsonObject.getString("Message");
                            if (Code.equals("OK")) {
                                JSONObject resultJsonObject = jsonObject.getJSONObject("Result");
                                if (resultJsonObject != null) {
                                    String Token = resultJsonObject.getString("Token");
                                    String FID = resultJsonObject.getString("FancyId");
                                    KLog.i("FancyId" + FID);
                                    if (Token != null) {
                                        // The same login token is saved under both the general
                                        // token and the UC token.
                                        FFApp.getInstance().getSharePreference().setTonken(Token);
                                        FFApp.getInstance().getSharePreference().setUcToken(Token);

                                    }
                                    if (FID != null) {
                                        FFApp.getInstance().getSharePreference().setFID(FID);

                                    }
                                }

                                // getUcCookie is what finishes the activity. getUserData runs
                                // alongside it, and its result may arrive after the activity has
                                // finished.
                                getUcCookie(UserIdentity, userPW);
                                getUserData();


                            } else if (Message.equals("用户已锁定，请重置密码")) {
                                new DialogPop(RegisterActivity.this, "", "检测到您的账号由于安全问题已被锁定，请重置密码以保证账号安全性", "重置密码").show();
                            } else {
                                Utils.TLog("RegisterActivity", Message);
                                Utils.ToastError(RegisterActivity.this, Message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          final String responseString, Throwable throwable) {

                        mDialog.dismiss();
                        Utils.TLog("RegisterActivity", responseString);

                    }
                });
    }


    /**
     * Fetches the session cookie and stores it together with the credentials. It then starts
     * background loads of the library and baby list, and returns result code 3 to the caller.
     */
    private void getUcCookie(final String mobile, final String pwd) {
        final String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", timeStamp);
        JsonObject json = RequestUtil.generateRequestJson(map);//转换为json
        List<NameValuePair> params = RequestUtil.generateRequestNameValuePair(map);

        ApiClient.postUserLogin(this, UC_GEN_URL, params, json, timeStamp, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (mDialog != null) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String Code = jsonObject.getString("Code");
                    String Message = jsonObject.getString("Message");
                    if (Code.equals("OK")) {
                        JSONObject resultJsonObject = new JSONObject(jsonObject.getString("Result"));
                        String Name = resultJsonObject.getString("Name");
                        String Value = resultJsonObject.getString("Value");

                        String Expires = resultJsonObject.getString("Expires");
                        // Builds a cookie header value: Name "sid", Value "x" and Expires "d" give
                        // "sid=x;Expires=d".
                        String UCCookie = Name + "=" + Value + ";" + "Expires=" + Expires;

                        FFApp.getInstance().getSharePreference().setDomain(resultJsonObject.getString("Domain"));
                        FFApp.getInstance().getSharePreference().setCookie(UCCookie);
                        FFApp.getInstance().getSharePreference().setPhone(mobile);
                        FFApp.getInstance().getSharePreference().setUserPW(pwd);
                        FFApp.getInstance().getSharePreference().setAccount(mobile);

                        LibraryManager.getInstance().getLibrary(RegisterActivity.this, false);
                        BabyManager.getInstance().getBabyList(RegisterActivity.this, false);

                        FFApp.getInstance().getSharePreference().setIsMallShow(true);

                        Intent intent = new Intent();

                        // The caller receives result code 3 with an empty intent, which marks that
                        // registration ended in a completed login.
                        RegisterActivity.this.setResult(3, intent);
                        RegisterActivity.this.finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                mDialog.dismiss();
                Utils.TLog("RegisterActivity", responseString);
            }
        });
    }

    /**
     * Starts MainActivity with the "login_skip" flag set to true, without finishing this activity.
     */
    private void goToMainActivity() {

        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
        intent.putExtra("login_skip", true);
        startActivity(intent);
    }


    /**
     * Loads the user profile with the current session and stores only its nickname and portrait.
     */
    private void getUserData() {

        final String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> map = new HashMap<>();
        map.put("time", timeStamp);

        JsonObject json = RequestUtil.generateRequestJson(map);//转换为json
        List<NameValuePair> params = RequestUtil.generateRequestNameValuePair(map);

        ApiClient.postUserRelated(this, "User/GetUser", params, json, timeStamp, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    UserData user = new UserData();
                    JSONObject jsonObject = new JSONObject(responseString);
                    String Code = jsonObject.getString("Code");
                    String Message = jsonObject.getString("Message");
                    if (Code.equals("OK")) {

                        // Gson maps the whole response, including the Code and Message wrapper,
                        // onto UserData; the profile fields come from its result object.
                        UserData userData = new Gson().fromJson(responseString, user.getClass());
                        if (userData != null) {
                            FFApp.getInstance().getSharePreference().setUserData(userData.getResult().getNickName(), userData.getResult().getPortrait());
                        }

                    } else {
                        Utils.ToastError(RegisterActivity.this, Message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, final Throwable throwable) {

                Utils.TLog("RegisterActivity", responseString);

            }
        });


    }


}
