/*
 * One screen edits either the nickname or the personal profile, depending on the IS_SET_PROFILE
 * extra. initView shows only the matching input and title, and the OK button checks that this
 * input is not empty. The matching save method then posts the text to its own user endpoint. On an
 * OK reply, the new value goes back to the caller as a result extra under NICK_NAME or PROFILE,
 * and the screen closes.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SetNameActivity extends Activity {
    /**
     * Extra keys shared with the caller. The current values arrive under NICK_NAME and PROFILE,
     * and the saved value is returned under the same key.
     */
    public static final String NICK_NAME = "nick_name";
    public static final String PROFILE = "profile";
    public static final String IS_SET_PROFILE = "is_set_profile";
    /**
     * Relative paths given to ApiClient.postUserRelated for the nickname and profile updates.
     */
    private static final String PERFECT_USER_URL = "User/PerfectUser";
    private static final String PERFECT_PROFILE_URL = "User/PerfectPersonalProfile";

    private ImageButton mBack;
    private EditText mEditName,edtProfile;
    private Button btn_ok;
    private final String mPageName = "ModifyNickname";
    private static final String TAG = "SetNameActivity";
    private String name,profile;
    private TextView tvTitle;
    private boolean isSetProfile;
    private LinearLayout llName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_name);
        // Extras are read before initView because it uses them for the title, the visibility and
        // the initial text. A missing flag means nickname mode.
        name = getIntent().getStringExtra(NICK_NAME);
        profile = getIntent().getStringExtra(PROFILE);
        isSetProfile = getIntent().getBooleanExtra(IS_SET_PROFILE, false);
        initView();
        initOnClick();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }


    private void initOnClick() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the input of the current mode is checked. An empty string shows a prompt instead of
        // sending, while text of spaces passes the check.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editProfile = edtProfile.getText().toString();
                String editName = mEditName.getText().toString();
                if(isSetProfile){
                    if(editProfile.equals("")){
                        Utils.ToastError(SetNameActivity.this, "请输入您的简介");
                    }else {
                        saveProfile();
                    }
                }else {
                    if (editName.equals("")) {
                        Utils.ToastError(SetNameActivity.this, "请输入您的昵称");
                    } else {
                        saveNickName();
                    }
                }

            }
        });
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.txt_title);
        tvTitle.setText(isSetProfile ?"修改简介" : "修改昵称");
        llName = (LinearLayout) findViewById(R.id.ll_name);
        // In profile mode the nickname row is hidden and the profile box is shown, and the reverse
        // in nickname mode. Both fields still receive their passed-in text.
        llName.setVisibility(isSetProfile ? View.GONE : View.VISIBLE);
        mEditName = (EditText) findViewById(R.id.set_name_edit);
        mEditName.setText(name);
        edtProfile = (EditText) findViewById(R.id.edt_profile);
        edtProfile.setVisibility(isSetProfile ? View.VISIBLE : View.GONE);
        edtProfile.setText(profile);
        mBack = (ImageButton) findViewById(R.id.btn_back);
        btn_ok = (Button) findViewById(R.id.set_name_ok);
    }

    /**
     * OK stays disabled while the request is pending so a second tap cannot send again. Both
     * callbacks re-enable it.
     */
    private void saveNickName() {
        btn_ok.setEnabled(false);
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        params.put("NickName", String.valueOf(mEditName.getText()));
        JsonObject value = RequestUtil.generateRequestJson(params);
        ApiClient.postUserRelated(this, PERFECT_USER_URL, RequestUtil.generateRequestNameValuePair(params), value, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Utils.TLog(TAG, s);
                btn_ok.setEnabled(true);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws JSONException when Code or Message is missing. Such a reply
                    // is only printed, and the screen stays open with OK enabled again.
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    if (code.equals("OK")) {

                        // The success toast uses a configured tip, and falls back to the built-in
                        // text when the tip comes back empty.
                        String successMsg = Utils.getOptionTip("My-NicknameUpdate");
                        if(successMsg.equals("")){
                            successMsg = "昵称修改成功";
                        }
                        Utils.ToastSuccess(SetNameActivity.this, successMsg);
                        Intent intent = new Intent();
                        // The field's current text is returned as the new nickname under
                        // NICK_NAME.
                        intent.putExtra(NICK_NAME, String.valueOf(mEditName.getText()));
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        Utils.ToastError(SetNameActivity.this, message);
                        // The HTTP status is logged alongside the error toast.
                        Utils.TLog(TAG, String.valueOf(i));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.TLog(TAG, s);
                btn_ok.setEnabled(true);
            }
        });
    }

    /**
     * Follows the same flow as saveNickName for the profile. It disables OK, posts PersonalProfile
     * with the time, re-enables OK in either callback and returns the text under PROFILE on an OK
     * reply. Its success toast is fixed text rather than a configured tip.
     */
    private void saveProfile() {
        btn_ok.setEnabled(false);
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        params.put("PersonalProfile", String.valueOf(edtProfile.getText()));
        JsonObject value = RequestUtil.generateRequestJson(params);
        ApiClient.postUserRelated(this, PERFECT_PROFILE_URL, RequestUtil.generateRequestNameValuePair(params), value, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Utils.TLog(TAG, s);
                btn_ok.setEnabled(true);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    if (code.equals("OK")) {
                        Utils.ToastSuccess(SetNameActivity.this, "简介修改成功");
                        Intent intent = new Intent();
                        intent.putExtra(PROFILE, String.valueOf(edtProfile.getText()));
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        Utils.ToastError(SetNameActivity.this, message);
                        Utils.TLog(TAG, String.valueOf(i));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.TLog(TAG, s);
                btn_ok.setEnabled(true);
            }
        });
    }


}
