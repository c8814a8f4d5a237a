/*
 * Search entry screen with a text box, a per-bizCode search history and a server-supplied list of
 * hot search tags. Typing and confirming, tapping a history tag, or tapping a hot tag each follow
 * the same path. The keyword is saved to the front of the history, a tracking event is logged with
 * the path's event id, DubSearchListActivity opens, and this screen finishes. History is kept as
 * one string per bizCode in the app's shared preferences and converted by Utils. It is reloaded on
 * every onResume, while hot tags are fetched once in onCreate. The intent extras read in
 * getIntentData are passed straight through to the result screen, and bizCode also keys the
 * history.
 */
package cn.dorreza.library.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.DubShowHotAdatpter;
import cn.dorreza.library.ui.view.FlowLayout;
import cn.dorreza.library.views.FlowLayout.TagAdapter;
import cn.dorreza.library.views.FlowLayout.TagFlowLayout;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SearchDubShowActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String PAGE_NAME = "Search";

    Unbinder mUnbinder;
    @BindView(R.id.search_head_back_img)
    ImageView searchHeadBackImg;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.ed_search_content)
    EditText edSearchContent;
    @BindView(R.id.rl_search_content)
    RelativeLayout rlSearchContent;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.clear_history_img)
    ImageView clearHistoryImg;
    @BindView(R.id.history_gap_view)
    View historyGapView;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.history_flow)
    TagFlowLayout historyFlow;
    @BindView(R.id.tv_no_history)
    TextView tvNoHistory;
    @BindView(R.id.tv_hot_search)
    TextView tvHotSearch;
    @BindView(R.id.hot_gap_view)
    View hotGapView;
    @BindView(R.id.rl_hot)
    RelativeLayout rlHot;
    @BindView(R.id.hot_flow)
    TagFlowLayout hotFlow;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * The list the history flow layout shows; getHistoryTags replaces it with a fresh list from
     * preferences each time.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * Working copy of the stored history inside saveHistoryTags.
     */
    private List<String> localHistoryList = new ArrayList<>();
    /**
     * The reordered history that saveHistoryTags writes back: the new keyword first, then the
     * older entries.
     */
    private List<String> saveHistoryList = new ArrayList<>();
    /**
     * Created in createHistoryTag, which first runs from onResume; clearHistoryTags relies on it
     * existing.
     */
    private TagAdapter historyAdapter;
    private String categoryId;
    private String searchContent;
    private String tagId;
    private ArrayList<String> hotTagList = new ArrayList<>();
    /**
     * Event ids for the tracking call in goSearchResult, telling apart a hot-tag tap, a
     * history-tag tap and a typed search.
     */
    private static final String SEARCH_HOT = "Search-Hot";
    private static final String SEARCH_HISTORY = "Search-History";
    private static final String SEARCH_CONFIRM = "Search-Confirm";

    /**
     * getIntentData overwrites both fields with whatever getStringExtra returns, which is null
     * when an extra is missing.
     */
    private String bizCode = "";
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dub_show);
        mUnbinder = ButterKnife.bind(this);
        getIntentData();
        initView();
        // Hot tags are requested only once per creation, unlike history, which reloads on each
        // resume.
        getHotTags();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes the history current whenever the screen comes back to the front.
        getHistoryTags();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * On a finger-down outside the focused EditText's visible rectangle, it drops focus, hides the
     * cursor and closes the soft keyboard. The event still goes to super, so the touched view
     * handles it as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                //获取可见部分
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(),
                        (int) ev.getRawY())) {
                    v.clearFocus();
                    ((EditText) v).setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) SearchDubShowActivity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the back button path in onClick, leaves with a fade-out and no
        // enter animation.
        overridePendingTransition(0, com.shehuan.niv.R.anim.abc_fade_out);
    }

    private void getIntentData() {
        categoryId = getIntent().getStringExtra("category_id");
        tagId = getIntent().getStringExtra("tagId");
        bizCode = getIntent().getStringExtra("bizCode");
        id = getIntent().getStringExtra(DubShowHotAdatpter.ID);
    }

    private void initView() {
        edSearchContent.setHint("请输入名称");
        // Either the keyboard's search action or an Enter key starts the search; returning true
        // consumes the event so nothing else handles it.
        edSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchEvent();
                    return true;
                }
                return false;
            }
        });

        // Shows the cursor again after dispatchTouchEvent hid it on a touch elsewhere.
        edSearchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditText) v).setCursorVisible(true);
            }
        });
        searchHeadBackImg.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        clearHistoryImg.setOnClickListener(this);
    }

    /**
     * Builds a new adapter over the given list on each call. The click handler reads the tapped
     * keyword from that same list by position, moves it to the front of the stored history and
     * opens the results.
     */
    private void createHistoryTag(final List<String> tags) {
        historyAdapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {

                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.layout_search_label,
                        historyFlow, false);
                tv.setText(s);
                return tv;
            }
        };
        historyFlow.setAdapter(historyAdapter);
        historyFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String curKeyWord = tags.get(position);
                saveHistoryTags(curKeyWord);
                goSearchResult("keyword", tags.get(position), SEARCH_HISTORY);
                return true;
            }
        });
    }

    /**
     * Hot tags are handled like history tags, except they are logged under SEARCH_HOT and the list
     * comes from the server.
     */
    private void createHotTag(final List<String> tags) {
        hotFlow.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.layout_search_label,
                        hotFlow, false);
                tv.setText(s);
                return tv;
            }
        });
        hotFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String curKeyWord = tags.get(position);
                saveHistoryTags(curKeyWord);
                goSearchResult("keyword", curKeyWord, SEARCH_HOT);
                return true;
            }
        });
    }

    private void getHotTags() {
        Map<String, Object> map = new HashMap<>();
        // With a non-empty id extra, hot tags are requested for the caller's bizCode; otherwise
        // the fixed code "DUBBINGRESOURCE" is sent.
        if (!TextUtils.isEmpty(id)) {
            map.put("bizCode", bizCode);
        } else {
            map.put("bizCode", "DUBBINGRESOURCE");
        }
        HttpClientUtil.getInstance().getHotDubSearch(map, new CustomObserver<List<String>>(this) {
            @Override
            public void onSuccessCallBack(boolean flag) {
            }

            @Override
            public void onNextCallBack(List<String> strings) {
                createHotTag(strings);
            }
        });
    }

    /**
     * 保存历史搜索Tags
     */
    private void saveHistoryTags(String KeyWord) {
        localHistoryList.clear();
        // An empty keyword leaves the stored history untouched.
        if (!KeyWord.equals("")) {
            localHistoryList = Utils.stringToList(FFApp.getInstance().getSharePreference().getDubSearchHistory(bizCode));
            // The add and the remove that follow leave the keyword out of the list whether it was
            // there or not. The write below then puts it once at the front. Stored [b, a, c] with
            // keyword a becomes [b, c] here and is saved as [a, b, c].
            if (!localHistoryList.contains(KeyWord)) {
                localHistoryList.add(KeyWord);
            }
            if (localHistoryList.contains(KeyWord)) {
                localHistoryList.remove(KeyWord);
            }
            // Caps the history. With ten stored entries and a new keyword, the add gives 11, the
            // remove gives 10, and this drops one to leave 9, so 10 are saved with the keyword
            // first.
            if (localHistoryList.size() == 10) {
                localHistoryList.remove(9);
            }
            saveHistoryList.clear();
            saveHistoryList.add(KeyWord);
            for (int i = 0, size = localHistoryList.size(); i < size; i++) {
                saveHistoryList.add(localHistoryList.get(i));
            }
            // The string format is whatever Utils.listToString produces, and getHistoryTags reads
            // it back with Utils.stringToList.
            String history = Utils.listToString(saveHistoryList);
            FFApp.getInstance().getSharePreference().setDubSearchHistory(bizCode, history);
        }
    }

    /**
     * 关键字搜索历史显示
     */
    private void getHistoryTags() {
        // Reads the history string stored for the current bizCode.
        String stringHistory = FFApp.getInstance().getSharePreference().getDubSearchHistory(bizCode);
        historyList.clear();
        historyList = Utils.stringToList(stringHistory);
        // The "no history" text is shown only when the stored history turns into an empty list.
        if (historyList.size() > 0) {
            tvNoHistory.setVisibility(View.GONE);
        } else {
            tvNoHistory.setVisibility(View.VISIBLE);
        }
        // Rebuilds the history adapter on every resume so the flow layout shows the freshly read
        // list.
        createHistoryTag(historyList);
    }

    /**
     * 清除历史搜索
     */
    private void clearHistoryTags() {
        // Empties the list the current history adapter was built on and redraws it. It then
        // overwrites the stored history for bizCode with an empty string, so the next resume also
        // shows none.
        historyList.clear();
        historyAdapter.notifyDataChanged();
        FFApp.getInstance().getSharePreference().setDubSearchHistory(bizCode, "");
    }

    private void goSearchResult(String keyword, String content, String eventId) {
        // The tracking event records the keyword and the FID from shared preferences under the
        // event id passed in.
        Properties properties = new Properties();
        properties.put("KeyWord", content);
        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
        Utils.trackCustomKVEvent(SearchDubShowActivity.this, eventId, properties);

        // The keyword goes under the extra name given as the first argument, "keyword" in every
        // call here, alongside the pass-through extras.
        Intent intent = new Intent();
        intent.setClass(SearchDubShowActivity.this, DubSearchListActivity.class);
        intent.putExtra(keyword, content);
        intent.putExtra("tagId", tagId);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("bizCode", bizCode);
        intent.putExtra(DubShowHotAdatpter.ID, id);
        startActivity(intent);
        // Closing this screen means pressing back on the results skips the search screen.
        finish();
    }

    /**
     * 搜索资源
     */
    private void searchEvent() {
        if (edSearchContent.getText().equals("")) {
            searchContent = "";
        } else {
            searchContent = edSearchContent.getText().toString();
        }
        // saveHistoryTags ignores an empty keyword, but the result screen still opens with it.
        saveHistoryTags(searchContent);
        goSearchResult("keyword", searchContent, SEARCH_CONFIRM);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the three views registered with this listener in initView.
        int viewId = v.getId();
        switch (viewId) {
            case R.id.search_head_back_img:
                finish();
                overridePendingTransition(0, com.shehuan.niv.R.anim.abc_fade_out);
                break;
            case R.id.tv_search:
                searchEvent();
                break;
            case R.id.clear_history_img:
                clearHistoryTags();
                break;
            default:
                break;
        }
    }
}
