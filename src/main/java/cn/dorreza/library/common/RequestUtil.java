/*
 * Builds and signs request data for HTTP calls, and handles what follows a failed call. Callers
 * turn a parameter map into a JsonObject with generateRequestJson. Its key-sorted text feeds
 * getRequestSign inside generateRequestHeader, which also stamps app, version, time and stored
 * user id and token headers on the client. Upload bodies come from generateRequestParams or
 * newUpgenerateRequestParams, which both drop the "time" entry. A 403 in dealWithFailureCode
 * clears the stored credentials and opens LoginActivity, and showRequestDialog and
 * dismissRequestDialog share one static dialog slot.
 */
package cn.dorreza.library.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.lib.http.AsyncHttpClient;
import cn.dorreza.library.lib.http.RequestParams;

import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestUtil {
    public static final String RESPONSE_CODE = "Code";
    public static final String RESPONSE_MESSAGE = "Message";
    public static final String RESPONSE_RESULT = "Result";
    public static final String RESPONSE_CORRECT_CODE = "OK";
    public static final String RESPONSE_ERROR_CODE = "Error";
    public static final String RESPONSE_RESULT_NULL = "null";
    public static final String RESPONSE_RESULT_TRUE = "true";

    private static final String NETWORK_ERROR = "网络不给力，请稍后再试";
    private static final String SYSTEM_ERROR = "系统错误，请稍后再试";
    private static final String USER_AUTH_FAIL = "用户登录验证失败";

    public static final String FANCY_APP_NO = "1001";
    public static final String FANCY_API_VERSION = "v1.0";
    public static final String FANCY_API_VERSION1 = "v1.1";
    private static final String FANCY_API_PLATFORM = "Android";

    public static final String FANCY_VIDEO_URL = "http://v.media-host.example/";
    public static final String IMAGE_URL = "http://image.media-host.example/";
    public static final String IMAGE_URL1 = "http://static.media-host.example/";

    private static final int RESPONSE_CODE_400 = 400;
    private static final int RESPONSE_CODE_401 = 401;
    private static final int RESPONSE_CODE_403 = 403;
    private static final int RESPONSE_CODE_408 = 408;
    private static final int RESPONSE_CODE_500 = 500;

    public static final String WE_CHAT_CODE = "0";
    /**
     * The one dialog this class tracks: showRequestDialog replaces it and dismissRequestDialog
     * clears it, so overlapping requests share it and the first dismiss closes it.
     */
    private static Dialog mDialog;

    /**
     * 获取请求参数签名的方法
     */
    public static String getRequestSign(JsonObject json, String requestKey) {
        // Two rounds of Utils.getMD5Str: first over signKey followed by the JSON text, then over
        // that digest followed by signKey again. Any change in the JSON's key order changes the
        // signature.
        String mJsonMD5 = Utils.getMD5Str(requestKey + json.toString());
        return Utils.getMD5Str(mJsonMD5 + requestKey);
    }

    /**
     * 处理请求失败返回码
     */
    public static void dealWithFailureCode(Context context, int statusCode) {
        // A null context returns before logging, so no toast or redirect happens.
        if (context == null) {
            return;
        }
        KLog.d("context:" + context.getClass() + "statusCode:" + statusCode);
        // Codes 400, 401, 408 and 500 are only logged, and 403 toasts and sends the user to log
        // in. Any other code, such as 404 or 0, shows the network error toast.
        switch (statusCode) {
            case RESPONSE_CODE_400:
            case RESPONSE_CODE_401:
                break;
            case RESPONSE_CODE_403:
                Utils.ToastError(context, USER_AUTH_FAIL);
                RequestUtil.goToLoginActivity(context);
                break;
            case RESPONSE_CODE_500:
            case RESPONSE_CODE_408:
                break;
            default:
                Utils.ToastError(context, NETWORK_ERROR);
                break;
        }
    }

    /**
     * 显示请求对话框的方法
     */
    public static void showRequestDialog(Context context, String dialogMessage) {
        // Dismissing first keeps only one request dialog on screen when calls overlap.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = DialogFactory.creatRequestDialog(context, dialogMessage);
        mDialog.show();
    }

    /**
     * 关闭对话框的方法
     */
    public static void dismissRequestDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Headers are added to the passed client and the same client is returned. The method is
     * synchronized on the class, so two threads calling this overload don't interleave their
     * additions.
     */
    public static synchronized AsyncHttpClient generateRequestHeader(AsyncHttpClient client,
                                                                     JsonObject jsonObject, String currentTime, String signKey) {
        client.addHeader("X-FANCY-APPNO", FANCY_APP_NO);
        client.addHeader("X-FANCY-APIVERSION", FANCY_API_VERSION);
        client.addHeader("X-FANCY-TIMESTAMP", currentTime);
        // The signature covers only jsonObject and signKey; currentTime is sent alongside it but
        // is not signed.
        client.addHeader("X-FANCY-SIGN", getRequestSign(jsonObject, signKey));
        // These values are read from shared preferences, so after clearLocalMessage these headers
        // carry empty strings.
        client.addHeader("X-FANCY-USERID", FFApp.getInstance().getSharePreference().getFID());//获取用户id
        client.addHeader("X-FANCY-USERTOKEN", FFApp.getInstance().getSharePreference().getTonken());//获取用户口令
        client.addHeader("X-FANCY-PLATFORM", FANCY_API_PLATFORM);
        client.addHeader("X-FANCY-APPVERSION", FFApp.getInstance().getVersionName());

        return client;
    }

    public static AsyncHttpClient generateRequestHeader(AsyncHttpClient client, String name,
                                                        JsonObject jsonObject, String currentTime, String signKey) {
        client.addHeader("X-FANCY-APPNO", FANCY_APP_NO);
        // An empty name selects v1.0 and any other name selects v1.1, while a null name throws
        // NullPointerException. This overload sets no platform or app version header.
        client.addHeader("X-FANCY-APIVERSION", name.equals("") ? FANCY_API_VERSION : FANCY_API_VERSION1);
        client.addHeader("X-FANCY-TIMESTAMP", currentTime);
        client.addHeader("X-FANCY-SIGN", getRequestSign(jsonObject, signKey));
        client.addHeader("X-FANCY-USERID", FFApp.getInstance().getSharePreference().getFID());//获取用户id
        client.addHeader("X-FANCY-USERTOKEN", FFApp.getInstance().getSharePreference().getTonken());//获取用户口令
        return client;
    }

    /**
     * 回到登录activity的方法
     */
    public static void goToLoginActivity(Context context) {
        // Clearing the token and user id first means requests started after this carry no
        // credentials.
        clearLocalMessage();
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // CLEAR_TOP removes activities above an existing LoginActivity in its task. NEW_TASK is
        // required when context is not an Activity, such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 统一清除用户在本地保存的信息
     */
    private static void clearLocalMessage() {
        FFApp.getInstance().getSharePreference().setTonken("");
        FFApp.getInstance().getSharePreference().setUcToken("");
        FFApp.getInstance().getSharePreference().setFID("");
    }

    public static JsonObject generateRequestJson(Map<String, String> params) {
        JsonObject jo = new JsonObject();
        // Keys are sorted case-insensitively so that equal maps give the same JSON text and so the
        // same signature. For example, keys "b", "A" and "c" come out as A, b, c. Keys that differ
        // only in case keep their map iteration order, because the sort is stable.
        List<String> keyList = new ArrayList<>(params.keySet());
        Collections.sort(keyList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.toLowerCase().compareTo(rhs.toLowerCase());
            }
        });
        for (String key : keyList) {
            jo.addProperty(key, params.get(key));
        }
        return jo;
    }

    public static List<NameValuePair> generateRequestNameValuePair(Map<String, String> params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // This removes "time" from the caller's own map, so the map no longer holds it after the
        // call. The order of the pairs follows the map's iteration order.
        if (params.containsKey("time")) {
            params.remove("time");
        }
        for (String key : params.keySet()) {
            nameValuePairs.add(new BasicNameValuePair(key, params.get(key)));
        }
        return nameValuePairs;
    }

    public static RequestParams generateRequestParams(Map<String, String> hashMap, File file, String mimiType) {
        RequestParams params = new RequestParams();
        try {
            Set<Map.Entry<String, String>> set = hashMap.entrySet();
            for (Map.Entry<String, String> entry : set) {
                // The "time" entry is skipped without changing the caller's map.
                if (!entry.getKey().equals("time")) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            // If the file is missing, the exception is printed and the params are returned with
            // the text fields but no file.
            params.put("Files", file, mimiType);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestParams newUpgenerateRequestParams(Map<String, String> hashMap, File file, String mimiType) {
        RequestParams params = new RequestParams();
        try {
            Set<Map.Entry<String, String>> set = hashMap.entrySet();
            for (Map.Entry<String, String> entry : set) {
                if (!entry.getKey().equals("time")) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            // Works the same as generateRequestParams, except that the file part is named "file"
            // rather than "Files".
            params.put("file", file, mimiType);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 发送刷新通知的方法
     */
    public static void sendRefreshBroadcast(Context context, boolean isNeedRefresh) {
        // The action is a plain string, and only receivers registered for it get the boolean under
        // the "refresh" extra.
        Intent intent = new Intent("cn.dorreza.library.views.UserFragment");
        intent.putExtra("refresh", isNeedRefresh);
        context.sendBroadcast(intent);
    }
}
