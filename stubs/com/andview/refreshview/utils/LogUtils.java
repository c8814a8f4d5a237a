// Stand-in for XRefreshView's LogUtils (com.andview refreshview, not served): hands on to android.util.Log.
package com.andview.refreshview.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String msg) {
        Log.e("XRefreshView", msg);
    }
}
