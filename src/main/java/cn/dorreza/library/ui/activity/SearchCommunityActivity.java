/*
 * Lets the user pick a library or kindergarten. The intent's "type" sets searchType, which picks
 * the toolbar title, the hint, the region adapter mode, the search request and whether tapping a
 * result does anything. Two lists share one layout: recycleView_Region shows regions that
 * initClassData loads at start into RegionInfoDatas, and recycleView shows name-search results
 * that initData puts into itemDatas. Each network reply ends with notifyDataSetChanged on the
 * matching adapter. The watcher shows one list or the other depending on whether the text is
 * empty, and a picked result goes back to the caller through setResult.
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

import butterknife.ButterKnife;

import cn.dorreza.library.model.RegionInfoClass;
import cn.dorreza.library.model.SearchEduByRegionBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.Utils.SoftKeyboardUtil;
import cn.dorreza.library.ui.adapter.SearchCommunityAdapter;
import cn.dorreza.library.ui.adapter.SearchRegionAdapter;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCommunityActivity extends BaseActivity {
    /**
     * SearchCommunityActivity_ViewBinding assigns both lists during ButterKnife.bind in onCreate,
     * and they are null before that. recycleView shows name-search results and recycleView_Region
     * shows the region list.
     */
    RecyclerView recycleView;
    RecyclerView recycleView_Region;
    private SearchCommunityAdapter searchCommunityAdapter;
    /**
     * Holds the search results behind searchCommunityAdapter. This class refills the list in place
     * and never reassigns it, so the list handed to the adapter in initView is the one that
     * changes.
     */
    List<SearchEduByRegionBean> itemDatas = new ArrayList<SearchEduByRegionBean>();
    /**
     * Holds the region entries behind searchRegionAdapter, and initClassData appends to it.
     */
    List<RegionInfoClass> RegionInfoDatas = new ArrayList<RegionInfoClass>();
    int curPage = 1;
    int pageSize = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // setContentView must come before ButterKnife.bind, because the binding finds both lists
        // by id in this content. bind must come before initView, which uses them.
        setContentView(R.layout.activity_vip_history);
        ButterKnife.bind(this);
        // "type" defaults to 1. Type 1 gives searchType 2, and any other value gives searchType 1. searchType then picks
        // the hint, the region adapter mode, the detail screen's type and the search request.
        int type = getIntent().getIntExtra("type",1);
        if(type==1){
            initToolbar("选择图书馆");
            searchType=2;
        }else{
            initToolbar("选择园所");
            searchType=1;
        }
        // searchType must be set before this call, because initView reads it for the hint and the region
        // adapter.
        initView();
        initClassData();
    }
    /**
     * RESULT_OK, the result code sent back with a picked search result.
     */
    private int CODE_SEARCHCOMMUNITY = RESULT_OK;
    private SearchRegionAdapter searchRegionAdapter;
    private EditText ed_search_community;

    private int searchType = 1;
    /**
     * Starts with the region list shown and the result list gone, then gives each RecyclerView a
     * vertical LinearLayoutManager and its adapter. The search field is found with findViewById,
     * not through the binding.
     */
    private void initView() {
        recycleView_Region.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ed_search_community =findViewById(R.id.ed_search_community);
        if(searchType==1){
            ed_search_community.setHint("请输入幼儿园名称");
        }else{
            ed_search_community.setHint("请输入图书馆名称");
        }

        searchCommunityAdapter = new SearchCommunityAdapter(this,itemDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        //添加数据
        recycleView.setAdapter(searchCommunityAdapter);


        searchRegionAdapter = new SearchRegionAdapter(this,RegionInfoDatas,searchType);
        LinearLayoutManager layoutManager_Region = new LinearLayoutManager(this);
        layoutManager_Region.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView_Region.setLayoutManager(layoutManager_Region);
        //添加数据
        recycleView_Region.setAdapter(searchRegionAdapter);
        // Tapping the field does not search here. It opens SearchCommunityDetailActivity and
        // passes searchType as "type".
        ed_search_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SearchCommunityActivity.this,SearchCommunityDetailActivity.class).putExtra("type",searchType));
            }
        });
        searchCommunityAdapter.setOnItemClickListener(new SearchCommunityAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
               // A picked search result is returned only when searchType is not 1. With searchType 1 the tap does
               // nothing.
               if(searchType!=1){
                   SoftKeyboardUtil.hideSoftKeyboard(SearchCommunityActivity.this);
                   // The caller receives the entry's name as "address" and its SysNo as "tag",
                   // plus "eduId" and "isThirdparty". finish closes this screen right after.
                   final Intent intent = new Intent();
                   intent.putExtra("address", itemDatas.get(position).getEduName());
                   intent.putExtra("tag", itemDatas.get(position).getSysNo());
                   intent.putExtra("eduId", itemDatas.get(position).getEduId());
                   intent.putExtra("isThirdparty", itemDatas.get(position).isIsThirdparty());
                   setResult(CODE_SEARCHCOMMUNITY, intent);
                   finish();
               }
            }
        });
    }
    /**
     * Requests the region list with an empty parameter map, appends the reply to RegionInfoDatas
     * and refreshes the region adapter. onError only defers to CustomObserver, and
     * onSuccessCallBack does nothing.
     */
    private void initClassData() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        HttpClientUtil.getInstance().getSearchClassCommunity(hashMap,new CustomObserver<ArrayList<RegionInfoClass>>(SearchCommunityActivity.this,false) {
            @Override
            public void onSuccessCallBack(boolean isSuccessful) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNextCallBack(ArrayList<RegionInfoClass>searchCommunityBean) {
                if(RegionInfoDatas!=null&&RegionInfoDatas.size()>0){
                    itemDatas.clear();
                    RegionInfoDatas.addAll(searchCommunityBean);
                }else{
                    RegionInfoDatas.addAll(searchCommunityBean);
                }
                searchRegionAdapter.notifyDataSetChanged();

            }

        });
    }
    /**
     * 根据筛选器中的值，到服务器中获取相应的园所列表
     *
     * @param name
     */
    private void initData(String name) {

        // "keyWord" is the typed text, and "type" is searchType sent as a string.
        Map<String, Object> map = new HashMap<>();
        map.put("keyWord", name);
        map.put("type", String.valueOf(searchType));
        HttpClientUtil.getInstance().searchClassEduByName(map, new CustomObserver<ArrayList<SearchEduByRegionBean>>(SearchCommunityActivity.this, false) {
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

    /**
     * Each edit that leaves non-empty text sends a new search and shows the result list, so typing
     * "ab" calls initData("a") and then initData("ab"). Clearing the field shows the region list
     * again without a request, and itemDatas keeps its last contents.
     */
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
            if (s.toString() != null && s.toString().length() > 0) {
                initData(s.toString());
                recycleView_Region.setVisibility(View.GONE);
                recycleView.setVisibility(View.VISIBLE);
            } else {

                recycleView_Region.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.GONE);
            }

        }
    };

}
