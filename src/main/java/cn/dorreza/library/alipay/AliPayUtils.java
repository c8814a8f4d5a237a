/*
 * Runs an Alipay top-up in three steps. postPay(Activity, ...) asks the server to apply a
 * recharge, postPay(JSONObject) submits the returned order with the chosen channel, and pay hands
 * the returned order string to the Alipay SDK on a worker thread. mHandler receives the SDK result
 * and maps its status to one of the listener's outcome callbacks. One lazily created instance is
 * shared, and the first step sets its activity and listener fields, which the later steps read, so
 * postPay(Activity, ...) must run first. Every parse or network failure the code catches ends in
 * onError with the same fixed message.
 */
package cn.dorreza.library.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Channel;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class AliPayUtils {
    /**
     * What-codes for messages sent to mHandler. The pay worker sends SDK_PAY_FLAG with the SDK
     * result map; SDK_CHECK_FLAG is matched in the switch but takes no action.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * The single shared instance, built on the first getInstance call; pay also returns it, so
     * calls can be chained.
     */
    private static AliPayUtils aliPayUtils;
    /**
     * Set by postPay(Activity, ...) and read by the submit and SDK steps. A second payment started
     * before the first finishes replaces it and the listener, so results still pending from the
     * first payment go to the newer pair.
     */
    private Activity activity;
    /**
     * Relative paths handed to ApiClient: APPLY_URL creates the recharge order and SUBMIT_URL
     * submits it for payment.
     */
    private static final String APPLY_URL= "wallet/recharge/apply";
    private static final String SUBMIT_URL= "payment/deposit/submit";
    private AliPayUtils(){}
    private OnAliPayListener listener;
    /**
     * Builds the instance on the first call and returns that same object afterwards. Building it
     * also creates mHandler, which binds it to the calling thread's Looper.
     */
    public static AliPayUtils getInstance(){
        if(aliPayUtils == null){
            aliPayUtils = new AliPayUtils();
        }
        return aliPayUtils;
    }

    /**
     * Outcome callbacks. onError receives either the server's Message or the fixed error text.
     * mHandler chooses among the other three from the SDK status.
     */
    public interface OnAliPayListener{
        public void onError(String error);
        public void onPaySuccess();
        public void onPaying();
        public void onPayFailed();
    }

    /**
     * Step one sends time, account number and amount to APPLY_URL, both as JSON and as name-value
     * pairs. On Code "OK" the Result object goes on to postPay(JSONObject); otherwise the server's
     * Message goes to onError. Callbacks in this request use the listener parameter, which shadows
     * the field.
     */
    public void postPay(final Activity activity, String accountNo,String amount,final OnAliPayListener listener){
        this.activity = activity;
        this.listener = listener;
        // The same timestamp string goes into the map and is also passed to ApiClient on its own,
        // so both carry one value.
        final String timeInterval = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap hashMap = new HashMap();
        hashMap.put("time",timeInterval);
        hashMap.put("EduSysNo",accountNo);
        hashMap.put("RequestAmount",amount);
        JsonObject jsonObject = RequestUtil.generateRequestJson(hashMap);
        ApiClient.postBusinessWithToken(activity,APPLY_URL, RequestUtil.generateRequestNameValuePair(hashMap), jsonObject,timeInterval, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Utils.TLog(APPLY_URL, responseString);
                try {
                    JSONObject response = new JSONObject(responseString);
                    // getString throws if Code or Message is missing. The catch below then reports
                    // the fixed error text instead.
                    String code = response.getString("Code");
                    String message = response.getString("Message");
                    if (code.equals("OK")) {
                        JSONObject result =response.getJSONObject("Result");
                        // postPay(JSONObject) reads Channels, AccountNo, OrderNo, OrderAmount,
                        // OrderSubject and BizCallbackUrl from this Result. If any is missing,
                        // that step ends in onError.
                        postPay(result);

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
                // Called on a transport error or a failing status; the response body is not
                // examined.
                listener.onError("数据异常");
            }
        });
    }




    /**
     * Step two. It parses Channels, fills the submit parameters from the channel with type 1 and
     * category 0, and posts them to SUBMIT_URL. On "OK" the Result string goes to pay. It reads
     * the activity and listener fields, so postPay(Activity, ...) must have set them.
     */
    public void postPay(final JSONObject jsonObject){

            try {
                final String timeInterval = String.valueOf(Utils.getCurrentTimeMillis());
                HashMap params = new HashMap();
                ArrayList<Channel> channels = (ArrayList<Channel>) JSON.parseArray(jsonObject.getString("Channels"), Channel.class);

                // Every matching channel writes the same keys, so the last match wins. If no
                // channel matches, the map stays empty and the request is still sent.
                for(Channel channel : channels){
                    if(channel.type==1&&channel.category==0){
                        params.put("time",timeInterval);
                        params.put("ChannelId",channel.channelId);
                        params.put("AccountNo",jsonObject.getString("AccountNo"));
                        params.put("OrderNo",jsonObject.getString("OrderNo"));
                        params.put("Amount",jsonObject.getString("OrderAmount"));
                        // OrderSubject arrives URL-encoded. For example, "Top%20up+fee" decodes to
                        // "Top up fee".
                        params.put("Subject",URLDecoder.decode(jsonObject.getString("OrderSubject"),"utf-8"));
                        params.put("Description",channel.description);
                        params.put("CallbackUrl",jsonObject.getString("BizCallbackUrl"));
                    }
                }

                JsonObject jsonObject2 = RequestUtil.generateRequestJson(params);
                List<NameValuePair> nameValuePairs = RequestUtil.generateRequestNameValuePair(params);
                ApiClient.postPayWithToken(activity, SUBMIT_URL, nameValuePairs, jsonObject2, timeInterval, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject response = new JSONObject(responseString);
                            String code = response.getString("Code");
                            String message = response.getString("Message");
                            if (code.equals("OK")) {
                                // Result is read as a plain string, the order string given to the
                                // SDK. pay rejects it if it is empty.
                                String result = response.getString("Result");
                                pay(result);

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
                        listener.onError("数据异常");
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                listener.onError("数据异常");
            }
    }
    /**
     * call alipay sdk pay. 调用SDK支付
     *
     */
    private AliPayUtils pay(final String payStr) {
        // A null or empty order string stops here with onError. The shared instance is returned
        // either way.
        if(TextUtils.isEmpty(payStr)){
            listener.onError("数据异常");
            return aliPayUtils;
        }
        // payV2 blocks until the user leaves the Alipay flow. The runnable therefore runs on a new
        // thread and posts the result map to mHandler as SDK_PAY_FLAG, so the listener is called
        // on the handler's thread.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);

                // 调用支付接口，获取支付结果
                Map<String,String> result = alipay.payV2(payStr, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        //必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        return aliPayUtils;
    }
    /**
     * Built with the no-argument constructor while the singleton is constructed, so handleMessage
     * runs on the Looper of the thread that first called getInstance.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Wraps the SDK's result map; getResultStatus supplies the code tested below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // The status is compared as a string. "9000" calls onPaySuccess and "8000"
                    // calls onPaying. Any other value, null included, calls onPayFailed.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        listener.onPaySuccess();
                    } else if(TextUtils.equals(resultStatus, "8000")){
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        listener.onPaying();
                    } else{
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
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

}
