/*
 * Search screen for info: it shows up to ten saved keywords with the newest first, and asks the
 * server for hot tags with an empty parameter object. On search, it records the keyword and opens
 * TagAcitivity in keyword mode (flag 2). onCreate stores the instance in activeInstance before
 * building views, so the results screen can later close this one. The history lives in one
 * comma-joined string that loadHistory reads and saveSearchKeyword extends; TagAcitivity keeps its
 * own copy of the same append rule.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.dorreza.library.common.ActivityTracker;
import cn.dorreza.library.common.AppHelper;
import cn.dorreza.library.net.ApiClient;
import cn.dorreza.library.model.Tag;
import cn.dorreza.library.views.TagCloudView;
import cn.dorreza.library.views.adapter.HistoryAdapter;
import cn.dorreza.library.views.controls.AddBabyDialog;
import cn.dorreza.library.views.controls.MeasureListView;

import com.google.gson.JsonObject;
import com.umeng.a.b;

import java.util.ArrayList;
import java.util.List;

public class SearchIMActivity extends Activity implements View.OnClickListener {

    /**
     * Static reference to the most recently created search screen, set in onCreate, so
     * TagAcitivity can finish it when the user leaves the results. It is cleared in onDestroy.
     */
    public static Activity activeInstance;
    MeasureListView historyList;
    TagCloudView tagCloud;
    AppHelper loadingDialog;
    private EditText etSearch;

    ArrayList<Tag> tags = new ArrayList<Tag>();

    List<String> tagNames = new ArrayList<String>();

    private final String title = "资讯搜索";

    private ImageButton returnBtn;
    private ImageButton search;

    ArrayList<String> historyKeywords = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_im);
        ActivityTracker.getInstance().addActivity(this);
        activeInstance = this;
        initViews();
        loadHotTags();
    }

    /**
     * History is one comma-joined string, oldest first. A keyword is appended with a trailing
     * comma, unless the string already holds it as a whole entry. For example, "cat,dog,"
     * plus "fox" gives "cat,dog,fox,".
     */
    private void saveSearchKeyword(String keyword) {

        String historyString = FFApp.getInstance().getSharePreference().getHistory();

        StringBuilder b = new StringBuilder(historyString).append(keyword + ",");

        // The leading comma lets the first entry match as a whole entry and keeps partial matches
        // out: with history "cat,dog," the keyword "at" is checked as ",at," against ",cat,dog,",
        // finds nothing, and is saved.
        if (!("," + historyString).contains("," + keyword + ",")) {
            FFApp.getInstance().getSharePreference().setHistory(b.toString());
        }
    }

    private void initViews() {

        loadingDialog = new AppHelper(this);
        etSearch = (EditText) findViewById(R.id.et_search);
        tagCloud = (TagCloudView) findViewById(R.id.tags);

        historyList = (MeasureListView) findViewById(R.id.history_list);

        returnBtn = (ImageButton) findViewById(R.id.btn_search_return);
        search = (ImageButton) findViewById(R.id.btn_search);

        returnBtn.setOnClickListener(this);
        search.setOnClickListener(this);
        tagCloud.setOnTagClickListener(new TagClickListener(this));

        loadHistory();

    }


    /**
     * Adds to historyKeywords without clearing it first, so it relies on running once per
     * activity, from initViews.
     */
    private void loadHistory() {

        String historyString = FFApp.getInstance().getSharePreference().getHistory();

        // newest keywords first, at most 10
        String keywords[] = historyString.split(",");
        // split drops trailing empty strings, so "cat,dog,fox," yields three entries and the loop
        // adds fox, dog, cat in that order; an empty history yields one empty entry, which the
        // check below treats as no history.
        int filterCount = 0;
        for (int i = keywords.length - 1; i >= 0; i--) {
            filterCount++;
            // With 12 stored entries, only indexes 11 down to 2 are kept.
            if (filterCount > 10)
                break;
            historyKeywords.add(keywords[i]);
        }

        if (historyList != null) {

            if (historyKeywords.size() > 0 && !historyKeywords.get(0).equals("")) {

                final HistoryAdapter adapter = new HistoryAdapter(this, historyKeywords);
                historyList.setAdapter(adapter);

                // The footer row is added only when there is at least one non-empty keyword.
                final View view = LayoutInflater.from(this).inflate(R.layout.item_history_footer, null);
                historyList.addFooterView(view);

                view.setOnClickListener(new HistoryFooterClickListener(this,view, adapter));
            }
        }


        // The item listener is set whether or not an adapter was attached above.
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));
    }


    public void loadHotTags() {

        // The hot-tag request carries no parameters; the response goes to HotTagsCallback, which
        // is given this activity.
        JsonObject param = new JsonObject();

        ApiClient.getWithToken(this, "inform/getHotTagArr/", param,
                new HotTagsCallback(this));

    }



    /**
     * Nothing is removed here; the adapter and view reach ClearHistoryConfirmListener, which runs
     * only when the dialog is confirmed.
     */
    public void showClearHistoryDialog(View v, HistoryAdapter adapter) {
        AddBabyDialog b = new AddBabyDialog(this, "提示", "确认删除全部历史记录", false);
        b.setOnConfirmListener(new ClearHistoryConfirmListener(this,adapter,v));
        b.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_return:
                finish();
                break;
            case R.id.btn_search:
                String key = etSearch.getText().toString();
                // Empty input does nothing; a non-empty key is recorded before TagAcitivity starts
                // with flag 2, and this screen is not finished, so it stays underneath.
                if (key != null && !key.equals("")) {

                    saveSearchKeyword(key);
                    startActivity(new Intent(this, TagAcitivity.class).putExtra("flag", 2).putExtra("skey", key));
                }
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        b.b(title);
        b.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        b.a(title);
        b.b(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points here, so a newer search screen created before this
        // one is destroyed keeps its reference.
        if (activeInstance == this) {
            activeInstance = null;
        }
    }
}
