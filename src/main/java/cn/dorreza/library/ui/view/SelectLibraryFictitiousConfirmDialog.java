/*
 * Shows a cancel/confirm dialog at 70% of the screen width, with both click handlers supplied by
 * the caller.
 */
package cn.dorreza.library.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarovik.library.R;

public class SelectLibraryFictitiousConfirmDialog extends Dialog {

    TextView cancelTv;
    TextView confirmTv;

    public SelectLibraryFictitiousConfirmDialog(Context context) {
        super(context, R.style.proble_comit_dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_library_fictitious_confirm, null);
        setContentView(view);
        cancelTv = view.findViewById(R.id.tv_dialog_select_library_fictitious_cancel);
        confirmTv = view.findViewById(R.id.tv_dialog_select_library_fictitious_confirm);

        Display d = getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        Point size = new Point();
        d.getSize(size);
        // For example, a 1080-pixel-wide screen gives 756; the int cast drops any fraction.
        p.width = (int) (size.x * 0.7);    //宽度设置为屏幕的0.7
        getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Neither button has a default handler or closes the dialog. Until a listener is set, taps do
     * nothing, and any listener that is set must call dismiss itself.
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelTv.setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmTv.setOnClickListener(listener);
    }
}
