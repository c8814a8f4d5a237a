/*
 * Recovery-request page that shows a block of text and lets the user copy it to the system
 * clipboard with one tap, then confirms the copy with a toast.
 */
package cn.dorreza.library.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.common.ToastUtils;

import com.brarovik.library.R;

public class AccountLogoutRecoverActivity extends BaseActivity implements View.OnClickListener
{
    private TextView tv_txt;
    private TextView tv_copy;
    private final String mPageName = "申请恢复";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_logout_recover);

        initViews();
        initEvent();
    }

    private void initViews()
    {
        initToolbar("申请恢复");

        tv_txt=(TextView) findViewById(R.id.tv_account_logout_recover_txt);
        tv_copy=(TextView) findViewById(R.id.tv_account_logout_recover_copy);
    }

    private void initEvent()
    {
        tv_copy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Only the copy view has this activity as its listener, but the id check still keeps any
        // other click from copying.
        if (v.getId() == R.id.tv_account_logout_recover_copy)
        {
            ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            // "Name" is only the clip's description label; the pasted content is whatever tv_txt
            // currently displays.
            ClipData mClipData = ClipData.newPlainText("Name", tv_txt.getText());
// 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);

            // The toast follows the clipboard call unconditionally.
            ToastUtils.showTextToast(this,"复制成功");
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
}
