/*
 * Shows the tracking detail of one shipment, whose id comes from the "id" intent extra, as a list
 * of trace entries inside a pull-to-refresh view. onCreate wires the views, the adapter and the
 * refresh listener, and onResume starts the first load. All loads go through initData and then
 * getCurWeekData. A refresh first empties the adapter, requests the detail by id, fills in both
 * header text views and adds the returned traces. A load-more request sends the same query but
 * only marks loading as complete.
 */
package cn.dorreza.library.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.dorreza.library.common.ExpressDetailDataBean;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.MyExpressDetailAdapter;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyExpressDetailActivity extends BaseActivity {

    private static final String TAG = "MyExpressDetailActivity";
    /**
     * This value is set once in onCreate and sent as the request's "id" parameter. A refresh also
     * shows it unchanged in the order-number view.
     */
    String expressId;

    TextView tvExpressId;
    TextView tvExpressNo;

    XRefreshView xRefreshView;
    RecyclerView recycleView;

    MyExpressDetailAdapter myExpressDetailAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_express_detail);

        expressId = getIntent().getStringExtra("id");

        initToolbar("运单详情");

        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);

        tvExpressId = (TextView) findViewById(R.id.tv_my_express_detail_number_order);
        tvExpressNo = (TextView) findViewById(R.id.tv_my_express_detail_number_express);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recycleView.setLayoutManager(llm);

        // The adapter starts empty, and its rows appear only after the first successful refresh
        // adds the traces.
        myExpressDetailAdapter = new MyExpressDetailAdapter(this, new ArrayList<>());
        recycleView.setAdapter(myExpressDetailAdapter);

        // Pull-down reloads the whole detail, and pull-up calls initData(false), which only marks
        // loading as complete.
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));  // add the default header

        myExpressDetailAdapter.setCustomLoadMoreView(new CustomFootView(this));
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        // Auto refresh is off here because onResume already triggers a refresh load each time the
        // screen becomes visible.
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                initData(true);

            }

            @Override
            public void onLoadMore(boolean isSlience) {
                initData(false);

            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
    }

    private void initData(boolean isFresh) {
        getCurWeekData(isFresh);
    }

    /**
     * Clearing the adapter before the request is sent means the list stays empty while a refresh
     * is in flight, and it stays empty if that refresh fails.
     */
    private void getCurWeekData(final boolean isRrefresh) {
        if (isRrefresh) {
            myExpressDetailAdapter.removeAll();
        }


        Map<String, String> params = new HashMap<>();
        params.put("id",expressId);

        HttpClientUtil.getInstance().getExpressDetail(params, new CustomObserver<ExpressDetailDataBean>(this,true) {

            @Override
            public void onNextCallBack(ExpressDetailDataBean dataBean) {
                Utils.TLog(TAG,"成功"+new Gson().toJson(dataBean));

                // Only a refresh stops the header animation and rewrites the header texts. A
                // load-more leaves them as they are.
                if (isRrefresh) {
                    xRefreshView.stopRefresh();
                    tvExpressId.setText(expressId);
                    tvExpressNo.setText(dataBean.getExpressNo());
                }
                xRefreshView.setLoadComplete(true);
                // Traces are added only on a refresh, and a null trace list leaves the
                // already-cleared list empty.
                if (isRrefresh && dataBean.getTraces()!=null){
                    myExpressDetailAdapter.addAll(dataBean.getTraces());

                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure, the animation that matches the request type is stopped, so the
                // header or footer does not keep spinning.
                if (isRrefresh) {
                    xRefreshView.stopRefresh();
                } else {
                    xRefreshView.stopLoadMore();
                }

                Utils.TLog(TAG,"error"+new Gson().toJson(e));
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume keeps the detail current after the user returns from another
        // screen, but it costs one request per resume.
        initData(true);

    }


}
