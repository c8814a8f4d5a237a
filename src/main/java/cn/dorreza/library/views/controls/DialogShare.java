/*
 * Builds a share dialog that fills the screen width, wraps its content height and closes on an
 * outside touch. The constructor sets the window position, inflates the layout and registers the
 * dialog as click listener for two share rows and a cancel label. A click on a share row reports
 * type 1 or 2 to the ShareCallback and then dismisses, while cancel only dismisses.
 * setShareCallback must be called before a share row can be clicked, because onClick calls the
 * callback directly.
 */
package cn.dorreza.library.views.controls;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;

import com.brarovik.library.R;

/**
 * 对话框 分享
 */
public class DialogShare extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private LinearLayout share1;
    private LinearLayout share2;

    private TextView share_cancel;
    private ShareCallback mShareCallback;

    public DialogShare(Activity context) {
        super(context, R.style.ImageDialog);
        mContext = context;
        Window win = getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.x = 0;
        // The vertical offset is the full screen height from Utils.getScreenHeight, with x left at
        // 0.
        lp.y = Utils.getScreenHeight(context);
        win.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dialog_share);

        // This runs after setContentView so the inflated content is given full width and only the
        // height it needs.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initRes();
    }

    private void initRes() {
        share1 = (LinearLayout) findViewById(R.id.dialog_share_1);
        share2 = (LinearLayout) findViewById(R.id.dialog_share_2);
        share_cancel = (TextView) findViewById(R.id.dialog_share_cancel);

        share1.setOnClickListener(this);
        share2.setOnClickListener(this);
        share_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view id other than the three registered views does nothing.
        switch (view.getId()) {
            case R.id.dialog_share_1:
                // The callback is told the type before the dialog closes, so it runs while the
                // dialog is still showing.
                mShareCallback.shareType(1);
                dismiss();
                break;
            case R.id.dialog_share_2:
                mShareCallback.shareType(2);
                dismiss();
                break;
            case R.id.dialog_share_cancel:
                dismiss();
                break;
        }
    }

    public void setShareCallback(ShareCallback shareCallback) {
        mShareCallback = shareCallback;
    }

    /**
     * The only values this dialog ever passes to the callback are 1 and 2.
     */
    public  interface ShareCallback {
        void shareType(int shareType);
    }
}
