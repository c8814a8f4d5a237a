/*
 * Screen for choosing a kindergarten or a library: the "type" extra picks the hint and title, with
 * 1 for kindergarten and any other value for library. It has two lists over one search field. The
 * region list (recycleView_Region, backed by RegionInfoDatas) is filled once by initClassData. The
 * search list (recycleView, backed by itemDatas) is refilled by initData as the user types, and
 * the watcher shows one list and hides the other. Tapping a row opens EditBabyActivity with
 * address, tag, eduId and isThirdparty extras; a search row with type other than 2 opens
 * SearchCommunityClassActivity instead. The adapters hold these same list objects, so each change
 * is followed by notifyDataSetChanged.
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

import cn.dorreza.library.EditBabyActivity;
import cn.dorreza.library.model.RegionInfoClass;
import cn.dorreza.library.model.SearchEduByRegionBean;
import cn.dorreza.library.model.getClassInfoByEduIdBean;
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

public class SearchRegionActivity extends BaseActivity {
    RecyclerView recycleView;
    RecyclerView recycleView_Region;
    private EditText ed_search_community;
    private SearchCommunityAdapter searchCommunityAdapter;
    private SearchRegionAdapter searchRegionAdapter;
    private int type;
    private int CODE_SEARCHCOMMUNITY = RESULT_OK;
    /**
     * Rows of the search list; each reply from initData replaces the whole contents.
     */
    List<SearchEduByRegionBean> itemDatas = new ArrayList<>();
    /**
     * Rows of the region list; initClassData only appends to it and never clears it.
     */
    List<RegionInfoClass> RegionInfoDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_region);
        // Must run before initView, because the two RecyclerView fields stay null until the
        // binding sets them, and initView uses them at once.
        ButterKnife.bind(this);
        initView();
        initClassData();
        // type is read inside initView, so this check only works after initView has run.
        if (type == 1) {
            initToolbar("选择园所");
        } else {
            initToolbar("选择图书馆");
        }
    }

    private void initView() {
        // Falls back to 1 when the extra is missing.
        type = getIntent().getIntExtra("type", 1);
        ed_search_community = (EditText) findViewById(R.id.ed_search_community);
        if (type == 1)
            ed_search_community.setHint("请输入幼儿园名称");
        else
            ed_search_community.setHint("请输入图书馆名称");
        // The region list shows first; the search list stays hidden until there is text in the
        // field.
        recycleView_Region.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ed_search_community = (EditText) findViewById(R.id.ed_search_community);
        // The adapter wraps itemDatas itself, so the list changes made in initData appear once the
        // adapter is notified.
        searchCommunityAdapter = new SearchCommunityAdapter(this, itemDatas);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(llm);
        recycleView.setAdapter(searchCommunityAdapter);
        searchCommunityAdapter.setOnItemClickListener(new SearchCommunityAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                // Type 2 goes straight to EditBabyActivity with this institution; any other type
                // goes to class selection for the chosen eduId and carries type along.
                if (type == 2) {
                    Intent intent = new Intent(SearchRegionActivity.this, EditBabyActivity.class);
                    intent.putExtra("address", itemDatas.get(i).getEduName());
                    intent.putExtra("tag", itemDatas.get(i).getSysNo());
                    intent.putExtra("eduId", itemDatas.get(i).getEduId());
                    intent.putExtra("isThirdparty", itemDatas.get(i).isIsThirdparty());
                    SearchRegionActivity.this.startActivity(intent);
                } else {
                    startActivity(new Intent(SearchRegionActivity.this, SearchCommunityClassActivity.class).putExtra("eduId", itemDatas.get(i).getEduId()).putExtra("type", type));
                }
            }
        });
        // watcher is a field set where it is declared, so it is already non-null when this runs in
        // onCreate.
        ed_search_community.addTextChangedListener(watcher);
        // Reads the type extra again with the same default of 1 as the type field.
        searchRegionAdapter = new SearchRegionAdapter(this, RegionInfoDatas, getIntent().getIntExtra("type", 1));
        LinearLayoutManager llmRegion = new LinearLayoutManager(this);
        llmRegion.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView_Region.setLayoutManager(llmRegion);
        recycleView_Region.setAdapter(searchRegionAdapter);
        searchRegionAdapter.setOnItemClickListener(new SearchRegionAdapter.OnItemClickListener() {

            @Override
            public void onClick(int position) {
                // The adapter calls this only for an institution row; one listed by region holds
                // its eduId in id, so that is sent when eduId is null.
                if (RegionInfoDatas.get(position).getEduId() != null) {
                    // Rows built from a regiontype "4" reply have eduId set, so they take this
                    // branch. Rows built from a "3" reply set only id and take the else branch.
                    SoftKeyboardUtil.hideSoftKeyboard(SearchRegionActivity.this);
                    Intent intent = new Intent(SearchRegionActivity.this, EditBabyActivity.class);
                    intent.putExtra("address", RegionInfoDatas.get(position).getTitle());
                    intent.putExtra("tag", RegionInfoDatas.get(position).getSysNo());
                    intent.putExtra("eduId", RegionInfoDatas.get(position).getEduId());
                    intent.putExtra("isThirdparty", RegionInfoDatas.get(position).getIsThirdparty());
                    SearchRegionActivity.this.startActivity(intent);
                } else {
                    SoftKeyboardUtil.hideSoftKeyboard(SearchRegionActivity.this);
                    Intent intent = new Intent(SearchRegionActivity.this, EditBabyActivity.class);
                    intent.putExtra("address", RegionInfoDatas.get(position).getTitle());
                    intent.putExtra("tag", RegionInfoDatas.get(position).getSysNo());
                    // The eduId extra comes from id here, where the "3" branch of initClassData
                    // stored the institution id.
                    intent.putExtra("eduId", RegionInfoDatas.get(position).getId());
                    intent.putExtra("isThirdparty", RegionInfoDatas.get(position).getIsThirdparty());
                    SearchRegionActivity.this.startActivity(intent);
                }
            }
        });
    }


    /**
     * Fills the region list once, and the "regiontype" extra picks the request. "3" searches
     * institutions in the region given by "parentid". "4" calls getClassInfoByEduId with eduId set
     * to "parentid". Any other value asks for the entries under "parentId". The first two turn
     * each reply item into a RegionInfoClass, while the last appends the reply as is. The extra
     * must be present, because equals is called on it directly.
     */
    private void initClassData() {
        if (getIntent().getStringExtra("regiontype").equals("3")) {
            Map<String, Object> map = new HashMap<>();
            // The type goes to the server as a string, defaulting to "1".
            map.put("type", String.valueOf(getIntent().getIntExtra("type", 1)));
            map.put("regionId", getIntent().getStringExtra("parentid"));
            HttpClientUtil.getInstance().getSearchClassEduByRegion(
                    map, new CustomObserver<ArrayList<SearchEduByRegionBean>>(this, false) {
                        @Override
                        public void onNextCallBack(ArrayList<SearchEduByRegionBean> searchCommunityBean) {
                            if (searchCommunityBean != null && searchCommunityBean.size() > 0) {
                                for (int i = 0; i < searchCommunityBean.size(); i++) {
                                    RegionInfoClass ric = new RegionInfoClass();
                                    // The institution id goes into id rather than eduId; the row
                                    // click listener then sends it through its else branch.
                                    ric.setId(searchCommunityBean.get(i).getEduId());
                                    ric.setTitle(searchCommunityBean.get(i).getEduName());
                                    // Rows from this branch are tagged "4"; rows from the eduId
                                    // branch below are tagged "5".
                                    ric.setRegiontype("4");
                                    ric.setAddress(searchCommunityBean.get(i).getAddress());
                                    ric.setSysNo(searchCommunityBean.get(i).getSysNo());
                                    ric.setIsThirdparty(searchCommunityBean.get(i).isIsThirdparty());
                                    RegionInfoDatas.add(ric);
                                }
                            }
                            // The adapter is notified only when the list holds rows, so an empty
                            // reply leaves it untouched.
                            if (RegionInfoDatas != null && RegionInfoDatas.size() > 0)
                                searchRegionAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onSuccessCallBack(boolean isSucss) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Error handling is left to CustomObserver; RegionInfoDatas keeps
                            // whatever it already held.
                            super.onError(e);
                        }
                    });
        } else if (getIntent().getStringExtra("regiontype").equals("4")) {
            Map<String, Object> map = new HashMap<>();
            map.put("eduId", getIntent().getStringExtra("parentid"));
            HttpClientUtil.getInstance().getClassInfoByEduId(
                    map, new CustomObserver<ArrayList<getClassInfoByEduIdBean>>(this, false) {
                        @Override
                        public void onNextCallBack(ArrayList<getClassInfoByEduIdBean> searchCommunityBean) {
                            if (searchCommunityBean != null && searchCommunityBean.size() > 0) {
                                for (int i = 0; i < searchCommunityBean.size(); i++) {
                                    RegionInfoClass ric = new RegionInfoClass();
                                    // eduId is set directly here, so a tap on these rows takes the
                                    // first branch of the region click listener.
                                    ric.setEduId(searchCommunityBean.get(i).getEduId());
                                    ric.setTitle(searchCommunityBean.get(i).getEduName());
                                    ric.setSysNo(searchCommunityBean.get(i).getSysNo());
                                    ric.setRegiontype("5");
                                    ric.setIsThirdparty(searchCommunityBean.get(i).isIsThirdparty());
                                    RegionInfoDatas.add(ric);
                                }
                            }
                            // As in the "3" branch, nothing is redrawn when the list is still
                            // empty.
                            if (RegionInfoDatas != null && RegionInfoDatas.size() > 0)
                                searchRegionAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onSuccessCallBack(boolean isSucss) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("parentId", getIntent().getStringExtra("parentid"));
            HttpClientUtil.getInstance().getSearchClassCommunity(map,
                    new CustomObserver<ArrayList<RegionInfoClass>>(this, false) {
                        @Override
                        public void onNextCallBack(ArrayList<RegionInfoClass> searchCommunityBean) {
                            // Both branches append the reply unchanged, so rows from an earlier
                            // reply would stay in front.
                            if (RegionInfoDatas != null && RegionInfoDatas.size() > 0) {
                                RegionInfoDatas.addAll(searchCommunityBean);
                            } else {
                                RegionInfoDatas.addAll(searchCommunityBean);
                            }
                            // Unlike the other two branches, this one notifies even when the reply
                            // was empty.
                            searchRegionAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onSuccessCallBack(boolean isSucss) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                    });
        }
    }

    /**
     * Runs on every edit of the search field. Any non-empty text starts a fresh search and shows
     * the result list. Clearing the field shows the region list again and leaves itemDatas as it
     * was.
     */
    TextWatcher watcher = new TextWatcher() {
        private String mBefore;
        private int mCursor;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each keystroke sends its own request; replies for older text are dropped in
            // initData.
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

    /**
     * Searches institutions by name. Replies can come back in any order, so the callback drops any
     * reply whose keyWord no longer matches the field. For example, typing "ab" then "abc" sends
     * two requests; if the "ab" reply lands last, it fails the check and the "abc" results stay.
     */
    private void initData(final String keyWord) {
        Map<String, Object> map = new HashMap<>();
        map.put("keyWord", keyWord);
        // The type default here is 0 when the extra is missing, while the other requests use 1.
        map.put("type", String.valueOf(getIntent().getIntExtra("type", 0)));
        HttpClientUtil.getInstance().searchClassEduByName(
                map, new CustomObserver<ArrayList<SearchEduByRegionBean>>(this, false) {
                    @Override
                    public void onNextCallBack(ArrayList<SearchEduByRegionBean> searchCommunityBean) {
                        if (!keyWord.equals(ed_search_community.getText().toString())) {
                            return;
                        }
                        // Either way, itemDatas ends up holding only this reply, in server order.
                        if (itemDatas != null && itemDatas.size() > 0) {
                            itemDatas.clear();
                            itemDatas.addAll(searchCommunityBean);
                        } else {
                            itemDatas.addAll(searchCommunityBean);
                        }
                        // The adapter is notified even for an empty reply, so old results
                        // disappear.
                        searchCommunityAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccessCallBack(boolean isSucss) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the current results stay on screen.
                        super.onError(e);
                    }
                });
    }
}
