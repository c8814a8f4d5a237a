/*
 * Shows the user's deposits, one row per institution, under a header that holds the total deposit,
 * inside a pull-to-refresh list. Two separate requests fill the screen, and onResume and
 * pull-to-refresh each start both of them. The first is getBalance, which rebuilds the row list
 * from a JSON response, and the second is initTotalGuarantee, which sets the header total. The
 * toolbar's right icon either opens a refund H5 page or shows a popup that leads to the refund
 * screen. Which of the two happens depends on a stored refund switch and a server reply. The
 * bottom bar starts the recharge flow.
 */
package cn.dorreza.library.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.RefundTabActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.model.RefunDataBean;
import cn.dorreza.library.model.WalletStaticBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.MyGuaranteeAdapter;
import cn.dorreza.library.ui.view.MyGuanteePopu;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyGuaranteeActivity extends BaseActivity {
    /**
     * These view fields are filled by the generated binding during ButterKnife.bind, so they are
     * null before onCreate binds them.
     */
    ImageView btnBack;
    TextView txtTitle;
    TextView tvTopRight;
    TextView tvRightText;
    ImageView topRightImg;
    RelativeLayout toolbar;
    CardView cardView;
    RelativeLayout rlBottom;
    RecyclerView recycleView;
    XRefreshView xRefreshView;
    RelativeLayout myGuaranteeEmptyLayout;

    /**
     * A relative endpoint path, which ApiClient joins to its base address when posting the balance
     * request.
     */
    private final String GET_BALANCE_URL = "Wallet/GetUserBalance";
    /**
     * This list is shared with the adapter, so getBalance changes it in place and then notifies
     * the adapter.
     */
    private ArrayList<Library> mlist = new ArrayList<>();
    private MyGuaranteeAdapter adapter;

    private TextView totalGuaranteeText;
    private View headView;
    /**
     * The popup is created lazily on the first toolbar tap and reused after that, and
     * onBackPressed checks it first.
     */
    private MyGuanteePopu myGuanteePopu;
    private String totalGuarantee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_guarantee);
        // Binding has to come before initView and initXRefreshView, because both of them use the
        // bound views.
        ButterKnife.bind(this);
        initView();
        // initView creates the adapter that initXRefreshView then gives the header view to, so
        // these two calls must keep this order.
        initXRefreshView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        getBalance(this);
        // By the time onResume runs, totalGuaranteeText already exists, because initXRefreshView
        // set it up during onCreate.
        initTotalGuarantee();
    }

    //总押金
    private void initTotalGuarantee() {
        HashMap<String, Object> map = new HashMap<>();
        // The total arrives as a string and is shown exactly as the server sends it. A null body
        // or a null deposit leaves the previous total in place.
        HttpClientUtil.getInstance().getWalletStatics(map, new CustomObserver<WalletStaticBean>(this,false) {
            @Override
            public void onNextCallBack(WalletStaticBean o) {
                if (o != null && o.getDeposit() != null) {
                    totalGuaranteeText.setText(o.getDeposit().getDepositAmount());
                }
                xRefreshView.stopRefresh();
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {
                // A failed call stops the refresh animation here, because onNextCallBack does not
                // run in that case.
                if (!isSucss) {
                    xRefreshView.stopRefresh();
                }
            }
        });
    }

    private void initView() {
        initToolbar("我的押金", R.mipmap.right_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the stored refund switch reads "on", the server decides whether to open an
                // H5 page. Any other value goes straight to the popup.
                if (FFApp.getInstance().getSharePreference().getRefundSwitch().equals("on")){        //开关打开
                    HashMap<String, Object> map = new HashMap<>();
                    HttpClientUtil.getInstance().showSpecialGoods(map, new CustomObserver<RefunDataBean>(MyGuaranteeActivity.this) {
                        @Override
                        public void onNextCallBack(RefunDataBean refunDataBean) {
                            // The H5 page opens only if the reply is OK and carries a non-empty
                            // page path. Otherwise the code falls back to the same popup as the
                            // switch-off branch.
                            if (refunDataBean.getInfo().isOk() && !TextUtils.isEmpty(refunDataBean.getData().getPageUri())){        //有h5
                                Intent intent = new Intent(MyGuaranteeActivity.this,MallCommonH5Activity.class);
                                // The last character of MALL_SERVICE_URL is dropped before the
                                // page path is appended. For example, a base ending in "/" joined
                                // with a path starting with "/" ends up with a single slash
                                // between them.
                                intent.putExtra("url", ApiClient.MALL_SERVICE_URL.substring(0,ApiClient.MALL_SERVICE_URL.length()-1)+refunDataBean.getData().getPageUri());
                                intent.putExtra("flag","hide");
                                startActivity(intent);
                            }else {
                                // The popup is built only once. Later taps reuse it and show it
                                // again, whichever branch created it.
                                if (myGuanteePopu == null) {

                                    myGuanteePopu = new MyGuanteePopu(MyGuaranteeActivity.this, xRefreshView, topRightImg, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Properties properties = new Properties();
                                            properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
                                            Utils.trackCustomKVEvent(MyGuaranteeActivity.this, "MyWallet-Refund", properties);

                                            Intent intent = new Intent();
                                            intent.setClass(MyGuaranteeActivity.this, RefundTabActivity.class);
                                            startActivity(intent);
                                            // The popup is dismissed after the refund screen
                                            // starts, so it is closed when the user comes back.
                                            myGuanteePopu.dismiss();
                                        }
                                    });
                                }

                                myGuanteePopu.showPopupWindow();

                            }

                        }

                        @Override
                        public void onSuccessCallBack(boolean isSucss) {

                        }
                    });



                }else {
                    if (myGuanteePopu == null) {

                        myGuanteePopu = new MyGuanteePopu(MyGuaranteeActivity.this, xRefreshView, topRightImg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Properties properties = new Properties();
                                properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
                                Utils.trackCustomKVEvent(MyGuaranteeActivity.this, "MyWallet-Refund", properties);

                                Intent intent = new Intent();
                                intent.setClass(MyGuaranteeActivity.this, RefundTabActivity.class);
                                startActivity(intent);
                                myGuanteePopu.dismiss();
                            }
                        });
                    }

                    myGuanteePopu.showPopupWindow();

                }



            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Vertical is already LinearLayoutManager's default, so this call only states that
        // orientation explicitly.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        adapter = new MyGuaranteeAdapter(this, mlist);
        recycleView.setAdapter(adapter);
        rlBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Properties properties = new Properties();
                properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
                Utils.trackCustomKVEvent(MyGuaranteeActivity.this, "MyWallet-EduInstitutionRecharge", properties);
                // The wallet flag is set before ChooseVipAddrActivity starts, starting at level 0.
                FFApp.getInstance().setWalletLibray(true);
                Intent intent = new Intent(MyGuaranteeActivity.this, ChooseVipAddrActivity.class);
                intent.putExtra("level",0);
                startActivity(intent);
            }
        });
    }

    private void initXRefreshView() {
        // With auto refresh on, the first refresh starts as soon as the view is ready, in addition
        // to the loads that onResume starts.
        xRefreshView.setAutoRefresh(true);
        // Load-more is disabled because the balance endpoint returns the whole list in a single
        // response.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));  // add the default header
        // The header is inflated against xRefreshView for its layout params but is not attached to
        // it, because the adapter places it as the list's first item.
        headView = getLayoutInflater().inflate(R.layout.guarantee_head_view, xRefreshView, false);
        totalGuaranteeText = (TextView) headView.findViewById(R.id.total_guarantee_money);
        adapter.setHeaderView(headView,recycleView);

        // A pull repeats the same pair of requests that onResume sends. Each of their callbacks
        // calls stopRefresh, so the animation stops as soon as the first of them returns.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                getBalance(MyGuaranteeActivity.this);
                initTotalGuarantee();
            }
        });
    }


    private void getBalance(final Activity context) {
        // The same timestamp goes into the signed parameters and into the post call, which keeps
        // both parts of the request in agreement.
        String timestamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("time", timestamp);
        JsonObject json = RequestUtil.generateRequestJson(params);

        ApiClient.postBusinessWithToken(this, GET_BALANCE_URL, RequestUtil.generateRequestNameValuePair(params), json, timestamp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The old rows are cleared as soon as any response arrives, so a parse error or a
                // non-OK code leaves the list empty instead of stale.
                mlist.clear();
                adapter.notifyDataSetChanged();
                try {

                    JSONObject json = new JSONObject(responseString);
                    String code = json.getString("Code");
                    String message = json.getString("Message");

                    if (code.equals("OK")) {
                        JSONArray result = json.getJSONArray("Result");
                        // An empty result hides the whole refresh view, header total included, and
                        // shows the empty layout instead. A non-empty result reverses that.
                        if (result == null || (result.length() == 0)) { //展示缺省页
                            myGuaranteeEmptyLayout.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                        } else {
                            myGuaranteeEmptyLayout.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);
                        }

                        for (int i = 0; i < result.length(); i++) {
                            JSONObject jb = (JSONObject) result.get(i);
                            Library library = new Library();
                            library.setLibraryName(jb.getString("EduName"));
                            library.setLibraryNo(jb.getLong("EduSysNo"));
                            // The displayed balance is the sum of Balance and FrozenAmount. For
                            // example, 10.5 and 2.0 give "12.5", which is then passed to
                            // formatPrice.
                            library.setBalance(Utils.formatPrice(String.valueOf(jb.getDouble("Balance") + jb.getDouble("FrozenAmount"))));
                            library.setLockAmount(Utils.formatPrice(jb.getString("LockAmount")));
                            library.setFrozenAmount(Utils.formatPrice(jb.getString("FrozenAmount")));
                            // LimitDisposit is read as an int and stored as its decimal string,
                            // for example 1 becomes "1".
                            library.setLimitDisposit("" + jb.getInt("LimitDisposit"));
                            library.setRechargeType(jb.getInt("RechargeType"));
                            mlist.add(library);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-OK code shows the server's Message, while any exception during
                        // parsing shows the generic error toast.
                        Utils.ToastError(context, message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastError(context);
                }
                // The refresh stops after every success path, including after a parse error,
                // because this line sits outside the try block.
                xRefreshView.stopRefresh();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                xRefreshView.stopRefresh();
                Utils.TLog(GET_BALANCE_URL + " onFailure", responseString);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the popup is open, the back key closes only the popup and leaves the activity open.
        if (myGuanteePopu != null && myGuanteePopu.isShowing()){
            myGuanteePopu.dismiss();
            return;
        }
        super.onBackPressed();
    }
}
