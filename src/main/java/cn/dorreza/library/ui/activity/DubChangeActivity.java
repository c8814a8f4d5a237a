/*
 * Shows a paged two-column grid of dubbing items, filtered by the tag id and category id from the
 * launching intent. onCreate reads the extras and sets up the toolbar, then builds the grid and
 * the refresh view, then loads the first page. Pull-to-refresh and load-more both go through
 * getData, which shares curPage between them: refresh restarts at page 1 and load-more moves one
 * page forward. A page shorter than pageSize tells the refresh view there is nothing more to load.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import cn.dorreza.library.model.BaseDataBean;
import cn.dorreza.library.model.DubShowHotDataBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.DubChangeAdapter;
import cn.dorreza.library.ui.adapter.DubShowDirectoyAdatpter;
import cn.dorreza.library.ui.adapter.DubShowHotAdatpter;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DubChangeActivity extends BaseActivity {
    public static String TAG_BURY_POINT = "club_dubbingshow_difficuty";
    /**
     * Both views are assigned by ButterKnife.bind in onCreate from the ids hot_recycleview and
     * xRefreshView, and are null before that call.
     */
    RecyclerView hotRecycleview;
    XRefreshView xRefreshView;
    DubShowHotAdatpter hotAdapter;

    /**
     * Filters taken from the intent; a null or empty value is left out of the request map, not
     * sent as an empty parameter.
     */
    String tagId = "";
    String categoryId = "";
    String name = "";
    /**
     * Page sent to the server: set to 1 on refresh and incremented before each load-more request,
     * so the first load-more asks for page 2 and the next for page 3.
     */
    int curPage = 1;
    /**
     * Also serves as the last-page threshold in the response handler.
     */
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dub_change);
        // Must run before initHotRecyceView, which uses the bound views and would otherwise see
        // null fields.
        ButterKnife.bind(this);
        tagId = getIntent().getStringExtra(DubChangeAdapter.ID);
        categoryId = getIntent().getStringExtra(DubShowDirectoyAdatpter.ID);
        name = getIntent().getStringExtra(DubChangeAdapter.NAME);
        initToolbar(name, R.mipmap.search_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a tag id the search icon does nothing.
                if (!TextUtils.isEmpty(tagId)) {
                    Intent i = new Intent(DubChangeActivity.this, SearchDubShowActivity.class);
                    i.putExtra("tagId", tagId);
                    startActivity(i);
                }
            }
        });

        initHotRecyceView();
        // The first load uses the refresh path, so curPage starts at 1 and the adapter is cleared
        // before items are added.
        getData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initHotRecyceView() {
        ArrayList<DubShowHotDataBean> list = new ArrayList<>();
        hotAdapter = new DubShowHotAdatpter(this, list);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        hotRecycleview.setLayoutManager(manager);
        hotRecycleview.setAdapter(hotAdapter);

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        // The load-more footer is set on the adapter, while the pull header is set on the refresh
        // view.
        hotAdapter.setCustomLoadMoreView(new CustomFootView(this));
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                getData(true);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                getData(false);
            }
        });
    }

    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            curPage = 1;
        } else {
            curPage++;
        }

        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(tagId)) {
            map.put("tagId", tagId);
        }
        map.put("curPage", curPage);
        map.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(categoryId)) {
            map.put("categoryId", categoryId);
        }
        HttpClientUtil.getInstance().getDubShowSearchList(map, new CustomObserver<BaseDataBean<ArrayList<DubShowHotDataBean>>>(this) {
            @Override
            public void onNextCallBack(BaseDataBean<ArrayList<DubShowHotDataBean>> response) {
                // On refresh, the old items stay visible until the response arrives and are
                // cleared only then.
                if (isRefresh) {
                    hotAdapter.removeAll();
                    xRefreshView.stopRefresh();
                }
                // With pageSize 10, a page of 7 items turns load-more off through
                // setLoadComplete(true), and a full page of 10 leaves it on. A null response takes
                // the else branch.
                if (response != null && response.getData().size() < pageSize) {
                    xRefreshView.stopLoadMore();
                    xRefreshView.setLoadComplete(true);
                } else {
                    xRefreshView.stopLoadMore();
                    xRefreshView.setLoadComplete(false);
                }
                // Items are appended after the loading state is updated; on refresh the list was
                // emptied just above.
                if (response != null) {
                    hotAdapter.addAll(response.getData());
                }
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }
        });
    }

}
