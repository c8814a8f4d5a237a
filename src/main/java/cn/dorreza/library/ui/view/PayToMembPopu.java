/*
 * Shows a full-screen popup where the user sets a count, sees the total price and starts a
 * recharge payment for the id given to setData. setData stores the id and unit fee and fills the
 * labels. The minus and plus buttons keep pay_num equal to the fee times the count. The pay button
 * reads pay_num, posts it with the id to the recharge-apply endpoint, and closes the popup before
 * any reply arrives. The reply supplies the payment channels, PayUtils runs the payment, and
 * success is reported through SuccessClickCallBack.
 */
package cn.dorreza.library.ui.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.dorreza.library.alipay.PayUtils;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Channel;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import fancy.hyypaysdk.pay.PayCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class PayToMembPopu extends BasedPopupWindow {


    /**
     * Inflated layout holding every view this popup looks up; it becomes the content view and is
     * also the full-screen tap target that dismisses the popup.
     */
    private View popuView;

    /**
     * Anchor passed to showAtLocation; the popup is centred with zero offset, so only the anchor's
     * window matters, not its position.
     */
    private View locationView;
    TextView                 library_name;
    /**
     * pay_num's text is the amount sent to the server; payMemb reads it back instead of
     * recomputing fee times count.
     */
    TextView                 pay_num;
    /**
     * Holds the count as text; both click handlers parse it with Integer.parseInt each time, so it
     * must always hold an integer string.
     */
    TextView                 pay_time;
    TextView                 delete_time;
    TextView                 add_time;


    public PayToMembPopu(final Activity mContext, View locationView) {
        super(mContext);
        popuView = LayoutInflater.from(mContext).inflate(R.layout.pay_to_member, null);
        this.locationView = locationView;
        initPopuWindow();
    }

    Button changeMemb;
    private View.OnClickListener listener;

    /**
     * Uses the id stored by setData and the displayed total, so setData must run first or the id
     * sent is null.
     */
    private void payMemb() {
        Map<String, String> params = new HashMap<>();
        String eduSysNo = this.eduId;
        params.put("eduId", eduSysNo);
        String requestAmount = pay_num.getText().toString();
        postPay(eduSysNo, requestAmount);
    }



    /**
     * The "Result" object of the latest successful reply, handed to PayUtils as the order data.
     */
    JSONObject resultObj;
    /**
     * These are fields, so a reply with no matching channel leaves the value from an earlier
     * reply, or null on the first call.
     */
    private Channel zfbChannel;
    private Channel wxChannel;
    private static final String APPLY_URL = "wallet/recharge/apply";
    /**
     * Posts the three parameters through ApiClient.postBusinessWithToken and returns at once. The
     * same millisecond timestamp goes both into the "time" field and to ApiClient as a separate
     * argument. All further work happens in the reply callbacks.
     */
    public void postPay(String eduSysNo,String requestAmount) {
        String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("time",timeStamp);
        params.put("EduSysNo",eduSysNo);
        params.put("RequestAmount",requestAmount);
        // One params map yields both a JSON body and name-value pairs, and both are handed to
        // ApiClient.
        JsonObject jsonRequest = RequestUtil.generateRequestJson(params);
        List<NameValuePair> valuePairs = RequestUtil.generateRequestNameValuePair(params);

        ApiClient.postBusinessWithToken(mContext, APPLY_URL, valuePairs, jsonRequest, timeStamp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                try {
                    // Malformed JSON or a missing key throws JSONException here or below, which
                    // ends in the catch block's generic failure toast.
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    // Only Code "OK" proceeds; any other code shows the server's Message text.
                    if(code.equals("OK")){
                        JSONObject result = jsonObject.getJSONObject("Result");
                        String channels = result.getString("Channels");
                        // "Channels" is read as a string and then parsed separately with fastjson
                        // into Channel objects.
                        ArrayList<Channel> channelList = (ArrayList<Channel>) JSON.parseArray(channels, Channel.class);
                        resultObj = jsonObject.getJSONObject("Result");
                        // Type 1 with category 0 goes to zfbChannel and type 1 with category 1
                        // goes to wxChannel. Other pairs are ignored, and a later match overwrites
                        // an earlier one. For example, [{type 1, category 1}, {type 2, category
                        // 1}] sets only wxChannel.
                        for(Channel channel : channelList){
                            if(channel.type == 1 && channel.category == 0){
                                zfbChannel = channel;
                            }else if(channel.type == 1 && channel.category == 1){
                                wxChannel = channel;
                            }
                        }
                        // Passes the Result object and wxChannel to PayUtils with two listeners.
                        // Both success paths call clickCallBack with an empty string, so a
                        // callback must be set before paying.
                        PayUtils.getInstance().selectPostPay(mContext, resultObj, wxChannel, new PayUtils.OnAliPayListener() {
                            @Override
                            public void onError(String msg) {
                                Utils.ToastSuccess(mContext, msg);
                            }

                            @Override
                            public void onPaying() {
                                Utils.ToastSuccess(mContext, "正在支付");
                            }

                            @Override
                            public void onPaySuccess() {
                                dismiss();
                                Utils.ToastSuccess(mContext, "成功");
                                clickCallBack.onSuccessClickCallBack("");
                            }

                            @Override
                            public void onPayFailed() {
                                Utils.ToastSuccess(mContext, "支付失败,用户中途取消");
                            }

                            @Override
                            public void onPayDialogMiss() {

                            }

                            @Override
                            public void onPayDialogShow() {

                            }
                        },  new PayCallBack() {
                            @Override
                            public void paySuccess() {
				                clickCallBack.onSuccessClickCallBack("");
                                ToastUtils.showTextToast(mContext, "支付成功");
                            }
                            @Override
                            public void payFaild(String errCode) {

                                ToastUtils.showTextToast(mContext, "支付失败");
                            }

                            @Override
                            public void payCancle() {

                                ToastUtils.showTextToast(mContext, "取消支付");
                            }
                        });
                    }else {
                        Utils.ToastError(mContext, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastError(mContext, "支付失败");
                }
            }

            // Network or HTTP failures show the same failure toast as a parse error.
            @Override
            public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
                Utils.ToastError(mContext, "支付失败");
            }
        });
    }

    /**
     * Runs once from the constructor, so setData can use the looked-up views right after
     * construction.
     */
    private void initPopuWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // The non-null background pairs with setOutsideTouchable; older Android versions handle
        // outside touches on a PopupWindow only when it has a background.
        setBackgroundDrawable(new BitmapDrawable());
        update();
        setContentView(popuView);

        library_name = popuView.findViewById(R.id.library_name);
        pay_time = popuView.findViewById(R.id.pay_time);
        pay_num = popuView.findViewById(R.id.pay_num);
        delete_time = popuView.findViewById(R.id.delete_time);
        delete_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At a count of 1 the handler only shows a toast, so the count never drops below
                // 1. Otherwise, with membFee 99.0, a count of 3 becomes 2 and pay_num shows
                // "198.0".
                int old_time = Integer.parseInt(pay_time.getText().toString());
                if(old_time ==1){
                    ToastUtils.showTextToast(mContext,"不能再少了");
                }else{
                    old_time--;
                    pay_time.setText(old_time+"");
                    pay_num.setText(membFee*old_time+"");
                }
            }
        });
        add_time = popuView.findViewById(R.id.add_time);
        add_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper bound. With membFee 99.0, a count of 3 becomes 4 and pay_num
                // shows "396.0", because float concatenation always adds a decimal part.
                int old_time = Integer.parseInt(pay_time.getText().toString());
                old_time++;
                pay_time.setText(old_time+"");
                pay_num.setText(membFee*old_time+"");
            }
        });
        changeMemb = (Button)popuView.findViewById(R.id.changeMemb);
        changeMemb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMemb();
                dismiss();
            }
        });
        // A tap on the root view that no child consumes closes the popup without paying.
        popuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        showAtLocation(locationView, Gravity.CENTER, 0, 0);
    }

    private SuccessClickCallBack clickCallBack;

    public SuccessClickCallBack getClickCallBack() {
        return clickCallBack;
    }

    public void setSuccessClickCallBack(SuccessClickCallBack callBack) {
        clickCallBack = callBack;
    }
    String eduId;
    float membFee;

    /**
     * Shows the fee exactly as passed (e.g. "99") as the starting total, while the count buttons
     * later show the float form ("99.0"). The count label is not reset. Float.valueOf throws
     * NumberFormatException for a non-numeric fee.
     */
    public void setData(String strId, String strName,String fee){
        eduId = strId;
        library_name.setText("幼儿园："+strName);
        membFee = Float.valueOf(fee).floatValue();
        pay_num.setText(fee+"");
    }

    /**
     * Notified after a successful payment; the payment paths always pass an empty string.
     */
    public interface SuccessClickCallBack {

        void onSuccessClickCallBack(String strHeight);
    }
}
