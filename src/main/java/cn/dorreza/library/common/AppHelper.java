package cn.dorreza.library.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older screens' cache of answers, by key.
 */
public class AppHelper {

    private final SharedPreferences sp;

    public AppHelper(Context context) {
        sp = context.getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    /** The text kept under key, null if none. */
    public String get(String key) {
        return sp.getString(key, null);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).commit();
    }
}
