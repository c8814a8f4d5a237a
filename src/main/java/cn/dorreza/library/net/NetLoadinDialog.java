package cn.dorreza.library.net;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brarovik.library.R;

/**
 * The dialog shown while a request runs: a spinner and a message, which the back key doesn't
 * close.
 */
public class NetLoadinDialog {

    public static Dialog creatRequestDialog(Context context, String msg) {
        return creatRequestDialog(context, R.layout.activity_mallh5_loading, msg);
    }

    /** The same dialog with another layout, whose message view (if any) is R.id.loading_msg. */
    public static Dialog creatRequestDialog(Context context, int layout, String msg) {
        Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(layout, null);
        TextView text = (TextView) view.findViewById(R.id.loading_msg);
        if (text != null) {
            text.setText(msg);
        }
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
