/*
 * Search entry screen for users or kindergartens. The list shows itemData, a list of string lists.
 * On every onResume the adapter's removeAll runs, the stored history list is added, and then a
 * server request appends the hot tags; clearHistoryTags treats the first entry as the history. A
 * new search is saved to preferences under bizCode as the text, then "&&", then searchType. It
 * then opens SearchTeacherResultActivity with openType, queryType and queryContent. The popup
 * opened by onViewClicked sets queryType to 1 or 2.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.SearchTeacherHistoryAdapter;
import cn.dorreza.library.ui.view.MySelectCustomPopu;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchTeacherActivity extends BaseActivity {
    LinearLayout selectType;
    EditText searchContent;
    TextView customer;
    LinearLayout root;
    RecyclerView recycleView;
    SearchTeacherActivity searchTeacherActivity;
    MySelectCustomPopu mySelectCustomPopu;
    /**
     * Added after searchTag to every saved history entry; nothing in this class changes it from
     * "1".
     */
    private String searchType = "1";
    public static final String QUERY_CONTENT = "queryContent";
    public static final String QUERY_TYPE = "queryType";

    /**
     * Read from the "openType" extra and passed on unchanged to the result screen.
     */
    private int operType = 1;
    private int queryType = 1;//1:用户 2:幼儿园

    private SearchTeacherHistoryAdapter searchTeacherHistoryAdapter;
    private List<List<String>> itemData = new ArrayList<>();

    public static String bizCode = "search_teacher";
    public static String searchTag = "&&";
    private List<String> localHistoryList = new ArrayList<>();
    private List<String> hotList = new ArrayList<>();
    private List<String> saveHistoryList = new ArrayList<>();
    private List<String> historyList = new ArrayList<>();

    /**
     * Counts hot-tag requests so that only the reply to the latest one is used.
     */
    private int hotTagsRequest;

    /**
     * Each call increases hotTagsRequest and keeps its own number. For example, if onResume runs
     * twice quickly, requests 1 and 2 are both in flight. Reply 1 then sees 2 != 1 and is dropped,
     * so only one hot-tag list is appended.
     */
    private void getHotTags() {
        final int request = ++hotTagsRequest;
        Map<String, Object> map = new HashMap<>();
        map.put("bizCode", "BEST_TEACHER");
        HttpClientUtil.getInstance().getHotDubSearch(
                map, new CustomObserver<List<String>>(this) {
                    @Override
                    public void onNextCallBack(List<String> strings) {
                        if (request != hotTagsRequest) {
                            return;
                        }
                        // Added after the history list that getHistoryTags put in itemData during
                        // the same initData.
                        itemData.add(strings);
                        searchTeacherHistoryAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccessCallBack(boolean isSucss) {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_teacher);
        // Must run before initView, which needs recycleView to be bound.
        ButterKnife.bind(this);
        getIntentData();
        initView();
    }

    private void getIntentData() {
        operType = getIntent().getIntExtra("openType", 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate has built the adapter, and again each time the screen returns, so
        // both history and hot tags are rebuilt.
        initData();
    }

    private void initView() {

        // The toolbar action searches the typed text as a new search, so it also gets saved to
        // history.
        initToolbar("", "搜索", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchContent(searchContent.getText().toString(), false);
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(llm);
        searchTeacherHistoryAdapter = new SearchTeacherHistoryAdapter(this, itemData);
        searchTeacherHistoryAdapter.setOnClinkCallBack(new SearchTeacherHistoryAdapter.OnClinkCallBack() {
            @Override
            public void onClinkCallBack(String content, boolean isHistorySearch) {
                // Taps on history entries pass true, so searching them does not save them again.
                searchContent(content, isHistorySearch);

            }

            @Override
            public void clearHistory() {
                clearHistoryTags();
            }
        });
        recycleView.setAdapter(searchTeacherHistoryAdapter);
    }

    private void initData() {
        searchTeacherHistoryAdapter.removeAll();
        //获取本地历史保存记录
        getHistoryTags();
        //网络获取热门搜索标签
        getHotTags();
    }

    /**
     * 搜索并保存历史
     */
    private void searchContent(String searchParam, boolean isHistorySearch) {
        // Null or empty text only shows a toast; nothing is saved and no screen opens.
        if (!TextUtils.isEmpty(searchParam)) {
            if (!isHistorySearch) {
                // For example, "abc" is stored as "abc&&1".
                saveHistoryTags(searchParam + searchTag + searchType);
            }
            Intent intent = new Intent(this, SearchTeacherResultActivity.class);
            intent.putExtra("openType", operType);
            intent.putExtra("queryType", queryType);
            intent.putExtra("queryContent", searchParam);
            startActivity(intent);

        } else {
            ToastUtils.showTextToast(this, "搜索内容不能为空");
        }
    }

    /**
     * 本地保存历史记录
     */
    private void saveHistoryTags(String searchParam) {
        //清除之前的值
        localHistoryList.clear();
        if (!searchParam.equals("")) {

            //先取出来原来的list
            String history = FFApp.getInstance().getSharePreference().getDubSearchHistory(bizCode);
            localHistoryList = Utils.stringToList(history);

            //去重
            if (!localHistoryList.contains(searchParam)) {
                localHistoryList.add(searchParam);
            }
            if (localHistoryList.contains(searchParam)) {
                localHistoryList.remove(searchParam);
            }
            //控制存储历史数量
            if (localHistoryList.size() == 10) {
                // For example, with 10 stored entries a..j and a new entry k: k is added and
                // removed again, j is dropped, and [k, a..i] is saved, so 10 entries remain.
                // Searching c again instead gives [c, a, b, d..j].
                localHistoryList.remove(9);
            }
            saveHistoryList.clear();
            saveHistoryList.add(searchParam);
            int size = localHistoryList.size();
            for (int i = 0; i < size; i++) {
                saveHistoryList.add(localHistoryList.get(i));
            }
            String str = Utils.listToString(saveHistoryList);
            FFApp.getInstance().getSharePreference().setDubSearchHistory(bizCode, str);

        }
    }

    /**
     * 获取本地历史记录
     */
    private void getHistoryTags() {
        // Loads the stored history and appends it to itemData as a new entry; historyList becomes
        // the list returned by stringToList.
        String history = FFApp.getInstance().getSharePreference().getDubSearchHistory(bizCode);
        historyList.clear();
        historyList = Utils.stringToList(history);
        //添加数据
        itemData.add(historyList);
    }

    /**
     * 清空历史记录
     */
    private void clearHistoryTags() {
        // Empties the first list of itemData in place, so the adapter's list is cleared, then sets
        // the stored history to "".
        itemData.get(0).clear();
        searchTeacherHistoryAdapter.notifyDataSetChanged();
        FFApp.getInstance().getSharePreference().setDubSearchHistory(bizCode, "");
    }


    /**
     * Called through the view binding when selectType is tapped. The popup is created on the first
     * tap and reused after that. Its callback maps "1" to user (queryType 1), and any other value
     * to kindergarten (queryType 2).
     */
    public void onViewClicked() {
        if (null == mySelectCustomPopu) {
            mySelectCustomPopu = new MySelectCustomPopu(this, selectType, customer);
            mySelectCustomPopu.setClickCallBack(new MySelectCustomPopu.ClickCallBack() {
                @Override
                public void clickCallBack(String type) {
                    if (type.equals("1")) {
                        customer.setText("用户");
                        queryType = 1;
                    } else {
                        customer.setText("幼儿园");
                        queryType = 2;
                    }
                }
            });
        }
        mySelectCustomPopu.showPopupWindow();

    }
}
