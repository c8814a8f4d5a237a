/*
 * Lets the user change the login password by entering the old one and the new one twice, or skip
 * straight to MyVipActivity. Each eye icon switches its field between masked and visible text, and
 * the icon's tag remembers which state is current. The confirm button runs the checks in onClick
 * and, only if all of them pass, sends the three values through changeLoginPassWord. A delivered
 * reply opens MyVipActivity and closes this screen.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;

import com.brarovik.library.R;

import java.util.HashMap;
import java.util.Map;

public class SecuritySettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_oldWord;
    private ImageView iv_newWord;
    private ImageView iv_newWordSure;
    private Button bt_sure;
    private EditText et_oldWord;
    private EditText et_newWord;
    private EditText et_newWordSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_setting);
        // Finishing after starting MyVipActivity removes this screen from the back stack.
        initToolbar("", "跳过", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SecuritySettingActivity.this, MyVipActivity.class));
                finish();

            }
        });
        initView();
    }

    private void initView() {
        // Hides the back button and the centre area of the shared toolbar.
        findViewById(R.id.btn_back).setVisibility(View.GONE);
        findViewById(R.id.re_center).setVisibility(View.GONE);
        iv_newWordSure = (ImageView) findViewById(R.id.iv_newWordSure);
        iv_newWord = (ImageView) findViewById(R.id.iv_newWord);
        iv_oldWord = (ImageView) findViewById(R.id.iv_oldWord);
        et_oldWord = (EditText) findViewById(R.id.et_oldWord);
        et_newWord = (EditText) findViewById(R.id.et_newWord);
        et_newWordSure = (EditText) findViewById(R.id.et_newWordSure);
        bt_sure = (Button) findViewById(R.id.bt_sure);
        // All four clickable views go to the single onClick below, which dispatches on view id.
        bt_sure.setOnClickListener(this);
        iv_newWordSure.setOnClickListener(this);
        iv_newWord.setOnClickListener(this);
        iv_oldWord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_newWordSure:
                changeState(et_newWordSure, iv_newWordSure);
                break;
            case R.id.iv_newWord:
                changeState(et_newWord, iv_newWord);
                break;
            case R.id.iv_oldWord:
                changeState(et_oldWord, iv_oldWord);
                break;
            case R.id.bt_sure:
                // Checks run in order and stop at the first failure with a toast: old password
                // empty, new empty, confirmation empty, then mismatch. For example, new "abc" with
                // confirmation "abd" passes the three empty checks and fails the last one.
                if (et_oldWord.getText().toString() == null || et_oldWord.getText().toString().length() == 0) {
                    Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_newWord.getText().toString() == null || et_newWord.getText().toString().length() == 0) {
                    Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_newWordSure.getText().toString() == null || et_newWordSure.getText().toString().length() == 0) {
                    Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!et_newWordSure.getText().toString().equals(et_newWord.getText().toString())) {
                    Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                changePassWord();
                break;
        }
    }

    private void changePassWord() {
        Map<String, Object> map = new HashMap<>();
        map.put("oldPassword", et_oldWord.getText().toString());
        map.put("newPassword", et_newWord.getText().toString());
        // The confirmation is sent as well, although it has already been checked locally to equal
        // newPassword.
        map.put("newPasswordRep", et_newWordSure.getText().toString());
        HttpClientUtil.getInstance().changeLoginPassWord(map, new CustomObserver<String>(this, false) {
            @Override
            public void onSuccessCallBack(boolean b) {

            }

            @Override
            public void onNextCallBack(String o) {
                startActivity(new Intent(SecuritySettingActivity.this, MyVipActivity.class));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }

    /**
     * Tag "1" means the text is currently visible, so the field switches to masked input, tag "2"
     * and the plain icon; any other tag switches to visible text and tag "1". The icon's tag must
     * be set before the first tap because getTag() is dereferenced. Despite their names, the
     * parameters receive whichever field and icon pair was tapped.
     */
    private void changeState(EditText et_oldWord, ImageView iv_oldWord) {
        if (iv_oldWord.getTag().equals("1")) {
            et_oldWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_oldWord.setTag("2");
            iv_oldWord.setImageResource(R.mipmap.ic_change_password);
            Editable etable = et_oldWord.getText();
            // Places the caret at the end of the existing text after the input type changes.
            Selection.setSelection(etable, etable.length());
        } else {
            et_oldWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_oldWord.setTag("1");
            iv_oldWord.setImageResource(R.mipmap.ic_change_password_see);
            Editable etable = et_oldWord.getText();
            Selection.setSelection(etable, etable.length());

        }
    }
}
