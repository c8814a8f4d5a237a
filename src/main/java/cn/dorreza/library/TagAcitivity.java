/*
 * Paged list of info results for either a tag (intent flag 1, with a serialized Tag extra) or a
 * search keyword (flag 2, with an skey string). initViews reads the flag, hides the header that
 * does not apply and wires a pull-from-end list. loadItems then requests "inform/infoSearch/" with
 * whichever of tagID and skey is set, plus pageNo, and TagInfoCallback handles the response.
 * Leaving through the search back button, or with the back key in keyword mode, also finishes the
 * search screen held in SearchIMActivity.activeInstance.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.net.ApiClient;
import cn.dorreza.library.model.Tag;
import cn.dorreza.library.model.TopInfo;
import cn.dorreza.library.views.adapter.TagSearchAdapter;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class TagAcitivity extends Activity implements View.OnClickListener {
    private RelativeLayout searchLayout;
    private EditText etSearch;
    private ImageButton returnBtn;
    private ImageButton search;

    private RelativeLayout tagLayout;
    private TextView mTitleText;

    /**
     * Any other flag, including the default 0, hides neither header and leaves tagid and skey
     * null, so requests carry only pageNo.
     */
    private int flag = 0;
    private String skey;
    private String tagid;

    PullToRefreshListView lv;

    TagSearchAdapter adapter;

    /**
     * Page requested last; it starts at 1 and goes back to 1 on every fresh load.
     */
    int pageNo = 1;

    ArrayList<TopInfo> items = new ArrayList<TopInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);

        initViews();
        loadItems(false);
    }


    private void initViews() {
        etSearch = (EditText) findViewById(R.id.et_search);

        searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);

        searchLayout.setFocusable(true);
        searchLayout.setFocusableInTouchMode(true);

        returnBtn = (ImageButton) findViewById(R.id.btn_search_return);
        search = (ImageButton) findViewById(R.id.btn_search);

        returnBtn.setOnClickListener(this);
        search.setOnClickListener(this);

        findViewById(R.id.btn_return).setOnClickListener(new TagBackClickListener(this));

        lv = (PullToRefreshListView) findViewById(R.id.listview);
        // PULL_FROM_END means only a pull at the end of the list triggers TagRefreshListener.
        lv.setMode(Mode.PULL_FROM_END);

        tagLayout = (RelativeLayout) findViewById(R.id.tagLayout);

        mTitleText = (TextView) findViewById(R.id.tv_title_tag);

        flag = getIntent().getIntExtra("flag", 0);

        switch (flag) {

            case 1:
                searchLayout.setVisibility(View.GONE);

                Tag tag = (Tag) getIntent().getSerializableExtra("tag");
                mTitleText.setText(tag.TagName);
                tagid = tag.TagID;
                break;
            case 2:
                tagLayout.setVisibility(View.GONE);
                skey = getIntent().getStringExtra("skey");
                etSearch.setText(skey);
                break;
        }
        ListView actualListView = lv.getRefreshableView();
        // The adapter receives skey as it is now, null in tag mode; assigning the field again in a
        // later search does not change the value passed here.
        adapter = new TagSearchAdapter(this, items, skey);
        lv.setOnRefreshListener(new TagRefreshListener(this));
        actualListView.setAdapter(adapter);
        actualListView.setOnItemClickListener(new TagItemClickListener(this));
    }


    /**
     * Same rule as in SearchIMActivity: the keyword is appended to the stored history string only
     * when it is not already there as a whole entry.
     */
    private void saveSearchKeyword(String keyword) {

        String historyString = FFApp.getInstance().getSharePreference().getHistory();

        StringBuilder b = new StringBuilder(historyString).append(keyword + ",");

        if (!("," + historyString).contains("," + keyword + ",")) {
            FFApp.getInstance().getSharePreference().setHistory(b.toString());
        }
    }


    /**
     * saveOnDB true asks for the next page and false restarts at page 1: after two next-page loads
     * pageNo is 3, and a new search sends 1 again. The same flag is passed on to TagInfoCallback.
     */
    void loadItems(boolean saveOnDB) {

        JsonObject param = new JsonObject();
        if (saveOnDB) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        // Only fields that are set are sent, so tag mode sends tagID and keyword mode sends skey.
        if (tagid != null) {
            param.addProperty("tagID", tagid);
        }
        if (skey != null) {
            param.addProperty("skey", skey);
        }
        param.addProperty("pageNo", pageNo);

        ApiClient.getWithToken(this, "inform/infoSearch/", param,
                new TagInfoCallback(this, saveOnDB));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_return:
                // The search screen is closed first, so leaving here does not return to it.
                if (SearchIMActivity.activeInstance != null) {
                    SearchIMActivity.activeInstance.finish();
                }
                finish();
                break;
            case R.id.btn_search:

                skey = etSearch.getText().toString();
                if (skey != null && !skey.equals("")) {
                    saveSearchKeyword(skey);
                    loadItems(false);
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Keyword mode was opened from the search screen, so back closes both screens; other
            // modes close only this one.
            if (flag == 2) {
                if (SearchIMActivity.activeInstance != null) {
                    SearchIMActivity.activeInstance.finish();
                }
                finish();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
