/*
 * Shows a two-column, paged grid of dubbing items for one category, under a header that displays
 * the category's images, name and its play and dubbing counts. onCreate binds the ButterKnife
 * fields, inflates the header, wires the list, clicks and pull-to-refresh, then requests data, an
 * order each step depends on. getData fetches one page at a time into hotList, tracking the page
 * in curPage, while getCount fills the header. Scrolling past the first item fades in headView and
 * hides the floating back button; scrolling back reverses it.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorreza.library.model.BaseDataBean;
import cn.dorreza.library.model.DubShowHotDataBean;
import cn.dorreza.library.model.DudPeopleCountBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.DubShowDirectoyAdatpter;
import cn.dorreza.library.ui.adapter.DubShowHotAdatpter;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotMoiveActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * These six views are assigned by HotMoiveActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they are null before that call.
     */
    ImageView backImg;
    RelativeLayout headView;
    RecyclerView recycleView;
    XRefreshView xRefreshView;
    TextView blackTv;
    LinearLayout searchLayout;
    private View topView;
    RelativeLayout searchInnerLayout;
    /**
     * hotList is the list handed to hotAdapter at construction; getData appends each page to it
     * and then notifies the adapter.
     */
    List<DubShowHotDataBean> hotList;
    DubShowHotAdatpter hotAdapter;

    /**
     * Replaced in onCreate by the Intent extra under DubShowDirectoyAdatpter.ID, which is null
     * when that extra is missing; it is sent with every page and count request.
     */
    String categoryId = "";

    /**
     * curPage is 1-based and changes before each request: reset to 1 on refresh, raised by one on
     * load-more; pageSize also decides when paging ends.
     */
    int curPage = 1;
    int pageSize = 10;

    ImageView dudBack;
    SimpleDraweeView coverLayout, rankHead;
    TextView dudPeopleNum, dubCourseNum, hotMovieText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_moive);
        // Binding must come first because the init calls read recycleView, xRefreshView, backImg
        // and searchLayout; initView must precede initHotRecyceView and initClick, which use
        // topView, dudBack and searchInnerLayout.
        ButterKnife.bind(this);
        categoryId = getIntent().getStringExtra(DubShowDirectoyAdatpter.ID);
        initView();
        initXRefresh();
        initHotRecyceView();
        initClick();
        initData();
    }

    private void initView() {
        // The header is inflated without a parent and handed to the adapter later, so its views
        // are looked up on topView, while dudBack is found in the activity layout.
        topView = LayoutInflater.from(this).inflate(R.layout.hot_movie_head_layout, null);
        searchInnerLayout = (RelativeLayout) topView.findViewById(R.id.search_inner_layout);

        dudBack = (ImageView) findViewById(R.id.dud_back);
        coverLayout = (SimpleDraweeView) topView.findViewById(R.id.cover_layout);
        dudPeopleNum = (TextView) topView.findViewById(R.id.dud_people_num);
        dubCourseNum = (TextView) topView.findViewById(R.id.dud_course_num);

        hotMovieText = (TextView) topView.findViewById(R.id.hot_movie_text);
        rankHead = (SimpleDraweeView) topView.findViewById(R.id.rank_head);

    }

    private void initClick() {
        backImg.setOnClickListener(this);
        dudBack.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchInnerLayout.setOnClickListener(this);
    }

    private void initXRefresh() {
    }

    private void initHotRecyceView() {
        hotList = new ArrayList<>();
        hotAdapter = new DubShowHotAdatpter(this, hotList);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(hotAdapter);
        hotAdapter.setCustomLoadMoreView(new CustomFootView(this));
        hotAdapter.setHeaderView(topView, recycleView);
        hotAdapter.setCustomLoadMoreView(new CustomFootView(this));

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx,
                                   int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visibility check starts the fade only once when the list moves past position
                // 0, not on every scroll callback; a position of 0, or -1 when nothing is laid
                // out, hides headView and shows dudBack again.
                if (getScollYDistance() > 0) {
                    if (headView.getVisibility() != View.VISIBLE) {
                        topVisibity();
                    }
                } else {
                    headView.setVisibility(View.GONE);
                    dudBack.setVisibility(View.VISIBLE);
                }
            }
        });
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        // Pull-down reloads from page 1 and pull-up asks for the next page, both through getData.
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

    /**
     * 返回第一个可见条目的位置，用于判断列表是否已滑动
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
        return layoutManager.findFirstVisibleItemPosition();

    }

    @Override
    public void onClick(View v) {
        // Both back controls close the screen; both search areas open SearchDubShowActivity with
        // the category under the key "category_id".
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.dud_back:
                finish();
                break;
            case R.id.search_inner_layout:
            case R.id.search_layout:
                Intent intent = new Intent(this, SearchDubShowActivity.class);
                intent.putExtra("category_id", categoryId);
                startActivity(intent);
                break;
        }

    }

    private void initData() {
        getData(true);
        getCount();
    }

    private void getData(final boolean isRefresh) {
        // The counter moves before the request is made: after a refresh, the third load-more asks
        // for page 4.
        if (isRefresh) {
            curPage = 1;
        } else {
            curPage += 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("categoryId", categoryId);
        map.put("curPage", curPage);
        map.put("pageSize", pageSize);
        HttpClientUtil.getInstance().getDubShowSearchList(map, new CustomObserver<BaseDataBean<ArrayList<DubShowHotDataBean>>>(this,
                isRefresh) {
            @Override
            public void onNextCallBack(BaseDataBean<ArrayList<DubShowHotDataBean>> response) {
                // On refresh the old items are cleared and blackTv shows only when the server
                // returns a non-null, empty list; a null list leaves it hidden.
                if (isRefresh) {
                    hotAdapter.removeAll();
                    xRefreshView.stopRefresh();
                    if (response.getData() != null && response.getData().size() == 0) {
                        blackTv.setVisibility(View.VISIBLE);
                    } else {
                        blackTv.setVisibility(View.GONE);
                    }
                } else {
                    blackTv.setVisibility(View.GONE);
                }
                // A short page marks the end: with pageSize 10, a page of 7 items sets
                // load-complete, while a full page of 10, or a null list, keeps paging open.
                if (response.getData() != null && response.getData().size() < pageSize) {
                    //设置完成
                    xRefreshView.setLoadComplete(true);
                    xRefreshView.stopLoadMore(true);
                } else {
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.stopLoadMore();
                }
                if (response.getData() != null) {
                    hotList.addAll(response.getData());
                    hotAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }
        });
    }

    private void getCount() {
        Map<String, Object> map = new HashMap<>();
        map.put("categoryId", categoryId);
        map.put("type", 1);
        map.put("bizCode", "DUBBINGRESOURCE");
        HttpClientUtil.getInstance().dudShowCategoryDetail(map, new CustomObserver<DudPeopleCountBean>(this, true) {
            @Override
            public void onNextCallBack(DudPeopleCountBean countBean) {
                if (countBean != null) {
                    // The counts are shown with a unit character appended, so a play count of 12
                    // reads 12次.
                    coverLayout.setImageURI(countBean.getHeadUrl());
                    rankHead.setImageURI(countBean.getCoverUrl());
                    dudPeopleNum.setText(countBean.getPlayNum() + "次");
                    dubCourseNum.setText(countBean.getDubbingNum() + "个");
                    hotMovieText.setText(countBean.getName());
                }
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {
                // The refresh indicator is stopped here as well, since the first load runs this
                // request alongside the first page.
                xRefreshView.stopRefresh();
            }
        });

    }

    private void topVisibity() {
        // The resource must be an alpha animation, or this cast throws ClassCastException.
        AlphaAnimation animation = (AlphaAnimation) AnimationUtils.loadAnimation(this,
                R.anim.top_visibility);
        headView.startAnimation(animation);
        headView.setVisibility(View.VISIBLE);
        dudBack.setVisibility(View.GONE);
    }


}
