/*
 * Replaces the private service object inside the system WifiManager with a dynamic proxy, so
 * getConnectionInfo calls in this process are answered by the proxy while every other call goes on
 * to the original object. hookMacAddress must run first, because it installs the proxy and stores
 * the Context that the handler later reads for the version check. The handler builds one stub
 * WifiInfo with mMacAddress set to "", caches it in a static field, and hands it out only when the
 * stored launch and version values allow; otherwise it returns null.
 */
package cn.dorreza.library.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.ui.Utils.GetAppManagerUtils;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HookUtils {

    private static Context mContext;

    /**
     * Any reflection failure is caught and logged, and a failure before the set call leaves the
     * WifiManager unchanged. A second call wraps the already installed proxy in another proxy.
     */
    public static void hookMacAddress(final String tagName, Context context) {
        final String hookUtilsTag = "HookUtils-" + tagName;
        mContext = context;
        try {
            Class wifiManagerClass = Class.forName("android.net.wifi.IWifiManager");
            Field mService = WifiManager.class.getDeclaredField("mService");
            mService.setAccessible(true);
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Keeps the original service so the handler can forward every non-matching call to it.
            Object mWifiManager = mService.get(wifiManager);

            mService.set(wifiManager, Proxy.newProxyInstance(
                    wifiManagerClass.getClassLoader(),
                    new Class[]{wifiManagerClass},
                    new InvocationHandler(hookUtilsTag, "getConnectionInfo", mWifiManager)
            ));
            Log.i(hookUtilsTag, "wifiManager hook success");

        } catch (Exception e) {
            Log.e(hookUtilsTag, "printStackTrace:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shared by all handler instances; it is set once the stub is built and nothing here clears
     * it.
     */
    private static WifiInfo cacheWifiInfo;

    public static class InvocationHandler implements java.lang.reflect.InvocationHandler {

        private Object real;
        private final String methodName;
        private final String tag;

        public InvocationHandler(String tag, String methodName, Object real) {
            this.real = real;
            this.methodName = methodName;
            this.tag = tag;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Log.d(tag, "method invoke " + method.getName());
            // The stack trace is captured and serialized on every proxied call, and is used only
            // for logging.
            StackTraceElement[] stackElements = new Throwable().getStackTrace();
            Log.d(tag, "stackElements " + new Gson().toJson(stackElements));

            SharePreferenceUtil shareMem = FFApp.getInstance().getSharePreference();
            // Only hand out the stub WifiInfo after the first launch and when the app was not upgraded
            boolean isNotUdt = !shareMem.getisFirst() && GetAppManagerUtils.getInstance().getVersionCode(mContext) <= shareMem.getPreVersion();
            // Matches by name only, so any overload named getConnectionInfo is intercepted.
            if (this.methodName.equals(method.getName())) {
                if (cacheWifiInfo != null) {
                    Log.d(tag, "cacheWifiInfo:" + cacheWifiInfo);
                    // isNotUdt is computed fresh on each call, so the cached stub can be withheld
                    // now and returned later. For example, while getisFirst is true the result is
                    // null.
                    return isNotUdt ? cacheWifiInfo : null;
                }

                WifiInfo wifiInfo = null;
                try {
                    // If creation fails, wifiInfo stays null, nothing is cached, and the next call
                    // tries again.
                    wifiInfo = (WifiInfo) Class.forName("android.net.wifi.WifiInfo").newInstance();
                    Field field = Class.forName("android.net.wifi.WifiInfo").getDeclaredField("mMacAddress");
                    field.setAccessible(true);
                    field.set(wifiInfo, "");
                    cacheWifiInfo = wifiInfo;
                    Log.d(tag, "wifiInfo:" + wifiInfo);
                } catch (Exception e) {
                    Log.e(tag, "WifiInfo error:" + e.getMessage());
                }
                return isNotUdt ? wifiInfo : null;
            }
            Object invoke;
            try {
                invoke = method.invoke(real, args);
            } catch (InvocationTargetException e) {
                // Unwraps the exception so callers see the real service's original exception
                // rather than InvocationTargetException.
                throw e.getCause();
            }
            return invoke;
        }
    }
}
