/*
 * Gathers app and device facts: version name and code from the package manager, device model and
 * OS release from Build, the Android ID from secure settings, plus one string kept in private
 * shared preferences. Callers reach it through one lazily created instance that holds no data of
 * its own, and each method that needs a Context takes it on every call.
 */
package cn.dorreza.library.ui.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * 描述：应用版本、手机型号、系统版本、设备号，以及登录时记下的手机号
 */
public class GetAppManagerUtils {
    private static final String PREFS = "app_manager";
    private static final String KEY_MODEL_NUMBER = "model_number";
    private static GetAppManagerUtils instance;

    private GetAppManagerUtils() {
    }

    /**
     * Synchronized, so two threads arriving first at the same moment still create only one
     * instance.
     */
    public static synchronized GetAppManagerUtils getInstance() {
        if (instance == null) {
            instance = new GetAppManagerUtils();
        }
        return instance;
    }

    /**
     * Looks up this app's own package with no extra flags; a NameNotFoundException becomes null,
     * which the two version getters turn into "" and 0.
     */
    private PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public String getSystemModel() {
        return Build.MODEL;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Secure settings can return null, which is mapped to "" so callers never get null.
        return id == null ? "" : id;
    }

    /**
     * 说明：记下登录用的手机号（退出登录时记空）
     */
    public void setModelNumber(String number, Context context) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getSystemModelNumber sees the new value right away in this process.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_MODEL_NUMBER, number).apply();
    }

    public String getSystemModelNumber(Context context) {
        // Returns "" when nothing was ever stored.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_MODEL_NUMBER, "");
    }
}
