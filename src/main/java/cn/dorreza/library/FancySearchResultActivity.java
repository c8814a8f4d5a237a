/*
 * Shows paged book search results for either a free-text keyword or a book tag, both taken from
 * the launching intent, and lets the user re-sort, restrict results to a local library and page
 * further. onCreate reads the extras, binds the views, picks the header mode, builds the list and
 * fires the first request. Every later search goes through getSearchResult, which builds its
 * parameters from shared fields (keyword, tag, category, library number, sort buttons, page
 * number) and posts them. The response handler replaces or appends to bookSearchResultList, which
 * the adapter shows, and rolls the page counter back when a next-page request fails. The sort
 * buttons, the reserve filter and the library spinner each restart at page one through
 * getSearchResult(false).
 */
package cn.dorreza.library;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.BookSearchResult;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.views.adapter.BookSearchResultAdapter;
import cn.dorreza.library.views.controls.CustomListView;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FancySearchResultActivity extends SwipeBackActivity implements
        View.OnClickListener {
    private static final String TAG = "FancySearchResultActivity";
    /** 标签值 */
    public static final String BOOK_TAG = "book_tag";

    public static final String KEY_WORD = "keyword";

    public static final String IS_BOOK_TAG = "is_book_tag";

    public static final String CATEGORY_ID = "category_id";

    /**
     * Endpoint path that getSearchResult posts to through ApiClient.
     */
    private static final String GET_SEARCH_result_URL = "book/search";
    private LayoutInflater mInflater;

    /**
     * Set in initData from whether any local library is stored; when false, the reserve filter
     * first asks LibraryManager for libraries and applies itself only in that callback.
     */
    private boolean isHasBaby = false; //是否已添加宝宝
    /**
     * libraryNo starts as "" so getSearchResult can call equals on it without a null test; an
     * empty value means no LibrarySysNo parameter is sent.
     */
    private String libraryNo="",keyWord,bookTag;
    /**
     * resultPageNo is 1-based, and sortType is recomputed from the two sort buttons on every
     * request: 1 when hot-reserve is selected, 0 when score is.
     */
    private int categoryId,sortType,resultPageNo = 1;
    private boolean isBookTag,isFirstCome = true;
    /**
     * Null until the user submits from the search box; once set, it overrides keyWord as the
     * Keyword parameter for every later request, next-page loads included.
     */
    private String currentSearchParam; //当前搜索字段
    private ImageView commonSearchBackImg,tagSearchBackImg,canReserveImg;
    private EditText edSearch;
    private TextView tvSearch,tvHeadBookTag;
    private RelativeLayout rlScore,rlCanReserve,rlHotReserve,rlCommonSearch,rlTagSearch,rlDropDowm;
    private CustomListView searchResultListView;
    private BookSearchResultAdapter bookSearchResultAdapter;
    /**
     * Shared with bookSearchResultAdapter: cleared when a first page arrives successfully,
     * appended to for next pages.
     */
    private ArrayList<BookSearchResult> bookSearchResultList = new ArrayList<>();
    private ArrayList<Library> localLibraryList = new ArrayList<>();
    private ArrayList<Library> defaultLibraryList = new ArrayList<>();
    private View emptyView;
    private Spinner spinner;
    private static final String PAGE_NAME = "List";
    /**
     * Event names for Utils.trackCustomKVEvent, each prefixed with PAGE_NAME, for example
     * "List-Book".
     */
    private static final String  BOOK = PAGE_NAME+"-Book",HOTINDEX = PAGE_NAME+"-HotIndex",SCOREINDEX = PAGE_NAME+"-ScoreIndex",
            RESERVE = PAGE_NAME+"-Reserve",SWITCHLIBRARY = PAGE_NAME+"-SwitchLibrary";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fancy_search_result);
        // The order matters: initHead touches views bound in initView and ends by building the
        // list and adapter, which the response handler of loadData's request uses.
        this.initData();
        this.initView();
        this.initHead();
        this.loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    // 点击EditText以外的区域 隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a finger-down outside the focused EditText's visible rectangle hides the keyboard;
        // the event is still passed on to super, so the tapped view handles it as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    ((EditText) v).setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void initData()
    {
        mInflater = LayoutInflater.from(this);
        // Defaults: not tag mode, and category 0, which getSearchResult reads as no category
        // filter.
        isBookTag = getIntent().getBooleanExtra(IS_BOOK_TAG,false);
        categoryId = getIntent().getIntExtra(CATEGORY_ID,0);
        localLibraryList = LibraryManager.getInstance().getLocalLibrary();
        isHasBaby = localLibraryList.size() > 0;
    }

    private void initView()
    {
        tvHeadBookTag = (TextView) findViewById(R.id.tv_head_book_tag);
        tagSearchBackImg = (ImageView) findViewById(R.id.tag_search_back_img);
        tagSearchBackImg.setOnClickListener(this);
        commonSearchBackImg = (ImageView) findViewById(R.id.common_search_back_img);
        commonSearchBackImg.setOnClickListener(this);
        edSearch = (EditText) findViewById(R.id.ed_search_content);
        edSearch.setOnClickListener(this);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        rlCommonSearch = (RelativeLayout) findViewById(R.id.rl_common_search);
        rlTagSearch = (RelativeLayout) findViewById(R.id.rl_tag_search_head);
        spinner = (Spinner)findViewById(R.id.sp_library);
        rlDropDowm = (RelativeLayout) findViewById(R.id.rl_drop_down);
        emptyView = findViewById(R.id.rl_no_results);
        rlHotReserve = (RelativeLayout) findViewById(R.id.rl_hot_reserve);
        rlHotReserve.setSelected(true);
        rlHotReserve.setOnClickListener(this);
        rlScore = (RelativeLayout) findViewById(R.id.rl_score);
        rlScore.setOnClickListener(this);
        rlCanReserve = (RelativeLayout) findViewById(R.id.rl_can_reserve);
        rlCanReserve.setOnClickListener(this);
        canReserveImg = (ImageView) findViewById(R.id.can_reserve_img);

    }

    private void initListView()
    {
        searchResultListView = (CustomListView) findViewById(R.id.list_search);
        // Pull-to-refresh is off, and only scroll-triggered loading is on; each load asks
        // getSearchResult for the next page.
        searchResultListView.setCanRefresh(false);
        searchResultListView.setAutoLoadMore(true);
        searchResultListView.setCanLoadMore(true);
        searchResultListView
                .setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                    public void onLoadMore() {
                        getSearchResult(true);
                    }
                });
        bookSearchResultAdapter = new BookSearchResultAdapter(this, bookSearchResultList);
        searchResultListView.setAdapter(bookSearchResultAdapter);
        searchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The item comes from the list's own adapter, so it matches the clicked position;
                // the null check skips positions that yield no result.
                BookSearchResult bookSearchResult = (BookSearchResult) parent.getAdapter().getItem(position);
                if(bookSearchResult != null)
                {
                    // Tracks the click with the book name, ISBN and FID, then opens
                    // BookInfoActivity with the ISBN as its only extra.
                    Properties prop = new Properties();
                    prop.put("BookName",bookSearchResult.getBookName());
                    prop.put("ISBN",bookSearchResult.getISBN());
                    prop.put("FID",FFApp.getInstance().getSharePreference().getFID());
                    Utils.trackCustomKVEvent(FancySearchResultActivity.this, BOOK, prop);
                    Intent intent = new Intent();
                    intent.putExtra("ISBN",bookSearchResult.getISBN());
                    intent.setClass(FancySearchResultActivity.this,BookInfoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void initHead()
    {
        // Tag mode hides the editable search box and shows the tag as a header; keyword mode shows
        // the box prefilled with the intent's keyword.
        if(isBookTag) //搜索标签
        {
            rlCommonSearch.setVisibility(View.GONE);
            rlTagSearch.setVisibility(View.VISIBLE);
            bookTag = getIntent().getStringExtra(BOOK_TAG);
            tvHeadBookTag.setText(bookTag);
        }else //普通搜索
        {
            rlCommonSearch.setVisibility(View.VISIBLE);
            rlTagSearch.setVisibility(View.GONE);
            keyWord = getIntent().getStringExtra(KEY_WORD);
            edSearch.setText(keyWord);
            //OnClick回车事件
            edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Accepts either the keyboard's search action or a hardware Enter key; event
                    // is null for plain keyboard actions, hence the null check. Returning true
                    // consumes the action.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        currentSearchParam = edSearch.getText().toString();
                        getSearchResult(false);
                        return true;
                    }
                    return false;
                }
            });
        }
        // Runs after both branches so the list and adapter exist before loadData issues the first
        // request.
        initListView();
    }

    private void loadData()
    {
        getSearchResult(false);
    }

    /** 获取搜索结果 */
    private void getSearchResult(final boolean isNextPage) {
        // The same timestamp goes into the parameters and into postBusinessWithToken, so both
        // describe one request.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        // 创建Entity
        HashMap<String, String> hashMaps = new HashMap<String, String>();
        hashMaps.put("time", time);
        // A null or empty keyword or tag is left out of the request entirely.
        if (keyWord != null && !keyWord.equals("")) {
            hashMaps.put("Keyword", keyWord);
        }
        if (bookTag != null && !bookTag.equals("")) {
            hashMaps.put("Tag", bookTag);
        }
        if (categoryId != 0) {
            hashMaps.put("CategorySysNo", String.valueOf(categoryId));
        }
        // Put after keyWord so it overwrites it: launched with "cat" and then submitting "dog"
        // sends Keyword=dog, and even an empty submitted string replaces "cat".
        if (currentSearchParam != null) {
            hashMaps.put("Keyword", currentSearchParam);    //重新搜索
        }
        if (!libraryNo.equals("")) {
            hashMaps.put("LibrarySysNo",libraryNo);
        }
        // If neither sort button is selected, sortType keeps its previous value.
        if(rlHotReserve.isSelected()){
            sortType = 1;
        }
        if(rlScore.isSelected()){
            sortType = 0;
        }
        hashMaps.put("Sort", String.valueOf(sortType));
        // The counter moves before the request is sent: with page 3 shown, scrolling requests page
        // 4, and a failure or non-OK reply sets it back to 3.
        if (isNextPage) {
            resultPageNo += 1;
        } else {
            resultPageNo = 1;
        }
        hashMaps.put("PageIndex", String.valueOf(resultPageNo));
        // Fixed at 10, matching the "< 10" end-of-results check in the handler.
        hashMaps.put("PageSize", String.valueOf(10));
        JsonObject jsonObject = RequestUtil
                .generateRequestJson(hashMaps);
        // Both the name-value pairs and the JSON body are built from the same parameter map.
        ApiClient.postBusinessWithToken(FancySearchResultActivity.this,
                GET_SEARCH_result_URL, RequestUtil.generateRequestNameValuePair(hashMaps), jsonObject, time,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            // Message and Code are read with getString, which throws when either
                            // is absent; the catch then skips the rest, but onLoadMoreComplete
                            // still runs.
                            String message = jsonObject.getString("Message");
                            if (jsonObject.getString("Code").equals("OK")) {
                                // The list is cleared only on a successful first-page reply, so
                                // old results stay visible when a new search fails.
                                if (!isNextPage) {
                                    bookSearchResultList.clear();
                                }
                                if (!jsonObject.isNull("Result")) {
                                    jsonObject = jsonObject.getJSONObject("Result");
                                    // && binds tighter than ||: loading stops on any empty page,
                                    // or on a first page under 10 items. A first page of 7 hides
                                    // it; a next page of 7 leaves it shown, and only a later empty
                                    // page stops it.
                                    if (jsonObject.getJSONArray("TValues").length() == 0 || !isNextPage && jsonObject.getJSONArray("TValues").length() < 10) {
                                        searchResultListView.setAutoLoadMoreDisappear(true);
                                    } else {
                                        searchResultListView.setAutoLoadMoreDisappear(false);
                                    }
                                    parseResultJson(jsonObject);
                                    // The empty-results view is attached only when the list is
                                    // still empty after parsing.
                                    if (bookSearchResultList.size() == 0){
                                        searchResultListView.setEmptyView(emptyView);
                                    }
                                }
                                // Runs even when Result is null, so a cleared first page is
                                // redrawn as empty.
                                bookSearchResultAdapter.notifyDataSetChanged();
                            } else {
                                if (isNextPage) {
                                    resultPageNo -= 1;
                                }
                                Utils.ToastError(FancySearchResultActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after success, error codes and parse exceptions alike, so the
                        // list's loading state is always released.
                        searchResultListView.onLoadMoreComplete();
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s,
                                          Throwable throwable) {
                        Utils.TLog(TAG, s);
                        if (isNextPage) {
                            resultPageNo -= 1;
                        }
                        searchResultListView.onLoadMoreComplete();
                    }
                });
    }

    private void parseResultJson(JSONObject rootJson)
    {
        try {
            // A missing TValues array throws and adds nothing; a bad element stops the loop but
            // keeps the items parsed before it.
            JSONArray jsonArray = rootJson.getJSONArray("TValues");
            for (int i = 0; i < jsonArray.length(); i++) {
                BookSearchResult bookSearchResult = new BookSearchResult();
                JSONObject subJson = jsonArray.getJSONObject(i);
                // optString and optInt fill in "" and 0 for missing fields rather than throwing.
                bookSearchResult.setISBN(subJson.optString("ISBN"));
                bookSearchResult.setBookName(subJson.optString("BookName"));
                bookSearchResult.setAuthor(subJson.optString("Author"));
                bookSearchResult.setBookPicUrl(subJson.optString("PicPath"));
                bookSearchResult.setCommentScore(subJson.optInt("CommentScoreQty"));
                bookSearchResult.setBorrowCount(subJson.optInt("BorrowCount"));
                bookSearchResult.setBookIntroduction(subJson.optString("Introduction"));
                bookSearchResultList.add(bookSearchResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.common_search_back_img:
            case R.id.tag_search_back_img:
                this.finish();
                break;
            // Tapping the search box opens SearchActivity instead of editing in place.
            case R.id.ed_search_content:
                Intent intent = new Intent();
                intent.setClass(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_can_reserve:
                Utils.trackCustomKVEvent(FancySearchResultActivity.this,RESERVE);
                // Without a stored library, the filter waits until LibraryManager reports
                // libraries through the listener before applying.
                if(!isHasBaby){
                    LibraryManager.getInstance().getLibrary(this,true);
                    LibraryManager.getInstance().setOnGetSecondLibraryListener(new LibraryManager.OnGetSecondLibraryListener() {
                        @Override
                        public void OnGetSecondLibrary() {
                            canReserveEvent();
                        }
                    });
                }else {
                    canReserveEvent();
                }
                break;
            case R.id.rl_hot_reserve:
                Utils.trackCustomKVEvent(FancySearchResultActivity.this,HOTINDEX);
                // Tapping the already selected sort does nothing; otherwise the selection switches
                // and results restart at page one.
                if(!rlHotReserve.isSelected()) {
                    clearSelected();
                    rlHotReserve.setSelected(true);
                    getSearchResult(false);
                }
                break;
            case R.id.rl_score:
                Utils.trackCustomKVEvent(FancySearchResultActivity.this,SCOREINDEX);
                if(!rlScore.isSelected()) {
                    clearSelected();
                    rlScore.setSelected(true);
                    getSearchResult(false);
                }
                break;
            case R.id.tv_search:
                // Submits the box's current text as the new search, which sticks for later
                // requests.
                currentSearchParam = edSearch.getText().toString();
                getSearchResult(false);
                break;
        }
    }
    private void canReserveEvent(){
        // canReserveImg's selected state doubles as the filter's on/off flag. Turning it off hides
        // the dropdown, clears the library and reloads.
        if (canReserveImg.isSelected()) {
            canReserveImg.setSelected(false);
            rlDropDowm.setVisibility(View.GONE);
            libraryNo = "";
            getSearchResult(false);
        } else {
            canReserveImg.setSelected(true);
            // Re-read here because the list may have been filled after initData, for example by
            // the fetch in onClick.
            localLibraryList = LibraryManager.getInstance().getLocalLibrary();
            // More than one library shows the spinner, whose selection runs the search; exactly
            // one is applied directly; none hides the dropdown without reloading while the icon
            // stays selected.
            if (localLibraryList.size() > 1) {
                rlDropDowm.setVisibility(View.VISIBLE);
                initLibrary(localLibraryList);
            } else if (localLibraryList.size() == 1){
                libraryNo = String.valueOf(localLibraryList.get(0).getLibraryNo());
                getSearchResult(false);
            }else {
                rlDropDowm.setVisibility(View.GONE);
            }
        }
    }

    private void initLibrary(ArrayList<Library> localLibraryList) {
        int size = localLibraryList.size();
        String[] array = new String[size];
        // Names are stored in the same order as localLibraryList, so spinner positions line up
        // with list indexes.
        for (int i = 0; i < localLibraryList.size(); i++) {
            array[i] = localLibraryList.get(i).getLibraryName();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                FancySearchResultActivity.this, android.R.layout.simple_spinner_item,
                array);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
        // Preselects the first local library equal to the first default library; with no match the
        // spinner stays at position 0. The selection listener then runs for that position and
        // issues the filtered search.
        for (int i = 0; i < size; i++) {
            defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
            if (defaultLibraryList.size() > 0) {
                if (defaultLibraryList.get(0).equals(localLibraryList.get(i))) {
                    spinner.setSelection(i);
                    break;
                }
            }
        }
    }
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            // The library is found by name, and the first one whose name matches wins; if no name
            // matches, libraryNo is left unchanged, but the reload below still happens.
            String s = String.valueOf(parent.getAdapter().getItem(position));
            Properties prop = new Properties();
            prop.put("LibraryName",s);
            prop.put("FID",FFApp.getInstance().getSharePreference().getFID());
            Utils.trackCustomKVEvent(FancySearchResultActivity.this, SWITCHLIBRARY, prop);
            for (int i = 0; i < localLibraryList.size(); i++) {
                if (localLibraryList.get(i).getLibraryName().equals(s)) {
                    libraryNo = String.valueOf(localLibraryList.get(i).getLibraryNo());
                    ArrayList<Library> libraries =  new ArrayList<>();
                    libraries.add(localLibraryList.get(i));
                    // The chosen library is saved as the only default library, which is what
                    // initLibrary preselects next time.
                    FFApp.getInstance().getSharePreference().setDefaultLibrary(LibraryManager.getInstance().listToJson(libraries));
                    break;
                }
            }
            // Restarts at page one with the new library filter.
            getSearchResult(false);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    //清除选中
    private void clearSelected(){
        // Deselects both sort buttons; each caller then selects one, so exactly one stays
        // selected.
        rlHotReserve.setSelected(false);
        rlScore.setSelected(false);
    }
}
