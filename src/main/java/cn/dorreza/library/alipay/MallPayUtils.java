/*
 * Starts mall payments through two entry points. payOrder takes an order string from the caller.
 * It either runs the Alipay SDK in-app (type 1) and reports through mHandler to the listener, or
 * builds and sends a WeChat pay request (type 2). selectPostPay checks the signature of an
 * incoming order JSON and submits it to the server. It then passes the returned order to the
 * fancy.hyypaysdk helper for the channel's category, which reports to the given PayCallBack rather
 * than the listener. One lazily built instance keeps the activity, listener and WeChat request in
 * fields that each call overwrites.
 */
package cn.dorreza.library.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.SignForUCUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Channel;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import fancy.hyypaysdk.pay.PayCallBack;
import fancy.hyypaysdk.pay.wxpay.WXPayUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MallPayUtils {
    /**
     * What-codes for mHandler. The Alipay worker in pay sends SDK_PAY_FLAG; SDK_CHECK_FLAG takes
     * no action.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * The shared instance returned by getInstance and by pay.
     */
    private static MallPayUtils aliPayUtils;
    private Activity mActivity;
    private static final String SUBMIT_URL= "payment/direct";
    /**
     * Both are rebuilt by PayReq on each WeChat payment and then used by sendPayReq.
     */
    PayReq req;
    IWXAPI msgApi;
    private MallPayUtils(){
    }

    private OnAliPayListener listener;
    /**
     * Creates the instance on the first call, which also binds mHandler to that thread's Looper.
     * Later calls return the same object.
     */
    public static MallPayUtils getInstance(){
        if(aliPayUtils == null){
            aliPayUtils = new MallPayUtils();
        }
        return aliPayUtils;
    }

    /**
     * onPayDialogShow and onPayDialogMiss bracket a wait. onError carries the server's Message or
     * fixed error text. The other three report the Alipay status mapped in mHandler.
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
     * Type 1 passes orderStr unchanged to pay. Type 2 strips backslashes and parses the result as
     * WeChat request JSON. Any other type stores the activity and listener but starts nothing.
     */
    public void payOrder(int type,String orderStr,OnAliPayListener listener,Activity mActivity)
    {
        this.mActivity=mActivity;
        this.listener=listener;
        if(type==1)
        {
            pay(orderStr);
        }else if(type==2)
        {
            // Removes every backslash so escaped JSON parses. For example, {\"appid\":\"x\"}
            // becomes {"appid":"x"}.
            orderStr=orderStr.replace("\\","");
            PayReq(orderStr.toString());
        }
    }
    /**
     *调用方法实现跳转
     */
    private MallPayUtils pay(final String payStr) {
        // A null or empty order string ends here with onError, and no thread is started.
        if(TextUtils.isEmpty(payStr)){
            listener.onError("数据异常");
            return aliPayUtils;
        }

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
        // posted to mHandler as SDK_PAY_FLAG.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mActivity);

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
     * Handles results from pay on the thread whose Looper was current when the instance was built.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // "9000" calls onPaySuccess and "8000" calls onPaying. Any other status, null
                    // included, calls onPayFailed.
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

    /**
     * Verifies the order's sign before anything else. If verification fails, a toast is shown and
     * the method returns without calling the listener or updating the fields. Callbacks in the
     * request use the listener parameter but read the mActivity field.
     */
    public void selectPostPay(final Activity activity, final JSONObject jsonObject, final Channel channel, final OnAliPayListener listener, final PayCallBack payCallBack){
        try {
            // The verification map uses lower-case keys, the URL-decoded text fields and the
            // order's own time, and the signature is checked against those values.
            Map params = new HashMap<String, String>();
            // get throws JSONException for a missing key. The outer catch reports it through
            // onError only, before the dialog has opened.
            params.put("amount", jsonObject.get("amount").toString());
            params.put("orderNo", jsonObject.get("orderNo").toString());
            params.put("description", URLDecoder.decode(jsonObject.get("description").toString(),"utf-8"));
            params.put("subject",  URLDecoder.decode(jsonObject.get("subject").toString(),"utf-8"));
            params.put("callBackUrl",  URLDecoder.decode(jsonObject.get("callBackUrl").toString(),"utf-8"));
            params.put("time", jsonObject.get("time").toString());
            if(!SignForUCUtil.verify(params,jsonObject.get("sign").toString(),"1004"))
            {
                Utils.ToastSuccess(activity,"订单无效");
                return;
            }
            mActivity=activity;
            this.listener=listener;
            // The dialog opens before the request. onPayDialogMiss follows when a response arrives
            // or the request fails. The exception path calls only onError.
            listener.onPayDialogShow();
            // The server request carries a fresh client timestamp. The order's own time is used
            // only in verification.
            final String timeInterval = String.valueOf(Utils.getCurrentTimeMillis());
            HashMap hashMap = new HashMap();
            hashMap.put("time",timeInterval);
            // Unlike the verification map, this map takes ChannelId from the chosen channel and
            // uses capitalised keys.
            hashMap.put("ChannelId",channel.channelId);
            hashMap.put("OrderNo",jsonObject.get("orderNo").toString());
            hashMap.put("Amount",jsonObject.get("amount").toString());
            hashMap.put("Subject",URLDecoder.decode(jsonObject.get("subject").toString(),"utf-8"));
            hashMap.put("Description", URLDecoder.decode(jsonObject.get("description").toString(),"utf-8"));
            hashMap.put("CallbackUrl",URLDecoder.decode(jsonObject.get("callBackUrl").toString(),"utf-8"));

            JsonObject jsonObject2 = RequestUtil.generateRequestJson(hashMap);
            List<NameValuePair> nameValuePairs = RequestUtil.generateRequestNameValuePair(hashMap);
            ApiClient.postPayWithToken(activity, SUBMIT_URL, nameValuePairs, jsonObject2, timeInterval, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {

                    listener.onPayDialogMiss();
                    try {
                        JSONObject response = new JSONObject(responseString);
                        String code = response.getString("Code");
                        String message = response.getString("Message");
                        if (code.equals("OK")) {

                            // Category 0 sends Result to the Alipay helper. Category 1 strips
                            // backslashes and sends it to the WeChat helper. For any other
                            // category nothing more happens, so the listener has seen only
                            // onPayDialogMiss.
                            if(channel.category == 0) {
                                // Uses the mActivity field, which a later call may already have
                                // replaced.
                                fancy.hyypaysdk.pay.alipay.AliPayUtils.getInstance().aliPay(mActivity,response.getString("Result"),payCallBack);
                            }else if(channel.category == 1){

                                String weChatstr=response.getString("Result").replace("\\","");

                                WXPayUtil.getInstance().wxPay(mActivity,weChatstr,payCallBack);

                            }

                        } else {

                            listener.onError(message);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Utils.MyLog("MSS","=======11111====");
                        listener.onError("数据异常");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Logs the status code. The dialog is then closed before the error is
                    // reported, matching the success path.
                    Utils.MyLog("MSS","========statusCode======"+statusCode);
                    listener.onPayDialogMiss();
                    listener.onError("数据异常");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.MyLog("MSS","=SSSSS===");
            listener.onError("数据异常");
        }
    }

    /**
     * Copies seven keys into req. A missing key throws JSONException, which is only printed, so
     * neither the listener nor WeChat hears of it.
     */
    private void PayReq(String json) {
        req=new PayReq();
        // The API object is created with the application context and no app id. sendPayReq
        // registers the id afterwards, before sending.
        msgApi = WXAPIFactory.createWXAPI(FFApp.getInstance().getApplicationContext(), null);
        try {
            JSONObject jsonObject=new JSONObject(json);
            req.appId=jsonObject.getString("appid");
            req.partnerId=jsonObject.getString("partnerid");
            req.prepayId=jsonObject.getString("prepayid");
            req.packageValue=jsonObject.getString("package");
            req.nonceStr=jsonObject.getString("noncestr");
            req.timeStamp=jsonObject.getString("timestamp");
            req.sign=jsonObject.getString("sign");
            sendPayReq();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 调用微信支付
     */
    private void sendPayReq() {
        // The dialog is shown and closed around registerApp only, so it is already gone when
        // WeChat opens.
        listener.onPayDialogShow();
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		listener.onPayDialogMiss();
        // If WeChat is not installed, a toast is shown and the request is dropped without any
        // listener callback.
        if(msgApi.isWXAppInstalled())
        {
            msgApi.sendReq(req);
        }else{
            Utils.ToastSuccess(FFApp.getInstance().getApplicationContext(), "请先安装微信");
        }
    }
}
