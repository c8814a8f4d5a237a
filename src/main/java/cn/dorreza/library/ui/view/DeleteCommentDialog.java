/*
 * Confirmation dialog inflated from dialog_deletecomment. The cancel area dismisses it, and the
 * positive area runs only the listener given to setOnPositiveListener, which must dismiss the
 * dialog itself if it should close.
 */
package cn.dorreza.library.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarovik.library.R;

public class DeleteCommentDialog extends Dialog {
    private RelativeLayout tv_cancle;
    private RelativeLayout tv_sure;

    public DeleteCommentDialog(Context context) {
        super(context, R.style.proble_comit_dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_deletecomment,null);
        setContentView(view);
        tv_sure = (RelativeLayout) view.findViewById(R.id.tv_sure);
        tv_cancle = (RelativeLayout) view.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismiss();
            }
        });

    }

    /**
     * Replaces any earlier listener, and may be called before show because the views are bound in
     * the constructor.
     */
    public void setOnPositiveListener(android.view.View.OnClickListener listener) {
        tv_sure.setOnClickListener(listener);
    }
}
