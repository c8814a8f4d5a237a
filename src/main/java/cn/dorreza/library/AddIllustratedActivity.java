/*
 * Searches books by keyword and shows the results in a paged list that loads ten more items on
 * scroll. A search from the button, the keyboard's search action or Enter resets to page 1, and
 * the list is cleared when the reply succeeds. The list's load-more callback requests the next
 * page, and both paths go through getSearchResultData. resultPageNo and searchGeneration are
 * shared between requests, so a failed page can be retried and replies from a superseded search
 * are dropped. When started with RECORD_AUDIO_FLAG set, tapping a book opens RecordActivity with
 * its ISBN, name and picture path.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Illustrated;
import cn.dorreza.library.views.adapter.IllustratedAdapter;
import cn.dorreza.library.views.controls.CustomListView;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class AddIllustratedActivity extends BaseActivity {

    private final String titleName = "添加";
    private CustomListView mCustomListView;
    private IllustratedAdapter illustratedSearchResultAdapter;
    private EditText searchContentEd;
    private TextView searchTv;
    private String searchContent;
    private View emptyView;

    /**
     * When true, leaving the screen returns RESULT_OK to the caller. initViews sets it false, and
     * only setRefresh changes it.
     */
    private boolean isRefresh = false;

    /**
     * 1-based page number of the last request sent.
     */
    private int resultPageNo = 1;

    /**
     * Advanced by each new search. Replies to requests from an earlier search are ignored.
     */
    private int searchGeneration = 0;

    private ArrayList<Illustrated> illustratedSearchResultList = new ArrayList<>();
    private TextView searchHint;

    private static final String GET_OPTIONAL_SEARCH_URL = "optional/search";

    /**
     * Intent extra; when true, a tap opens RecordActivity, and the flag is also passed to
     * IllustratedAdapter.
     */
    public final static String RECORD_AUDIO_FLAG = "record_audio_flag";
    private boolean isFromRecord = false;

    @Override
    protected void initViews() {
        // isFromRecord must hold its value by the time initListView runs, because that method
        // reads it once to pick the click handler and adapter mode.
        isFromRecord = getIntent().getBooleanExtra(RECORD_AUDIO_FLAG, false);
        super.initViews();
        setRefresh(false);
    }

    @Override
    protected void initRes() {
        super.initRes();
        searchContentEd = (EditText) findViewById(R.id.ed_search_content);
        searchTv = (TextView) findViewById(R.id.tv_illustrated_search);
        emptyView = findViewById(R.id.rl_illustrated_no_results);
        searchHint = (TextView) findViewById(R.id.tv_search_hint);
        initListView();

    }

    public void setRefresh(boolean ref) {
        isRefresh = ref;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                back();
            }
        });

        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSearchKey();
            }
        });

        searchContentEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME search action and a hardware Enter key. event can be null
                // for IME actions, hence the null check; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    checkSearchKey();
                    return true;
                } else {
                    return false;
                }

            }
        });
    }

    private void checkSearchKey() {
        searchContent = searchContentEd.getText().toString();
        // Only an exactly empty field is rejected. The text is not trimmed, so spaces are sent as
        // the keyword.
        if (!searchContent.equals("")) {
            // The hint is hidden and the keyboard closed before the request goes out.
            searchHint.setVisibility(View.GONE);
            Utils.tryHideSoftInput(AddIllustratedActivity.this, searchContentEd);
            loadData();
        } else {
            ToastUtils.showTextToast(AddIllustratedActivity.this, "查询条件不允许为空");
        }
    }


    private void initListView() {

        mCustomListView = (CustomListView) findViewById(R.id.list_illustrated_search);
        // Pull-to-refresh is off, so new searches come only from checkSearchKey. Scrolling to the
        // end triggers onLoadMore automatically.
        mCustomListView.setCanRefresh(false);
        mCustomListView.setAutoLoadMore(true);
        mCustomListView.setCanLoadMore(true);
        mCustomListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //CustomListView 自动调用了加载更多的方法， 这里只需要将自己的请求放在该方法中即可
                getSearchResultData(true);
            }
        });

        // Without the flag, no item click listener is set here.
        if (isFromRecord){
            mCustomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //将当前图书的信息传给RecordActivity进行录音
                    Illustrated mbook = (Illustrated)parent.getAdapter().getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("isbn", mbook.getISBN());
                    intent.putExtra("name", mbook.getBookName());
                    intent.putExtra("picurl", mbook.getPicPath());
                    intent.setClass(AddIllustratedActivity.this, RecordActivity.class);
                    startActivity(intent);
                }
            });
        }

        illustratedSearchResultAdapter = new IllustratedAdapter(this, illustratedSearchResultList,isFromRecord);
        mCustomListView.setAdapter(illustratedSearchResultAdapter);
        // searchHint is the empty view until a successful search leaves the list empty, at which
        // point emptyView replaces it.
        mCustomListView.setEmptyView(searchHint);

    }

    private void loadData() {
        //第一次加载数据是 模拟重新刷新数据
        getSearchResultData(false);

    }

    private void getSearchResultData(final boolean isLoadNextPage) {
        // The timestamp goes into the map and is also passed to ApiClient as a separate argument.
        String curtime = String.valueOf(Utils.getCurrentTimeMillis());

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("time", curtime);
        map.put("Keyword", searchContent);
        // The page number advances before the reply arrives and is restored if a load-more
        // request fails.
        if (isLoadNextPage) {
            // Example: a first search sends page 1 with generation 1, and load-more then sends
            // page 2. If that fails, resultPageNo drops back to 1, so the next load-more asks for
            // page 2 again. A new search while page 2 is in flight sets page 1 and generation 2.
            resultPageNo++;
        } else {
            resultPageNo = 1;
            searchGeneration++;
        }
        // Captured per request so the callbacks can tell whether a newer search has started since.
        final int generation = searchGeneration;
        map.put("PageIndex", String.valueOf(resultPageNo));
        // Page size 10 is also the threshold used below to decide whether a first page is the last
        // one.
        map.put("PageSize", String.valueOf(10));

        JsonObject objParam = RequestUtil.generateRequestJson(map);

        List<NameValuePair> params = RequestUtil.generateRequestNameValuePair(map);

        ApiClient.postBusinessWithToken(AddIllustratedActivity.this, GET_OPTIONAL_SEARCH_URL, params, objParam, curtime, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                KLog.json(response);
                // A stale reply returns before onLoadMoreComplete and leaves the list untouched.
                if (generation != searchGeneration) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.getString("Message");

                    String code = json.getString("Code");
                    if (code.equals("OK")) {
                        // The list is cleared only for a fresh search, and only after an OK reply,
                        // so old results stay visible if the new search fails.
                        if (!isLoadNextPage) {
                            illustratedSearchResultList.clear();
                            illustratedSearchResultAdapter.notifyDataSetChanged();
                        }
                        if (!json.isNull("Result")) {
                            JSONObject result = json.getJSONObject("Result");
                            int length = result.getJSONArray("TValues").length();
                            // Load-more is hidden when a page is empty or when a first page has
                            // fewer than 10 items. Example: a first page of 7 hides it. A second
                            // page of 3 leaves it shown, and a following page of 0 hides it.
                            if (length == 0 || (!isLoadNextPage && result.getJSONArray("TValues").length() < 10)) {
                                mCustomListView.setAutoLoadMoreDisappear(true);
                            } else {
                                mCustomListView.setAutoLoadMoreDisappear(false);
                            }

                            // fastjson parses the TValues array into Illustrated objects, which
                            // are appended after any earlier pages.
                            ArrayList<Illustrated> results = (ArrayList<Illustrated>) JSON.parseArray(result.getString("TValues"), Illustrated.class);
                            illustratedSearchResultList.addAll(results);
                            // After a search ends with no items, emptyView replaces the hint and
                            // stays set for later searches.
                            if (illustratedSearchResultList.size() == 0) {
                                mCustomListView.setEmptyView(emptyView);
                            }
                            illustratedSearchResultAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // A non-OK code shows the server Message. Exceptions of any kind are
                        // caught and only printed, and onLoadMoreComplete still runs after the
                        // try.
                        Utils.ToastError(AddIllustratedActivity.this, msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCustomListView.onLoadMoreComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // Only a failed load-more of the current search undoes the page increment. A
                // failed first page leaves resultPageNo at 1.
                if (isLoadNextPage && generation == searchGeneration) {
                    resultPageNo--;
                }
                mCustomListView.onLoadMoreComplete();
            }
        });
    }

    private void back() {

        // With isRefresh set, RESULT_OK and an empty intent are returned before finishing.
        // Otherwise the activity finishes with no result set.
        if (isRefresh()) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key calls back() and still passes the event on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_illustrated;
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected String getPageTitle() {
        return titleName;
    }
}
