/*
 * Lists dubbing themes for one recommendation column in a two-column grid, with pull-to-refresh
 * and paged load-more. The column id, title and bizCode come from the intent. bizCode both selects
 * the toolbar variant and is sent with every list request. Refresh sets curPage to 1 and reloads,
 * and load-more increments it. A single callback then either replaces or appends rows, depending
 * on whether the page is 1.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorreza.library.model.DubThemeBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.DubShowHotAdatpter;
import cn.dorreza.library.ui.adapter.DubThemeAdapter;
import cn.dorreza.library.ui.view.GridSpacingItemDecoration;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeDubListActivity extends BaseActivity {
    ImageView btnBack;
    TextView txtTitle;
    TextView tvTopRight;
    TextView tvRightText;
    ImageView topRightImg;
    RelativeLayout toolbar;
    RecyclerView recycleView;
    XRefreshView xRefreshView;

    private String name;// 标题
    private String id;
    List<DubThemeBean> themeBeanList;
    DubThemeAdapter adapter;

    /**
     * Current page; the callback compares it with 1 to decide between replacing and appending
     * rows.
     */
    private int curPage = 1;
    private int pageSize = 10;
    /**
     * Overwritten in getIntentData by the intent extra, which is null rather than empty when
     * absent.
     */
    private String bizCode = ""; // 类型

    public String TAG_BURY_POINT ="club_dubbingshow_difficuty"; // 埋点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_dub_list);
        ButterKnife.bind(this);
        getIntentData();
        initView();
    }

    /**
     * 获取上个页面的数据
     */
    private void getIntentData() {
        name = getIntent().getStringExtra("name");
        // Concatenating with an empty string logs the text null, rather than passing a null
        // message, when the extra is absent.
        Log.i("----name----", name + "");
        id = getIntent().getStringExtra(DubShowHotAdatpter.ID);
        bizCode = getIntent().getStringExtra("bizCode");

        // Putting the constant on the left keeps this false instead of throwing when bizCode is
        // null. For TOPIC_DUBBING the toolbar gets no search action.
        if ("TOPIC_DUBBING".equals(bizCode)) {
            initToolbar(name);
        } else {
            initToolbar(name, R.mipmap.search_black, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Search is scoped by passing the same bizCode and column id on to
                    // SearchDubShowActivity.
                    Intent intent = new Intent(ThemeDubListActivity.this,SearchDubShowActivity.class);
                    intent.putExtra("bizCode",bizCode);
                    intent.putExtra(DubShowHotAdatpter.ID,id);
                    startActivity(intent);
                }
            });
        }

    }


    /**
     * 初始化控件
     */
    private void initView() {
        // No load happens directly in onCreate; the first page is requested from onRefresh, with
        // auto refresh enabled.
        xRefreshView.setAutoRefresh(true);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));

        // 1. 设置一屏展示几列 2. 设置俯视
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        // 设置padding
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, 20, false);
        recycleView.addItemDecoration(decoration);

        themeBeanList = new ArrayList<>();
        // The cast relies on themeBeanList being created as an ArrayList just above; the callbacks
        // later change this same list before notifying the adapter.
        adapter = new DubThemeAdapter(this,"",(ArrayList<DubThemeBean>) themeBeanList);
        adapter.setCustomLoadMoreView(new CustomFootView(this));
        recycleView.setAdapter(adapter);

        // 加载更多
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Reset before initData so the callback treats the result as page 1 and clears the
                // old rows.
                curPage = 1;
                initData();
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                curPage++;
                initData();
            }
        });
    }


    /**
     * 获取列表数据
     */
    private void initData() {
        Map<String,Object> map = new HashMap<>();
        // Sent as columnRecommendId, whereas ThemeDubActivity sends its id as
        // columnRecommendDetailId.
        map.put("columnRecommendId",id);
        map.put("curPage",curPage);
        map.put("pageSize",pageSize);
        map.put("bizCode",bizCode);
        HttpClientUtil.getInstance().dubThemeList(map, new CustomObserver<List<DubThemeBean>>(this) {
            @Override
            public void onSuccessCallBack(boolean b) {
            }

            @Override
            public void onNextCallBack(List<DubThemeBean> dubThemeBeen) {
                // Page 1: drop the old rows and end the refresh indicator before adding the new
                // page.
                if (curPage == 1) {
                    themeBeanList.clear();
                    xRefreshView.stopRefresh();
                }
                // With pageSize 10, a 4-item page ends load-more. A full page or a null list
                // leaves it enabled for another request.
                if (dubThemeBeen != null && dubThemeBeen.size() < pageSize) {
                    xRefreshView.setLoadComplete(true);
                    xRefreshView.stopLoadMore(true);
                } else {
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.stopLoadMore();
                }

                if (dubThemeBeen != null) {
                    themeBeanList.addAll(dubThemeBeen);
                }
                // Called even when nothing was added, so a cleared page 1 still updates the grid.
                adapter.notifyDataSetChanged();
            }
        });
    }


}
