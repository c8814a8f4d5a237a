/*
 * Shows a paged list of discover entries with pull-to-refresh and load-more. loadDiscoveryData
 * sets the page, either resetting it to 1 with the list cleared or advancing it by one. It then
 * posts page index, page size and region with the token. On an OK response it parses TValues
 * through parseJson and either replaces or extends discoveryList before notifying the adapter.
 * Each OK response's TValues is also cached to a file; a failed refresh rebuilds the list from
 * that cache, and finishLoad rolls the page counter back after a failed load-more.
 * ButterKnife.bind in onCreate must precede initView, which uses the bound recycleView and
 * xRefreshView.
 */
package cn.dorreza.library.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Discover;
import cn.dorreza.library.model.MallCategory;
import cn.dorreza.library.net.NetLoadinDialog;
import cn.dorreza.library.ui.adapter.FancyAdviceAdapter;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FancyAdviceActivity extends BaseActivity {

    /**
     * 发现页的 page 信息
     */
    private int discoveryPage = 1;
    /**
     * Page size sent to the server, and also the threshold below which a page counts as the last
     * one.
     */
    private int PageSize = 10;
    RelativeLayout toolbar;
    TextView tvRightText;
    TextView txtTitle;
    TextView tvTopRight;
    ImageView topRightImg;
    ImageView btnBack;
    RecyclerView recycleView;
    XRefreshView xRefreshView;
    private final String GET_DISCOVER_LIST_URL = "facade/discover";
    private ArrayList<Discover> discoveryList = new ArrayList<>();
    /**
     * Created lazily on the first load that shows a dialog and reused afterwards.
     */
    Dialog dialog = null;
    FancyAdviceAdapter adviceAdapter;

    /*********************缓存数据信息并刷新**********************/
    private final String GET_DISCOVER_LIST_CACHE = "FacadeDiscover";
    /**
     * Created in initView; it stores the last OK TValues under GET_DISCOVER_LIST_CACHE.
     */
    private FileCache fileCache;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fancy_advice);
        // Binding fills the view fields that initView uses, so it has to come first.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        fileCache = new FileCache(this);
        initToolbar("非凡精选");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        adviceAdapter = new FancyAdviceAdapter(this, discoveryList);
        recycleView.setAdapter(adviceAdapter);

        //初始化数据
        loadDiscoveryData(false, true);


        // Load-more is enabled here; the first request has already been sent before the listener
        // below is attached.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));//通过自定义UI headerView,设置刷新的header view
        adviceAdapter.setCustomLoadMoreView(new CustomFootView(this));//通过自定义UI footerView,设置加载更多的footer view
        //设置刷新回调，普通的ListView/RecyclerView使用这个简单的回调就行了
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // A pull-down refresh reloads page 1 without the dialog, and a pull-up fetches the
                // next page.
                loadDiscoveryData(false, false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                loadDiscoveryData(true, false);
            }
        });


    }

    /**
     * isMore true fetches the next page and appends to the list; false reloads page 1 from
     * scratch. showDialog is true only for the first load from initView.
     */
    private void loadDiscoveryData(final boolean isMore, boolean showDialog) {

        if (showDialog) {
            // The dialog is created once and shown again on later loads that ask for it.
            if (dialog == null) {
                dialog = NetLoadinDialog.creatRequestDialog(this, "正在发送电波");
            }
            dialog.show();
        }

        // The page number changes before the request is sent, for example from 2 to 3; a failed
        // load-more moves it back in finishLoad.
        if (isMore) {
            discoveryPage++;
        } else {
            // A refresh empties the list at once, before any response arrives.
            discoveryPage = 1;
            discoveryList.clear();
        }

        // The same timestamp goes both into the parameters and to postBusinessWithToken.
        String time = String.valueOf(Utils.getCurrentTimeMillis());

        Map<String, String> params = new HashMap<>();
        params.put("time", time);

        params.put("PageIndex", discoveryPage + "");
        params.put("PageSize", PageSize + "");
        params.put("RegionId", FFApp.getInstance().getSharePreference().getLocate());

        JsonObject body = RequestUtil.generateRequestJson(params);

        // The parameters are sent twice, as name-value pairs and as a JSON body built from the
        // same map.
        ApiClient.postBusinessWithToken(this, GET_DISCOVER_LIST_URL, RequestUtil.generateRequestNameValuePair(params),
                body, time, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {

                        // Dismissed first, so the dialog closes even if parsing then fails.
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        try {

                            JSONObject jsonObject = new JSONObject(responseString);

                            // Any Code other than OK is handled like a failed load, through
                            // finishLoad; a missing Code throws and reaches the catch below.
                            if (jsonObject.getString("Code").equals("OK")) {


                                JSONObject resultObject = jsonObject.getJSONObject("Result");
                                String tValues = resultObject.optString("TValues");

                                // The raw TValues is cached before parsing, so the cache holds the
                                // latest OK response even if parseJson drops entries.
                                fileCache.writeJsonFile(GET_DISCOVER_LIST_CACHE, tValues);//缓存 ：

                                List<Discover> addList = parseJson(tValues);

                                //加载更多数据，分为 loadmore 和 普通 下拉刷新两种情况
                                if (discoveryPage == 1) {
                                    // Page 1 replaces the list, so it is emptied again right
                                    // before the new items go in.
                                    discoveryList.clear();
                                    xRefreshView.stopRefresh();
                                } else {
                                    xRefreshView.stopLoadMore();
                                }

                                if (addList == null) {
                                    return;
                                }

                                //加载更多数据少于分页数：那就直接加载完毕
                                if (addList != null && addList.size() < PageSize) {
                                    xRefreshView.setLoadComplete(true);

                                    //设置是否允许上拉加载
                                    xRefreshView.setPullLoadEnable(true);
                                }

                                discoveryList.addAll(addList);

                                adviceAdapter.notifyDataSetChanged();

                            } else {
                                finishLoad(isMore);
                            }

                        } catch (Exception e) {
                            // A parse error ends the pending refresh or load-more the same way a
                            // non-OK code does, including the page rollback for load-more.
                            e.printStackTrace();
                            finishLoad(isMore);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {


                        // On a failed refresh the cached TValues fill the list, and the dialog
                        // is dismissed either way.
                        if (!isMore) {
                            String tValues = fileCache.readJsonFile(GET_DISCOVER_LIST_CACHE);//从缓存读取数据
                            if (!Utils.isBlank(tValues)) {
                                discoveryList.addAll(parseJson(tValues));
                            }
                        }
                        // A failed load-more adds nothing; finishLoad steps the page back so the
                        // next pull retries the same page.
                        finishLoad(isMore);

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });
    }

    /**
     * Ends a request that brought no new data. For load-more it undoes the page increment made in
     * loadDiscoveryData and stops the footer; for a refresh it stops the header. The adapter is
     * notified in both cases, so cached or cleared contents show.
     */
    private void finishLoad(boolean isMore) {
        if (isMore) {
            discoveryPage--;
            xRefreshView.stopLoadMore();
        } else {
            xRefreshView.stopRefresh();
        }
        adviceAdapter.notifyDataSetChanged();
    }

    /**
     * 解析推荐的数据
     *
     * @param json
     * @return
     */
    private List<Discover> parseJson(String json) {
        Utils.MyLog("Discover", "===== ======" + json);
        List<Discover> list = new ArrayList<Discover>();

        try {
            // TValues is a JSON array of objects, and each object's Resource field is itself a
            // JSON string that is parsed into a Discover.
            List<Map<String, Object>> jsonLsit = JSON.parseObject(json, new TypeReference<List<Map<String, Object>>>() {
            });

            for (Map<String, Object> map : jsonLsit) {

                String content = (String) map.get("Resource");
                // Entries with a blank Resource are skipped; ResourceType and ResourceSysNo must
                // be integers, as the casts require.
                if (!Utils.isBlank(content)) {
                    int resourceType = (int) map.get("ResourceType");
                    int resourceSysNo = (int) map.get("ResourceSysNo");
                    Discover discover = JSON.parseObject(content, Discover.class);
                    discover.setResourceSysNo(resourceSysNo);//此推荐的sysNo
                    discover.setResourceType(resourceType);
                    list.add(discover);
                }
            }
            //fancymall 逻辑：
            if (discoveryPage == 1) {
                //只存在第一页
                ArrayList<MallCategory> parseMallCategorysJson = parseMallCategorysJson();

                // The mall entry is added only on page 1 and only when exactly three categories
                // are stored; it is given ResourceType 6.
                if (parseMallCategorysJson.size() == 3) {
                    Discover mallCategoryEntry = new Discover();
                    mallCategoryEntry.setResourceType(6);
                    mallCategoryEntry.setMallCategories(parseMallCategorysJson);
                    // Inserted as the second item, or as the only item when the list is empty:
                    // with five entries it lands at index 1, and with none at index 0.
                    list.add(Math.min(1, list.size()), mallCategoryEntry);
                }
            }

        } catch (Exception e) {
            // Any exception, including one from parseMallCategorysJson, stops parsing. The entries
            // collected up to that point are still returned, so the result is never null.
            e.printStackTrace();

        }


        return list;
    }

    /**
     * Reads the mall categories saved as a JSON array string in shared preferences; an empty or
     * missing string gives an empty list. Every element needs Name, Image and Url, or getString
     * throws a JSONException to the caller.
     */
    private ArrayList<MallCategory> parseMallCategorysJson() throws JSONException {
        ArrayList<MallCategory> list = new ArrayList<>();
        if (!TextUtils.isEmpty(FFApp.getInstance().getSharePreference().getMallCategory())) {
            JSONArray jsonArray = new JSONArray(FFApp.getInstance().getSharePreference().getMallCategory());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject job = jsonArray.getJSONObject(i);
                MallCategory item = new MallCategory();
                item.setName(job.getString("Name"));
                item.setImage(job.getString("Image"));
                item.setUrl(job.getString("Url"));
                list.add(item);
            }

        }

        return list;
    }

}
