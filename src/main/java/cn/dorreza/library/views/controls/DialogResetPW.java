/*
 * Shows a two-field form for setting a new password and sends it to the server. Each field has a
 * clear icon that shows only while the field holds text, kept in step by a text watcher and a
 * focus listener. The submit button checks that both trimmed entries match. It then posts an
 * old-password value derived on the device, the new password and a timestamp, with a progress
 * dialog covering the request. If the response is coded OK, the new password is saved in shared
 * preferences and the dialog closes. Otherwise the server's message or a generic error is shown
 * and the form stays open.
 */
package cn.dorreza.library.views.controls;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.ui.Utils.GetAppManagerUtils;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogResetPW extends Dialog implements View.OnClickListener {

    private EditText et_passwrod;
    private ImageView clear_password_img;
    private EditText et_passwrod2;
    private ImageView clear_password_img2;
    private Button login_btn;
    private Context mContext;
    private TextView tv_reset_pw_hint;

    private static final String LOGIN = "Login-Login";
    private static final String CHANGE_PASSWORD_URL = "User/ChangePassword";

    /**
     * No theme argument is passed, so the platform's default dialog theme applies.
     */
    public DialogResetPW(Context context) {
        super(context);
        this.mContext = context;

        setContentView(R.layout.layout_reset_password);
        // The watcher fields are already set at this point. Field initializers run after super()
        // returns and before the rest of the constructor body, so initViews never adds a null
        // watcher.
        initViews();
    }

    private void initViews() {
        et_passwrod = this.findViewById(R.id.et_passwrod);
        et_passwrod.addTextChangedListener(edtPasswordTextWatcher);
        clear_password_img = this.findViewById(R.id.clear_password_img);
        et_passwrod.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On a focus change, the icon hides when the field loses focus or is empty. The
                // text watcher checks only length, so while typing the icon follows the text
                // alone.
                clear_password_img.setVisibility(view.hasFocus() && et_passwrod.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        clear_password_img.setOnClickListener(this);

        et_passwrod2 = this.findViewById(R.id.et_passwrod2);
        et_passwrod2.addTextChangedListener(edtPasswordTextWatcher2);
        clear_password_img2 = this.findViewById(R.id.clear_password_img2);
        et_passwrod2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                clear_password_img2.setVisibility(view.hasFocus() && et_passwrod2.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        clear_password_img2.setOnClickListener(this);

        tv_reset_pw_hint = this.findViewById(R.id.tv_reset_pw_hint);

        login_btn = this.findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn://重置密码
                reset();
                break;
            case R.id.clear_password_img:
                // Clearing the text fires afterTextChanged, which hides the matching clear icon
                // again.
                et_passwrod.setText("");
                break;
            case R.id.clear_password_img2:
                et_passwrod2.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Watcher for the first field; it drives only the clear icon and leaves the hint and submit
     * button untouched.
     */
    private TextWatcher edtPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0)
                clear_password_img.setVisibility(View.VISIBLE);
            else
                clear_password_img.setVisibility(View.GONE);


        }
    };
    private TextWatcher edtPasswordTextWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            if (editable.length() > 0)
                clear_password_img2.setVisibility(View.VISIBLE);
            else
                clear_password_img2.setVisibility(View.GONE);


        }
    };

    private void reset() {
        // Both entries are trimmed before comparing and before sending, so leading or trailing
        // spaces are neither checked nor submitted.
        if (TextUtils.equals(et_passwrod.getText().toString().trim(), et_passwrod2.getText().toString().trim())) {
            tv_reset_pw_hint.setVisibility(View.GONE);
            // The old-password value is the last four characters of what getSystemModelNumber
            // returns; "ABCD5678" gives "5678". A null or empty value, or one of four characters
            // or fewer, gives an empty string.
            String phoneNumber = GetAppManagerUtils.getInstance().getSystemModelNumber(mContext);
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 4) {
                phoneNumber = phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length());
            } else {
                phoneNumber = "";
            }
            changePassword(phoneNumber, et_passwrod.getText().toString().trim());
        } else {
            // A mismatch shows the inline hint and a toast and sends nothing; the hint hides again
            // on the next matching attempt.
            tv_reset_pw_hint.setVisibility(View.VISIBLE);
            ToastUtils.showTextToast(mContext, "两次密码不一致");
        }

    }

    private void changePassword(String oldPassword, final String newPassword) {
        // Both onSuccess and onFailure dismiss this progress dialog, so every completed request
        // closes it.
        RequestUtil.showRequestDialog(mContext, "正在提交……");
        // The same timestamp goes into the parameters and is also passed as a separate argument to
        // postUserRelated.
        String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();

        params.put("OldPassword", oldPassword);
        params.put("NewPassword", newPassword);
        params.put("time", timeStamp);
        // The parameters are sent in two forms, a JSON object and name-value pairs, both built
        // from the same map.
        JsonObject jsonObject = RequestUtil.generateRequestJson(params);
        List<NameValuePair> pairs = RequestUtil.generateRequestNameValuePair(params);
        ApiClient.postUserRelated(mContext, CHANGE_PASSWORD_URL, pairs, jsonObject,
                timeStamp, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        RequestUtil.dismissRequestDialog();
                        try {
                            // The response must be JSON with string fields Code and Message. A
                            // malformed body or a missing field throws JSONException, which leads
                            // to the generic error toast.
                            JSONObject jo = new JSONObject(responseString);
                            String code = jo.getString("Code");
                            String message = jo.getString("Message");
                            if (code.equals("OK")) {
                                // The stored password changes only after the server answers OK, so
                                // a rejected change leaves the saved value as it was.
                                FFApp.getInstance().getSharePreference().setUserPW(newPassword);
                                Utils.ToastSuccess(mContext, "修改成功");
                                dismiss();
                            } else {
                                Utils.ToastError(mContext, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.ToastError(mContext);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A transport failure only closes the progress dialog; no message is
                        // shown, and the form stays open for another try.
                        RequestUtil.dismissRequestDialog();

                    }
                });
    }
}
