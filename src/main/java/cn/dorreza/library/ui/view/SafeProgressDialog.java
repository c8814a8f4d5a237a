/*
 * Turns show and dismiss into no-ops while the dialog's context is an Activity that is finishing;
 * any other context always passes the check. dismiss also requires the dialog to be showing.
 */
package cn.dorreza.library.ui.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 描述：页面已关闭时不再显示、不再关闭的进度框（避免窗口已销毁的异常）
 */
public class SafeProgressDialog extends ProgressDialog {

    public SafeProgressDialog(Context context) {
        super(context);
    }

    private boolean ownerAlive() {
        Context context = getContext();
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    @Override
    public void show() {
        if (ownerAlive()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (ownerAlive() && isShowing()) {
            super.dismiss();
        }
    }
}
