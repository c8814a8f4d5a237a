/*
 * Lets the user add a family member by phone number and verification code. To request a code,
 * checkCode validates the number and getIdentifyCode starts a 60-second countdown. The countdown
 * disables the SMS button and the voice link, then the request is posted to the SMS or voice
 * endpoint. A failed or non-OK reply stops the countdown early through cancelTimer. To add a
 * member, addMember validates both fields, submitAddMenber shows a blocking request dialog held in
 * mDialog and posts the phone and code, and the server's Message is reported in a dialog. The
 * timer field is shared by getIdentifyCode, MyTimeTask, cancelTimer and onDestroy.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.DialogFactory;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.views.controls.DialogAddBaby;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加家庭成员
 */
public class AddFMemberActivity extends BaseActivity implements View.OnClickListener {

    private final String mPageName = "AddFamilyMember";
    private EditText mPhone;
    private EditText mCheckCode;
    private Button mSendBtn;
    private Button mCheckCodeBtn;
    private String requestUrl;
    private TextView tvAudioCode;
    private TextView tvAddFamilyTip;


    /**
     * Countdown timer for the code controls. It is null until the first code request and is
     * replaced on each later one.
     */
    private Timer timer = null;

    /**
     * Relative API paths passed to ApiClient.postBusinessWithToken.
     */
    private final String ADD_MENBER = "Family/AddMember";
    private final String SEND_ADDME_MBERSMS_URL = "Family/SendAddMemberSms";
    private final String SEND_ADDME_MBERSMS_VOICE_URL = "Family/SendAddMemberVoice";

    /**
     * Request dialog created by showRequestDialog; either callback of submitAddMenber dismisses
     * it.
     */
    private Dialog mDialog = null;

    @Override
    protected void initRes() {
        super.initRes();
        mPhone = (EditText) findViewById(R.id.add_member_phone_et);
        mCheckCode = (EditText) findViewById(R.id.add_member_check_et);
        mSendBtn = (Button) findViewById(R.id.add_member_btn);
        mCheckCodeBtn = (Button) findViewById(R.id.add_member_check_code_btn);
        tvAudioCode = (TextView) findViewById(R.id.add_member_tv_audio_code);
        tvAddFamilyTip = (TextView) findViewById(R.id.tv_add_family_tip);

        mSendBtn.setOnClickListener(this);
        mCheckCodeBtn.setOnClickListener(this);
        tvAudioCode.setOnClickListener(this);

        // The tip is four fixed lines. The configurable "My-AddFamilyMember" option text is added
        // on a new line only when it is non-empty.
        StringBuilder sb = new StringBuilder();
        sb.append("家庭管理员可添加家庭成员，被添加人必须是互动宝宝用户，且未被其他人添加过\n");
        sb.append("如添加时提示用户已存在其他家庭中，建议被添加用户做退出家庭或解删除庭操作\n");
        sb.append("如被添加用户是非管理员，可做退出家庭操作\n");
        sb.append("如被添加用户是管理员，可删除所有宝宝及家庭成员，并做退款操作，退款完成后做删除家庭操作");
        if (!Utils.getOptionTip("My-AddFamilyMember").equals("")) {
            sb.append("\n");
            sb.append(Utils.getOptionTip("My-AddFamilyMember"));
        }
        tvAddFamilyTip.setText(sb.toString());
    }

    @Override
    public void onClick(View v) {
        // The SMS button and the voice-code link share checkCode and differ only in the isSms
        // flag.
        switch (v.getId()) {
            case R.id.add_member_btn:
                addMember();
                break;
            case R.id.add_member_check_code_btn:
                checkCode(true);
                break;
            case R.id.add_member_tv_audio_code:
                checkCode(false);
                break;
        }
    }

    private void addMember() {

        // Both fields are trimmed, so input made only of spaces counts as empty.
        String phoneNumber = mPhone.getText().toString().trim();
        String checkCode = mCheckCode.getText().toString().trim();

        if (phoneNumber.equals("")) {
            Utils.ToastWarning(this, "请输入手机号码");
            return;
        }

        if (!Utils.isMobileNO(phoneNumber)) {
            Utils.ToastWarning(this, "请输入有效的手机号码");
            return;
        }

        if (checkCode.equals("")) {
            Utils.ToastWarning(this, "请输入验证码");
            return;
        }

        // Checks run in order and stop at the first failure: empty phone, invalid phone format,
        // then empty code. The code's format is not checked here.
        submitAddMenber(this, phoneNumber, checkCode);
    }

