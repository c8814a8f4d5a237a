/*
 * Submits a recharge order for a chosen channel and passes the server's answer to the Alipay or
 * WeChat helper from fancy.hyypaysdk, which reports to the given PayCallBack. selectPostPay opens
 * the waiting dialog through the listener, builds the request for channel type 1 with category 0
 * or 1, and closes the dialog when the server answers or fails. The shared instance keeps the last
 * activity and listener in fields. mHandler maps an Alipay SDK result message to the listener's
 * outcome callbacks.
 */
package cn.dorreza.library.alipay;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Channel;

import com.google.gson.JsonObject;

import fancy.hyypaysdk.pay.PayCallBack;
import fancy.hyypaysdk.pay.wxpay.WXPayUtil;

import java.net.URLDecoder;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class PayUtils {
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * The shared instance, created lazily by getInstance.
     */
    private static PayUtils aliPayUtils;
    private Activity activity;
    private static final String APPLY_URL= "wallet/recharge/apply";
    /**
     * Request path passed to postBusinessWithToken by selectPostPay.
     */
    private static final String SUBMIT_URL= "api/wallet/recharge/apply";
    private PayUtils(){}
    private Dialog mDialog;
    private OnAliPayListener listener;
    /**
     * Builds the instance on the first call, which also binds mHandler to that thread's Looper.
     * Later calls return the same object.
     */
    public static PayUtils getInstance(){
        if(aliPayUtils == null){
            aliPayUtils = new PayUtils();
        }
        return aliPayUtils;
    }

    /**
     * Dialog callbacks bracket the server request. onError carries the server's Message or fixed
     * error text. mHandler chooses among the three outcome callbacks.
     */
    public interface OnAliPayListener{
        public void onError(String error);
        public void onPaySuccess();
        public void onPaying();
        public void onPayFailed();
        public void onPayDialogShow();
        public void onPayDialogMiss();
    }

    /**
     * For SDK_PAY_FLAG, "9000" calls onPaySuccess and "8000" calls onPaying. Any other status,
     * null included, calls onPayFailed.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((java.util.Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        listener.onPaySuccess();
                    } else if(TextUtils.equals(resultStatus, "8000")){
                        listener.onPaying();
                    } else{
                        listener.onPayFailed();
                    }
                    break;
                case SDK_CHECK_FLAG:
                    break;
                default:
                    break;
            }
        }
    };


    public void selectPostPay(final Activity activity, final JSONObject jsonObject, final Channel channel, final OnAliPayListener listener, final PayCallBack payCallBack){
        this.listener = listener;
        this.activity = activity;
        // The dialog opens before the try. An exception while building the request reaches the
        // outer catch, which calls only onError, not onPayDialogMiss.
        listener.onPayDialogShow();
        try {
            final String timeInterval = String.valueOf(Utils.getCurrentTimeMillis());
            HashMap hashMap = new HashMap();
            // Both branches write the same keys except Subject. ChannelId is fixed text rather
            // than channel.channelId. Any other type or category leaves the map empty, and it is
            // still sent.
            if(channel.type==1&&channel.category==0) {
                hashMap.put("time",timeInterval);
                hashMap.put("ChannelId","APP_HDBB");
                hashMap.put("AccountNo",jsonObject.getString("AccountNo"));
                hashMap.put("OrderNo",jsonObject.getString("OrderNo"));
                hashMap.put("Amount",jsonObject.getString("OrderAmount"));
                // Category 0 uses the order's URL-decoded subject. For example, "Top%20up+fee"
                // decodes to "Top up fee".
                hashMap.put("Subject",URLDecoder.decode(jsonObject.getString("OrderSubject"),"utf-8"));
                hashMap.put("Description",channel.description);
                hashMap.put("CallbackUrl",jsonObject.getString("BizCallbackUrl"));
            }else if(channel.type==1&&channel.category==1) {
                hashMap.put("time",timeInterval);
                hashMap.put("ChannelId","APP_HDBB");
                hashMap.put("AccountNo",jsonObject.getString("AccountNo"));
                hashMap.put("OrderNo",jsonObject.getString("OrderNo"));
                hashMap.put("Amount",jsonObject.getString("OrderAmount"));
                // Category 1 uses fixed subject text instead of the order's OrderSubject.
                hashMap.put("Subject","互动宝宝");
                hashMap.put("Description",channel.description);
                hashMap.put("CallbackUrl",jsonObject.getString("BizCallbackUrl"));
            }

            JsonObject jsonObject2 = RequestUtil.generateRequestJson(hashMap);
            // The same timestamp string goes into the map and is passed to ApiClient separately,
            // so both carry one value.
            ApiClient.postBusinessWithToken(activity, 1, SUBMIT_URL, RequestUtil.generateRequestNameValuePair(hashMap), jsonObject2, timeInterval, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {

                    Utils.MyLog("FFAPP","======FFAPP======="+responseString);
                    // Dismissed before parsing, so the dialog closes whether the response is
                    // accepted, rejected or unreadable.
                    listener.onPayDialogMiss();
                    try {
                        JSONObject response = new JSONObject(responseString);
                        String code = response.getString("Code");
                        String message = response.getString("Message");
                        if (code.equals("OK")) {

                            // This repeats the test made when the request was built, so an "OK"
                            // for any other channel triggers no payment.
                            if(channel.type==1&&channel.category==0) {

                                Utils.MyLog("response",response.getString("Result"));

                                fancy.hyypaysdk.pay.alipay.AliPayUtils.getInstance().aliPay(activity,response.getString("Result"),payCallBack);
                            }else if(channel.type==1&&channel.category==1) {

                                // Strips every backslash so the helper receives unescaped JSON.
                                // For example, {\"appid\":\"x\"} becomes {"appid":"x"}.
                                String weChatstr=response.getString("Result").replace("\\","");

                                WXPayUtil.getInstance().wxPay(activity,weChatstr,payCallBack);

                            }

                        } else {

                            listener.onError(message);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        listener.onError("数据异常");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Closes the dialog before reporting a transport error or failing status. The
                    // response body is ignored.
                    listener.onPayDialogMiss();
                    listener.onError("数据异常");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            listener.onError("数据异常");
        }
    }

}
