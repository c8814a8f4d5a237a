package cn.dorreza.library.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages at the bottom of the screen. One toast is reused, so a new message replaces the
 * one showing instead of queueing behind it.
 */
public class ToastUtils {

    private static Toast toast;

    public static void showTextToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
