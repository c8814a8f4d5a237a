/*
 * Shows the child's names and birthday, taken from the intent extras, and lets the birthday be
 * changed with DialogChooseBirthday. Confirming an empty birthday shows a toast. Confirming an
 * unchanged one returns RESULT_OK at once, and a changed one is first posted to
 * app/family/updateKiddie. Only an "OK" answer returns RESULT_OK with the new birthday, while
 * other answers keep the screen open.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.views.controls.DialogChooseBirthday;

import com.brarovik.library.R;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Confirms the child (names and birthday, from the "baby_*" and "kid_*" extras) before the reading
 * report or an activity. The birthday can be corrected: a changed one is saved on the server and
 * given back under "baby_birthday" with RESULT_OK; an unchanged one gives RESULT_OK alone, and the
 * caller then reloads.
 */
public class ConfirmBabyActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "ConfirmBabyActivity";
    private static final String MODIFY_KIDDIE_URL = "app/family/updateKiddie";

    private TextView tvBirthday;
    private Button btnConfirm;
    /**
     * Passed through to the update request as realName, alongside kidNo as KiddieId.
     */
    private String realName;
    private String kidNo;
    /**
     * Sent as sex only when the caller supplied one.
     */
    private String kidSex;
    /** The birthday as passed in, "yyyy-MM-dd". */
    private String oldBirthday;
    /**
     * The birthday as currently chosen; it is never null, and it is empty when none was passed in.
     */
    private String birthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_baby);
        realName = getIntent().getStringExtra("baby_real_name");
        kidNo = getIntent().getStringExtra("kid_no");
        kidSex = getIntent().getStringExtra("kid_sex");
        // A stored birthday may carry a time part: "2016-05-03 00:00:00" is shown as "2016-05-03".
        oldBirthday = getIntent().getStringExtra("baby_birthday");
        if (oldBirthday != null && oldBirthday.length() > 10) {
            oldBirthday = oldBirthday.substring(0, 10);
        }
        // Because birthday is never null, the length and equality checks in onClick need no null
        // test.
        birthday = oldBirthday == null ? "" : oldBirthday;
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.txt_title)).setText("确认宝宝信息");
        ImageButton btnBack = (ImageButton) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_baby_real_name)).setText(realName);
        ((TextView) findViewById(R.id.tv_baby_nick_name)).setText(getIntent().getStringExtra("baby_nick_name"));
        tvBirthday = (TextView) findViewById(R.id.tv_baby_birthday);
        tvBirthday.setText(birthday);
        tvBirthday.setOnClickListener(this);
        btnConfirm = (Button) findViewById(R.id.btn_confirm_baby);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_baby_birthday:
                // Only a full "yyyy-MM-dd" value such as "2016-05-03", which is 10 characters, is
                // used as the dialog's starting date; otherwise the dialog opens with its own
                // default.
                DialogChooseBirthday dialog = birthday.length() == 10 ? new DialogChooseBirthday(this, birthday) : new DialogChooseBirthday(this);
                dialog.setOnChooseResultListener(new DialogChooseBirthday.OnBirthDayResult() {
                    @Override
                    public void onBirthDayResult(String string) {
                        birthday = string;
                        tvBirthday.setText(string);
                    }
                });
                dialog.show();
                break;
            case R.id.btn_confirm_baby:
                if (birthday.equals("")) {
                    Utils.ToastError(this, "请选择宝宝出生日期");
                } else if (birthday.equals(oldBirthday)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    saveBirthday();
                }
                break;
        }
    }

    private void saveBirthday() {
        // The button stays disabled while the request is in flight so that a second tap cannot
        // send it twice; both callbacks enable it again.
        btnConfirm.setEnabled(false);
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        params.put("appNo", "1001");
        // Token and fid come from the stored preferences and identify the account to the server.
        params.put("token", FFApp.getInstance().getSharePreference().getTonken());
        params.put("fid", FFApp.getInstance().getSharePreference().getFID());
        params.put("KiddieId", kidNo);
        params.put("realName", realName);
        params.put("birthdayStr", birthday);
        if (kidSex != null) {
            params.put("sex", kidSex);
        }
        // The request goes out as a multipart upload with no file; the JSON copy of the same
        // parameters and the timestamp travel with it.
        ApiClient.upLoadFile(this, MODIFY_KIDDIE_URL, null, params, RequestUtil.generateRequestJson(params), time,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String s) {
                        btnConfirm.setEnabled(true);
                        try {
                            JSONObject data = new JSONObject(s);
                            // getString throws when "code" is missing, and that case lands in the
                            // catch below with a generic error toast.
                            if (data.getString("code").equals("OK")) {
                                setResult(RESULT_OK, new Intent().putExtra("baby_birthday", birthday));
                                finish();
                            } else {
                                // A non-OK answer shows the server's logMessage and keeps the
                                // screen open, so the user can retry.
                                Utils.ToastError(ConfirmBabyActivity.this, data.optString("logMessage"));
                            }
                        } catch (JSONException e) {
                            Utils.ToastError(ConfirmBabyActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                        // A network failure is only logged; the user sees the button enabled again
                        // but no message.
                        btnConfirm.setEnabled(true);
                        Utils.TLog(TAG, s);
                    }
                });
    }
}
