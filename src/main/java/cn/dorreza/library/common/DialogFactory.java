package cn.dorreza.library.common;

import android.app.Dialog;
import android.content.Context;

import cn.dorreza.library.net.NetLoadinDialog;

/**
 * The dialogs shown while a request runs.
 */
public class DialogFactory {

    /** A dialog with a spinner and a message, which the back key doesn't close. */
    public static Dialog creatRequestDialog(Context context, String msg) {
        return NetLoadinDialog.creatRequestDialog(context, msg);
    }
}
