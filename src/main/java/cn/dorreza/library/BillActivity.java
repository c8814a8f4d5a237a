/*
 * Loads the account's transaction records from "Wallet/GetAccountFlows" into a list that can be
 * pulled from both ends. Pulling down asks again for page 1 and replaces the list; pulling up asks
 * for the next page and appends it. The page counter `mAccountFlowsPage` is shared by all
 * requests. It is moved before each request and, for a load-more, stepped back when the server
 * sends an error code or the request fails. The adapter holds the same `mlist` that the response
 * handler changes.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Bill;
import cn.dorreza.library.views.adapter.BillAdapter;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 交易流水
 */
public class BillActivity extends Activity {
    /**
     * The same list object is handed to BillAdapter, so the handler changes it in place and then
     * notifies the adapter.
     */
    private ArrayList<Bill> mlist = new ArrayList<Bill>();
    private PullToRefreshListView mListView;
    private BillAdapter mAdapter;


    private RelativeLayout top;
    private static final String mName = "RechargeNew";


    /**
     * Read from the intent and sent as EduSysNo with every page request.
     */
    private String eduSysNo = "";

    private final String GET_ACCOUNT_FLOWS_URL = "Wallet/GetAccountFlows";
    //交易流水分页页码
    private int mAccountFlowsPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        top = (RelativeLayout) findViewById(R.id.top);
        Utils.AddTittle(this, top, "交易流水");

        eduSysNo   = this.getIntent().getStringExtra("eduSysNo");
        mListView = (PullToRefreshListView) findViewById(R.id.pay_list);
        // BOTH turns on pull-down refresh and pull-up load-more, which are wired to the listener
        // below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        loadDepositHistory(false);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDepositHistory(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDepositHistory(true);
            }
        });


        //显示交易流水列表
        mAdapter = new BillAdapter(BillActivity.this, mlist);
        mListView.getRefreshableView().setAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void loadDepositHistory(final boolean isMore){
        // The page number moves before the request is built: at page 3 a load-more asks for page
        // 4, while a refresh always goes back to page 1.
        if(isMore){
            ++mAccountFlowsPage;
        }
        else{
            mAccountFlowsPage = 1;
        }

        // The same timestamp goes into the signed parameters and is also passed on its own to
        // postBusinessWithToken.
        final String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("time", timeStamp);
        mHashMap.put("EduSysNo", eduSysNo);
        // Each page asks for 12 records.
        mHashMap.put("PageSize", "12");
        mHashMap.put("PageIndex", String.valueOf(mAccountFlowsPage));
        JsonObject requestJson = RequestUtil.generateRequestJson(mHashMap);

        ApiClient.postBusinessWithToken(this, GET_ACCOUNT_FLOWS_URL, RequestUtil.generateRequestNameValuePair(mHashMap), requestJson, timeStamp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Utils.TLog(GET_ACCOUNT_FLOWS_URL, responseString);
                // The pull indicator is stopped before parsing, so it stops whatever the body
                // holds.
                mListView.onRefreshComplete();
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Any Code other than "OK" shows an error toast and leaves the list
                    // unchanged; a load-more steps its page back, so the next one asks for it again.
                    if(jsonObject.getString("Code").equals("OK")){
                        // TValues holds a JSON array string that fastjson parses into Bill
                        // objects.
                        String result = jsonObject.getJSONObject("Result").getString("TValues");
                        // A refresh clears the old rows first; a load-more appends, and an empty
                        // page adds nothing while keeping the advanced page number.
                        if(!isMore){//刷新
                            mlist.clear();
                        }
                        mlist.addAll((ArrayList<Bill>) JSON.parseArray(result, Bill.class));
                        mAdapter.notifyDataSetInvalidated();
                    }else{
                        if(isMore){
                            --mAccountFlowsPage;
                        }
                        Utils.ToastError(BillActivity.this);
                    }
                } catch (Exception e) {
                    // A body that cannot be parsed shows the error toast; on this path the page
                    // number is not stepped back.
                    e.printStackTrace();
                    Utils.ToastError(BillActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request stops the indicator and logs. The list is left as it is, and a
                // load-more steps its page back, so the next one asks for it again.
                mListView.onRefreshComplete();
                if(isMore){
                    --mAccountFlowsPage;
                }
                Utils.TLog(GET_ACCOUNT_FLOWS_URL + " onFailure", responseString);
            }
        });
    }
}
