/*
 * Lets the user pick one payment option and pay for it. initView parses the option list from an
 * intent extra and shows it as single-choice rows tracked by curTag. Tapping the pay button calls
 * postPay, which sends the chosen option to the recharge apply endpoint. On an OK reply, postPay
 * stores the Result object and the matching channels. It then either shows PopupWindowPay so the
 * user can choose between two channels, or hands the only channel straight to PayUtils. Both
 * callback objects close the activity on success and only toast otherwise.
 */
package cn.dorreza.library.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorreza.library.alipay.PayUtils;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.PayConfigBean;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Channel;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.views.controls.PopupWindowPay;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import fancy.hyypaysdk.pay.PayCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class PayVipActivity extends BaseActivity {
    public static final String EDU_ID_KEY = "EDU_ID_KEY";
    public static final String EDU_NAME_KEY = "EDU_NAME_KEY";
    /**
     * Intent extra holding a JSON array of PayConfigBean items, which initView parses into
     * itemDatas.
     */
    public static final String EDU_CONFIG_KEY = "EDU_CONFIG_KEY";
    private static final String APPLY_URL = "wallet/recharge/apply";
    TextView tvEduName;
    RecyclerView recycleView;
    /**
     * Result object from the latest OK reply of postPay. It is passed with a channel to PayUtils,
     * so the popup buttons only have something to pay once a reply has arrived.
     */
    JSONObject resultObj;
    private PopupWindowPay mPopup;
    /**
     * Set by postPay from the reply's channel list: the entry with type 1 and category 0 goes
     * here, and type 1 with category 1 goes to wxChannel. Each stays null when the reply has no
     * such entry.
     */
    private Channel zfbChannel;
    private Channel wxChannel;
    List<PayConfigBean> itemDatas;
    String strEduName;
    String strEduConfig;
    /**
     * Index in itemDatas of the selected row. It starts at 0 to match initView tagging the first
     * item with "1".
     */
    int curTag = 0;
    /**
     * Starts with an empty list and is filled in initView once the extra is parsed. Each row shows
     * the item's name and amount, and its check image depends on whether the item's tag equals
     * "1".
     */
    CommonRecycleViewAdapter<PayConfigBean> mAdapter = new CommonRecycleViewAdapter<PayConfigBean>(this, R.layout.activity_pay_vip_payconfig, new ArrayList()) {
        @Override
        public void bindView(CustomViewHold customViewHold, PayConfigBean item, final int position) {
            TextView tvName = (TextView) customViewHold.getView(R.id.tv_name);
            tvName.setText(item.getPayTypeName());
            TextView tvNum = (TextView) customViewHold.getView(R.id.tv_num);
            tvNum.setText(item.getPayAmount());
            ImageView imgTag = (ImageView) customViewHold.getView(R.id.img_tag);
            if ("1".equals(item.getCurTag())) {
                imgTag.setImageResource(R.mipmap.icon_selected_check);
            } else {
                imgTag.setImageResource(R.mipmap.icon_default_check);
            }
            LinearLayout rootView = (LinearLayout) customViewHold.getView(R.id.rootView);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps exactly one row tagged. With three rows and curTag 0, tapping row 2
                    // clears row 0, tags row 2, sets curTag to 2 and redraws the whole list. It
                    // uses the position captured when this row was bound.
                    itemDatas.get(PayVipActivity.this.curTag).setCurTag("");
                    itemDatas.get(position).setCurTag("1");
                    PayVipActivity.this.curTag = position;
                    notifyDataSetChanged();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip);
        // Fills tvEduName and recycleView and wires bt_pay to onViewClicked through
        // PayVipActivity_ViewBinding. initView uses those views, so it must run after this call.
        ButterKnife.bind(this);
        initToolbar("开通会员");
        initView();
    }

    private void initView() {
        strEduName = getIntent().getStringExtra(EDU_NAME_KEY);
        strEduConfig = getIntent().getStringExtra(EDU_CONFIG_KEY);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(mAdapter);

        if (!TextUtils.isEmpty(strEduName)) {
            tvEduName.setText(strEduName);
        }
        if (!TextUtils.isEmpty(strEduConfig)) {
            Gson gson = new Gson();
            // The extra must be a JSON array of PayConfigBean. A blank extra leaves itemDatas null
            // and the list empty.
            itemDatas = gson.fromJson(strEduConfig, new TypeToken<List<PayConfigBean>>() {
            }.getType());
            if (itemDatas != null && itemDatas.size() > 0) {
                // Tags the first item so the initial selection agrees with curTag being 0.
                itemDatas.get(0).setCurTag("1");
                mAdapter.notifyDataSetChanged(itemDatas);
            }
        }


        //实例化菜单View
        // 初始化
        mPopup = new PopupWindowPay(PayVipActivity.this);


        // Each button closes the popup and pays with the channel and resultObj saved by the latest
        // postPay reply.
        mPopup.setListen(new PopupWindowPay.PayListen() {
            @Override
            public void WXListen() {
                mPopup.dismiss();
                PayUtils.getInstance().selectPostPay(PayVipActivity.this, resultObj, wxChannel, payListener, payCallBack);
            }

            @Override
            public void ZFBListen() {
                mPopup.dismiss();
                PayUtils.getInstance().selectPostPay(PayVipActivity.this, resultObj, zfbChannel, payListener, payCallBack);
            }
        });
    }

    /**
     * Given to PayUtils together with payCallBack on each payment. Success here closes the
     * activity; the other outcomes only toast and leave the screen open for another try.
     */
    PayUtils.OnAliPayListener payListener = new PayUtils.OnAliPayListener() {
        @Override
        public void onPayDialogShow() {

        }

        @Override
        public void onPayDialogMiss() {

        }

        @Override
        public void onError(String msg) {
            Utils.ToastSuccess(PayVipActivity.this, msg);
        }

        @Override
        public void onPaying() {
            Utils.ToastSuccess(PayVipActivity.this, "正在支付");
        }

        @Override
        public void onPaySuccess() {
            Utils.ToastSuccess(PayVipActivity.this, "成功");
            PayVipActivity.this.finish();

        }

        @Override
        public void onPayFailed() {
            Utils.ToastSuccess(PayVipActivity.this, "支付失败,用户中途取消");
        }
    };
    /**
     * Second callback passed to PayUtils alongside payListener. Success finishes the activity,
     * while failure and cancel only show a toast.
     */
    PayCallBack payCallBack = new PayCallBack() {

        @Override
        public void paySuccess() {
            ToastUtils.showTextToast(PayVipActivity.this,
                    "支付成功");
            PayVipActivity.this.finish();
        }

        @Override
        public void payFaild(String reason) {

            ToastUtils.showTextToast(PayVipActivity.this,
                    "支付失败");
        }

        @Override
        public void payCancle() {

            ToastUtils.showTextToast(PayVipActivity.this,
                    "取消支付");

        }
    };

    /**
     * Sends the apply request for the row at curTag. The one timestamp string goes both into the
     * parameter map and to postBusinessWithToken, so both carry the same value.
     */
    public void postPay(String payItemID, String fee) {
        final String timestamp = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> paramMaps = new HashMap<String, String>();
        paramMaps.put("time", timestamp);
        paramMaps.put("OrderType", itemDatas.get(curTag).getPayType());
        paramMaps.put("EduSysNo", payItemID);
        paramMaps.put("RequestAmount", fee);
        JsonObject jobject = RequestUtil.generateRequestJson(paramMaps);
        ApiClient.postBusinessWithToken(this, APPLY_URL, RequestUtil.generateRequestNameValuePair(paramMaps), jobject,
                timestamp, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject obj = new JSONObject(responseString);
                            String code = obj.getString("Code");
                            String message = obj.getString("Message");
                            if (code.equals("OK")) {
                                // Channels is read as a string inside Result and parsed with
                                // fastjson into Channel objects. A missing key makes getJSONObject
                                // or getString throw, which lands in the catch below.
                                ArrayList<Channel> channelList = (ArrayList<Channel>) JSON.parseArray(obj.getJSONObject("Result").getString("Channels"), Channel.class);

                                resultObj = obj.getJSONObject("Result");
                                // Cleared before the loop so channels from an earlier reply are
                                // not reused when this reply lacks them. If several entries match
                                // one kind, the last one wins.
                                zfbChannel = null;
                                wxChannel = null;
                                for (Channel channel : channelList) {
                                    if (channel.type == 1 && channel.category == 0) {
                                        zfbChannel = channel;
                                        mPopup.setZFBShow();
                                    } else if (channel.type == 1 && channel.category == 1) {
                                        wxChannel = channel;
                                        mPopup.setWXShow();
                                    }
                                }
                                // With both channels, the user chooses in the popup anchored to
                                // rootView. With one channel, payment starts at once with it. With
                                // none, a toast is shown and nothing else happens.
                                if (zfbChannel != null && wxChannel != null) {
                                    mPopup.isShow(findViewById(R.id.rootView));
                                } else if (zfbChannel != null) {
                                    PayUtils.getInstance().selectPostPay(PayVipActivity.this, resultObj, zfbChannel, payListener, payCallBack);
                                } else if (wxChannel != null) {
                                    PayUtils.getInstance().selectPostPay(PayVipActivity.this, resultObj, wxChannel, payListener, payCallBack);
                                } else {
                                    Utils.ToastError(PayVipActivity.this, "暂无可用支付方式");
                                }

                            } else {
                                Utils.ToastError(PayVipActivity.this, message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.ToastError(PayVipActivity.this, "支付失败");
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Utils.ToastError(PayVipActivity.this, "支付失败");
                    }
                });


    }

    /**
     * Bound to bt_pay. It sends the selected row's EduId and PayAmount, so itemDatas must already
     * be loaded from the config extra.
     */
    public void onViewClicked() {
        postPay(itemDatas.get(curTag).getEduId(), itemDatas.get(curTag).getPayAmount());
    }
}
