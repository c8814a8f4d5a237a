/*
 * Shows a vertical list of books for the first entry of the default library list, with a
 * pull-to-refresh header. onCreate titles the toolbar from that entry, wires the RecyclerView and
 * XRefreshView in initView, and then calls initData(true). Later pull-downs go through the same
 * initData path. The adapter is built over itemDatas, so the network callback appends to that
 * shared list and notifies the adapter instead of handing it a new list.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.model.EvaluationDetailBean;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.ReadPlanBookAdapter;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadPlanActivity extends BaseActivity {

    private RecyclerView recycleView;
    private XRefreshView xRefreshView;
    private ReadPlanBookAdapter readPlanBookAdapter;
    /**
     * Backing list shared with readPlanBookAdapter: rows reach the screen by being added here,
     * followed by notifyDataSetChanged.
     */
    List<EvaluationDetailBean.BookVoListBean> itemDatas = new ArrayList<>();
    /**
     * Page counter: initData sets it to 1 when isRefresh is true and increments it otherwise.
     */
    int curPage = 1;
    /**
     * Last-page threshold: a response with fewer books than this marks loading as complete.
     */
    int pageSize = 10;
    private ArrayList<Library> defaultLibraryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_plan);

        // getDefaultLibrary must return a non-empty list, because index 0 is read here and again
        // in initData.
        defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
        initToolbar(defaultLibraryList.get(0).getKiddieName() + "的精选图书");
        initView();
        // The first load counts as a refresh, so it starts at page 1 and empties the adapter
        // before filling it.
        initData(true);
    }

    /**
     * Fetches the books for the current default library entry; isRefresh chooses the page reset
     * and, in the callback, whether the adapter is emptied and the refresh header stopped.
     */
    private void initData(final boolean isRefresh) {
        if (isRefresh) {
            curPage = 1;
        } else {
            curPage++;
        }

        // Re-read on every call, so the kidId sent is that of the current first default entry, not
        // the one captured in onCreate.
        defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
        Map<String, Object> map = new HashMap<>();
        map.put("kiddieId", defaultLibraryList.get(0).getKidId());
        HttpClientUtil.getInstance().getEvaluationDetail(map, new CustomObserver<EvaluationDetailBean>(this, false) {
            @Override
            public void onNextCallBack(EvaluationDetailBean evaluationDetailBeans) {
                if (isRefresh) {
                    // Emptying first makes a refresh replace the rows instead of appending
                    // duplicates after them.
                    readPlanBookAdapter.removeAll();
                    xRefreshView.stopRefresh();
                }

                // A null bean or an empty book list leaves itemDatas unchanged, which after a
                // refresh means it stays emptied.
                if (evaluationDetailBeans != null && evaluationDetailBeans.getBookVoList().size() > 0) {
                    itemDatas.addAll(evaluationDetailBeans.getBookVoList());
                    readPlanBookAdapter.notifyDataSetChanged();
                }

                // With pageSize 10, 7 books set load complete and end load-more, while 10 books
                // keep it enabled; a null bean falls to the else branch.
                if (evaluationDetailBeans != null && evaluationDetailBeans.getBookVoList().size() < pageSize) {
                    xRefreshView.setLoadComplete(true);
                    xRefreshView.stopLoadMore(true);
                } else {
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.stopLoadMore();
                }
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only this exact error message opens LoginActivity; any other error just stops
                // the refresh header.
                if ("token验证失败！".equals(e.getMessage())) {
                    startActivity(new Intent(ReadPlanActivity.this, LoginActivity.class));
                } else {
                    xRefreshView.stopRefresh();
                }
            }
        });
    }

    private void initView() {
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        readPlanBookAdapter = new ReadPlanBookAdapter(this, itemDatas);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(readPlanBookAdapter);

        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                super.onRefresh();
                // A pull-down takes the same path as the first load in onCreate.
                initData(true);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
            }
        });
    }
}
