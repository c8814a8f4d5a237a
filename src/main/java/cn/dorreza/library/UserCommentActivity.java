/*
 * Shows the signed-in user's favourites in a three-page swipe pager: a paged list of saved books,
 * a two-column grid of saved dubbing shows, and a paged list of the user's book comments. The
 * activity inflates the three pages first, then wires each page's list to its own adapter and
 * backing list. It links the top radio buttons and the pager so that each follows the other. Every
 * resume reloads all three pages from their first page. Pull-down refreshes a list, pull-up
 * appends the next page, and a tap opens the book's detail screen.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.BaseDataBean;
import cn.dorreza.library.model.DubShowHotDataBean;
import cn.dorreza.library.model.UserCollect;
import cn.dorreza.library.model.UserComment;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.DubShowHotAdatpter;
import cn.dorreza.library.views.adapter.BookshelfAdapter;
import cn.dorreza.library.views.adapter.UserCollectAdapter;
import cn.dorreza.library.views.adapter.UserCommentAdapter;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;
import cn.dorreza.library.views.controls.DialogTip;
import cn.dorreza.library.views.controls.SwipeViewPager;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the swipe-out callback so that swiping past the first page closes the screen.
 */
public class UserCommentActivity extends FragmentActivity implements SwipeViewPager.OnSwipeOutListener {
    private static final String TAG = "UserCommentActivity";

    /**
     * These relative endpoint paths are handed to ApiClient, which sends each one as a
     * token-authenticated POST.
     */
    private static final String GET_USER_COLLECT_LIST_URL = "book/user/collectbook";
    private static final String CANCEL_USER_COLLECT_URL = "book/Cancel/Collect";
    private static final String GET_USER_COMMENT_URL = "comment/Get/ListAndBook/UserId";

    private SwipeViewPager query_vPager;
    /**
     * This is the last page number requested for the comment list. A reload resets it to 1 and
     * each pull-up adds one.
     */
    int commentPageNo = 1;
    private List<View> views;
    private PullToRefreshListView collectListView, commentListView;
    private View emptyView, collectionView, myCommentView, dubShowView;
    private RadioGroup query_topRg;
    private RadioButton collectRadioBtn, commentRadioBtn, dubShow;
    private BookshelfAdapter pagerAdapter;
    private UserCommentAdapter userCommentAdapter;
    private UserCollectAdapter userCollectAdapter;
    private ArrayList<UserComment> commentList = new ArrayList<>();
    private DialogTip dialogTip;
    /**
     * This is the last page number requested for the book list, kept the same way as
     * commentPageNo. Both lists request 12 rows per page.
     */
    private int collectPageNo = 1;
    private ArrayList<UserCollect> collectList = new ArrayList<>();
    private static final String PAGE_NAME ="MyFavourite";
    private RelativeLayout dubEmptyView;
    /**
     * curPage, pageSize and isLoading drive only the dubbing grid. isLoading is false once a page
     * returns fewer than 10 items, which marks the grid as fully loaded.
     */
    private int curPage = 1;
    private int pageSize = 10;
    private boolean isLoading = true;
    XRefreshView xRefreshView ;
    private RecyclerView dubRecyclerView;
    DubShowHotAdatpter dubShowAdapter;
    ArrayList<DubShowHotDataBean> hotDataBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before initRes, because initRes looks up views in it.
        // initEvent runs last because it attaches listeners to the radio group and pager that
        // initRes created.
        setContentView(R.layout.activity_collect);
        initRes();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading from onResume instead of onCreate means that returning from the detail screen
        // reloads all three pages from page 1.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initRes()
    {
        query_topRg = (RadioGroup) this.findViewById(R.id.query_topRg);
        collectRadioBtn = (RadioButton) this.findViewById(R.id.bookshelf_borrowed);
        commentRadioBtn = (RadioButton) this.findViewById(R.id.bookshelf_borrowing);
        dubShow = (RadioButton) this.findViewById(R.id.dub_show);

        commentRadioBtn.setText("\u6211\u6536\u85cf\u7684\u4e66");
        collectRadioBtn.setText("\u6211\u6536\u85cf\u7684\u914d\u97f3");
        ((TextView) findViewById(R.id.txt_title)).setText("\u6211\u7684\u6536\u85cf");
        // The pager has to be built first, because it inflates collectionView, myCommentView and
        // dubShowView, and the three init methods after it look up their children inside those
        // views.
        InitViewPager();
        initCollection();
        initComment();
        initDubShow();
    }

