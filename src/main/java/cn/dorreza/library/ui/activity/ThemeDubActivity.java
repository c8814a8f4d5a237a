/*
 * Shows one dubbing theme: a header card with its name, cover, play count and intro sits above a
 * two-column grid of entries that loads page by page. The theme id comes from the launching intent
 * and is sent with both requests. A refresh resets curPage to 1 and fetches both the detail and
 * the first list page. A load-more increments curPage and fetches only the next list page. A
 * scroll listener shows a floating title card once the grid has moved past position 0 and hides it
 * again at the top.
 */
package cn.dorreza.library.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorreza.library.model.DubThemeBean;
import cn.dorreza.library.model.DubThemeDetailBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.DubShowHotAdatpter;
import cn.dorreza.library.ui.adapter.DubThemeAdapter;
import cn.dorreza.library.ui.view.GridSpacingItemDecoration;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeDubActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page number sent with each list request. It is reset to 1 on refresh and incremented before
     * each load-more, and the list callback treats 1 as the signal to replace rows rather than
     * append them.
     */
    private int curPage = 1;
    /**
     * Number of rows requested per page, and also the threshold for ending load-more: a page
     * shorter than this marks the list complete.
     */
    private int pageSize = 10;
    RecyclerView recycleView;
    XRefreshView xRefreshView; // 刷新

    ImageView btnBack;
    TextView txtTitle;
    TextView tvTopRight;
    TextView tvRightText;
    ImageView topRightImg;
    RelativeLayout toolbar;
    CardView floatView; // float头部布局

    DubThemeAdapter hotAdapter; // 配音秀热门信息Adapter
    /**
     * Passed to hotAdapter when it is built; the list callback clears and extends this same
     * instance and then notifies the adapter.
     */
    ArrayList<DubThemeBean> hotDataBean; // 配音秀热门集合

    private View topView; //头部布局
    TextView titleText; //标题
    TextView playerNumText; //播放量
    TextView introText; // 内容
    ImageView dubBack; // 返回按钮
    SimpleDraweeView coverLayout; //封面
    /**
     * Theme id read from the intent extra keyed by DubShowHotAdatpter.ID and sent as
     * columnRecommendDetailId; it is null if the extra is absent.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_dub);
        // Binding must follow setContentView and come before initView, since it fills recycleView,
        // xRefreshView and floatView from the inflated layout through
        // ThemeDubActivity_ViewBinding.
        ButterKnife.bind(this);
        // Order matters: id is needed by the requests, and initXrefresh uses hotAdapter, which
        // initView creates.
        getIntentData();
        initView();
        initXrefresh();
        initClick();
    }

    private void getIntentData() {
        id = getIntent().getStringExtra(DubShowHotAdatpter.ID);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        recycleView.addItemDecoration(new GridSpacingItemDecoration(2, 26, true, true));
        hotDataBean = new ArrayList<>();
        hotAdapter = new DubThemeAdapter(this, hotDataBean);
        // The header is inflated without a parent and its child views are looked up on it
        // directly, because they are not part of the activity layout that ButterKnife binds.
        topView = getLayoutInflater().inflate(R.layout.theme_dub_head_view, null);
        coverLayout = (SimpleDraweeView) topView.findViewById(R.id.cover_layout);
        titleText = (TextView) topView.findViewById(R.id.title);
        playerNumText = (TextView) topView.findViewById(R.id.player_num);
        introText = (TextView) topView.findViewById(R.id.intro);
        dubBack = (ImageView) topView.findViewById(R.id.dud_back);
        hotAdapter.setHeaderView(topView, recycleView);

        recycleView.setAdapter(hotAdapter);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Despite its name, this returns the first visible adapter position. A value above
                // 0 means position 0 has scrolled fully out of view: first visible 3 shows the
                // card, 0 hides it.
                int distance = getScollYDistance();
                if (distance > 0) {
                    // This check makes the fade-in run only when the card goes from hidden to
                    // shown, not on every scroll stop below the top.
                    if (floatView.getVisibility() != View.VISIBLE) {
                        topVisibity();
                    }

                } else {
                    floatView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 加载刷新
     */
    private void initXrefresh() {
        // onCreate makes no request; the first detail and list loads come through onRefresh below,
        // with auto refresh switched on.
        xRefreshView.setAutoRefresh(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        hotAdapter.setCustomLoadMoreView(new CustomFootView(this));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            /**
             * 加载更多
             */
            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                // Only the list is fetched; the header keeps the detail loaded by the last
                // refresh.
                curPage++;
                initListData();
            }

            /**
             * 刷新
             */
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Reset before the requests so the list callback sees page 1 and clears the old
                // rows.
                curPage = 1;
                initDetailData();
                initListData();
            }
        });
    }

    /**
     * 判断 是否滑动初始位置
     */
    public int getScollYDistance() {
        // The cast holds because the GridLayoutManager set in initView extends
        // LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
        return layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * 显示头部标题
     */
    private void topVisibity() {
        AlphaAnimation animation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.top_visibility);
        floatView.startAnimation(animation);
        floatView.setVisibility(View.VISIBLE);
    }

    private void initDetailData() {
        Map<String, Object> map = new HashMap<>();
        map.put("columnRecommendDetailId", id);
        HttpClientUtil.getInstance().dubThemeDetail(map, new CustomObserver<DubThemeDetailBean>(this) {
            @Override
            public void onSuccessCallBack(boolean b) {

            }

            @Override
            public void onNextCallBack(DubThemeDetailBean dubThemeDetailBean) {
                // Each text field is set only when present, so a missing name, play count or intro
                // leaves that view's current text; the cover URI is set without a check.
                if (dubThemeDetailBean != null) {
                    if (!TextUtils.isEmpty(dubThemeDetailBean.getName())) {
                        titleText.setText(dubThemeDetailBean.getName());
                        // The toolbar title is set only here, so it appears once the detail
                        // response arrives.
                        initToolbar(dubThemeDetailBean.getName());
                    }
                    coverLayout.setImageURI(dubThemeDetailBean.getCoverImg());
                    if (!TextUtils.isEmpty(dubThemeDetailBean.getPlayNum())) {
                        playerNumText.setText(dubThemeDetailBean.getPlayNum());
                    }
                    if (!TextUtils.isEmpty(dubThemeDetailBean.getIntro())) {
                        introText.setText(dubThemeDetailBean.getIntro());
                    }
                }

            }
        });
    }

    private void initListData() { // 数据
        Map<String, Object> map = new HashMap<>();
        map.put("columnRecommendDetailId", id);
        map.put("curPage", curPage);
        map.put("pageSize", pageSize);
        HttpClientUtil.getInstance().dubThemeDetialList(map, new CustomObserver<List<DubThemeBean>>(this) {
            @Override
            public void onSuccessCallBack(boolean b) {

            }

            @Override
            public void onNextCallBack(List<DubThemeBean> dubThemeBeen) {
                // Page 1 means a refresh: old rows are dropped and the refresh indicator is
                // stopped before the new page is added.
                if (curPage == 1) {
                    hotDataBean.clear();
                    xRefreshView.stopRefresh();
                }
                // With pageSize 10, a 7-item page marks loading complete and ends load-more. A
                // full 10-item page, or a null result, keeps load-more open.
                if (dubThemeBeen != null && dubThemeBeen.size() < pageSize) {
                    xRefreshView.setLoadComplete(true);
                    xRefreshView.stopLoadMore(true);
                } else {
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.stopLoadMore();
                }
                if (dubThemeBeen != null) {
                    hotDataBean.addAll(dubThemeBeen);
                }
                // The adapter is notified even when the result is null, so a page-1 clear still
                // shows in the grid.
                hotAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化事件
     */
    private void initClick() {
        dubBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the header's back arrow is registered with this listener, so finishing the activity
        // is its only action.
        if (v.getId() == R.id.dud_back) {
            finish();
        }
    }
}
