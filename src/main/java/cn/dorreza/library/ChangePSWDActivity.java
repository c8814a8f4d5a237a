/*
 * Lets the user change the login password. changePW checks the three input fields locally and,
 * when they pass, changePassword posts the old and new password to the server. While the request
 * runs, the submit button is disabled and a progress dialog is shown, and both response callbacks
 * undo this. On an OK code the new password is written to the app's shared preferences and the
 * screen closes; otherwise the server message is shown.
 */
package cn.dorreza.library;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePSWDActivity extends BaseActivity {
    private EditText mOldPassword;
    private EditText mNewPassword;
    private EditText mAffirmPassword;
    private Button mOk;

    private final String mPageName = "ModifyPassword";

    private static final String TAG = "ChangePSWDActivity";

    private static final String CHANGE_PASSWORD_URL = "User/ChangePassword";

    @Override
    protected void initRes() {
        super.initRes();
        // Binds the three input fields and the submit button; a click starts the validation in
        // changePW.
        mOldPassword = (EditText) findViewById(R.id.old_ps_edit);
        mNewPassword = (EditText) findViewById(R.id.new_ps_edit);
        mAffirmPassword = (EditText) findViewById(R.id.affirm_new_ps_edit);
        mOk = (Button) findViewById(R.id.change_ps_btn);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePW();
            }
        });
    }

    private void changePW() {

        // Inputs are trimmed, so leading or trailing spaces are never sent and a field holding
        // only spaces counts as empty.
        String oldPassword = mOldPassword.getText().toString().trim();
        String newPassword = mNewPassword.getText().toString().trim();
        String affirmNewPassword = mAffirmPassword.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure with a toast.
        if (oldPassword.equals("")) {
            ToastUtils.showTextToast(this, "请输入当前密码");
            return;
        }

        if (newPassword.equals("")) {
            ToastUtils.showTextToast(this, "请输入新密码");
            return;
        }
        if (affirmNewPassword.equals("")) {
            ToastUtils.showTextToast(this, "请再次输入新密码");
            return;
        }
        // The confirmation must equal the new password exactly before the format is checked.
        if (!affirmNewPassword.equals(newPassword)) {
            ToastUtils.showTextToast(this, "密码不一致，请重新输入");
            return;
        }

        // Pattern.matches must match the whole string, so the new password has to be 6 to 20 ASCII
        // letters or digits: abc123 passes, abc12 and abc_123 fail. The old password gets no
        // format check.
        if (!Pattern.matches("^[0-9a-zA-Z]{6,20}", newPassword)) {
            ToastUtils.showTextToast(this, "请输入6-20位的密码");
            return;
        }


        changePassword(this, oldPassword, newPassword);

    }

    /**
     * 修改登录密码
     *
     * @param context
     * @param oldPassword
     * @param newPassword
     */
    private void changePassword(final Context context, String oldPassword, final String newPassword) {
        // Disabling the button blocks repeat submits until a callback re-enables it.
        mOk.setEnabled(false);
        RequestUtil.showRequestDialog(this, "正在提交……");
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("OldPassword", oldPassword);
        params.put("NewPassword", newPassword);
        params.put("time", time);

        JsonObject json = RequestUtil.generateRequestJson(params);

        ApiClient.postUserRelated(context, CHANGE_PASSWORD_URL, RequestUtil.generateRequestNameValuePair(params), json, time, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Utils.TLog(TAG, "statusCode:" + statusCode + " responseString:" + responseString);
                mOk.setEnabled(true);
                RequestUtil.dismissRequestDialog();
                try {
                    JSONObject responseObject = new JSONObject(responseString);

                    String code = responseObject.getString("Code");
                    String message = responseObject.getString("Message");

                    if (code.equals("OK")) {
                        // Stores the trimmed new password that was sent, so the saved value
                        // matches what the server accepted.
                        FFApp.getInstance().getSharePreference().setUserPW(newPassword);
                        Utils.ToastSuccess(context,"修改成功");
                        finish();
                    } else {
                        Utils.ToastError(context, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparsable body shows a generic error and keeps the user on the screen.
                    Utils.ToastError(context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On transport failure the dialog and button are restored and the entered fields
                // stay as they were.
                RequestUtil.dismissRequestDialog();
                mOk.setEnabled(true);
                Utils.TLog(TAG, "statusCode:" + statusCode + " responseString:" + responseString);
                Utils.ToastError(context);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_pw;
    }

    @Override
    protected String getPageName() {
        return mPageName;
    }

    @Override
    protected String getPageTitle() {
        return "修改密码";
    }
}
