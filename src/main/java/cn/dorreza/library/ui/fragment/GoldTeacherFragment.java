/*
 * Shows a paged, pull-to-refresh list of records fetched through storyDaRen with operType 1.
 * onCreateView binds the views, initView sets up the RecyclerView, adapter and refresh listener,
 * and getList loads the first page. A refresh sets pageIndex back to 1. A load-more raises
 * pageIndex before requesting. Each request keeps the page it asked for, so stale responses are
 * ignored and a failed load-more returns pageIndex to its previous value. goldTeacherList is
 * shared with the adapter, which is notified after each accepted page.
 */
package cn.dorreza.library.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dorreza.library.model.RecordsBean;
import cn.dorreza.library.model.StoryDaRenBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.GoldTeacherListAdapter;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoldTeacherFragment extends Fragment {

    private static final String PAGESIZE = "10";
    RecyclerView recycleView;
    XRefreshView xRefreshView;
    /**
     * Page the next request asks for, starting at 1. The listener changes it, and a failed
     * load-more lowers it again.
     */
    private int pageIndex = 1;

    /**
     * The adapter is built over this list instance and it is never reassigned, so changes only
     * need notifyDataSetChanged.
     */
    private List<RecordsBean> goldTeacherList = new ArrayList<>();

    GoldTeacherListAdapter adapter;

    Unbinder mUnbinder;
    Dialog dialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gold_teacher, container, false);
        // Binding sets recycleView and xRefreshView, which initView uses right after.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        getList();
        return view;
    }

    /**
     * 初始化View
     */
    private void initView() {
        LinearLayoutManager layoutManager = new
                LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        adapter = new GoldTeacherListAdapter(getContext(), goldTeacherList);
        recycleView.setAdapter(adapter);

        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(getContext()));
        adapter.setCustomLoadMoreView(new CustomFootView(getContext()));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                pageIndex = 1;
                // Undoes the load-complete state a short last page sets, so paging can resume
                // after a refresh.
                xRefreshView.setLoadComplete(false);
                getList();
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                // The page is advanced before the request. The response handlers use the page
                // the request was sent for.
                pageIndex++;
                getList();
            }
        });
    }

    /**
     * 网络请求列表
     */
    private void getList() {
        // Has to agree with the 10 checked in onNextCallBack, where a shorter page ends the list.
        int pageSize = 10;
        int operType = 1;
        // Kept so the callbacks can compare the page they answer with the page that is current
        // now.
        final int requestPage = pageIndex;
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", pageIndex);
        map.put("pageSize", pageSize);
        map.put("operType", operType);
        map.put("queryStr", "");
        map.put("queryType", "");
        HttpClientUtil.getInstance().storyDaRen(map, new CustomObserver<StoryDaRenBean>(getActivity()) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {
                // Example: pageIndex goes from 4 to 5 on load-more, and page 5 fails while
                // pageIndex is still 5. It returns to 4, so the next load-more requests page 5
                // again. Page one and superseded requests are not rolled back.
                if (!isSucss && requestPage > 1 && requestPage == pageIndex)
                    pageIndex--;
                // After onDestroyView unbinds the views, xRefreshView is null and late responses
                // end here.
                if (xRefreshView == null)
                    return;
                // The page this request was sent for decides whether the refresh or the load-more
                // indicator is stopped.
                if (requestPage == 1)
                    xRefreshView.stopRefresh();
                else
                    xRefreshView.stopLoadMore();
            }

            @Override
            public void onNextCallBack(StoryDaRenBean storyDaRenBean) {
                // Example: page 2 is still loading when a refresh sets pageIndex to 1. The page-2
                // response carries requestPage 2, fails this check and is discarded instead of
                // being appended to the new first page.
                if (requestPage != pageIndex || xRefreshView == null)
                    return;
                if (storyDaRenBean != null && storyDaRenBean.getPage() != null) {
                    if (requestPage == 1) {
                        // The first page replaces the list contents; other pages are appended.
                        goldTeacherList.clear();
                    }
                    List<RecordsBean> records = storyDaRenBean.getPage().getRecords();
                    if (records != null) {
                        goldTeacherList.addAll(records);
                    }
                    // A page with fewer than 10 records is treated as the last one and sets
                    // load-complete until the next refresh. Null records leave it unset.
                    if (records != null && records.size() < 10) {
                        xRefreshView.setLoadComplete(true);
                        xRefreshView.setPullLoadEnable(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null, which the callbacks test before touching views.
        mUnbinder.unbind();
    }
}