    private void submitAddMenber(final Activity context, String phoneNumber, String code) {
        showRequestDialog();
        // One timestamp goes into the body as "time" and is also passed separately to ApiClient,
        // so both carry the same value.
        final String curtime = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("CheckCode", code);
        map.put("Mobile", phoneNumber);
        map.put("time", curtime);

        // One map feeds both parameter forms that postBusinessWithToken takes, which keeps them
        // identical.
        JsonObject params = RequestUtil.generateRequestJson(map);

        List<NameValuePair> fparams = RequestUtil.generateRequestNameValuePair(map);

        ApiClient.postBusinessWithToken(context, ADD_MENBER, fparams, params, curtime, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // The dialog is dismissed before parsing, so it closes even when the reply isn't
                // valid JSON. In that case only the stack trace is printed.
                mDialog.dismiss();
                Utils.TLog(ADD_MENBER, response);

                try {
                    JSONObject json = new JSONObject(response);

                    String Code = json.getString("Code");
                    String Message = json.getString("Message");

                    // Code "OK" shows a success dialog with a confirm button, and any other code
                    // shows a failure dialog. Both display the server Message.
                    if (Code.equals("OK")) {
                        DialogAddBaby da = new DialogAddBaby(context, "添加成功", Message, "确定");
                        da.show();

                    } else {
                        DialogAddBaby da = new DialogAddBaby(context, "添加失败", Message);
                        da.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response,
                                  Throwable throwable) {
                // A transport failure closes the dialog and logs the response without telling the
                // user.
                mDialog.dismiss();
                Utils.TLog(ADD_MENBER, response);
            }
        });
    }

    private void showRequestDialog() {
        // Any earlier dialog is dismissed first, so only one request dialog is referenced at a
        // time.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        mDialog = DialogFactory.creatRequestDialog(this, "正在验证登录信息");
        mDialog.show();

    }

    private void checkCode(boolean isSms) {

        String phoneNumber = mPhone.getText().toString().trim();

        if (phoneNumber.equals("")) {
            Utils.ToastWarning(this, "请输入手机号码");
            return;
        }

        if (!Utils.isMobileNO(phoneNumber)) {
            Utils.ToastWarning(this, "请输入有效的手机号码");
            return;
        }

        getIdentifyCode(this, phoneNumber, isSms);
    }

    // isSms 为 true 时通过短信获取验证码，否则通过语音获取
    private void getIdentifyCode(final Activity context, String phoneNumber, boolean isSms) {

        // Cancelling the old timer before creating a new one keeps a single countdown running when
        // codes are requested again.
        if (timer != null) timer.cancel();
        timer = new Timer();
        // Counting starts from 60 and the first tick comes after one second. The button shows 59
        // after 1 s and reaches 0 after 60 s.
        MyTimeTask mtt = new MyTimeTask(60);

        // The countdown starts here, before the request is sent, so the controls lock immediately.
        // The callbacks below undo it only on failure.
        timer.schedule(mtt, 1000, 1000);
        // Stored in a field so the anonymous handler can log with the path that was used.
        requestUrl = isSms ? SEND_ADDME_MBERSMS_URL : SEND_ADDME_MBERSMS_VOICE_URL;

        final String curtime = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("time", curtime);
        map.put("Mobile", phoneNumber);

        JsonObject params = RequestUtil.generateRequestJson(map);

        List<NameValuePair> fparams = RequestUtil.generateRequestNameValuePair(map);

        ApiClient.postBusinessWithToken(context, requestUrl, fparams, params, curtime,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        Utils.TLog(requestUrl, response);

                        try {
                            JSONObject json = new JSONObject(response);

                            String Code = json.getString("Code");
                            String Message = json.getString("Message");

                            // An OK reply leaves the countdown running. Any other code stops it,
                            // re-enables both controls and shows the server Message.
                            if (!Code.equals("OK")) {
                                cancelTimer();
                                // 获取验证码失败
                                Utils.TLog(requestUrl, Message);
                                Utils.ToastError(context, Message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                        // A network failure also stops the countdown, so the user can request
                        // again at once.
                        cancelTimer();
                        Utils.TLog(requestUrl, response);
                    }
                });
    }
    /**
     * timer is non-null here, because the only callers are the callbacks and MyTimeTask started by
     * getIdentifyCode. Restores the SMS button label and the voice link's color and clickability
     * that MyTimeTask changed.
     */
    private void cancelTimer() {
        timer.cancel();
        mCheckCodeBtn.setClickable(true);
        mCheckCodeBtn.setText("获取验证码");
        tvAudioCode.setTextColor(getResources().getColor(R.color.register_audio_code_color));
        tvAudioCode.setClickable(true);
    }

    /**
     * Per-second tick of the code countdown. time_time holds the seconds left and is changed only
     * inside the runnable posted to the UI thread, where the views are updated.
     */
    public class MyTimeTask extends TimerTask {

        long time_time;

        public MyTimeTask(long time) {
            time_time = time;
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The disabled state is re-applied on every tick, not just the first.
                    mCheckCodeBtn.setClickable(false);
                    // The value drops before it is shown, so starting from 60 the first label is
                    // "再次获取(59)". When it reaches 0, cancelTimer replaces the label and unlocks
                    // the controls.
                    time_time--;
                    mCheckCodeBtn.setText("再次获取(" + time_time + ")");
                    tvAudioCode.setTextColor(getResources().getColor(R.color.ff_font_light_gray));
                    tvAudioCode.setClickable(false);
                    if (time_time == 0) {
                        cancelTimer();
                    }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick posts view updates after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_family_member;
    }

    @Override
    protected String getPageName() {
        return mPageName;
    }

    @Override
    protected String getPageTitle() {
        return "添加家庭成员";
    }

}
