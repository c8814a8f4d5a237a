/*
 * Shows a hint dialog whose one tappable layout dismisses it unless the caller replaces that
 * handler.
 */
package cn.dorreza.library.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarovik.library.R;

public class ReturnBookHintDialog extends Dialog {
    private RelativeLayout tv_sure;

    public ReturnBookHintDialog(Context context) {
        super(context, R.style.proble_comit_dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_returnbookhint, null);
        setContentView(view);
        tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * This replaces the constructor's dismiss handler, so the given listener must call dismiss
     * itself if the dialog should close.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        tv_sure.setOnClickListener(listener);
    }

}
