package cn.dorreza.library.common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the older screens and requests (net/ApiClient).
 */
public class AppUtil {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The time in seconds, as the older back end signs requests. */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static int dip2px(Context context, float dip) {
        return Utils.dip2pix(context, dip);
    }

    public static int getScreenWidth(Context context) {
        return Utils.getScreenWidth(context);
    }

    /** What replaces ".jpg" in a picture's address to ask for the size that fits the screen. */
    public static String getImageSuffix(Context context) {
        int width = getScreenWidth(context);
        return width >= 1080 ? "_1080.jpg" : width >= 720 ? "_720.jpg" : "_480.jpg";
    }

    /** A phone number: a mobile, or a line of 7 to 8 digits with an area code. */
    public static boolean isValidPhone(String phone) {
        return Utils.isMobileNO(phone) || phone.matches("^0\\d{2,3}-?\\d{7,8}$");
    }

    public static int toInt(String str, int defValue) {
        return Utils.toInt(str, defValue);
    }

    public static String md5(String str) {
        return Utils.getMD5Str(str);
    }

    public static void showToast(Context context, String msg) {
        ToastUtils.showTextToast(context, msg);
    }

    public static void log(String tag, String msg) {
        Utils.TLog(tag, msg);
    }

    public static void logResponse(String url, String content) {
        Utils.netLog(url, content);
    }

    public static void logError(String url, String msg) {
        Log.e("net", url + " " + msg);
    }
}
