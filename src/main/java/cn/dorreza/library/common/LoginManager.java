/*
 * Drives WeChat sign-in and account binding through a singleton whose listener fields are read
 * when each response arrives. startWeChatLogin sends a logged-in user's WeChat code to
 * selfBindWeChat and anyone else's to weChatLogin. A login answered with NotFound yields a ticket,
 * which bindThirdUser binds to the current account, or which BindActivity receives when nobody is
 * logged in. Each request sends the current time and a fixed app number, both as a JSON body and
 * as name-value pairs, plus the time as its own argument; server errors surface as toasts of the
 * Message field, and transport failures are only logged.
 */
package cn.dorreza.library.common;

import android.content.Context;
import android.content.Intent;

import cn.dorreza.library.BindActivity;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;

import com.google.gson.JsonObject;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {
    private static final String WE_CHAT_LOGIN_URL = "User/WeChatLogin";

    private static final String BIND_THIRD_USER_URL = "User/BindJointUser";

    /**自主绑定微信回调url**/
    private static final String SELF_BIND_WE_CHAT_URL = "User/AccordBindJointUser";

    /**解除绑定url**/
    private static final String CANCEL_BIND_THIRD_USER_URL = "User/CancelAuth";

    /**
     * Each listener is a single slot that its setter replaces; a null login listener skips the
     * callback, and a null bind listener makes bindThirdUser broadcast and toast instead.
     */
    OnBindListener mOnBindListener;
    OnWeChatLoginListener mOnWeChatLoginListener;
    OnGetOpenIdListener mOnGetOpenIdListener;

    // 私有构造器
    private LoginManager() {
    }

    /**
     * Holder class idiom: the instance is created once, on the first getInstance call.
     */
    private static class SingletonHolder {
        static LoginManager sInstance = new LoginManager();
    }

    public static LoginManager getInstance() {
        return SingletonHolder.sInstance;
    }

    public interface OnBindListener {
        void OnBind();
    }

    public interface OnGetOpenIdListener{ void mOnGetOpenId(String openId); }

    public interface OnWeChatLoginListener {
        void OnWeChatLogin(String token, String FancyID);
    }

    /**把结果转给已设置的OnGetOpenIdListener**/
   public void getOpenIdWechat(String openId){ mOnGetOpenIdListener.mOnGetOpenId(openId); }

    public void setOnBindListener(OnBindListener listener) {
        mOnBindListener = listener;
    }

    public void setOnWeChatLoginListener(OnWeChatLoginListener listener) {
        mOnWeChatLoginListener = listener;
    }

    /**
     * getOpenIdWechat forwards to the listener stored here, so one must be set before it is
     * called.
     */
    public void setOnGetOpenIdListener(OnGetOpenIdListener listener){mOnGetOpenIdListener = listener;}

    public void startWeChatLogin(Context context, String code) {
        // Login state is checked here at the start; weChatLogin checks it again when its response
        // arrives.
        if (Utils.checkLogin()) {
            //已登录则绑定微信
            selfBindWeChat(context,code);

        } else {
            //登陆微信
            weChatLogin(context, code);
        }
    }

    /**
     * Opens BindActivity with the ticket under the "ticket" extra.
     */
    private void startBind(Context context,String ticket){
        Intent intent = new Intent();
        intent.setClass(context, BindActivity.class);
        intent.putExtra("ticket", ticket);
        context.startActivity(intent);
    }

    private void weChatLogin(final Context context, String code) {
        // The same timestamp goes into the params and as a separate argument, so both parts of the
        // request agree.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        params.put("AppNo", "1001");
        params.put("Code", code);
        JsonObject jObject = RequestUtil.generateRequestJson(params);
        ApiClient.postUserRelated(context, WE_CHAT_LOGIN_URL,
                RequestUtil.generateRequestNameValuePair(params),
                jObject, time, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        Utils.TLog("weChatLogin", s);
                        try {
                            JSONObject responseJson = new JSONObject(s);
                            // A missing Code throws JSONException, which is printed and ends
                            // handling with no callback or toast.
                            String code = responseJson.getString("Code");
                            // Message is read up front because its meaning depends on Code: the
                            // bind ticket on NotFound, the error text otherwise.
                            String ticket = responseJson.optString("Message");
                            if (code.equals("OK")) {
                                JSONObject resultObject = responseJson.getJSONObject("Result");
                                // Token and FancyId come from Result, as empty strings if absent.
                                if(mOnWeChatLoginListener != null) {
                                    String Token = resultObject.optString("Token");
                                    String FancyID = resultObject.optString("FancyId");
                                    mOnWeChatLoginListener.OnWeChatLogin(Token, FancyID);
                                }


                            }else if(code.equals("NotFound")){
                                //Message 中为绑定用的 ticket
                                if (Utils.checkLogin()) {
                                    // If the user is logged in when the reply arrives, the ticket
                                    // is bound to the current account directly; otherwise it goes
                                    // to BindActivity.
                                    bindThirdUser(context, ticket);
                                }else {
                                    startBind(context, ticket);
                                }
                            }else{
                                Utils.ToastError(context, ticket);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        // Failures are logged only; no listener or toast is told.
                        Utils.TLog("WeChatLogin", s);
                    }
                });
    }

    // 绑定方法
    public void bindThirdUser(final Context context, String ticket){
        // Binds a ticket from a NotFound login to the logged-in account.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        params.put("AppNo","1001");
        params.put("Ticket",ticket);
        JsonObject jObject = RequestUtil.generateRequestJson(params);
        ApiClient.postUserRelated(context, BIND_THIRD_USER_URL,
                RequestUtil.generateRequestNameValuePair(params),
                jObject, time, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        Utils.TLog("bindThirdUser", s);
                        try {
                            JSONObject responseJson = new JSONObject(s);
                            String code = responseJson.getString("Code");
                            if (code.equals("OK")) {
                                // Success needs Code OK and Result exactly the string true; an OK
                                // with any other Result does nothing.
                                if(responseJson.getString("Result").equals("true")){
                                    if(mOnBindListener != null) {
                                        mOnBindListener.OnBind();
                                    }else{
                                        // With no bind listener, the change is announced by
                                        // broadcasting this action and confirmed with a toast.
                                        Intent intent = new Intent("cn.dorreza.library.views.AccountActivity");
                                        context.sendBroadcast( intent);
                                        Utils.ToastSuccess(context, "绑定成功");
                                    }
                                }
                            }else{
                                String message = responseJson.getString("Message");
                                Utils.ToastError(context, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        Utils.TLog("bindThirdUser", s);
                    }
                });
    }

    /**自主绑定微信公众号接口**/
    public void selfBindWeChat(final Context context, String code){
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", time);
        params.put("AppNo","1001");
        // Channel is sent as "0"; otherwise the request is built like weChatLogin's.
        params.put("Channel",String.valueOf(0));
        params.put("Code",code);
        JsonObject jObject = RequestUtil.generateRequestJson(params);
        ApiClient.postUserRelated(context, SELF_BIND_WE_CHAT_URL,
                RequestUtil.generateRequestNameValuePair(params),
                jObject, time, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        Utils.TLog("selfBindWeChat", s);
                        try {
                            JSONObject responseJson = new JSONObject(s);
                            String code = responseJson.getString("Code");
                            if (code.equals("OK")) {
                                // Unlike bindThirdUser, success always broadcasts and toasts; no
                                // listener is consulted.
                                if(responseJson.getString("Result").equals("true")){
                                    Intent intent = new Intent("cn.dorreza.library.views.AccountActivity");
                                    context.sendBroadcast( intent);
                                    Utils.ToastSuccess(context, "绑定成功");
                                }
                            }else{
                                String message = responseJson.getString("Message");
                                Utils.ToastError(context, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        Utils.TLog("selfBindWeChat", s);
                    }
                });
    }

}
