/*
 * Lets the user pick a class at one institution. At start initClassData asks the server for the
 * classes of the institution given by the intent's "eduId" and lists them in recycleView_Region.
 * Tapping a class opens EditBabyActivity with that class's details instead of returning a result.
 * A second list, hidden from initView on, holds name-search results that initData puts into
 * itemDatas. Tapping one of those returns the institution to the caller through setResult and
 * finishes the screen.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.dorreza.library.EditBabyActivity;
import cn.dorreza.library.model.SearchEduByClassBean;
import cn.dorreza.library.model.SearchEduByRegionBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.Utils.SoftKeyboardUtil;
import cn.dorreza.library.ui.adapter.SearchClassCommunityAdapter;
import cn.dorreza.library.ui.adapter.SearchCommunityAdapter;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCommunityClassActivity extends BaseActivity {
    /**
     * SearchCommunityClassActivity_ViewBinding assigns both lists during ButterKnife.bind. Here
     * recycleView_Region holds classes and recycleView holds name-search results.
     */
    RecyclerView recycleView;
    RecyclerView recycleView_Region;
    private SearchCommunityAdapter searchCommunityAdapter;
    /**
     * Holds the name-search results behind searchCommunityAdapter, and initData refills it in
     * place.
     */
    List<SearchEduByRegionBean> itemDatas = new ArrayList<SearchEduByRegionBean>();
    int curPage = 1;
    int pageSize = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before initView runs, because initView uses both lists.
        setContentView(R.layout.activity_search_community_class);
        ButterKnife.bind(this);
        initView();
        initToolbar("选择班级");
        // searchType is read only after initView has run. It is used here only to choose the not-found
        // message.
        searchType = getIntent().getIntExtra("type", 1);
        initClassData();
    }

    /**
     * RESULT_OK, sent back with a picked search result.
     */
    private int CODE_SEARCHCOMMUNITY = RESULT_OK;
    private SearchClassCommunityAdapter searchClassCommunityAdapter;
    private EditText ed_search_community;

    private int searchType = 1;

    /**
     * Shows the class list and hides the result list, then attaches vertical layout managers and
     * the two adapters. Both item click listeners are registered here.
     */
    private void initView() {
        recycleView_Region.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ed_search_community = findViewById(R.id.ed_search_community);
        searchCommunityAdapter = new SearchCommunityAdapter(this, itemDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        //添加数据
        recycleView.setAdapter(searchCommunityAdapter);
        // The class adapter gets the fixed value 3, not searchType.
        searchClassCommunityAdapter = new SearchClassCommunityAdapter(this, RegionInfoDatas, 3);
        LinearLayoutManager layoutManager_Region = new LinearLayoutManager(this);
        layoutManager_Region.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView_Region.setLayoutManager(layoutManager_Region);
        //添加数据
        recycleView_Region.setAdapter(searchClassCommunityAdapter);

        searchClassCommunityAdapter.setOnItemClickListener(new SearchClassCommunityAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // A class tap opens EditBabyActivity as a new screen and leaves this one open with
                // no result set. "address" joins institution and class with a dash, so eduName "A"
                // with className "1" gives "A-1".
                Intent intent = new Intent(SearchCommunityClassActivity.this, EditBabyActivity.class);
                intent.putExtra("address", RegionInfoDatas.get(position).getEduName() + "-" + RegionInfoDatas.get(position).getClassName());
                intent.putExtra("tag", RegionInfoDatas.get(position).getSysNo());
                intent.putExtra("eduId", RegionInfoDatas.get(position).getEduId());
                intent.putExtra("isThirdparty", RegionInfoDatas.get(position).isIsThirdparty());
                startActivity(intent);
            }
        });
        searchCommunityAdapter.setOnItemClickListener(new SearchCommunityAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // A result tap hides the keyboard, returns the entry under "address", "tag",
                // "eduId" and "isThirdparty" without checking searchType, and finishes.
                SoftKeyboardUtil.hideSoftKeyboard(SearchCommunityClassActivity.this);
                final Intent intent = new Intent();
                intent.putExtra("address", itemDatas.get(position).getEduName());
                intent.putExtra("tag", itemDatas.get(position).getSysNo());
                intent.putExtra("eduId", itemDatas.get(position).getEduId());
                intent.putExtra("isThirdparty", itemDatas.get(position).isIsThirdparty());
                setResult(CODE_SEARCHCOMMUNITY, intent);
                finish();
            }
        });
    }

    /**
     * Holds the class entries for searchClassCommunityAdapter. It is declared after initView in
     * the source, but field initializers run at construction, so the list exists by the time
     * onCreate uses it.
     */
    List<SearchEduByClassBean> RegionInfoDatas = new ArrayList<SearchEduByClassBean>();

    /**
     * Sends the intent's "eduId" as the only parameter. When the intent has no "eduId",
     * getStringExtra gives null and that null goes into the map. Entries from a non-empty reply
     * are appended to RegionInfoDatas.
     */
    private void initClassData() {
        Map<String, Object> map = new HashMap<>();
        map.put("eduId", getIntent().getStringExtra("eduId"));
        HttpClientUtil.getInstance().getSearchClassCommunityClass(map, new CustomObserver<ArrayList<SearchEduByClassBean>>(SearchCommunityClassActivity.this, false) {
            @Override
            public void onSuccessCallBack(boolean isSuccessful) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNextCallBack(ArrayList<SearchEduByClassBean> searchCommunityBean) {
                // A null or empty response leaves the list unchanged and shows a not-found toast.
                // searchType 1 names a kindergarten; any other value names a library.
                if (searchCommunityBean != null && searchCommunityBean.size() > 0) {
                    RegionInfoDatas.addAll(searchCommunityBean);
                } else {
                    if(searchType==1){
                        Toast.makeText(SearchCommunityClassActivity.this, "您搜索的幼儿园不存在", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(SearchCommunityClassActivity.this, "您搜索的图书馆不存在", Toast.LENGTH_SHORT).show();
                    }

                }
                // Runs on both branches, so the list redraws even when only the toast was shown.
                searchClassCommunityAdapter.notifyDataSetChanged();

            }

        });
    }

    /**
     * 根据筛选器中的值，到服务器中获取相应的园所列表
     *
     * @param name
     */
    private void initData(String name) {

        Map<String, Object> map = new HashMap<>();
        map.put("keyWord", name);
        // "type" is read from the intent again, defaulting to 1, which matches searchType.
        map.put("type", String.valueOf(getIntent().getIntExtra("type", 1)));
        HttpClientUtil.getInstance().searchClassEduByName(map, new CustomObserver<ArrayList<SearchEduByRegionBean>>(SearchCommunityClassActivity.this, false) {
            @Override
            public void onSuccessCallBack(boolean isSuccessful) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNextCallBack(ArrayList<SearchEduByRegionBean> searchCommunityBean) {
                if (itemDatas != null && itemDatas.size() > 0) {
                    itemDatas.clear();
                    itemDatas.addAll(searchCommunityBean);
                } else {
                    itemDatas.addAll(searchCommunityBean);
                }

                searchCommunityAdapter.notifyDataSetChanged();
            }

        });
    }

    TextWatcher watcher = new TextWatcher() {
        private String mBefore;
        private int mCursor;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


}
