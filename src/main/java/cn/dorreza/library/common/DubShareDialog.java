/*
 * Shows a dialog with two clickable rows, share and delete, and reports a tap through a callback
 * as 1 or 2, then dismisses itself. The constructor sets the window attributes, layout and click
 * listeners. The callback must be set through setShareCallback before a row is tapped, because
 * onClick calls it directly.
 */
package cn.dorreza.library.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.dorreza.library.views.controls.DialogShare;

import com.brarovik.library.R;

public class DubShareDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private RelativeLayout share;
    private RelativeLayout delete;
    private DialogShare.ShareCallback mShareCallback;

    public DubShareDialog(Activity context) {
        super(context, R.style.ImageDialog);
        mContext = context;
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.x = 0;
        // Sets the vertical offset to the full screen height; x of 0 leaves no horizontal offset.
        layoutParams.y = Utils.getScreenHeight(mContext);
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        // Must run before initRes, because findViewById there looks up the rows in this layout.
        setContentView(R.layout.dub_share_dialog);
        // MATCH_PARENT and WRAP_CONTENT: full window width, height of the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initRes();


    }


    private void initRes() {

        share = (RelativeLayout) findViewById(R.id.share);
        delete = (RelativeLayout) findViewById(R.id.delete);
        share.setOnClickListener(this);
        delete.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        // Library R.id values are not constant, so no switch here
        int id = v.getId();
        // A share tap reports 1 and a delete tap reports 2; any other id does nothing and leaves
        // the dialog open.
        if (id == R.id.share) {
            mShareCallback.shareType(1);
            this.dismiss();
        } else if (id == R.id.delete) {
            mShareCallback.shareType(2);
            this.dismiss();
        }
    }

    /**
     * Keeps the callback until it is replaced; onClick relies on it being set.
     */
    public void setShareCallback(DialogShare.ShareCallback shareCallback) {
        this.mShareCallback = shareCallback;
    }

    public interface ShareCallback {
        void shareType(int type);
    }
}
