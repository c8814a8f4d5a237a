/*
 * Shows a dialog whose single button dismisses it unless the caller replaces that handler.
 */
package cn.dorreza.library.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brarovik.library.R;

public class ReevaluationDialog extends Dialog {
    private TextView tv_sure;

    public ReevaluationDialog(Context context) {
        super(context, R.style.proble_comit_dialog);
        View view = LayoutInflater .from(getContext()).inflate(R.layout.dialog_reevaluation, null);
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
     * A view keeps only one click listener, so this replaces the default dismiss handler, and the
     * given listener must dismiss the dialog itself if wanted.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        tv_sure.setOnClickListener(listener);
    }

}
