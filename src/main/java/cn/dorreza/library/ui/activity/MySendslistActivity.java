/*
 * Shows a paged list of the user's shipments, with three counts in a header, loaded 10 items per
 * request through HttpClientUtil.getExpressList. onCreate wires up the RecyclerView, adapter,
 * header and XRefreshView. Pull-to-refresh and onResume both call getData(true), which clears the
 * list and restarts at page 1. Load-more calls getData(false) to fetch the next page. currentPage
 * is the shared cursor: it is advanced before each request and stepped back when a request fails.
 * Tapping a row opens MyExpressDetailActivity with that item's id.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.common.ExpressListDataBean;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.CommonRecycleItemClickListener;
import cn.dorreza.library.ui.adapter.MySendslistAdapter;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class  MySendslistActivity extends BaseActivity{
    private static final String TAG = "MySendslistActivity";
    XRefreshView xRefreshView;
    RecyclerView recycleView;
    MySendslistAdapter mySendslistAdapter;
    /**
     * Number of the last page requested; 0 means none yet, so the first request asks for page 1.
     */
    int currentPage = 0;
    View headView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booklist);
        initToolbar("寄件详情");
        xRefreshView=findViewById(R.id.xRefreshView);
        recycleView=findViewById(R.id.recycleView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(mLayoutManager);
        mySendslistAdapter = new MySendslistAdapter(this,
                new ArrayList<>());
        recycleView.setAdapter(mySendslistAdapter);
        headView = getLayoutInflater().inflate(R.layout.my_sendslist_head_layout,
                xRefreshView, false);
        // The header is inflated with xRefreshView only for layout params (attachToRoot false),
        // and the adapter attaches it; getData later fills its three counters.
        mySendslistAdapter.setHeaderView(headView,recycleView);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        mySendslistAdapter.setCustomLoadMoreView(new CustomFootView(this));
        mySendslistAdapter.setOnCommonItemClickListener(new CommonRecycleItemClickListener() {
            @Override
            public void onClick(int position) {
                startActivity(new Intent(MySendslistActivity.this,MyExpressDetailActivity.class)
                .putExtra("id",mySendslistAdapter.itemDatas.get(position).getId()));
            }
        });
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        // Auto refresh is off; the first load comes from onResume instead.
        xRefreshView.setAutoRefresh(false);
        // 设置监听器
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
            getData(isFresh);
    }

    private void getData(final boolean isRrefresh) {
        // A refresh empties the adapter before sending the request, so the list stays blank until
        // the response arrives.
        if (isRrefresh) {//清空数据
            mySendslistAdapter.removeAll();
            currentPage = 0;
        }
        Map<String,Object>map=new HashMap<>();
        // Pre-increment: after a refresh currentPage goes from 0 to 1, and each load-more sends
        // the following page, e.g. 1 then 2.
        map.put("current",++currentPage);
        map.put("pageSize",10);
        HttpClientUtil.getInstance(). getExpressList(map, new CustomObserver<ExpressListDataBean>(this,true) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {
            }

            @Override
            public void onNextCallBack(ExpressListDataBean dataBean) {
                Utils.TLog(TAG, "成功" + new Gson().toJson(dataBean));
                // Header counters change only on refresh responses; load-more pages leave them as
                // the last refresh set them.
                if (isRrefresh) {
                    xRefreshView.stopRefresh();
                    if (headView!=null){
                        TextView tv_my_sendslist_head_layout_send_out=headView.findViewById(R.id.tv_my_sendslist_head_layout_send_out);
                        TextView tv_my_sendslist_head_layout_receive=headView.findViewById(R.id.tv_my_sendslist_head_layout_receive);
                        TextView tv_my_sendslist_head_layout_delivery=headView.findViewById(R.id.tv_my_sendslist_head_layout_delivery);
                        tv_my_sendslist_head_layout_send_out.setText(dataBean.getPost());
                        tv_my_sendslist_head_layout_receive.setText(dataBean.getReveice());
                        tv_my_sendslist_head_layout_delivery.setText(dataBean.getDelivery());
                    }
                }
                // A short page ends paging: e.g. 7 items out of the requested 10 marks loading
                // complete. A full page, or a null list, keeps load-more enabled.
                if (dataBean.getList()!=null&&dataBean.getList().size() < 10) {
                    xRefreshView.setLoadComplete(true);
                } else {
                    xRefreshView.stopLoadMore();
                    xRefreshView.setLoadComplete(false);
                }
                if (dataBean.getList()!=null){
                    mySendslistAdapter.addAll(dataBean.getList());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.TLog(TAG, "error" + new Gson().toJson(e));
                if (isRrefresh) {
                    xRefreshView.stopRefresh();
                } else {
                    xRefreshView.stopLoadMore();
                }
                // Undoes the increment so the next load-more asks for the same page again: a
                // failed page 3 leaves currentPage at 2, and the retry sends 3.
                currentPage--;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen becomes visible, including on return from the detail screen,
        // so the list is reloaded from page 1 each time.
        initData(true);
    }
}
