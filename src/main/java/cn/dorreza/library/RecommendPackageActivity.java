/*
 * Lists "Normal" recommendation packages in a grid, using RefreshActivity's load cycle: the base
 * posts to getPostURL with getParameter and passes the response data string back through
 * OnLoadListener. A pull-down clears the shared list before adding the parsed packages, while a
 * pull-up appends them, and the adapter is notified each time.
 */
package cn.dorreza.library;

import cn.dorreza.library.common.OnLoadListener;
import cn.dorreza.library.model.RecommendPackage;
import cn.dorreza.library.views.adapter.RecommendPackageGridAdapter;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 推荐包页面
 */
public class RecommendPackageActivity extends RefreshActivity implements OnLoadListener{

    private static final String PAGENAME = "NormalPackageList";//configure
    private static final String TITLE = "主题包";//configure页面标题
    private static final String PACKAGE_TYPE_URL = "facade/package/type";//configure请求地址

    /**
     * The adapter keeps this same list instance, so it must be changed in place and never
     * reassigned.
     */
    private ArrayList<RecommendPackage> recommendPackages = new ArrayList<>();
    private RecommendPackageGridAdapter mAdapter;

    @Override
    protected void bindToAdapter() {
        // Registers this activity as the receiver of the base class's load results.
        setOnLoadListener(this);
        mAdapter = new RecommendPackageGridAdapter(this, recommendPackages);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected HashMap<String, String> getParameter() {
        HashMap<String,String> params = new HashMap<>();
        params.put("PackageType", "Normal");
        return params;
    }

    @Override
    public void onPullDownToRefresh(String data) {
        // Clearing first makes a pull-down replace the list instead of appending to it.
        recommendPackages.clear();
        addAllAuditionPackage(data);
    }

    @Override
    public void onPullUpToRefresh(String data) {
        addAllAuditionPackage(data);
    }

    private void addAllAuditionPackage(String data) {
        ArrayList<RecommendPackage> newList = (ArrayList<RecommendPackage>) JSON.parseArray(data, RecommendPackage.class);
        // A null parse adds nothing but still notifies the adapter, so a pull-down with
        // unparseable data leaves the grid empty.
        if (newList != null) {
            recommendPackages.addAll(newList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getPageName() {
        return PAGENAME;
    }

    @Override
    protected String getPageTitle() {
        return TITLE;
    }

    @Override
    protected String getPostURL() {
        return PACKAGE_TYPE_URL;
    }
}
