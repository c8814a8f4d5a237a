/*
 * Shows the user's membership records in a vertical list, fetched ten per page, with
 * pull-to-refresh and load-more. Both gestures go through initData. Its flag either sets curPage
 * to 1 or increments it before the request. The callback captures the same flag to decide whether
 * old rows are removed first. The records in the result are appended to itemDatas, the list given
 * to the adapter, and the page length decides whether load-more stays open.
 */
package cn.dorreza.library.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.dorreza.library.model.VipHistoryBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.VipHistoryAdapter;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipHistoryActivity extends BaseActivity {
    private XRefreshView xRefreshView;
    private RecyclerView recycleView;
    /**
     * Created when the field is initialized, so it exists before initView passes it to
     * VipHistoryAdapter; the callback appends to it.
     */
    List<VipHistoryBean.RecordsBean> itemDatas = new ArrayList<>();

    private VipHistoryAdapter vipHistoryAdapter;

    int curPage = 1;
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payvip_history);
        initToolbar("会员记录");
        initView();
        // An explicit first load with isRefresh true, so curPage starts at 1 and the callback
        // removes any old rows.
        initData(true);
    }


    /**
     * isRefresh is final because the anonymous observer reads it after the request returns.
     */
    private void initData(final boolean isRefresh) {
        if (isRefresh) {
            curPage = 1;
        } else {
            curPage++;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", curPage);
        map.put("pageSize", pageSize);

        HttpClientUtil.getInstance().getListVipHistory(map, new CustomObserver<VipHistoryBean>(VipHistoryActivity.this, false) {
            @Override
            public void onSuccessCallBack(boolean b) {

            }


            @Override
            public void onNextCallBack(VipHistoryBean vipHistoryBean) {
                if (isRefresh) {
                    vipHistoryAdapter.removeAll();
                    xRefreshView.stopRefresh();
                }
                // Rows are appended and the adapter notified only when the page has records; an
                // empty page changes nothing.
                if (vipHistoryBean != null && vipHistoryBean.getRecords().size() > 0) {
                    itemDatas.addAll(vipHistoryBean.getRecords());
                    vipHistoryAdapter.notifyDataSetChanged();
                }

                // With pageSize 10, a page of 3 records closes load-more; 10 records, or a null
                // result, keep it open.
                if (vipHistoryBean != null && vipHistoryBean.getRecords().size() < pageSize) {
                    xRefreshView.setLoadComplete(true);
                    xRefreshView.stopLoadMore(true);
                } else {
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.stopLoadMore();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure, the indicators stop and a failed load-more gives its page back.
                xRefreshView.stopRefresh();
                if (!isRefresh) {
                    curPage--;
                    xRefreshView.stopLoadMore();
                }
            }
        });

    }

    private void initView() {
        // Views are looked up by id here, so initView must run after setContentView and before
        // initData's callback uses them.
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        vipHistoryAdapter = new VipHistoryAdapter(this, itemDatas);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(vipHistoryAdapter);

        xRefreshView.setCustomHeaderView(new CustomHeaderView(VipHistoryActivity.this));
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoRefresh(true);

        vipHistoryAdapter.setCustomLoadMoreView(new CustomFootView(this));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                initData(true);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                // initData(false) increments curPage itself, so this listener leaves the page
                // counter alone.
                initData(false);

            }
        });
    }
}
