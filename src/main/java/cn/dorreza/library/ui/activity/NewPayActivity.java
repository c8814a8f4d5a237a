/*
 * Shows a list of paid plans parsed from a JSON config in the launching Intent, lets the user pick
 * one, and turns the pick into an order. Tapping a row's button marks it as selected through
 * curTag and calls postPay, which submits the order to APPLY_URL. The Channels in the response
 * decide whether the two-choice PopupWindowPay is shown or PayUtils is called at once. resultObj,
 * zfbChannel and wxChannel are filled from that response and read later by the popup's listeners.
 * Payment outcomes come back through payListener and payCallBack, which toast and, on success,
 * finish the screen.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorreza.library.WebPolicyActivity;
import cn.dorreza.library.alipay.PayUtils;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.PayConfigBean;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.eventbusentity.SplashVipEntity;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Channel;
import cn.dorreza.library.model.IsLibraryBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.views.controls.PopupWindowPay;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.brarovik.library.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import fancy.hyypaysdk.pay.PayCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NewPayActivity extends BaseActivity {
    /**
     * Relative path of the order-submit endpoint; postPay passes it to
     * ApiClient.postBusinessWithToken.
     */
    private static final String APPLY_URL = "api/order/submit";
    public static final String EDU_CONFIG_KEY = "EDU_CONFIG_KEY";
    public static final String EDU_NAME_KEY = "EDU_NAME_KEY";
    public static final String EDU_ID_KEY = "EDU_ID_KEY";
    public static final String EDU_KIDNAME_KEY = "EDU_CONFIG_KEY";
    /**
     * JSON array read from the EDU_CONFIG_KEY extra; initView parses it into itemDatas.
     */
    String strEduConfig;
    String strEduName;
    RecyclerView recycleView;
    /**
     * Index in itemDatas of the selected plan. It starts at 0 to match initView marking the first
     * item with curTag "1", and postPay reads the order type from this index.
     */
    int curTag = 0;
    /**
     * Plans parsed from strEduConfig; stays null when the extra is empty, in which case the
     * adapter keeps its initial empty list and no row exists to tap.
     */
    List<PayConfigBean> itemDatas;
    /**
     * Row adapter for the plans. Rows are recycled, so both branches of the promotion check set
     * visibility and a reused row does not keep the previous item's struck price.
     */
    CommonRecycleViewAdapter<PayConfigBean> mAdapter = new CommonRecycleViewAdapter<PayConfigBean>(this, R.layout.activity_new_pay_vip_payconfig, new ArrayList()) {
        @Override
        public void bindView(CustomViewHold customViewHold, final PayConfigBean item, final int position) {
            TextView tv_PrimaryPrice = (TextView) customViewHold.getView(R.id.tv_PrimaryPrice);
            TextView view_left = (TextView) customViewHold.getView(R.id.tv_left);
            // Only IsPromotion "1" shows the original price, prefixed with ￥ and drawn struck
            // through; any other value hides it together with tv_left.
            if (item.getIsPromotion().equals("1")) {
                view_left.setVisibility(View.VISIBLE);
                tv_PrimaryPrice.setVisibility(View.VISIBLE);
                tv_PrimaryPrice.setText("￥" + item.getPrimaryPrice());
                TextPaint textPaint = tv_PrimaryPrice.getPaint();
                textPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                view_left.setVisibility(View.GONE);
                tv_PrimaryPrice.setVisibility(View.GONE);
            }
            ((TextView) customViewHold.getView(R.id.tv_name)).setText(item.getShowName());
            ((TextView) customViewHold.getView(R.id.tv_num)).setText(item.getPayAmount());
            ((Button) customViewHold.getView(R.id.img_tag)).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The old row's tag is cleared before the new one is set and curTag
                            // moves, then all rows redraw. curTag must already equal position when
                            // postPay runs, because postPay reads the order type from
                            // itemDatas.get(curTag). With curTag 0 and row 2 tapped, row 0's tag
                            // becomes "", row 2's becomes "1", and the order uses row 2's pay
                            // type.
                            itemDatas.get(curTag).setCurTag("");
                            itemDatas.get(position).setCurTag("1");
                            curTag = position;
                            notifyDataSetChanged();
                            postPay(itemDatas.get(position).getEduId(), itemDatas.get(position).getPayAmount());
                        }
                    }
            );
            ((RelativeLayout) customViewHold.getView(R.id.rootView)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping elsewhere on the row only moves the selection; no order is submitted
                    // until the row's button is tapped.
                    itemDatas.get(curTag).setCurTag("");
                    itemDatas.get(position).setCurTag("1");
                    curTag = position;
                    notifyDataSetChanged();

                }
            });

        }
    };
    /**
     * Listener handed to PayUtils.selectPostPay; it only toasts each outcome, and only
     * onPaySuccess closes the screen.
     */
    PayUtils.OnAliPayListener payListener = new PayUtils.OnAliPayListener() {
        @Override
        public void onError(String warn) {
            Utils.ToastSuccess(NewPayActivity.this, warn);
        }

        @Override
        public void onPaying() {
            Utils.ToastSuccess(NewPayActivity.this, "正在支付");
        }

        @Override
        public void onPaySuccess() {
            Utils.ToastSuccess(NewPayActivity.this, "成功");
            finish();
        }

        @Override
        public void onPayFailed() {
            Utils.ToastSuccess(NewPayActivity.this, "支付失败,用户中途取消");
        }

        @Override
        public void onPayDialogShow() {

        }

        @Override
        public void onPayDialogMiss() {

        }
    };
    /**
     * Second callback handed to selectPostPay. On success it posts a SplashVipEntity on the
     * default EventBus, returns result code 2 to the caller, toasts and finishes; failure and
     * cancel only toast, leaving the screen open to try again.
     */
    PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void paySuccess() {
            EventBus.getDefault().post(new SplashVipEntity("success", 1));
            Intent intent = new Intent();
            setResult(2, intent);
            ToastUtils.showTextToast(NewPayActivity.this, "支付成功");
            finish();
        }

        @Override
        public void payFaild(String payResult) {
            ToastUtils.showTextToast(NewPayActivity.this, "支付失败");
        }

        @Override
        public void payCancle() {
            ToastUtils.showTextToast(NewPayActivity.this, "取消支付");
        }
    };
    /**
     * Result object of the last successful order response; the popup listeners pass it to
     * selectPostPay together with the chosen channel.
     */
    JSONObject resultObj;
    /**
     * Channels picked from that response by category; both are reset to null on each response
     * before scanning.
     */
    private Channel zfbChannel;
    private Channel wxChannel;
    private PopupWindowPay mPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pay);
        // Binding runs before initView because recycleView is not assigned anywhere in this class
        // and initView calls methods on it.
        ButterKnife.bind(this);

        initToolbar("升级会员");
        initView();

    }

    private void initView() {
        findViewById(R.id.re_usercontent).setOnClickListener(v -> startActivity(new Intent(NewPayActivity.this, WebPolicyActivity.class)
                .putExtra("URL_H5", ApiClient.getWebH5PolicyVip()).putExtra("titleStr", "\u4e92\u52a8\u5b9d\u5b9d\u4f1a\u5458\u670d\u52a1\u534f\u8bae")));
        findViewById(R.id.join_vip).setVisibility(View.GONE);
        findViewById(R.id.re_imagetop).setVisibility(View.GONE);
        findViewById(R.id.tv_imagebelow).setVisibility(View.GONE);
        ImageView imge_head = (ImageView) findViewById(R.id.imge_head);
        // Image URL from the "image" extra; Glide shows ic_default_person while loading and when
        // the load fails.
        String image = getIntent().getStringExtra("image");

        Glide.with(this).
                load(image).
                error(R.mipmap.ic_default_person).
                placeholder(R.mipmap.ic_default_person).priority(Priority.HIGH).into(imge_head);
        strEduName = getIntent().getStringExtra(EDU_NAME_KEY);
        strEduConfig = getIntent().getStringExtra(EDU_CONFIG_KEY);
        TextView tv_library = findViewById(R.id.tv_library);
        TextView tv_name = findViewById(R.id.tv_name);
        tv_library.setText(strEduName);
        tv_name.setText(getIntent().getStringExtra("kidName"));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(mAdapter);
        // The config is parsed only when non-empty, and the first plan is preselected so the row
        // state agrees with curTag's initial 0.
        if (!TextUtils.isEmpty(strEduConfig)) {
            Gson gson = new Gson();
            itemDatas = gson.fromJson(strEduConfig, new TypeToken<List<PayConfigBean>>() {
            }.getType());
            if (itemDatas != null && itemDatas.size() > 0) {
                itemDatas.get(0).setCurTag("1");
                mAdapter.notifyDataSetChanged(itemDatas);
            }
        }
        // The popup appears only when both channels exist; each choice dismisses it and pays with
        // resultObj from the latest order response.
        mPopup = new PopupWindowPay(this);
        mPopup.setListen(new PopupWindowPay.PayListen() {
            @Override
            public void WXListen() {
                mPopup.dismiss();
                PayUtils.getInstance().selectPostPay(NewPayActivity.this, resultObj, wxChannel, payListener, payCallBack);
            }

            @Override
            public void ZFBListen() {
                mPopup.dismiss();
                PayUtils.getInstance().selectPostPay(NewPayActivity.this, resultObj, zfbChannel, payListener, payCallBack);
            }
        });


    }

    /**
     * Builds the order parameters, turns the same map into both a JSON body and name-value pairs
     * via RequestUtil, and posts them through ApiClient.postBusinessWithToken. The timeStamp
     * string goes into the map and is also passed on its own, so both carry one value.
     */
    public void postPay(String eduSysNo, String aequestAmount) {
        String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", timeStamp);
        map.put("OrderType", itemDatas.get(curTag).getPayType());
        map.put("EduSysNo", eduSysNo);
        map.put("RequestAmount", aequestAmount);
        JsonObject contentValue = RequestUtil.generateRequestJson(map);
        List<NameValuePair> requestList = RequestUtil.generateRequestNameValuePair(map);
        ApiClient.postBusinessWithToken(this,
                1, APPLY_URL, requestList, contentValue, timeStamp, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // Malformed JSON or a missing Code, Message or Result key throws here and
                        // is only printed, so the user sees no message in that case.
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            String Code = jsonObject.getString("Code");
                            String Message = jsonObject.getString("Message");
                            if (Code.equals("OK")) {
                                ArrayList<Channel> channels = (ArrayList<Channel>) JSON.parseArray(jsonObject.getJSONObject("Result").getString("Channels"), Channel.class);
                                resultObj = jsonObject.getJSONObject("Result");
                                // Reset before scanning so channels from an earlier order are not
                                // reused.
                                zfbChannel = null;
                                wxChannel = null;

                                // Only type 1 channels count: category 0 becomes zfbChannel and
                                // category 1 becomes wxChannel, and a later match of the same
                                // category replaces an earlier one. For Channels [{type 1,
                                // category 0}, {type 1, category 1}] both are set and the popup is
                                // shown; for [{type 1, category 0}] alone, PayUtils is called
                                // directly with zfbChannel.
                                for (Channel channel : channels) {
                                    if (channel.type == 1 && channel.category == 0) {
                                        zfbChannel = channel;
                                        mPopup.setZFBShow();
                                    } else if (channel.type == 1 && channel.category == 1) {
                                        wxChannel = channel;
                                        mPopup.setWXShow();
                                    }
                                }
                                if (zfbChannel != null && wxChannel != null)
                                    mPopup.isShow(findViewById(R.id.rootView));
                                else {
                                    // With a single channel the popup is skipped; zfbChannel is
                                    // used when set, and wxChannel otherwise.
                                    if (zfbChannel != null)
                                        PayUtils.getInstance().selectPostPay(NewPayActivity.this, resultObj, zfbChannel, payListener, payCallBack);
                                    else
                                        PayUtils.getInstance().selectPostPay(NewPayActivity.this, resultObj, wxChannel, payListener, payCallBack);

                                }
                            } else {
                                // Any Code other than "OK" shows the server's Message as an error
                                // toast.
                                Utils.ToastError(NewPayActivity.this, Message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }
                });
    }

    private void isLibrary(String SysNo, final int position, final String PayAmount) {
        Map<String, Object> params = new HashMap<>();
        params.put("SysNo", SysNo);
        HttpClientUtil.getInstance().getLIsLibrary(params, new CustomObserver<IsLibraryBean>(this, false) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccessCallBack(boolean success) {

            }

            @Override
            public void onNextCallBack(IsLibraryBean isLibraryBean) {
            }
        });
    }
}
