/*
 * Shows the user's wallets, one per education institution, and a paged list of account flows for
 * the wallet that is selected. onCreate wires the views and calls getBalance, which loads every
 * wallet into mWallets and mWalletNames and then selects the first one through initWallet.
 * initWallet sets eduSysNo and loads page 1 of the flows with loadDepositHistory. Pulling down the
 * list reloads page 1 and pulling up appends the next page, with mAccountFlowsPage shared between
 * the request and its callbacks. The wallet picker and the payment screens report back through
 * onActivityResult, either to switch wallet or to reload the balances.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.DialogFactory;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.SystemBarTintManager;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Bill;
import cn.dorreza.library.model.Wallet;
import cn.dorreza.library.views.adapter.BillAdapter;
import cn.dorreza.library.views.controls.DialogTip;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class PayListActivity extends Activity implements View.OnClickListener {

    private String mPageName = "MyWallet";

    private TextView mWalletNameTxt;
    private LinearLayout mLayout;
    private TextView mMoneyTxt;
    private TextView mLockMoneyTxt;
    private PullToRefreshListView mListView;
    private BillAdapter mAdapter;
    private Button mPayBtn;
    private ImageButton mBackBtn;
    private Button btnRefund;

    /**
     * One-based page index sent as PageIndex. A pull-up raises it before the request is sent, a
     * failed load-more lowers it again, and a pull-down resets it to 1.
     */
    private int mAccountFlowsPage = 1;
    /**
     * Backing rows for BillAdapter, which receives this list in initRes. loadDepositHistory clears
     * it or appends to it and then notifies the adapter.
     */
    private ArrayList<Bill> mlist = new ArrayList<Bill>();
    /**
     * Replaced as a whole by each successful GetBalance response. initWallet indexes into it by
     * position.
     */
    private ArrayList<Wallet> mWallets = new ArrayList<Wallet>();
    /**
     * Runs in parallel with mWallets, so entry i names wallet i. This lets the position returned
     * by SelectWalletActivity map straight back into mWallets.
     */
    private ArrayList<String> mWalletNames = new ArrayList<String>();

    /**
     * Filled by initWallet and sent as EduSysNo with every account-flow request, so the flow list
     * always follows the selected wallet.
     */
    private String eduSysNo;
    private Wallet mWallet;
    private RelativeLayout mWalletLayout;
    /**
     * The progress dialog for the balance request. showRequestDialog replaces it and both
     * getBalance callbacks dismiss it.
     */
    private Dialog mDialog = null;

    /**
     * Request code for SelectWalletActivity. An OK result carries a "position" extra that indexes
     * mWallets.
     */
    public static final int REQUEST_POSITION = 7;
    /**
     * Request code for the payment screens. An OK result triggers a fresh getBalance.
     */
    public static final int REQUEST_REFRESH = 8;

    private final String GET_BALANCE_URL = "Wallet/GetBalance";
    private final String GET_ACCOUNT_FLOWS_URL = "Wallet/GetAccountFlows";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        SystemBarTintManager s = new SystemBarTintManager(this);
        s.setStatusBarTintEnabled(true);
        s.setNavigationBarTintEnabled(true);
        s.setStatusBarTintResource(R.color.ff_orange);
        // initRes must run before initEvent, because initEvent attaches listeners to the views
        // that initRes looks up.
        initRes();
        initEvent();
        // The flow list stays empty until this request returns and selects a wallet.
        getBalance(PayListActivity.this);
    }

    private void initRes() {
        mWalletNameTxt = (TextView) findViewById(R.id.activity_wallet_name);
        mLayout = (LinearLayout) findViewById(R.id.activity_pay_layout);
        mPayBtn = (Button) findViewById(R.id.activity_pay_pay);
        mBackBtn = (ImageButton) findViewById(R.id.btn_back);
        btnRefund = (Button) findViewById(R.id.btn_refund);
        mMoneyTxt = (TextView) findViewById(R.id.activity_pay_money);
        mLockMoneyTxt = (TextView) findViewById(R.id.activity_pay_Lock_money);
        mListView = (PullToRefreshListView) findViewById(R.id.pay_list);
        mWalletLayout = (RelativeLayout) findViewById(R.id.activity_select_wallet);

        // BOTH enables pull-down and pull-up, so both callbacks below can fire.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from page 1 and replaces the rows.
                loadDepositHistory(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up requests the next page and appends its rows.
                loadDepositHistory(true);
            }
        });
        mListView.getRefreshableView().setAdapter(mAdapter = new BillAdapter(PayListActivity.this, mlist));
    }

    private void initEvent() {
        mPayBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        btnRefund.setOnClickListener(this);
        mWalletLayout.setOnClickListener(this);
    }


    /**
     * postion must be a valid index into mWallets. getBalance passes 0 after checking the list is
     * non-empty, and a wallet-picker result passes its "position" extra, or 0 if that extra is
     * absent.
     */
    private void initWallet(int postion) {
        mWallet = mWallets.get(postion);
        mWalletNameTxt.setText(mWallet.eduName);
        eduSysNo = mWallet.eduSysNo;
        mLockMoneyTxt.setText(Utils.formatPrice(String.valueOf(mWallet.lockAmount)));
        mMoneyTxt.setText(Utils.formatPrice(String.valueOf(mWallet.balance)));
        // Switching wallet always reloads the flows from page 1 for the new eduSysNo.
        loadDepositHistory(false);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_pay_pay:
                // With no wallet or a zero balance the user goes straight to the cashier (PayWebActivity);
                // otherwise PaySelectActivity. Both return under REQUEST_REFRESH, so an OK result
                // reloads balances.
                if (mWallet == null || mWallet.balance == 0) {
                    startActivityForResult(new Intent(this, PayWebActivity.class).putExtra("wallet", mWallet), REQUEST_REFRESH);
                } else {
                    startActivityForResult(new Intent(this, PaySelectActivity.class).putExtra("wallet", mWallet), REQUEST_REFRESH);
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.activity_select_wallet:
                // The names go in mWallets order, so the index the picker returns selects the same
                // wallet in initWallet.
                startActivityForResult(new Intent(this, SelectWalletActivity.class)
                .putExtra("wallets", mWalletNames), REQUEST_POSITION);
                break;
            case R.id.btn_refund:
                // Started without a result code, so coming back from refunds does not reload the
                // balances here.
                Intent intent = new Intent();
                intent.setClass(PayListActivity.this, RefundActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and unknown request codes are ignored, so the current wallet and list
        // stay as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_POSITION:
                    initWallet(data.getIntExtra("position", 0));
                    break;
                case REQUEST_REFRESH:
                    getBalance(this);
                    break;
            }
        }
    }

    /**
     * Worked example: on page 3 a pull-up sends PageIndex 4. If that request fails or returns a
     * non-OK code, the page goes back to 3 so the next pull-up asks for page 4 again. A pull-down
     * always sends page 1.
     */
    private void loadDepositHistory(final boolean isMore) {

        if (isMore) {
            mAccountFlowsPage++;
        } else {
            mAccountFlowsPage = 1;
        }

        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("time", time);
        paramsMap.put("EduSysNo", eduSysNo);
        paramsMap.put("PageSize", "12");
        paramsMap.put("PageIndex", String.valueOf(mAccountFlowsPage));
        // The same parameter map is turned into both a JSON body and name-value pairs. The same
        // time value is also passed separately to postBusinessWithToken.
        JsonObject jsonObject = RequestUtil.generateRequestJson(paramsMap);
        List<NameValuePair> params = RequestUtil.generateRequestNameValuePair(paramsMap);
        ApiClient.postBusinessWithToken(this, GET_ACCOUNT_FLOWS_URL, params, jsonObject, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Utils.TLog(GET_ACCOUNT_FLOWS_URL, responseString);
                // The pull indicator is stopped before parsing, so it still stops when the body
                // cannot be parsed.
                mListView.onRefreshComplete();
                try {
                    JSONObject response = new JSONObject(responseString);
                    String code = response.getString("Code");
                    if (code.equals("OK")) {
                        JSONObject resultJason = response.getJSONObject("Result");
                        String tvalues = resultJason.getString("TValues");
                        // Only a refresh clears the old rows; a load-more keeps them and adds the
                        // new page after them.
                        if (!isMore) {
                            mlist.clear();
                        }

                        // TValues holds the page of bills as a JSON array string, and fastjson
                        // maps it onto Bill objects.
                        mlist.addAll((ArrayList<Bill>) JSON.parseArray(tvalues, Bill.class));
                        mAdapter.notifyDataSetInvalidated();
                    } else {
                        // A non-OK code undoes the page increment of a load-more, so the same page
                        // is requested again.
                        if (isMore) {
                            mAccountFlowsPage--;
                        }
                        Utils.ToastError(PayListActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastError(PayListActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mListView.onRefreshComplete();
                if (isMore) {
                    mAccountFlowsPage--;
                }
                // Failures are only logged here, with no toast, unlike the non-OK branch in
                // onSuccess.
                Utils.TLog(GET_ACCOUNT_FLOWS_URL + " onFailure", responseString);
            }
        });
    }

    /**
     * context is the activity used for the empty-wallet dialog and for error toasts. The request
     * carries only the time stamp, and its success path ends in initWallet(0), which in turn
     * reloads the flows.
     */
    private void getBalance(final Activity context) {
        showRequestDialog();
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("time", time);
        JsonObject jsonObject = RequestUtil.generateRequestJson(paramsMap);
        List<NameValuePair> params = RequestUtil.generateRequestNameValuePair(paramsMap);
        ApiClient.postBusinessWithToken(this, GET_BALANCE_URL, params, jsonObject, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Utils.TLog(GET_BALANCE_URL, responseString);

                // The dialog is dismissed before parsing, so a malformed body does not leave it
                // showing.
                mDialog.dismiss();
                try {
                    JSONObject response = new JSONObject(responseString);
                    String code = response.getString("Code");
                    String message = response.getString("Message");
                    if (code.equals("OK")) {
                        String resultString = response.getString("Result");
                        mWallets = (ArrayList<Wallet>) JSON.parseArray(resultString, Wallet.class);
                        if (mWallets != null && mWallets.size() > 0) {
                            // Names are cleared before rebuilding, so repeated reloads do not pile
                            // up duplicate entries.
                            mWalletNames.clear();
                            mLayout.setVisibility(View.VISIBLE);
                            mPayBtn.setVisibility(View.VISIBLE);
                            for (Wallet wallet : mWallets) {
                                mWalletNames.add(wallet.eduName);
                            }
                            // Each reload selects the first wallet again, even if a different one
                            // was picked before.
                            initWallet(0);
                        } else {
                            // With no wallets, the balance panel and pay button are hidden and a
                            // tip dialog is shown instead.
                            mLayout.setVisibility(View.GONE);
                            mPayBtn.setVisibility(View.GONE);
                            DialogTip tip = new DialogTip(context, "您尚未添加宝宝", "未添加宝宝不能获得取书码\n点击确定添加宝宝");
                            // Either choice finishes this screen. Confirming also opens
                            // EditBabyActivity first.
                            tip.setListenser(new DialogTip.OnChooseDialog() {
                                @Override
                                public void ChooseResult(Boolean obj) {
                                    if (obj) {
                                        Intent intent = new Intent(context, EditBabyActivity.class);
                                        context.startActivity(intent);
                                        PayListActivity.this.finish();
                                    } else {
                                        PayListActivity.this.finish();
                                    }
                                }
                            });
                            tip.show();
                        }
                    } else {
                        // A non-OK code shows the server's Message text.
                        Utils.ToastError(context, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastError(context);
                }
                
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mDialog.dismiss();
                Utils.TLog(GET_BALANCE_URL + " onFailure", responseString);
            }
        });
    }

    /**
     * Dismisses any earlier dialog before creating a new one, so repeated reloads never stack
     * progress dialogs.
     */
    private void showRequestDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = DialogFactory.creatRequestDialog(this, "正在获取账户信息");
        mDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
