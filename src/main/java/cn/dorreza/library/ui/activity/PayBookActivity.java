/*
 * Shows the compensation owed for one borrowed book bag and takes the user through paying it. On
 * start it reads bookBagBorrowId from the launching Intent, loads a PayBookBean, fills the header
 * views and appends the book items to the list shared with the adapter. Tapping pay requires that
 * bean. It fetches a GetManagerWordBean, and postPay submits an order to APPLY_URL. initNewOrder
 * then registers that order number with the default library's eduId. Finally it picks a payment
 * channel and either shows the popup or calls PayUtils directly. Success through either
 * payListener or payCallBack closes the activity.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorreza.library.WebPolicyActivity;
import cn.dorreza.library.alipay.PayUtils;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Channel;
import cn.dorreza.library.model.GetManagerWordBean;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.model.PayBookBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.PayBookAdapter;
import cn.dorreza.library.views.controls.PopupWindowPay;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import fancy.hyypaysdk.pay.PayCallBack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PayBookActivity extends BaseActivity {
    /**
     * Relative path of the order-submission call made in postPay, the first of the two order
     * requests.
     */
    private static final String APPLY_URL = "api/order/submit";
    private RecyclerView recycleView_payBook;
    private PayBookAdapter adapter;
    private TextView back_number,return_time,back_time,back_baby, back_message,service_content,tv_payCount;
    /**
     * The same list instance is handed to the adapter in initView, so adding to it and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private List<PayBookBean.BookInfoVoListBean> list =new ArrayList<>();
    private PopupWindowPay mPopup;
    /**
     * Assigned only inside initNewOrder's response callback, where both are cleared before each
     * scan of the returned channels.
     */
    private  Channel wxChannel, zfbChannel;
    /**
     * Filled in postPay and read (element 0) in initNewOrder, so postPay must run before any
     * new-order request.
     */
    private ArrayList<Library> defaultLibraryList;
    /**
     * Read from the Intent in initView and sent in both the paybook request and the new-order
     * request.
     */
    private String bookBagBorrowId;
    /**
     * Stays null until the paybook request succeeds; the pay button refuses to proceed while it is
     * null, and postPay reads the amount from it.
     */
    private PayBookBean payBookBean1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_book);
        initToolbar("赔偿");
        // initView must run before initData because initData reads bookBagBorrowId and its
        // callback writes to the adapter and TextViews that initView sets up.
        initView();
        initData();
    }

    private void initData() {
        Map<String,Object>  map=new HashMap<>();
        map.put("bookBagBorrowId",bookBagBorrowId);
        // Each successful response appends to list without clearing it, so repeating this request
        // would duplicate rows.
        HttpClientUtil.getInstance().paybook(map,new CustomObserver<PayBookBean>( this,false) {
            @Override
            public void onNextCallBack(PayBookBean payBookBean) {
                payBookBean1 = payBookBean;
                list.addAll( payBookBean.getBookInfoVoList());
                adapter.notifyDataSetChanged();
                setData(payBookBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }
        });


    }

    private void setData(PayBookBean payBookBean) {
        // Concatenating with an empty string turns whatever getEndDate returns into text; a null
        // reference would display as "null".
        return_time.setText(""+payBookBean.getEndDate());
        back_number.setText(payBookBean.getQrCodeNumber());
        back_time.setText(payBookBean.getStartDate());
        back_baby.setText(payBookBean.getRealName());
        back_message.setText(payBookBean.getEduName()+"  "+payBookBean.getClassName());
        // Formats the amount with two decimals and the currency suffix, e.g. 12.5 becomes
        // "12.50元".
        DecimalFormat df=new DecimalFormat("0.00元");
        tv_payCount.setText(df.format(Float.valueOf(payBookBean.getPayCount())));
    }

    private void initView() {
        bookBagBorrowId = getIntent().getStringExtra("bookBagBorrowId");
        tv_payCount = (TextView) findViewById(R.id.tv_payCount);
        findViewById(R.id.service_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PayBookActivity.this, WebPolicyActivity.class).putExtra(
                        "URL_H5", ApiClient.getWebH5PolicyVip()).putExtra(
                        "titleStr", "互动宝宝会员服务协议"));
            }
        });
        back_number = (TextView) findViewById(R.id.back_number);
        back_time = (TextView) findViewById(R.id.back_time);
        back_baby = (TextView) findViewById(R.id.back_baby);
        back_message = (TextView) findViewById(R.id.back_message);
        return_time = (TextView) findViewById(R.id.return_time);
        recycleView_payBook = (RecyclerView) findViewById(R.id.recycleView_payBook);
        // The adapter is built over the field list, which initData fills later.
        adapter = new PayBookAdapter(this,list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView_payBook.setLayoutManager(layoutManager);
        recycleView_payBook.setAdapter(adapter);
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against paying before the charge details, including the amount postPay
                // sends, have loaded.
                if (payBookBean1 == null) {
                    Utils.ToastError(PayBookActivity.this, "数据未加载");
                    return;
                }
                getEduId();
            }
        });
        // One popup instance is reused. Its buttons read resultObj and the channels, which are
        // only set by the time initNewOrder decides to show it.
        mPopup=new PopupWindowPay(this);
        mPopup.setListen(new PopupWindowPay.PayListen() {
            @Override
            public void WXListen() {
                mPopup.dismiss();
                PayUtils.getInstance().selectPostPay(PayBookActivity.this, resultObj, wxChannel, payListener, payCallBack);
            }

            @Override
            public void ZFBListen() {
                mPopup.dismiss();
                PayUtils.getInstance().selectPostPay(PayBookActivity.this, resultObj, zfbChannel, payListener, payCallBack);
            }
        });
    }
    /**
     * Fetches the order type and edu id for the charge and passes them to postPay; a failed call
     * only shows the error message.
     */
    private void getEduId() {
        HttpClientUtil.getInstance().getPayBookWord(new CustomObserver<GetManagerWordBean>(PayBookActivity.this,false) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(PayBookActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNextCallBack(GetManagerWordBean getManagerWordBean) {
                postPay(getManagerWordBean);
            }

        });
    }
    /**
     * Holds the "Result" object of the order-submission response; it is handed to
     * PayUtils.selectPostPay from both the popup and the direct-pay branches.
     */
    JSONObject resultObj;

    /**
     * A response without "Result" or "OrderNo" throws JSONException, which postPay's onSuccess
     * catches and reports as "支付失败".
     */
    private void initNewOrder(final String responseString) throws JSONException {
        final JSONObject response = new JSONObject(responseString);
        resultObj = response.getJSONObject("Result");
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", resultObj.getString("OrderNo"));
        // Uses the first default library; an empty list throws IndexOutOfBoundsException, which
        // the JSONException handler in postPay does not catch.
        map.put("eduId",defaultLibraryList.get(0).getEduId());
        map.put("bookBagBorrowId", bookBagBorrowId);
        HttpClientUtil.getInstance().getNewOrder(map, new CustomObserver<String>(this,false) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(PayBookActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNextCallBack(String s) {

                // The body s of the new-order reply is not read; Code, Message and Channels all
                // come from the earlier submit response captured in response.
                try {
                    String responseCode = response.getString("Code");
                    String responseMessage = response.getString("Message");
                    if (responseCode.equals("OK")) {
                        JSONObject result = response.getJSONObject("Result");
                        String channelsStr = result.getString("Channels");
                        ArrayList<Channel> mChannels = (ArrayList<Channel>) JSON.parseArray(channelsStr, Channel.class);
                        resultObj = response.getJSONObject("Result");
                        zfbChannel = null;
                        wxChannel = null;
                        // A channel with type 1 and category 0 becomes zfbChannel, and one with
                        // type 1 and category 1 becomes wxChannel; any other combination is
                        // ignored, and a later match overwrites an earlier one. Each match also
                        // enables its entry in the popup.
                        for (Channel ch : mChannels) {
                            if (ch.type == 1 && ch.category == 0) {
                                zfbChannel = ch;
                                mPopup.setZFBShow();
                            } else if (ch.type==1&&ch.category==1){
                                wxChannel = ch;
                                mPopup.setWXShow();
                            }

                        }
                        // The popup is shown only when both channels exist. With only Alipay it
                        // pays through Alipay directly; otherwise it uses wxChannel if any.
                        if (zfbChannel!=null && wxChannel!=null){
                            mPopup.isShow(findViewById(R.id.rootView));
                        }else if (zfbChannel!=null){
                            PayUtils.getInstance().selectPostPay(PayBookActivity.this, resultObj, zfbChannel, payListener, payCallBack);
                        }else if (wxChannel!=null){
                            PayUtils.getInstance().selectPostPay(PayBookActivity.this, resultObj, wxChannel, payListener, payCallBack);
                        }else{
                            Utils.ToastError(PayBookActivity.this, "暂无可用支付方式");
                        }


                    } else {
                        // Any Code other than "OK" shows the server's Message instead of paying.
                        Utils.ToastError(PayBookActivity.this, responseMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastError(PayBookActivity.this, "支付失败");
                }
            }
        });

    }
    /**
     * 创建订单
     */
    public void postPay(GetManagerWordBean getManagerWordBean) {
        // Stored in the field so that initNewOrder, running later in the response callback, can
        // read the library's eduId.
        defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
        // The same timestamp string goes into the parameter map and is also passed separately to
        // postBusinessWithToken.
        String MyTime    = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("time", MyTime);
        paramsMap.put("OrderType", getManagerWordBean.getPayType());
        paramsMap.put("EduSysNo", getManagerWordBean.getEduId());
        // The amount comes from the bean loaded in initData, which the pay button has already
        // checked is non-null.
        paramsMap.put("RequestAmount", String.valueOf(payBookBean1.getPayCount()));
        JsonObject requestJson = RequestUtil.generateRequestJson(paramsMap);
        // The same parameter map is sent both as name-value pairs and as the generated JSON body.
        ApiClient.postBusinessWithToken(this, 1, APPLY_URL, RequestUtil.generateRequestNameValuePair(paramsMap), requestJson, MyTime, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    initNewOrder(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.ToastError(PayBookActivity.this, "支付失败");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.ToastError(PayBookActivity.this, "支付失败");
            }

        });
    }
    /**
     * Receives results from PayUtils.selectPostPay. Only onPaySuccess closes the screen; errors
     * and cancellation just show a toast through ToastSuccess.
     */
    PayUtils.OnAliPayListener payListener = new PayUtils.OnAliPayListener() {

        @Override
        public void onError(String result) {
            Utils.ToastSuccess(PayBookActivity.this, result);
        }

        @Override
        public void onPaying() {
            Utils.ToastSuccess(PayBookActivity.this, "正在支付");
        }

        @Override
        public void onPaySuccess() {
            Utils.ToastSuccess(PayBookActivity.this, "成功");
            finish();
        }

        @Override
        public void onPayFailed() {
            Utils.ToastSuccess(PayBookActivity.this, "支付失败,用户中途取消");
        }

        @Override
        public void onPayDialogShow() {


        }

        @Override
        public void onPayDialogMiss() {


        }
    };

    /**
     * Second result callback passed alongside payListener: paySuccess closes the screen, while
     * failure and cancel only show a toast.
     */
    PayCallBack payCallBack=new PayCallBack() {
        @Override
        public void paySuccess() {
            ToastUtils.showTextToast(PayBookActivity.this, "支付成功");
            finish();
        }

        @Override
        public void payFaild(String info) {
            ToastUtils.showTextToast(PayBookActivity.this, "支付失败");
        }

        @Override
        public void payCancle() {
            ToastUtils.showTextToast(PayBookActivity.this, "取消支付");
        }
    };

}
