/*
 * Sends two app-launch notifications to the server through HttpClientUtil, using a lazily created
 * singleton. Both methods pass an empty parameter map and a CustomObserver bound to the calling
 * Activity. They differ only in which HttpClientUtil call they make. The success and response
 * callbacks take no action, and errors go only to the base observer's onError.
 */
package cn.dorreza.library.ui.Utils;

import android.app.Activity;
import android.content.Context;

import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;

import java.util.HashMap;

public class AppStartUtils {
    private static AppStartUtils appStartUtils;

    private AppStartUtils() {
    }

    /**
     * Checks once without the lock for the common case, then again inside the class lock, so
     * threads that both saw null still create a single instance.
     */
    public static AppStartUtils getInstance() {
        if (appStartUtils == null) {
            synchronized (AppStartUtils.class) {
                if (appStartUtils == null) {
                    appStartUtils = new AppStartUtils();
                }
            }
        }
        return appStartUtils;
    }

    /**
     * context is cast to Activity for the observer, so passing any other kind of Context throws
     * ClassCastException before a request is made.
     */
    public void AppFristStart(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        HttpClientUtil.getInstance().AppFristStart(map, new CustomObserver<String>((Activity) context, false) {

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onNextCallBack(String s) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    public void AppStart(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        HttpClientUtil.getInstance().AppStart(map, new CustomObserver<String>((Activity) context, false) {

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onNextCallBack(String s) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


}
