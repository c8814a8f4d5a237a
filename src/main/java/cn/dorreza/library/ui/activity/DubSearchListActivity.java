/*
 * Search screen that shows dub results in a two-column grid in one of two modes, chosen in
 * onCreate by whether the intent carries an id. With no id, getSearchResult queries the show
 * search list with optional category and tag filters and fills DubShowHotAdatpter. With an id,
 * initData queries that column's theme list and fills DubThemeAdapter. Both modes share curPage
 * and pageSize: XRefreshView pull-refresh restarts at page 1 and load-more moves to the next page.
 * Each response replaces the list on page 1, appends on later pages, and closes load-more when
 * fewer than pageSize items arrive.
 */
package cn.dorreza.library.ui.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.model.BaseDataBean;
import cn.dorreza.library.model.DubShowHotDataBean;
import cn.dorreza.library.model.DubThemeBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.DubShowHotAdatpter;
import cn.dorreza.library.ui.adapter.DubThemeAdapter;
import cn.dorreza.library.ui.view.GridSpacingItemDecoration;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DubSearchListActivity extends BaseActivity {

    @BindView(R.id.common_search_back_img)
    ImageView commonSearchBackImg;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.ed_search_content)
    EditText edSearchContent;
    @BindView(R.id.rl_search_content)
    RelativeLayout rlSearchContent;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rl_common_search)
    RelativeLayout rlCommonSearch;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    /**
     * Search mode only; getSearchResult changes its contents through hotAdapter's removeAll and
     * addAll rather than through hotList.
     */
    DubShowHotAdatpter hotAdapter;
    /**
     * Theme mode only, built over themeBeanList; in search mode this adapter and themeBeanList
     * stay null.
     */
    DubThemeAdapter adapter;
    List<DubShowHotDataBean> hotList;
    /**
     * An optional keyword extra that pre-fills the search box; both request methods read the box,
     * not this field.
     */
    private String keyWord;
    /**
     * categoryId and tagId are optional search filters, sent only when non-empty.
     */
    private String categoryId;
    private String tagId;
    /**
     * One-based page shared by both modes: refresh sets it to 1, load-more raises it before the
     * request, and a failed later page lowers it again.
     */
    int curPage = 1;
    /**
     * A response shorter than this ends paging; for example, 7 items closes load-more, while 10
     * leaves it open.
     */
    int pageSize = 10;
    private String bizCode = "";
    /**
     * Starts as "", but getIntentData overwrites it with getStringExtra, which gives null when the
     * extra is absent; TextUtils.isEmpty treats that null as empty, so search mode is chosen.
     */
    private String id = "";
    private String currentSearchParam;
    List<DubThemeBean> themeBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dub_search_list);
        // Binding must come before getIntentData, which writes the keyword into edSearchContent.
        ButterKnife.bind(this);
        getIntentData();
        initClick();
        initXRefresh();
        // onCreate sends no request of its own; the first page arrives through the refresh
        // listener set up in initXRefresh.
        if (TextUtils.isEmpty(id)) {
            initView();
        } else {
            initThemeView();
        }

    }

    private void initThemeView() {
        // initData clears and refills this same list, then calls notifyDataSetChanged on the
        // adapter.
        themeBeanList = new ArrayList<>();
        // Theme mode adds this spacing decoration; the search-mode grid in initView has none.
        GridSpacingItemDecoration decora=new GridSpacingItemDecoration(2,20,true,false);
        GridLayoutManager gManager=new GridLayoutManager(this,2);
        recycleView.setLayoutManager(gManager);
        recycleView.addItemDecoration(decora);
        adapter = new DubThemeAdapter(this, themeBeanList);
        recycleView.setAdapter(adapter);
    }

    private void initView() {
        hotList = new ArrayList<>();
        GridLayoutManager gManager = new GridLayoutManager(this, 2);
        recycleView.setLayoutManager(gManager);
        hotAdapter = new DubShowHotAdatpter(this, hotList);
        recycleView.setAdapter(hotAdapter);
    }

    /**
     * Loads one page of themes for column id at the current curPage. Callers set curPage first;
     * this method only steps it back when a later page fails to load.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("columnRecommendId", id);
        map.put("curPage", curPage);
        map.put("pageSize", pageSize);
        map.put("bizCode", bizCode);
        // An empty search box stops both indicators and shows a toast without sending a request; a
        // curPage already raised by onLoadMore is not lowered here.
        if (!TextUtils.isEmpty(edSearchContent.getText().toString())) {
            map.put("name", edSearchContent.getText().toString());
        } else {
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore();
            xRefreshView.setLoadComplete(true);
            ToastUtils.showTextToast(this, "搜索结果不能为空!");
            return;
        }
        HttpClientUtil.getInstance().dubThemeList(map, new CustomObserver<List<DubThemeBean>>(this) {
            @Override
            public void onNextCallBack(List<DubThemeBean> dubThemeBeens) {
                // Page 1 replaces the list, so it is cleared before the new items are added.
                if (curPage == 1) {
                    themeBeanList.clear();
                    xRefreshView.stopRefresh();
                }

                // Example with pageSize 10: 4 themes closes load-more and 10 keeps it open; a null
                // list takes the else branch and leaves load-more open while adding nothing.
                if (dubThemeBeens!=null&&dubThemeBeens.size()<pageSize) {
                    xRefreshView.setLoadComplete(true);
                    xRefreshView.stopLoadMore(true);
                } else {
                    xRefreshView.setLoadComplete(false);
                    xRefreshView.stopLoadMore();
                }
                if (dubThemeBeens != null) {
                    themeBeanList.addAll(dubThemeBeens);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {
                // A failed later page rolls back so the next load-more asks for the same page
                // again: 2 becomes 3, fails, and returns to 2. Page 1 never drops below 1.
                if (!isSucss) {
                    if (curPage > 1) {
                        curPage--;
                    }
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();
                }
            }
        });
    }

    private void initXRefresh() {
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoRefresh(true);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        xRefreshView.setSlienceLoadMore();
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // getSearchResult(true) also resets the page, so this line matters only for the
                // theme branch.
                curPage = 1;
                if (TextUtils.isEmpty(id)) {
                    getSearchResult(true);
                } else {
                    initData();
                }
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);

                // This gate checks the tvSearch label text, not the search box. The search branch
                // advances curPage inside getSearchResult, while the theme branch advances it here
                // before calling initData.
                if (!TextUtils.isEmpty(tvSearch.getText().toString())) {
                    if (TextUtils.isEmpty(id)) {
                        getSearchResult(false);
                    } else {
                        curPage++;
                        initData();
                    }
                } else {
                    xRefreshView.stopRefresh();
                    xRefreshView.setLoadComplete(false);
                    ToastUtils.showTextToast(DubSearchListActivity.this, "搜索内容不能为空！");
                }


            }
        });
    }

    private void initClick() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In search mode getSearchResult(true) restarts at page 1 itself; theme mode must
                // reset curPage before calling initData.
                if (!TextUtils.isEmpty(edSearchContent.getText().toString())) {
                    if (TextUtils.isEmpty(id)) {
                        getSearchResult(true);
                    } else {
                        curPage = 1;
                        initData();
                    }
                }else {
                    ToastUtils.showTextToast(DubSearchListActivity.this,"搜索内容不能为空！");
                }
            }
        });

        commonSearchBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getIntentData() {
        // Each value may be null when the extra is absent; the later checks use TextUtils.isEmpty,
        // which accepts null.
        keyWord = getIntent().getStringExtra("keyword");
        categoryId = getIntent().getStringExtra("categoryId");
        tagId = getIntent().getStringExtra("tagId");
        bizCode = getIntent().getStringExtra("bizCode");
        id = getIntent().getStringExtra(DubShowHotAdatpter.ID);
        if (!TextUtils.isEmpty(keyWord)) {
            edSearchContent.setText(keyWord);
        }
    }

    private void getSearchResult(final boolean isRefresh) {
        // Refresh restarts at page 1, and load-more moves on by one, for example from 2 to 3.
        if (isRefresh) {
            curPage = 1;
        } else {
            curPage++;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", curPage);
        map.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(categoryId)) {
            map.put("categoryId", categoryId);
        }
        if (!TextUtils.isEmpty(tagId)) {
            map.put("tagId", tagId);
        }
        // The same empty-box guard as initData; curPage has already been changed by this point.
        if (!TextUtils.isEmpty(edSearchContent.getText().toString())) {
            map.put("name", edSearchContent.getText().toString());
        } else {
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore();
            xRefreshView.setLoadComplete(true);
            ToastUtils.showTextToast(this, "搜索结果不能为空!");
            return;
        }
        HttpClientUtil.getInstance().getDubShowSearchList(map, new CustomObserver<BaseDataBean<ArrayList<DubShowHotDataBean>>>(this) {
            @Override
            public void onNextCallBack(BaseDataBean<ArrayList<DubShowHotDataBean>> arrayListBaseDataBean) {
                // Only a refresh clears old results; the "no video" toast fires for an empty list,
                // not for null data.
                if (isRefresh) {
                    xRefreshView.stopRefresh();
                    hotAdapter.removeAll();
                    if (arrayListBaseDataBean.getData() != null && arrayListBaseDataBean.getData().size() == 0) {
                        ToastUtils.showTextToast(DubSearchListActivity.this, "暂无该视频！");
                    }
                }
                // The same paging rule as initData: fewer than pageSize items marks loading
                // complete.
                if (arrayListBaseDataBean.getData() != null && arrayListBaseDataBean.getData().size() < pageSize) {
                    xRefreshView.stopLoadMore(true);
                    xRefreshView.setLoadComplete(true);
                } else {
                    xRefreshView.stopLoadMore();
                    xRefreshView.setLoadComplete(false);
                }
                hotAdapter.addAll(arrayListBaseDataBean.getData());
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {
                if (!isSucss) {
                    // On a failed load-more the page is stepped back so it can be retried; a
                    // failed refresh keeps page 1. Re-enabling load-more lets the user try again.
                    if (!isRefresh) {
                        curPage--;
                    }
                    xRefreshView.stopRefresh();
                    xRefreshView.setLoadComplete(false);
                }
            }
        });
    }

    //屏幕edittext以外的地方隐藏软键盘并失去焦点
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down is checked: the raw screen point is compared with the focused EditText's
        // on-screen rectangle, and a tap outside it clears focus and hides the soft keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect location = new Rect();
                view.getGlobalVisibleRect(location);
                if (!location.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    view.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        // The event is still dispatched normally, so the tapped view also receives it.
        return super.dispatchTouchEvent(ev);
    }
}
