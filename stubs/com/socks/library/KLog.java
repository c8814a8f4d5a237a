// Stand-in for KLog (com.socks:klog, not served): logging handed on to android.util.Log.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KLog {

    private static boolean enabled = true;

    /** Turns the logging on or off (the app passes its log flag). */
    public static void init(boolean isShowLog) {
        enabled = isShowLog;
    }

    public static void d(Object msg) {
        d(callerTag(), msg);
    }

    public static void d(String tag, Object msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(Object msg) {
        if (enabled) {
            Log.i(callerTag(), String.valueOf(msg));
        }
    }

    public static void json(String json) {
        json(callerTag(), json);
    }

    /** Logs json indented; text that is no JSON object or array is logged as it is. */
    public static void json(String tag, String json) {
        if (!enabled) {
            return;
        }
        String text = String.valueOf(json);
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            // not JSON: logged as it came
        }
        Log.d(tag, text);
    }

    /** The simple name of the class that called KLog, as the tag. */
    private static String callerTag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String name = element.getClassName();
            if (!name.equals(KLog.class.getName())) {
                name = name.substring(name.lastIndexOf('.') + 1);
                int inner = name.indexOf('$');
                return inner > 0 ? name.substring(0, inner) : name;
            }
        }
        return "KLog";
    }
}
