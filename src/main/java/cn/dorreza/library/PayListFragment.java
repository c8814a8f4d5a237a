/*
 * Fragment that lists the balance of each education institution, loaded from
 * Wallet/GetUserBalance, as Library rows in a LibraryAdapter. getBalance runs on every onResume,
 * on a pull-down, and after an OK REQUEST_REFRESH result. It empties the rows, shows a progress
 * dialog, and then rebuilds the rows from the response. An empty result shows the prompt text and
 * hides the refund link; otherwise it does the reverse. The pay button and refund link each record
 * a tracking event and then open the recharge or refund screens.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.DialogFactory;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.SystemBarTintManager;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.model.Wallet;
import cn.dorreza.library.views.adapter.LibraryAdapter;

import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PayListFragment extends Fragment implements View.OnClickListener {

    private String mPageName = "MyWallet";

    private TextView mWalletNameTxt;
    private LinearLayout mLayout;
    private TextView mMoneyTxt;
    private TextView mLockMoneyTxt;
    private PullToRefreshListView mListView;
    private LibraryAdapter mAdapter;
    private Button mPayBtn;

    /**
     * Passed to LibraryAdapter in initRes. getBalance then clears and refills the adapter's
     * objects list directly.
     */
    private ArrayList<Library> mlist = new ArrayList<Library>();
    /**
     * Sent to SelectWalletActivity. The position it returns comes back through REQUEST_POSITION.
     */
    private ArrayList<String> mWalletNames = new ArrayList<String>();

    private String eduSysNo;
    private Wallet mWallet;
    private Dialog mDialog = null;
    private View rootView;
    private TextView refund;
    private TextView prompt ;

    /**
     * Request codes checked in onActivityResult: 7 applies the picked position and 8 reloads the
     * balances.
     */
    public static final int REQUEST_POSITION = 7;
    public static final int REQUEST_REFRESH = 8;

    /**
     * Relative endpoint path handed to ApiClient.postBusinessWithToken.
     */
    private final String GET_BALANCE_URL = "Wallet/GetUserBalance";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       // Inflating with a null parent means layout params from the XML root are not resolved
       // against the container.
       rootView = inflater.inflate(R.layout.fragment_pay_list, null);
        initView();
        return rootView;
    }


    private void  initView(){
        // Status and navigation bar tinting is applied to the host activity's window, not just to
        // this fragment.
        SystemBarTintManager s = new SystemBarTintManager(getActivity());
        s.setStatusBarTintEnabled(true);
        s.setNavigationBarTintEnabled(true);
        s.setStatusBarTintResource(R.color.ff_orange);
        initRes();
        initEvent();

    }

    private void initRes() {
        mWalletNameTxt = (TextView) rootView.findViewById(R.id.activity_wallet_name);
        refund = (TextView) rootView.findViewById(R.id.refund);
        refund.setOnClickListener(this);
        mLayout = (LinearLayout) rootView.findViewById(R.id.activity_pay_layout);
        mPayBtn = (Button) rootView.findViewById(R.id.activity_pay_pay);
        mMoneyTxt = (TextView)rootView.findViewById(R.id.activity_pay_money);
        mLockMoneyTxt = (TextView) rootView.findViewById(R.id.activity_pay_Lock_money);
        prompt = (TextView) rootView.findViewById(R.id.prompt);
        mListView = (PullToRefreshListView) rootView.findViewById(R.id.pay_list);

        // PULL_FROM_START enables only the pull-down gesture, so a refresh here comes from
        // onPullDownToRefresh.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh re-runs the whole balance request rather than paging.
                getBalance(getActivity());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getBalance(getActivity());
            }
        });
        mListView.getRefreshableView().setAdapter(mAdapter = new LibraryAdapter(getActivity(), mlist));
    }

    private void initEvent() {
        mPayBtn.setOnClickListener(this);

    }


    /**
     * Copies the name, eduSysNo and formatted locked and available amounts of mWallet into the
     * header views.
     */
    private void initWallet(int postion) {
        mWalletNameTxt.setText(mWallet.eduName);
        eduSysNo = mWallet.eduSysNo;
        mLockMoneyTxt.setText(Utils.formatPrice(String.valueOf(mWallet.lockAmount)));
        mMoneyTxt.setText(Utils.formatPrice(String.valueOf(mWallet.balance)));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Records the event with the user's FID and sets the wallet flag on FFApp before
            // opening ChooseVipAddrActivity at level 0. This is not started for a result, so the
            // onResume reload refreshes the balances afterwards.
            case R.id.activity_pay_pay:
                Properties properties = new Properties();
                properties.put("FID",FFApp.getInstance().getSharePreference().getFID());
                Utils.trackCustomKVEvent(getActivity(), "MyWallet-EduInstitutionRecharge", properties);
                FFApp.getInstance().setWalletLibray(true);
                Intent intent = new Intent(getActivity(),cn.dorreza.library.ui.activity.ChooseVipAddrActivity.class);
                intent.putExtra("level",0);
                startActivity(intent);
                break;
            case R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.activity_select_wallet:
                startActivityForResult(new Intent(getActivity(), SelectWalletActivity.class)
                        .putExtra("wallets", mWalletNames), REQUEST_POSITION);
                break;
            case R.id.refund:
                // The refund tap is tracked with the user's FID under its own event name before
                // RefundTabActivity opens.
                Properties properties1 = new Properties();
                properties1.put("FID",FFApp.getInstance().getSharePreference().getFID());
                Utils.trackCustomKVEvent(getActivity(), "MyWallet-Refund", properties1);
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), RefundTabActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK is a static constant of Activity, read here through the host activity.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case REQUEST_POSITION:
                    initWallet(data.getIntExtra("position", 0));
                    break;
                case REQUEST_REFRESH:
                    getBalance(getActivity());
                    break;
            }
        }
    }

    /**
     * The rows are cleared and the adapter notified before the request is sent, so the list shows
     * empty while it loads. The progress dialog covers the request until either callback dismisses
     * it.
     */
    private void getBalance(final Activity context) {
        mAdapter.objects.clear();
        mAdapter.notifyDataSetChanged();
        showRequestDialog();
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("time", time);
        JsonObject jsonObject = RequestUtil.generateRequestJson(paramsMap);
        List<NameValuePair> params = RequestUtil.generateRequestNameValuePair(paramsMap);
        ApiClient.postBusinessWithToken(getActivity(), GET_BALANCE_URL, params, jsonObject, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The pull indicator and dialog are both closed before parsing, so a parse failure
                // leaves neither showing.
                mListView.onRefreshComplete();
                KLog.json(responseString);
                mDialog.dismiss();
                try {
                    JSONObject response = new JSONObject(responseString);
                    String code = response.getString("Code");
                    String message = response.getString("Message");
                    if (code.equals("OK")) {
                        JSONArray jsonArray = response.getJSONArray("Result");
                        // An empty Result array shows the prompt text and hides the refund link;
                        // any rows do the reverse.
                        if (jsonArray == null || jsonArray.length()==0 ){
                            prompt.setVisibility(View.VISIBLE);
                            refund.setVisibility(View.GONE);
                        }else {
                            prompt.setVisibility(View.GONE);
                            refund.setVisibility(View.VISIBLE);
                        }
                        // Cleared again so the rows reflect only this response.
                        mAdapter.objects.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject eduBalanceJson = (JSONObject) jsonArray.get(i);
                            Library library = new Library();
                            library.setLibraryName(eduBalanceJson.getString("EduName"));
                            library.setLibraryNo(eduBalanceJson.getLong("EduSysNo"));
                            // The shown balance adds the frozen amount to the available balance.
                            // For example, Balance 50.0 and FrozenAmount 10.0 give
                            // String.valueOf(60.0), which is "60.0", before formatPrice.
                            library.setBalance(Utils.formatPrice(String.valueOf(eduBalanceJson.getDouble("Balance") + eduBalanceJson.getDouble("FrozenAmount"))));

                            // LockAmount and FrozenAmount are read as strings and formatted as the
                            // server sends them, without numeric conversion.
                            library.setLockAmount(Utils.formatPrice(eduBalanceJson.getString("LockAmount")));
                            library.setFrozenAmount(Utils.formatPrice(eduBalanceJson.getString("FrozenAmount")));
                            // The integer is turned into text by string concatenation, so 1
                            // becomes "1".
                            library.setLimitDisposit(eduBalanceJson.getInt("LimitDisposit") + "");
                            library.setRechargeType(eduBalanceJson.getInt("RechargeType"));
                            mAdapter.objects.add(library);
                        }
                        // Notified once, after the whole array is copied, rather than once per
                        // row.
                        mAdapter.notifyDataSetChanged();

                    } else {
                        // A non-OK code shows the server's Message text, and the rows stay empty
                        // from the earlier clear.
                        Utils.ToastError(context,message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastError(context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the indicator and dialog are closed and the response is only logged;
                // the cleared list stays empty.
                mListView.onRefreshComplete();
                mDialog.dismiss();
                Utils.TLog(GET_BALANCE_URL + " onFailure", responseString);
            }
        });
    }

    /**
     * Replaces any dialog still showing, so back-to-back reloads from onResume and a pull leave
     * only one visible.
     */
    private void showRequestDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = DialogFactory.creatRequestDialog(getActivity(), "正在获取账户信息");
        mDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes. This covers its first display and the return
        // from recharge or refund screens, which are not started for a result.
        getBalance(getActivity());

    }



    @Override
    public void onPause() {
        super.onPause();
    }
}
