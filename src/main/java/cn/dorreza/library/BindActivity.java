/*
 * Links a third-party login ticket to a phone-number account or, when started in unbind mode,
 * confirms the user's phone by SMS code and removes that link. Intent extras read in onCreate fix
 * the mode. In bind mode a code request first asks the server about the number, and its Result
 * decides whether the password area is shown and which code endpoint is called. The bind button's
 * current label then picks the final call: SMS login then binding, registration then login and
 * binding, or unbinding. One Timer, replaced on each code request, counts down 60 seconds and
 * locks both code buttons until it ends or the request fails.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.LoginManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定第三方账号活动
 */
public class BindActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Intent extra key for the ticket; bindWechat receives it after a successful SMS login.
     */
    public static final String BIND_TICKET = "ticket";

    private static final String TAG = "BindActivity";
    private static final String LOGIN_URL = "User/SmsLogin";
    private static final String REGISTER_URL = "User/MobileRegist";
    private static final String GET_MOBILE_EXIST_URL = "User/MobileExists";
    private static final String CANCEL_BIND_THIRD_USER_URL = "User/CancelAuth";
    /**
     * getVerifyCode picks one of these six code endpoints from three modes (unbind, register,
     * login) crossed with voice or text delivery.
     */
    private static final String GET_REGISTER_VOICE_VERIFY_CODE_URL = "sms/send/user/vc/voice/register";
    private static final String GET_REGISTER_VERIFY_CODE_URL = "sms/send/user/vc/register";
    private static final String GET_VOICE_VERIFY_CODE_URL = "sms/send/user/vc/voice/login";
    private static final String GET_VERIFY_CODE_URL = "sms/send/user/vc/login";
    private static final String CANCEL_BIND_VOICE_VERIFY_CODE_URL = "sms/send/user/vc/voice/cancelauth";
    private static final String CANCEL_BIND_VERIFY_CODE_URL = "sms/send/user/vc/cancelauth";
    /**
     * Intent extra key for the number that is prefilled and locked in unbind mode.
     */
    public static final String CANCEL_BIND_PHONE_NUMBER = "cancel_bind_phone_number";
    /**
     * Intent extra key for the mode flag; when it is absent the screen runs in bind mode.
     */
    public static final String IS_CANCEL_BIND = "is_cancel_bind";

    private String bindTicket;
    /**
     * isCancelBind is set once in onCreate. isPasswordVisible turns on the password checks in
     * checkParams. isHidden tracks whether the eye icon has the password masked.
     */
    private boolean isCancelBind, isPasswordVisible = false, isHidden = true;
    private String cancelBindPhoneNumber;
    /**
     * Shared by all code requests. getVerifyCode replaces it, and cancelTimer and onDestroy stop
     * it.
     */
    private Timer timer;
    /**
     * One watcher serves both the code and password fields, so the button background follows
     * whichever field changed last. For example, typing into the password while the code field is
     * empty still shows the active background.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the background changes. The button stays clickable, and checkParams does the
            // real validation on click.
            btnBind.setBackgroundResource((s.length() > 0) ? R.drawable.bg_login : R.drawable.bg_login_default);
        }
    };

    private TextView tvTitle, tvAudioVerifyCode, tvAttention;
    private EditText edtPhoneNumber, edtVerifyCode, edtPassword;
    private ImageView passwordOptionImg;
    private LinearLayout llPassword;
    private Button btnVerifyCode, btnBind;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);

        // A missing ticket extra gives null. A missing mode flag gives false, which means bind
        // mode.
        bindTicket = getIntent().getStringExtra(BIND_TICKET);
        isCancelBind = getIntent().getBooleanExtra(IS_CANCEL_BIND, false);
        cancelBindPhoneNumber = getIntent().getStringExtra(CANCEL_BIND_PHONE_NUMBER);

        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops pending countdown ticks, which would otherwise keep posting view updates after the
        // screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Finds and wires the views, then applies the mode. The bind-button label set here is compared
     * as text in onClick, so these string resources also decide which action the button runs.
     */
    private void initView() {
        ImageButton imgBack = (ImageButton) findViewById(R.id.btn_back);
        imgBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.txt_title);
        tvAttention = (TextView) findViewById(R.id.tv_attention);
        edtPhoneNumber = (EditText) findViewById(R.id.edt_phone);
        edtVerifyCode = (EditText) findViewById(R.id.edt_verify_code);
        edtVerifyCode.addTextChangedListener(textWatcher);
        edtPassword = (EditText) findViewById(R.id.edt_password);
        edtPassword.addTextChangedListener(textWatcher);

        llPassword = (LinearLayout) findViewById(R.id.ll_password);
        btnVerifyCode = (Button) findViewById(R.id.btn_get_verify_code);
        btnVerifyCode.setOnClickListener(this);
        tvAudioVerifyCode = (TextView) findViewById(R.id.tv_audio_verify_code);
        tvAudioVerifyCode.setOnClickListener(this);

        btnBind = (Button) findViewById(R.id.btn_bind_phone);
        btnBind.setOnClickListener(this);

        passwordOptionImg = (ImageView) findViewById(R.id.password_option_img);
        passwordOptionImg.setOnClickListener(this);

        //更换标题和按钮上的文字
        tvTitle.setText(isCancelBind ? getResources().getString(R.string.login_verify_phone) : getResources().getString(R.string.login_bind_phone));
        tvAttention.setVisibility(isCancelBind ? View.GONE : View.VISIBLE);
        btnBind.setText(isCancelBind ? getResources().getString(R.string.login_cancel_bind_now) : getResources().getString(R.string.login_bind_now));

        //如果是解绑微信，则自动补全手机号码，并且设置手机号码不可点击
        if (isCancelBind) {
            // In unbind mode the number comes from the caller and the field is disabled. The
            // unbind code request does not send the phone anyway; only the non-empty check in
            // checkParams reads it.
            edtPhoneNumber.setText(cancelBindPhoneNumber);
            edtPhoneNumber.setTextColor(getResources().getColor(R.color.login_gray));
            edtPhoneNumber.setEnabled(false);
        } else {
            edtPhoneNumber.setEnabled(true);
            edtPhoneNumber.setTextColor(getResources().getColor(R.color.font_color_black));
        }
    }

    /**
     * 设置注册绑定的密码区域
     */
    private void initPasswordView(int visibility, String bindButtonText, boolean isPasswordVisible) {
        this.llPassword.setVisibility(visibility);
        btnBind.setText(bindButtonText);
        this.isPasswordVisible = isPasswordVisible;
    }

    /**
     * 检查参数
     */
    private boolean checkParams(boolean needCheckPhone) {
        String phoneNumber = edtPhoneNumber.getText().toString().trim();
        String verifyCode = edtVerifyCode.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        if (phoneNumber.equals("")) {
            Utils.ToastError(this, getResources().getString(R.string.login_edit_phone));
            return false;
        }
        if (needCheckPhone) {
            if (!Utils.isMobileNO(phoneNumber)) {
                Utils.ToastError(this, getResources().getString(R.string.login_edit_valid_phone));
                return false;
            }
            if (verifyCode.equals("")) {
                Utils.ToastError(this, getResources().getString(R.string.login_edit_verify_code));
                return false;
            }
        }
        // Password rules apply only while isPasswordVisible is true. That flag is set by
        // initPasswordView, kept after a successful registration code request, and cleared
        // otherwise once a code request completes.
        if (isPasswordVisible) {
            if (password.equals("")) {
                Utils.ToastError(this, getResources().getString(R.string.login_edit_password));
                return false;
            }
            // Pattern.matches must cover the whole string, so the password has to be 6 to 20 ASCII
            // letters or digits. For example, "abc12" fails (5 characters), "abc123" passes and
            // "abc 123" fails.
            if (!Pattern.matches("^[0-9a-zA-Z]{6,20}", password)) {
                Utils.ToastError(this, getResources().getString(R.string.login_edit_range_password));
                return false;
            }
        }
        return true;
    }

    /**
     * 判断该用户是否已经注册
     *
     * @param isVoiceType true代表语音验证码
     */
    private void hasUserRegister(final String phoneNumber, final boolean isVoiceType) {
        String timestamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> requestParamValueMapPrefix = new HashMap<>();
        requestParamValueMapPrefix.put("time", timestamp);
        requestParamValueMapPrefix.put("Mobile", phoneNumber);
        // The same map yields both the JSON body and the name-value pairs, and the same timestamp
        // string is also passed to postUserRelated, so all three stay consistent.
        JsonObject jsonObject = RequestUtil.generateRequestJson(requestParamValueMapPrefix);

        ApiClient.postUserRelated(this, GET_MOBILE_EXIST_URL, RequestUtil.generateRequestNameValuePair(requestParamValueMapPrefix),
                jsonObject, timestamp, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        Utils.TLog("hasUserRegister", arg2);
                        try {
                            JSONObject json = new JSONObject(arg2);
                            String code = json.getString("Code");
                            String result = json.getString("Result");
                            if (code.equals("OK")) {
                                if (result.equals("true")) {//显示密码区域，注册并绑定
                                    // A Result of "true" shows the password row, relabels the
                                    // button to register-and-bind and asks for a registration
                                    // code. Any other Result hides the row and asks for a login
                                    // code.
                                    initPasswordView(View.VISIBLE, getResources().getString(R.string.login_register_and_bind), true);
                                    getVerifyCode(phoneNumber, isVoiceType, true, isCancelBind);
                                } else {//隐藏密码区域，直接绑定
                                    initPasswordView(View.GONE, getResources().getString(R.string.login_bind_now), false);
                                    getVerifyCode(phoneNumber, isVoiceType, false, isCancelBind);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        Utils.TLog(TAG, arg2);
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode(String phoneNumber, final boolean isVoiceType, final boolean isHavRegister, boolean isCancelBind) {

        //Timer计时器60秒
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick fires after one second and then every second. The task decrements before
        // drawing, so it shows "59 s" first, and the 60th tick reaches 0 and unlocks the buttons.
        timer.schedule(new MyTimeTask(60), 1000, 1000);

        String timestamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> requestParamValueMapPrefix = new HashMap<>();
        requestParamValueMapPrefix.put("time", timestamp);
        // In unbind mode fixed AppNo and Channel values are sent instead of the phone. In bind
        // mode the number is sent under Mobile for a registration code and under UserIdentity for
        // a login code.
        if (isCancelBind) {
            requestParamValueMapPrefix.put("AppNo", "1001");
            requestParamValueMapPrefix.put("Channel", "0");
        } else {
            requestParamValueMapPrefix.put(isHavRegister ? "Mobile" : "UserIdentity", phoneNumber);
        }
        JsonObject jsonObject = RequestUtil.generateRequestJson(requestParamValueMapPrefix);

        // For example, unbind plus voice gives the voice cancel-auth path, and bind with
        // isHavRegister true plus text gives the text register path.
        ApiClient.postUserRelated(
                this,
                isCancelBind ? (isVoiceType ? CANCEL_BIND_VOICE_VERIFY_CODE_URL : CANCEL_BIND_VERIFY_CODE_URL) : (isHavRegister ? (isVoiceType ? GET_REGISTER_VOICE_VERIFY_CODE_URL : GET_REGISTER_VERIFY_CODE_URL) : (isVoiceType ? GET_VOICE_VERIFY_CODE_URL : GET_VERIFY_CODE_URL)),
                RequestUtil.generateRequestNameValuePair(requestParamValueMapPrefix),
                jsonObject, timestamp, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        Utils.TLog("getVerifyCode", arg2);
                        try {
                            JSONObject json = new JSONObject(arg2);
                            String code = json.getString("Code");
                            String message = json.getString("Message");
                            // A server rejection stops the countdown, restores the buttons and
                            // shows the server's message.
                            if (!code.equals("OK")) {//获取失败，取消计时
                                cancelTimer();
                                Utils.ToastError(BindActivity.this, message);
                            } else {
                                isPasswordVisible = isHavRegister;
                            }
                        } catch (JSONException e) {
                            // Unparsable JSON skips both branches, so the countdown keeps running
                            // and isPasswordVisible is not updated.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        // A transport failure unlocks the buttons and turns off the password
                        // checks, whatever the row's visibility.
                        cancelTimer();
                        Utils.TLog(TAG, arg2);
                        isPasswordVisible = false;
                    }
                });
    }

    /**
     * 用验证码登录
     */
    private void smsLoginAndBind(String phoneNumber, String verifyCode) {
        String timestamp = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> requestParamValueMapPrefix = new HashMap<>();
        requestParamValueMapPrefix.put("time", timestamp);
        requestParamValueMapPrefix.put("AppNo", "1001");
        requestParamValueMapPrefix.put("UserIdentity", phoneNumber);
        requestParamValueMapPrefix.put("CheckCode", verifyCode);
        JsonObject jsonObject = RequestUtil.generateRequestJson(requestParamValueMapPrefix);

        ApiClient.postUserRelated(this, LOGIN_URL, RequestUtil.generateRequestNameValuePair(requestParamValueMapPrefix),
                jsonObject, timestamp, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        Utils.TLog("bindLogin", arg2);
                        try {
                            JSONObject json = new JSONObject(arg2);
                            String code = json.getString("Code");
                            String message = json.getString("Message");
                            if (code.equals("OK")) {
                                JSONObject jsonObject = json.getJSONObject("Result");
                                // optString returns "" for a missing key, so an incomplete Result
                                // stores and broadcasts empty values instead of throwing.
                                String tonken = jsonObject.optString("Token").toString();
                                String fid = jsonObject.optString("FancyId").toString();
                                FFApp.getInstance().getSharePreference().setTonken(tonken);
                                FFApp.getInstance().getSharePreference().setFID(fid);
                                sendLoginBroadcast(tonken, fid);
                                bindWechat(bindTicket);
                            } else {
                                Utils.ToastError(BindActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        Utils.TLog(TAG, arg2);
                    }
                });
    }

    /**
     * 绑定微信账号
     */
    private void bindWechat(String ticket) {
        LoginManager.getInstance().bindThirdUser(this, ticket);
        LoginManager.getInstance().setOnBindListener(new LoginManager.OnBindListener() {
            @Override
            public void OnBind() {
                // Shows the server option tip stored under that key when it is non-empty;
                // otherwise it shows the built-in success text.
                Utils.ToastSuccess(BindActivity.this, Utils.getOptionTip("My-WechatBound").equals("") ? "微信绑定成功" : Utils.getOptionTip("My-WechatBound"));
                BindActivity.this.finish();
            }
        });
    }

    /**
     * 发送登录信息广播，关闭登录页面
     */
    private void sendLoginBroadcast(String tonken, String fid) {

        Intent intent = new Intent("cn.dorreza.library.views.LoginActivity");
        intent.putExtra("token", tonken);
        intent.putExtra("fancyId", fid);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }


    /**
     * 绑定未注册用户
     */
    private void smsRegisterAndBind(final String phoneNumber, String password, final String verifyCode) {
        String timestamp = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> requestParamValueMapPrefix = new HashMap<>();
        requestParamValueMapPrefix.put("time", timestamp);
        requestParamValueMapPrefix.put("AppNo", "1001");
        requestParamValueMapPrefix.put("Mobile", phoneNumber);
        requestParamValueMapPrefix.put("Password", password);
        requestParamValueMapPrefix.put("CheckCode", verifyCode);
        JsonObject jsonObject = RequestUtil.generateRequestJson(requestParamValueMapPrefix);

        ApiClient.postUserRelated(this, REGISTER_URL, RequestUtil.generateRequestNameValuePair(requestParamValueMapPrefix),
                jsonObject, timestamp, new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        Utils.TLog("smsRegisterAndBind", arg2);
                        try {
                            JSONObject json = new JSONObject(arg2);
                            String code = json.getString("Code");
                            String message = json.getString("Message");
                            if (code.equals("OK")) {
                                smsLoginAndBind(phoneNumber, verifyCode);
                            } else {
                                Utils.ToastError(BindActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        Utils.TLog(TAG, arg2);
                    }
                });
    }


    /**
     * 解绑微信
     */
    private void cancelThirdUser(String verifyCode){
        String timestamp = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> requestParamValueMapPrefix = new HashMap<>();
        requestParamValueMapPrefix.put("time", timestamp);
        requestParamValueMapPrefix.put("AppNo", "1001");
        requestParamValueMapPrefix.put("Channel", "0");
        requestParamValueMapPrefix.put("CheckCode", verifyCode);
        JsonObject jsonObject = RequestUtil.generateRequestJson(requestParamValueMapPrefix);

        ApiClient.postUserRelated(this, CANCEL_BIND_THIRD_USER_URL, RequestUtil.generateRequestNameValuePair(requestParamValueMapPrefix),
                jsonObject, timestamp, new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        // Dismissed on both callbacks, so the progress dialog never outlives the
                        // request.
                        RequestUtil.dismissRequestDialog();
                        Utils.TLog("cancelThirdUser", arg2);
                        try {
                            JSONObject json = new JSONObject(arg2);
                            String code = json.getString("Code");
                            if (code.equals("OK")) {
                                if (json.getString("Result").equals("true")) {//解绑成功
                                    Utils.ToastSuccess(BindActivity.this, "解绑成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } else {
                                // Message is read only when Code is not "OK". If it is missing,
                                // the JSONException is caught and no toast appears.
                                String message = json.getString("Message");
                                Utils.ToastError(BindActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        RequestUtil.dismissRequestDialog();
                        Utils.TLog(TAG, arg2);
                    }
                });
    }


    /**
     * Timer runs tasks on its own background thread, so each tick posts its work to the UI thread.
     * timeTime is read and changed only inside that posted runnable.
     */
    public class MyTimeTask extends TimerTask {
        long timeTime;

        public MyTimeTask(long time) {
            this.timeTime = time;
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timeTime -= 1;
                    String text = timeTime + " s";
                    setViewAppearance(false, text, getResources().getColor(R.color.login_light_gray), R.drawable.bg_bind_seconds_count, getResources().getColor(R.color.ff_font_light_gray));
                    // At zero the countdown ends itself and restores the buttons' original look
                    // and clickability.
                    if (timeTime == 0) {
                        cancelTimer();
                    }
                }
            });
        }
    }

    /**
     * 设置按钮与文字颜色外观
     */
    private void setViewAppearance(boolean clickable, String buttonText, int textColor, int backgroundResource, int voiceTextColor) {
        btnVerifyCode.setClickable(clickable);
        btnVerifyCode.setText(buttonText);
        btnVerifyCode.setTextColor(textColor);
        btnVerifyCode.setBackgroundResource(backgroundResource);
        tvAudioVerifyCode.setTextColor(voiceTextColor);
        tvAudioVerifyCode.setClickable(clickable);
    }


    /**
     * Used by the countdown's last tick and by failed or rejected code requests. It stops the
     * current timer and restores the "get code" label and orange styling.
     */
    private void cancelTimer() {
        timer.cancel();
        setViewAppearance(true, getResources().getString(R.string.login_bind_get_verify_code), getResources().getColor(R.color.login_orange), R.drawable.bg_get_verify_vode, getResources().getColor(R.color.login_orange));
    }


    /**
     * Entry point for bind-mode code requests. The server's reply to the existence check then
     * decides which code endpoint and button label apply.
     */
    private void getVerifyCode(boolean isVoiceType) {
        hasUserRegister(String.valueOf(edtPhoneNumber.getText()), isVoiceType);
    }

    /**
     * Dispatches clicks by view id. Code requests go through checkParams(false) and bind actions
     * through checkParams(true).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_get_verify_code://普通类型的验证码
                if (checkParams(false)) {
                    // In unbind mode the existence check is skipped and the unbind code endpoint
                    // is called directly.
                    if (isCancelBind) {
                        getVerifyCode(String.valueOf(edtPhoneNumber.getText()), false, false, isCancelBind);
                    } else {
                        getVerifyCode(false);
                    }
                }
                break;
            case R.id.tv_audio_verify_code://语音类型的验证码
                if (checkParams(false)) {
                    if (isCancelBind) {
                        getVerifyCode(String.valueOf(edtPhoneNumber.getText()), true, false, isCancelBind);
                    } else {
                        getVerifyCode(true);
                    }
                }
                break;
            case R.id.btn_bind_phone://绑定注册或者绑定已注册的ff账号
                // Chooses the action by comparing the button's visible text with string resources.
                // Before any code request in bind mode the label is "bind now", so SMS login is
                // used until hasUserRegister relabels it.
                if (String.valueOf(btnBind.getText()).equals(getResources().getString(R.string.login_bind_now))) {
                    if (checkParams(true)) {
                        smsLoginAndBind(String.valueOf(edtPhoneNumber.getText()).trim(), String.valueOf(edtVerifyCode.getText()).trim());
                    }
                } else if (String.valueOf(btnBind.getText()).equals(getResources().getString(R.string.login_register_and_bind))) {
                    if (checkParams(true)) {
                        smsRegisterAndBind(String.valueOf(edtPhoneNumber.getText()).trim(), String.valueOf(edtPassword.getText()), String.valueOf(edtVerifyCode.getText()).trim());
                    }
                } else if (String.valueOf(btnBind.getText()).equals(getResources().getString(R.string.login_cancel_bind_now))) {
                    if (checkParams(true)) {
                        cancelThirdUser(String.valueOf(edtVerifyCode.getText()).trim());
                    }
                }
                break;
            case R.id.password_option_img:
                // A null transformation shows the password as plain text. A new
                // PasswordTransformationMethod masks it again, and the icon swaps to match.
                if (isHidden){
                    isHidden = false;
                    passwordOptionImg.setImageDrawable(getResources().getDrawable(R.drawable.password_eyes_close));
                    edtPassword.setTransformationMethod(null);
                }else {
                    isHidden = true;
                    passwordOptionImg.setImageDrawable(getResources().getDrawable(R.drawable.password_eyes_open));
                    edtPassword.setTransformationMethod(new PasswordTransformationMethod());
                }
                break;
        }
    }

}
