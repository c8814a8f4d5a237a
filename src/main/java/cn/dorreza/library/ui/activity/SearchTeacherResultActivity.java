/*
 * Shows paged search results for users or kindergartens, starting from the query and type passed
 * in the launching Intent. onCreate binds the views, reads the extras into queryContent and
 * queryType, sets up the list and XRefreshView, then fetches page 1 through getList. The toolbar
 * search button, pull-to-refresh and load-more all go through getList after adjusting the shared
 * pageIndex. Results collect in goldTeacherList, which the adapter displays. A search with
 * non-empty text also records "query&&type" as the newest entry of a history kept in shared
 * preferences under bizCode. The type popup only changes queryType, which takes effect on the next
 * request.
 */
package cn.dorreza.library.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.RecordsBean;
import cn.dorreza.library.model.StoryDaRenBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.GoldTeacherListAdapter;
import cn.dorreza.library.ui.view.MySelectCustomPopu;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchTeacherResultActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.top_right_img)
    ImageView topRightImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.customer)
    TextView customer;
    @BindView(R.id.selectType)
    LinearLayout selectType;
    @BindView(R.id.search_content)
    EditText searchContent;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.no_data)
    TextView noData;
    private int operType = 1;
    private int queryType = 1; // 1.用户  2.幼儿园
    /**
     * Appended after searchTag in each saved history entry; nothing in this class changes it.
     */
    private String searchType = "1"; // 搜索时的标签


    public static String searchTag = "&&";                       // 历史搜索记录中内容与类型的分隔符
    public static String bizCode = "search_teacher";  // 本地保存搜索记录的key
    MySelectCustomPopu mySelectCustomPopu;     // 弹出层


    private String queryContent;                            // 查询内容
    /**
     * One-based page number of the next request: reset to 1 for new searches and refreshes,
     * incremented for load-more, and compared with each reply's captured page.
     */
    private int pageIndex = 1;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<RecordsBean> goldTeacherList = new ArrayList<>();

    GoldTeacherListAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_teacher_result);
        // Binding must come before getIntentData, which writes into searchContent and customer.
        ButterKnife.bind(this);
        getIntentData();
        initView();
        getList();

    }

    private void getIntentData() {
        operType = getIntent().getIntExtra("openType",1);
        queryType = getIntent().getIntExtra("queryType",1);
        // If the extra is absent, queryContent stays null and is put into the request map as null.
        queryContent = getIntent().getStringExtra("queryContent");

        searchContent.setText(queryContent);
        // Any other queryType leaves the customer label as the layout set it.
        if(queryType == 1){
            customer.setText("用户");
        }else if(queryType == 2){
            customer.setText("幼儿园");
        }

    }

    private void initView() {
        initToolbar("", "搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edited text replaces queryContent and the search restarts at page 1; the
                // request is sent even for empty text, and only the history save is replaced by a
                // toast.
                queryContent = searchContent.getText().toString();
                pageIndex = 1;
                getList();
                searchContent(queryContent);

            }
        });


        //设置布局管理器
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutmanager);
        adapter = new GoldTeacherListAdapter(this,goldTeacherList);
        recycleView.setAdapter(adapter);

        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        adapter.setCustomLoadMoreView(new CustomFootView(this));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                pageIndex = 1;
                getList();
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                // Incremented before the request so that the reply's captured page matches
                // pageIndex.
                pageIndex++;
                getList();
            }
        });


    }


    // 搜索内容
    private void searchContent(String searchContent) {
        if (!TextUtils.isEmpty(searchContent)) {
            // For example, query "Li" with searchType "1" is stored as "Li&&1".
            saveHistoryTags(searchContent+searchTag+searchType);
        } else {
            ToastUtils.showTextToast(SearchTeacherResultActivity.this, "搜索内容不能为空");
        }
    }

    // 保存搜索标签数据
    private void saveHistoryTags(String retrunStr) {
        if(!retrunStr.equals("")){
            List<String> list = new ArrayList<>();
            // Reads the stored history string for bizCode and splits it into entries with
            // Utils.stringToList.
            List<String> keyList = Utils.stringToList(FFApp.getInstance().getSharePreference().getDubSearchHistory(bizCode));

            // Adding and then removing leaves keyList without retrunStr whether or not it was
            // already there, so the entry is never duplicated.
            if (!keyList.contains(retrunStr)) {
                keyList.add(retrunStr);
            }

            if (keyList.contains(retrunStr)) {
                keyList.remove(retrunStr);
            }

            // Dropping the tenth item only when exactly ten remain keeps the saved list at ten or
            // fewer once the new entry is prepended.
            if (keyList.size() == 10) {
                keyList.remove(9);
            }

            // The new entry goes first, followed by the older ones; e.g. stored [a, b] with new c
            // is saved as [c, a, b], and stored [c, a] with c again is saved as [c, a].
            list.clear();
            list.add(retrunStr);
            for (int i = 0; i < keyList.size(); i++) {
                list.add(keyList.get(i));
            }

            FFApp.getInstance().getSharePreference().setDubSearchHistory(bizCode, Utils.listToString(list));

        }
    }


    /**
     * Requests page pageIndex of 10 records matching queryContent and queryType, and merges the
     * reply into goldTeacherList.
     */
    private void getList() {
        Map<String,Object> map = new HashMap<>();
        map.put("curPage",pageIndex);
        map.put("pageSize",10);
        map.put("queryStr",queryContent);
        map.put("queryType",queryType);
        // Captures the page this request is for; the reply is ignored unless it still equals
        // pageIndex. For example, a page 2 reply that arrives after a refresh has reset pageIndex
        // to 1 is ignored.
        final int page = pageIndex;

        HttpClientUtil.getInstance().storyDaRen(map, new CustomObserver<StoryDaRenBean>(this) {
            @Override
            public void onNextCallBack(StoryDaRenBean o) {
                if(o != null && o.getPage() != null && page == pageIndex){
                    List<RecordsBean> list = o.getPage().getRecords();
                    // Page 1 replaces the whole list, and its result alone decides whether the
                    // empty-state text shows.
                    if(page == 1 ){
                        goldTeacherList.clear();
                        if(list == null || list.size() == 0){
                            noData.setVisibility(View.VISIBLE);
                        }else {
                            noData.setVisibility(View.GONE);
                        }


                    }
                    if(list != null){
                        goldTeacherList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();

                    // A short page, with fewer than 10 records, marks loading complete; a null
                    // record list leaves the load state unchanged.
                    if(list !=  null && list.size() < 10){
                        xRefreshView.setLoadComplete(true);
                        xRefreshView.setPullLoadEnable(true);
                    }


                }
            }

            @Override
            public void onSuccessCallBack(boolean b) {
                // The page sent with the request tells which gesture started it, so only the
                // matching indicator is stopped.
                if(page == 1){
                    xRefreshView.stopRefresh();
                }else {
                    xRefreshView.stopLoadMore();
                }

            }
        });
    }


    @OnClick(R.id.selectType)
    public void onViewClicked() {
        // The popup is built once, on the first tap, and reused afterwards.
        if(mySelectCustomPopu == null){
            mySelectCustomPopu = new MySelectCustomPopu(SearchTeacherResultActivity.this,selectType,selectType);
            mySelectCustomPopu.setClickCallBack(new MySelectCustomPopu.ClickCallBack() {
                @Override
                public void clickCallBack(String str) {
                    // Any value other than "1" selects kindergartens; the new queryType is only
                    // sent by the next getList.
                    if(str.equals("1")){
                        customer.setText("用户");
                        queryType = 1;

                    }else {
                        customer.setText("幼儿园");
                        queryType = 2;
                    }
                }
            });
        }
        mySelectCustomPopu.showPopupWindow();
    }
}
