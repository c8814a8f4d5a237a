/*
 * A bottom-anchored, full-width share dialog with two image buttons; a click reports share type 1
 * or 2 to the registered AddShareCallback and then dismisses the dialog.
 */
package cn.dorreza.library.views.controls;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import cn.dorreza.library.common.Utils;

import com.brarovik.library.R;

public class DialogAddShare extends Dialog implements View.OnClickListener {
    private ImageButton share1;
    private ImageButton share2;
    private Activity mContext;
    private AddShareCallback mShareCallback;

    public DialogAddShare(Activity context) {
        super(context, R.style.ImageDialog);
        this.mContext=context;
        Window window = getWindow();
        android.view.WindowManager.LayoutParams attr = new android.view.WindowManager.LayoutParams();
        attr.x = 0;
        // A y offset equal to the screen height pushes the window toward the bottom edge; tapping
        // outside cancels it.
        attr.y = Utils.getScreenHeight(context);
        window.setAttributes(attr);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_illustrated_share);
        // Called after setContentView so that the window spans the full width and wraps its
        // content's height.
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        initRes();
    }
    private void initRes() {
        share1 = (ImageButton)findViewById(R.id.dialog_share_1);
        share2 = (ImageButton)findViewById(R.id.dialog_share_2);
        share1.setOnClickListener(this);
        share2.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_share_1:
                // setShareCallback must be called before a button can be clicked, since the
                // callback is invoked here without a null check.
                mShareCallback.shareType(1);
                dismiss();
                break;
            case R.id.dialog_share_2:
                mShareCallback.shareType(2);
                dismiss();
                break;
        }
    }

    public void setShareCallback(AddShareCallback shareCallback) {
        mShareCallback = shareCallback;
    }

    /**
     * Implemented by the caller; shareType receives 1 for the first button and 2 for the second.
     */
    public interface AddShareCallback {
        void gotoAddIllustratedActivity();

        void shareType(int type);
    }

}
