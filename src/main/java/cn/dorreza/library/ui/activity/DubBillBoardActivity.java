/*
 * Shows a paged list of DubThemeBean items for the column recommendation id and bizCode passed in
 * the intent, backed by one shared themeBeanList. initData requests page curPage. Page 1 replaces
 * the list and later pages append, while pull-to-refresh resets curPage and load-more advances it
 * before calling initData again. A scroll listener swaps the floating back and search icons for
 * headView once the first item leaves the top. Both search entries open SearchDubShowActivity with
 * the same id and bizCode.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorreza.library.model.DubThemeBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.DubShowHotAdatpter;
import cn.dorreza.library.ui.adapter.DubThemeAdapter;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DubBillBoardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    DubThemeAdapter adapter;
    List<DubThemeBean> themeBeanList;
    @BindView(R.id.dud_back)
    ImageView dudBack;
    @BindView(R.id.top_right_img)
    ImageView topRightImg;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    private String name;
    private String id;
    /**
     * One-based page number sent by initData. Refresh sets it to 1 and load-more increments it
     * before the request.
     */
    private int curPage = 1;
    /**
     * Requested page length; any response shorter than this marks the end of the data.
     */
    private int pageSize = 10;
    /**
     * Overwritten in getIntentData; getStringExtra yields null when the extra is absent.
     */
    private String bizCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dub_bill_board);
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initData();

    }

    private void getIntentData() {
        name = getIntent().getStringExtra("name");
        Log.i("----name----","" + name);
        id = getIntent().getStringExtra(DubShowHotAdatpter.ID);
        bizCode = getIntent().getStringExtra("bizCode");
    }

    /**
     * Fades headView in and hides the two floating icons. The scroll listener calls this only
     * while headView is not visible, so the animation does not restart on every scroll event.
     */
    private void topVisibity() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_visibility);
        // The cast requires R.anim.top_visibility to define an alpha animation; any other
        // animation type throws ClassCastException.
        AlphaAnimation animat = (AlphaAnimation) animation;
        headView.startAnimation(animat);
        headView.setVisibility(View.VISIBLE);
        dudBack.setVisibility(View.GONE);
        topRightImg.setVisibility(View.GONE);
    }

    private void initView() {
        // Auto refresh is off because onCreate already loads the first page by calling initData.
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        View headerView = LayoutInflater.from(this).inflate(R.layout.dub_billboard_head_view, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        themeBeanList = new ArrayList<>();
        // The adapter holds the same list instance, so initData changes themeBeanList in place and
        // then calls notifyDataSetChanged.
        adapter = new DubThemeAdapter(this, bizCode, true, themeBeanList);
        adapter.setCustomLoadMoreView(new CustomFootView(this));
        recycleView.setAdapter(adapter);
        adapter.setHeaderView(headerView, recycleView);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The value is an item position, not pixels: any position above 0 shows the header
                // bar, and returning to position 0 restores the floating icons.
                if (getScollYDistance() > 0) {
                    if (headView.getVisibility() != View.VISIBLE) {
                        topVisibity();
                    }
                } else {
                    headView.setVisibility(View.GONE);
                    topRightImg.setVisibility(View.VISIBLE);
                    dudBack.setVisibility(View.VISIBLE);
                }
            }
        });
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                curPage = 1;
                initData();
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                curPage += 1;
                initData();
            }
        });
        dudBack.setOnClickListener(this);
        backImg.setOnClickListener(this);
        topRightImg.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
    }


    /**
     * Returns the first visible adapter position from the LinearLayoutManager, or
     * RecyclerView.NO_POSITION (-1) when nothing is laid out.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
        return layoutManager.findFirstVisibleItemPosition();
    }

    private void initData() {
        Map<String, Object> param = new HashMap<>();
        param.put("columnRecommendId", id);
        param.put("curPage", curPage);
        param.put("pageSize", pageSize);
        param.put("bizCode", bizCode);
        HttpClientUtil.getInstance().dubThemeList(param, new CustomObserver<List<DubThemeBean>>(this) {
            @Override
            public void onNextCallBack(List<DubThemeBean> list) {
                // Page 1 clears the list, so a refresh replaces the old items instead of appending
                // to them.
                if (curPage == 1) {
                    themeBeanList.clear();
                    xRefreshView.stopRefresh();
                }
                // Example: with pageSize 10, a reply of 7 items marks loading complete, so no
                // further page is requested. A null list takes the else branch, which leaves
                // load-more enabled and appends nothing.
                if (list != null && list.size() < pageSize) {
                    xRefreshView.setLoadComplete(true);
                    xRefreshView.stopLoadMore(true);
                } else {
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.stopLoadMore();
                }
                if (list != null) {
                    themeBeanList.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        // Both back icons close the screen, and both search entries open the same search page.
        switch (v.getId()){
            case R.id.back_img:
            case R.id.dud_back:
                finish();
                break;
            case R.id.top_right_img:
            case R.id.search_layout:
                Intent intent = new Intent(this, SearchDubShowActivity.class);
                intent.putExtra("bizCode", bizCode);
                intent.putExtra(DubShowHotAdatpter.ID,id);
                startActivity(intent);
                break;
        }
    }
}
