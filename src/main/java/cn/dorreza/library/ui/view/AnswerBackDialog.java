/*
 * Confirmation dialog with two tappable areas, inflated from dialog_answerback in the
 * proble_comit_dialog style. Cancel dismisses it. The positive area does nothing until
 * setOnPositiveListener supplies a handler, and that handler must dismiss the dialog if it should
 * close.
 */
package cn.dorreza.library.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarovik.library.R;

public class AnswerBackDialog extends Dialog {
    private RelativeLayout tv_cancle;
    private RelativeLayout tv_sure;

    public AnswerBackDialog(Context context) {
        super(context, R.style.proble_comit_dialog);
        // Views are inflated and bound in the constructor, so setOnPositiveListener can be called
        // before show.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_answerback, null);
        setContentView(view);
        tv_sure = (RelativeLayout) view.findViewById(R.id.tv_sure);
        tv_cancle = (RelativeLayout) view.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        tv_sure.setOnClickListener(listener);
    }
}