    private void initComment()
    {
        // The back button only finishes the activity; it is wired here along with the comment
        // list.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commentListView = (PullToRefreshListView) myCommentView.findViewById(R.id.pull_refresh_list);
        // The comment list gets a freshly inflated empty view rather than the shared emptyView
        // field, which the book list uses. An Android View can have only one parent at a time.
        commentListView.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, null));
        // BOTH enables pull-down and pull-up. Pull-down reloads page 1 and replaces the list;
        // pull-up requests the next page and appends it.
        commentListView.setMode(PullToRefreshBase.Mode.BOTH);
        commentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                getUserComment(false);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                getUserComment(true);
            }
        });
        ListView actualListView = commentListView.getRefreshableView();
        userCommentAdapter = new UserCommentAdapter(this, commentList);
        actualListView.setAdapter(userCommentAdapter);
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utils.TLog("actualListView   ", "" + position);
                // The click position is one higher than the index in the backing list, so a tap at
                // position 1 reads commentList element 0.
                UserComment comment = commentList.get(position - 1);
                Intent intent = new Intent(UserCommentActivity.this, BookInfoActivity.class);
                intent.putExtra("ISBN",comment.getISBN());
                startActivity(intent);
            }
        });
    }

    private void initCollection()
    {
        collectListView = (PullToRefreshListView) collectionView.findViewById(R.id.pull_refresh_list);
        collectListView.setEmptyView(emptyView);
        collectListView.setMode(PullToRefreshBase.Mode.BOTH);
        collectListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                getCollect(false);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                getCollect(true);
            }
        });
        ListView actualListView = collectListView.getRefreshableView();
        userCollectAdapter = new UserCollectAdapter(this, collectList);
        actualListView.setAdapter(userCollectAdapter);
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utils.TLog("actualListView   ", "" + position);
                // The same one-row shift applies here: position 1 maps to collectList index 0.
                UserCollect collect = collectList.get(position - 1);
                Intent intent = new Intent(UserCommentActivity.this, BookInfoActivity.class);
                intent.putExtra("ISBN",collect.getISBN());
                startActivity(intent);
            }
        });
        actualListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                final UserCollect info = collectList.get(position - 1);
                // A long press asks for confirmation before removing a book from favourites. The
                // item is captured as final so the dialog callback can use it.
                dialogTip = new DialogTip(UserCommentActivity.this, "\u786e\u5b9a\u53d6\u6d88\u6536\u85cf?", null);
                dialogTip.setTitle("\u63d0\u793a");
                dialogTip.setCanceledOnTouchOutside(false);
                dialogTip.setListenser(new DialogTip.OnChooseDialog() {
                    @Override
                    public void ChooseResult(Boolean result) {
                        // On confirm, the cancel request is sent and the row is removed locally at
                        // once, without waiting for the server's reply. A later failure only shows
                        // a toast; the row stays removed until the next reload.
                        if (result && info != null) {
                            cancelCollect(info.getISBN());
                            collectList.remove(info);
                            userCollectAdapter.notifyDataSetChanged();
                        } else {
                            dialogTip.dismiss();
                        }
                    }
                });
                dialogTip.show();
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire and open the detail screen.
                return true;
            }
        });
    }


    private void initDubShow(){
        dubRecyclerView = (RecyclerView) dubShowView.findViewById(R.id.recycleview);
        xRefreshView = (XRefreshView) dubShowView.findViewById(R.id.xRefreshView);
        dubEmptyView = (RelativeLayout) dubShowView.findViewById(R.id.empty_view);
        hotDataBean = new ArrayList<>();
        dubShowAdapter = new DubShowHotAdatpter(UserCommentActivity.this,hotDataBean);
        // The grid has two columns. It has pull-to-refresh turned off and load-more turned on, so
        // the user can only append pages; page 1 is loaded through loadData.
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        dubRecyclerView.setLayoutManager(layoutManager);
        dubRecyclerView.setAdapter(dubShowAdapter);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(true);
        dubShowAdapter.setCustomLoadMoreView(new CustomFootView(this));
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // onRefresh goes to page 1 and replaces the grid contents, while onLoadMore
                // advances curPage and appends.
                initHotData(true);

            }

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                initHotData(false);
            }
        });
    }



    /**
     * This builds the paging request for the dubbing grid. For example, with curPage at 2 a
     * load-more sends curPage 3 and pageSize 10. A refresh sends curPage 1. The counter is not
     * rolled back here if the request fails.
     */
    private void initHotData(final boolean isRefresh) {
        if (isRefresh) {
            curPage = 1;
        } else {
            curPage++;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("type","1");
        map.put("curPage",curPage);
        map.put("pageSize",pageSize);
        HttpClientUtil.getInstance().getDubShowSystemCollect(map, new CustomObserver<BaseDataBean<ArrayList<DubShowHotDataBean>>>
                (UserCommentActivity.this,false) {
            @Override
            public void onNextCallBack(BaseDataBean<ArrayList<DubShowHotDataBean>> collectBook) {
                // The old items are cleared before the null check, so a refresh that returns no
                // body leaves the grid with no items.
                if (isRefresh){
                    hotDataBean.clear();
                }
                if (collectBook == null){
                    return;
                }else {
                    // A page shorter than pageSize means the server has nothing more. For example,
                    // 7 items sets isLoading to false, while exactly 10 items keeps it true and
                    // allows another load-more. A null data list also leaves isLoading true.
                    if (collectBook.getData()!= null
                            &&collectBook.getData().size() < 10){
                        isLoading = false;
                    }else {
                        isLoading = true;
                    }
                    if (collectBook.getData() != null) {
                        hotDataBean.addAll(collectBook.getData());
                    }
                    dubShowAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccessCallBack(boolean result) {
                // The empty placeholder depends on the combined list, not on the last page. It
                // shows only when no page has produced any item.
                if (hotDataBean.size() == 0){
                    dubEmptyView.setVisibility(View.VISIBLE);
                }else {
                    dubEmptyView.setVisibility(View.GONE);
                }
                if (isRefresh) {
                    xRefreshView.stopRefresh();
                }
                // When more pages may exist, the footer is stopped but left active. Otherwise it
                // is marked complete, which stops further load-more requests until a refresh.
                if (isLoading) {
                    xRefreshView.stopLoadMore();
                    xRefreshView.setLoadComplete(false);
                } else {
                    xRefreshView.stopLoadMore(true);
                    xRefreshView.setLoadComplete(true);
                }
            }
        });
    }

    /**
     * The order in which pages are added sets the pager indexes: 0 is the book list, 1 is the
     * dubbing grid and 2 is the comment list. The radio and page listeners below hard-code these
     * indexes.
     */
    private void InitViewPager() {
        query_vPager = (SwipeViewPager) findViewById(R.id.query_vPager);
        query_vPager.setOnSwipeOutListener(this);
        views = new ArrayList<View>();
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        LayoutInflater lf = getLayoutInflater();
        myCommentView = lf.inflate(R.layout.channel_bookshelf_borrowed, null);
        collectionView = lf.inflate(R.layout.channel_bookshelf_collection, null);
        dubShowView = lf.inflate(R.layout.activity_collect_dubshow,null);
        views.add(collectionView);
        views.add(dubShowView);
        views.add(myCommentView);
        pagerAdapter = new BookshelfAdapter(this, views);
        query_vPager.setAdapter(pagerAdapter);
        // Starting at page 0 shows the book list first. Swiping left from it triggers
        // onSwipeOutAtStart.
        query_vPager.setCurrentItem(0);
    }

    private void initEvent() {
        query_topRg.setOnCheckedChangeListener(news_onCheckedChangeListener);
        query_vPager.setOnPageChangeListener(news_OnPageChangeListener);
    }

    /**
     * This reloads every page from its start. Both lists replace their rows and the grid clears
     * and refetches page 1.
     */
    public void loadData() {
        getCollect(false);
        getUserComment(false);
        initHotData(true);
    }

    /**
     * Pull-up passes true and pull-down passes false. The same timestamp is sent in the parameters
     * and to postBusinessWithToken, so the request body and the authenticated call carry the same
     * value.
     */
    private void getCollect(final boolean getMore) {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("time", time);
        // The page number is advanced before the request is sent. For example, at page 3 a pull-up
        // sends PageIndex 4, and onFailure steps it back to 3 so a retry asks for page 4 again.
        if (getMore) {
            collectPageNo += 1;
        } else {
            collectPageNo = 1;
        }
        paramMap.put("PageIndex", String.valueOf(collectPageNo));
        paramMap.put("PageSize", String.valueOf(12));
        JsonObject postData = RequestUtil.generateRequestJson(paramMap);
        ApiClient.postBusinessWithToken(this, GET_USER_COLLECT_LIST_URL, RequestUtil.generateRequestNameValuePair(paramMap), postData, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The refresh indicator is stopped first, so it also stops if the body later
                    // fails to parse and the JSONException is caught.
                    collectListView.onRefreshComplete();
                    JSONObject jsonObj = new JSONObject(responseString);
                    String code = jsonObj.getString("Code");
                    String message = jsonObj.getString("Message");
                    // The old rows are cleared only on a reload with code OK, so a failed reload
                    // keeps the previous rows on screen. A missing Result object leaves the list
                    // empty after a reload.
                    if (code.equals("OK")) {
                        if (!getMore) {
                            collectList.clear();
                        }
                        JSONObject resultObj = jsonObj.optJSONObject("Result");//get the result
                        if (resultObj != null) {
                            parseCollectJson(resultObj);
                        }
                        userCollectAdapter.notifyDataSetChanged();
                    } else {
                        Utils.ToastError(UserCommentActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog(TAG, responseString);
                // Only a pull-up moved the counter forward, so only a pull-up is rolled back. A
                // reload's counter is already 1.
                if (getMore) {
                    collectPageNo -= 1;
                }
                collectListView.onRefreshComplete();
            }
        });
    }

    private void parseCollectJson(JSONObject jsonResult) {
        try {
            // A missing TValues array throws before any row is added. A bad element partway
            // through keeps the rows parsed before it, and both cases end in the catch.
            JSONArray jsonArray = jsonResult.getJSONArray("TValues");
            for (int i = 0; i < jsonArray.length(); i++) {
                UserCollect collect = new UserCollect();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                collect.setBookName(jsonObject.optString("BookName"));
                collect.setAuthor(jsonObject.optString("Author"));
                // The book's ResourceId is stored in the ISBN field. That same value opens the
                // detail screen and is sent back as ResourceId when cancelCollect removes the
                // book.
                collect.setISBN(jsonObject.optString("ResourceId"));
                collect.setBookPicUrl(jsonObject.optString("PicPath"));
                collect.setCommentScore(jsonObject.optInt("CommentScoreQty"));
                collect.setCommentNum(jsonObject.optInt("CommentNum"));
                collect.setCollectDate(jsonObject.optLong("CreateDate"));
                collect.setRecordType(jsonObject.optInt("RecordType"));
                collectList.add(collect);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This follows the same paging, rollback and replace-or-append rules as getCollect, against
     * the comment endpoint.
     */
    private void getUserComment(final boolean getMore) {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("time", time);
        if (getMore) {
            commentPageNo += 1;
        } else {
            commentPageNo = 1;
        }
        paramMap.put("PageIndex", String.valueOf(commentPageNo));
        paramMap.put("PageSize", String.valueOf(12));
        JsonObject postData = RequestUtil.generateRequestJson(paramMap);
        ApiClient.postBusinessWithToken(this, GET_USER_COMMENT_URL, RequestUtil.generateRequestNameValuePair(paramMap), postData, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    commentListView.onRefreshComplete();
                    Utils.TLog(TAG, responseString);
                    JSONObject jsonObj = new JSONObject(responseString);
                    String code = jsonObj.getString("Code");
                    String message = jsonObj.getString("Message");
                    if (code.equals("OK")) {
                        if (!getMore) {
                            commentList.clear();
                        }
                        JSONObject resultObj = jsonObj.optJSONObject("Result");//get the result
                        if (resultObj != null) {
                            parseCommentJson(resultObj);
                        }
                        userCommentAdapter.notifyDataSetChanged();
                    } else {
                        Utils.ToastError(UserCommentActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog(TAG, responseString);
                // As with the book list, only a failed pull-up steps the page counter back.
                if (getMore) {
                    commentPageNo -= 1;
                }
                commentListView.onRefreshComplete();
            }
        });
    }

    private void parseCommentJson(JSONObject jsonResult) {
        try {
            JSONArray jsonArray = jsonResult.getJSONArray("TValues");
            for (int i = 0; i < jsonArray.length(); i++) {
                UserComment comment = new UserComment();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                comment.setBookName(jsonObject.optString("BookName"));
                comment.setAuthor(jsonObject.optString("Author"));
                // Comments carry a real ISBN field, unlike saved books, which map ResourceId into
                // the ISBN field.
                comment.setISBN(jsonObject.optString("ISBN"));
                comment.setBookPicUrl(jsonObject.optString("PicPath"));
                comment.setContent(jsonObject.optString("Content"));
                comment.setCommentScore(jsonObject.optInt("Score"));
                comment.setCommentTime(jsonObject.optLong("CreateDate"));
                commentList.add(comment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a single removal request. The caller has already removed the row from collectList and
     * refreshed the adapter.
     */
    private void cancelCollect(String bookISBN) {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("time", time);
        paramMap.put("ResourceId", bookISBN);
        JsonObject postData = RequestUtil.generateRequestJson(paramMap);
        ApiClient.postBusinessWithToken(this, CANCEL_USER_COLLECT_URL, RequestUtil.generateRequestNameValuePair(paramMap), postData, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The book list's refresh indicator is stopped here as well, although this
                    // request does not start it.
                    collectListView.onRefreshComplete();
                    JSONObject jsonObj = new JSONObject(responseString);
                    String code = jsonObj.getString("Code");
                    String message = jsonObj.getString("Message");
                    if (code.equals("OK")) {
                        // A success toast is shown only when the server returns OK; any other code
                        // shows the server's message.
                        Utils.ToastSuccess(UserCommentActivity.this, "取消收藏成功");
                    } else {
                        Utils.ToastError(UserCommentActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog(TAG, responseString);
                // A failed request shows an error toast, but the row already removed from
                // collectList is not put back.
                Utils.ToastError(UserCommentActivity.this, "取消收藏失败");
                collectListView.onRefreshComplete();
            }
        });
    }

    /**
     * Keeps the radio buttons in step with swipes. Page 0 checks commentRadioBtn, page 1 checks
     * collectRadioBtn and page 2 checks dubShow.
     */
    private ViewPager.OnPageChangeListener news_OnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pos) {
            Log.i("arg0", "" + pos);
            // Checking a button fires the checked-change listener, which calls setCurrentItem on
            // the page already showing; the pager does not fire onPageSelected again for the same
            // page, so the loop ends.
            if (pos == 1) {
                collectRadioBtn.setChecked(true);
            } else if (pos == 0) {
                commentRadioBtn.setChecked(true);
            }else if (pos==2){
                dubShow.setChecked(true);
            }
        }
    };

    /**
     * This is the reverse mapping: bookshelf_borrowing goes to page 0, bookshelf_borrowed to page
     * 1 and dub_show to page 2. It matches the page-change listener above.
     */
    private RadioGroup.OnCheckedChangeListener news_onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.bookshelf_borrowed) {
                query_vPager.setCurrentItem(1, true);

            } else if (checkedId == R.id.bookshelf_borrowing) {
                query_vPager.setCurrentItem(0, true);
            }else if (checkedId == R.id.dub_show){
                query_vPager.setCurrentItem(2, true);
            }
        }
    };

    @Override
    public void onSwipeOutAtStart() {
        this.finish();
    }

}
