/*
 * Runs the checkout for a VIP order: it shows the amount, VIP term and child from intent extras,
 * and requires a delivery address picked in MyAddressActivity. The join button first binds that
 * address through getBindAddress, and only when that call delivers a value does postPay submit the
 * order to APPLY_URL. From the response's Channels it keeps at most one zfbChannel and one
 * wxChannel, then either pays directly or lets the user choose in PopupWindowPay. resultObj and
 * the two channels are shared between the response handler and the popup listeners. payListener
 * and payCallBack report the outcome, and either success callback closes the activity.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorreza.library.alipay.PayUtils;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.PayConfigBean;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Channel;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.views.controls.PopupWindowPay;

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

public class CommunityPayActivity extends BaseActivity {
    /**
     * Request code for the address picker; onActivityResult only reads the returned extras when
     * the request code matches this value.
     */
    public final static int ADDRESS_CODE = 9;
    private TextView tv_address;
    private TextView tv_nameAddress;
    private TextView tv_choose;
    /**
     * Taken from the picker's "sysNo" extra and sent as addressId by initData; it is null until an
     * address has been chosen.
     */
    private String addressId;
    /**
     * Gate for the join button. It turns true only on RESULT_OK with non-null data for
     * ADDRESS_CODE and is never set back to false.
     */
    private boolean isselectAddress = false;
    /**
     * Channels from the latest successful submit; postPay resets both to null before each scan of
     * the response.
     */
    private Channel zfbChannel;
    private Channel wxChannel;
    private PopupWindowPay mPopup;
    /**
     * The "Result" object of the last successful submit. PayUtils receives it with the chosen
     * channel, and the popup listeners read it at tap time, so they use whatever postPay stored
     * last.
     */
    JSONObject resultObj;
    List<PayConfigBean> itemDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_pay);
        this.initToolbar("订单支付");
        initView();

    }

    private void initView() {
        TextView tv_paynum = (TextView) findViewById(R.id.tv_paynum);
        String pay = getIntent().getStringExtra("PayAmount");//支付价格
        tv_paynum.setText(pay);
        RelativeLayout tvrl = (RelativeLayout) findViewById(R.id.re_chooseAddress);
        TextView tv_viptime = findViewById(R.id.tv_viptime);
        tv_nameAddress = findViewById(R.id.tv_nameAddress);
        tv_address = findViewById(R.id.tv_Address);
        tv_choose = findViewById(R.id.tv_choose);
        // The null check guards the equals call. Only a payType of "2" selects the first label; a
        // missing extra or any other value falls through to the second.
        if(getIntent().getStringExtra("payType")!=null&&getIntent().getStringExtra("payType").equals("2")){
            tv_viptime.setText("互动宝宝一学期VIP");
        }else{
            tv_viptime.setText("互动宝宝一学年VIP");
        }
        TextView tv_kidinfo = findViewById(R.id.tv_name);
        // A missing extra is concatenated as the text "null".
        tv_kidinfo.setText(getIntent().getStringExtra("kidName")+"    "+getIntent().getStringExtra("EDU_ID_KEY"));
        tvrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommunityPayActivity.this, MyAddressActivity.class);
                // The chosen address comes back through onActivityResult with ADDRESS_CODE.
                startActivityForResult(intent, ADDRESS_CODE);
            }
        });

        findViewById(R.id.join_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent until an address has been picked; tapping earlier only shows
                // a toast.
                if(!isselectAddress){
                    Toast.makeText(CommunityPayActivity.this,"请选择收货地址",Toast.LENGTH_SHORT).show();
                }else{
                    initData();
                }
            }
        });
        // The popup is created once and reused for every submit. Its buttons dismiss it before
        // handing the stored resultObj and their channel to PayUtils.
        mPopup = new PopupWindowPay(this);
        mPopup.setListen(new PopupWindowPay.PayListen() {
            @Override
            public void WXListen() {
                mPopup.dismiss();
                PayUtils.getInstance().selectPostPay(CommunityPayActivity.this,resultObj,wxChannel,payListener,payCallBack);
            }

            @Override
            public void ZFBListen() {
                mPopup.dismiss();
                PayUtils.getInstance().selectPostPay(CommunityPayActivity.this,resultObj,zfbChannel,payListener,payCallBack);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. A cancelled pick leaves any earlier selection and addressId
        // as they were.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == ADDRESS_CODE&&data!=null) {
                    isselectAddress = true;
                    tv_choose.setVisibility(View.GONE);
                    tv_nameAddress.setVisibility(View.VISIBLE);
                    tv_address.setVisibility(View.VISIBLE);
                    tv_nameAddress.setText(data.getStringExtra("address"));
                    tv_address.setText(data.getStringExtra("name"));
                    // This ID is what initData sends; the two text views are for display only.
                    addressId = data.getStringExtra("sysNo");
                }
                break;

        }
    }
    /**
     * Sends kidId, addressId and eduId from the intent and the stored addressId. postPay runs only
     * from onNextCallBack; onSuccessCallBack and onError return without submitting, so an error
     * stops the flow here.
     */
    private void initData() {
        Map<String, Object> param = new HashMap<>();

        param.put("kidId",getIntent().getStringExtra("kidId"));
        param.put("addressId", addressId);
        param.put("eduId", getIntent().getStringExtra("eduId"));
        HttpClientUtil.getInstance().getBindAddress(param, new CustomObserver<String>(this, false) {
            @Override
            public void onNextCallBack(String bean) {
                // The order uses the eduId and PayAmount extras again, not any value from the bind
                // response.
                postPay(getIntent().getStringExtra("eduId"),getIntent().getStringExtra("PayAmount"));
            }
            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onError(Throwable e) {


            }
        });
    }

    public void postPay(String eduSysNo, String aequestAmount) {
        // One millisecond timestamp serves as the "time" field and as the nonce argument of
        // postBusinessWithToken, so the two always match.
        String noncestr = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("time", noncestr);
        param.put("OrderType", getIntent().getStringExtra("OrderType"));
        param.put("EduSysNo", eduSysNo);
        param.put("RequestAmount", aequestAmount);

        // The JSON body and the name/value list are built from the same map, so both carry
        // identical fields.
        JsonObject requestJson = RequestUtil.generateRequestJson(param);

        List<NameValuePair> requestParam = RequestUtil.generateRequestNameValuePair(param);
        ApiClient.postBusinessWithToken(this, 1, APPLY_URL, requestParam, requestJson, noncestr,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        try {
                            // A missing Code, Message, Result or Channels key throws a
                            // JSONException, which the catch below only prints; the user sees
                            // nothing in that case.
                            JSONObject json = new JSONObject(arg2);
                            String code = json.getString("Code");
                            String msg = json.getString("Message");

                            // The comparison is case-sensitive; any other code shows the server's
                            // Message.
                            if (code.equals("OK")) {
                                JSONObject resultJSON = json.getJSONObject("Result");
                                String json_list = resultJSON.getString("Channels");
                                // Channels is read as a string and parsed with fastjson into
                                // Channel objects.
                                List<Channel> channelList = (ArrayList<Channel>) JSON.parseArray(json_list, Channel.class);
                                resultObj = json.getJSONObject("Result");
                                // Clearing both channels keeps a channel from an earlier response
                                // from being reused when this response lacks it.
                                zfbChannel = null;
                                wxChannel = null;
                                // Only entries with type 1 count: category 0 becomes zfbChannel
                                // and category 1 becomes wxChannel, and a later match replaces an
                                // earlier one. Example: type 1/category 0 plus type 2/category 1
                                // sets only zfbChannel, so payment starts directly.
                                for (Channel obj : channelList) {
                                    if (obj.type == 1 && obj.category == 0) {
                                        zfbChannel = obj;
                                        mPopup.setZFBShow();
                                    } else if (obj.type == 1 && obj.category == 1) {
                                        wxChannel = obj;
                                        mPopup.setWXShow();
                                    }
                                }
                                // The popup is shown only when both channels exist. With only
                                // zfbChannel it pays directly; otherwise it pays with wxChannel if
                                // any.
                                if(zfbChannel!=null&&wxChannel!=null){
                                    mPopup.isShow(findViewById(R.id.rootView));
                                }else if(zfbChannel!=null){
                                    PayUtils.getInstance().selectPostPay(CommunityPayActivity.this,resultObj,zfbChannel,payListener,payCallBack);
                                }else if(wxChannel!=null){
                                    PayUtils.getInstance().selectPostPay(CommunityPayActivity.this,resultObj,wxChannel,payListener,payCallBack);
                                }else{
                                    Utils.ToastError(CommunityPayActivity.this, "暂无可用支付方式");
                                }
                            } else {
                                Utils.ToastError(CommunityPayActivity.this, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
    /**
     * A relative path, passed to ApiClient as the submit endpoint.
     */
    private static final String APPLY_URL = "api/order/submit";
    /**
     * Receives the outcome from PayUtils. On success it shows a toast and closes the activity; the
     * other events only show a toast, so the user stays on the screen and can tap join again.
     */
    PayUtils.OnAliPayListener payListener = new PayUtils.OnAliPayListener() {
        @Override
        public void onPayDialogShow() {

        }

        @Override
        public void onPaySuccess() {
            Utils.ToastSuccess(CommunityPayActivity.this,"成功");

            finish();
        }

        @Override
        public void onPayFailed() {
            Utils.ToastSuccess(CommunityPayActivity.this,"支付失败,用户中途取消");

        }

        @Override
        public void onPayDialogMiss() {
        }

        @Override
        public void onPaying() {
            Utils.ToastSuccess(CommunityPayActivity.this,"正在支付");
        }

        @Override
        public void onError(String msg) {
            Utils.ToastSuccess(CommunityPayActivity.this,msg);
        }
    };
    //支付结果回调
    PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void paySuccess() {
            ToastUtils.showTextToast(CommunityPayActivity.this, "支付成功");
            finish();
        }

        @Override
        public void payFaild(String errMsg) {
            ToastUtils.showTextToast(CommunityPayActivity.this, "支付失败");
        }

        @Override
        public void payCancle() {
            ToastUtils.showTextToast(CommunityPayActivity.this, "取消支付");
        }
    };
}
