package cn.dorreza.library.common;

import android.app.Dialog;
import android.content.Context;

import cn.dorreza.library.net.NetLoadinDialog;

/**
 * The dialogs of the older screens.
 */
public class DialogHelper {

    /** The dialog shown while a form is sent. */
    public static Dialog createProgressDialog(Context context, String msg) {
        return NetLoadinDialog.creatRequestDialog(context, msg);
    }
}
