/*
 * Shows a discovery feed in a pull-to-refresh list, topped by a header holding an ad banner and
 * six shortcut buttons to other screens. onCreateView builds the views, then requests page one of
 * the feed and the banner. Pull down reloads page one and pull up fetches the next page, with
 * discoveryPage and discoveryList shared between the request, its callbacks and the adapter. Each
 * successful first page is cached in FileCache and replayed when a later first-page request fails.
 * parseJson turns the server array into Discover rows and, on page one, inserts a row of three
 * mall categories read from shared preferences. Row clicks open an info screen or an H5 page and
 * record read items in a second cache, while category icon clicks come back through the adapter
 * callback.
 */
package cn.dorreza.library.views;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorreza.library.BeautifulKindergartenActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.GoldTeacherActivity;
import cn.dorreza.library.IMInfoActivity;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.NGDiscoveryActivity;
import cn.dorreza.library.NGLoadMoreActivity;
import cn.dorreza.library.OurWorldActivity;
import cn.dorreza.library.StoryRadioSetActivity;
import cn.dorreza.library.common.AdManager;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.ListItemClickHelp;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Discover;
import cn.dorreza.library.model.MallCategory;
import cn.dorreza.library.selectcity.citylist.CityList;
import cn.dorreza.library.views.adapter.DiscoveryAdapter;
import cn.dorreza.library.views.controls.BannerLayout;
import cn.dorreza.library.views.controls.ImgHorizontalScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens both to plain view clicks (city picker, scroll-to-top, header shortcuts) and to the
 * adapter's ListItemClickHelp callback, which reports clicks on the category icons inside a row.
 */
public class FancyDiscoveryFragment extends Fragment implements View.OnClickListener, ListItemClickHelp {

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares its result code
     * against these values.
     */
    private static final int CITY_LIST_REQUEST = 1;
    private PullToRefreshListView pullToRefreshListView;
    private ListView mListView;
    private ImageView discoverySelectCityImg, guideLayer01, guideLayer02;
    private PopupWindow guideLayerPop;
    private LinearLayout discoverySelectCityLayout;
    private TextView discoverySelectCityTxt;
    private BannerLayout ad_gallery;
    private ImgHorizontalScrollView horizontalGridView;
    private ImageButton home_top_search_btn, reserveQrcode;
    private PullToRefreshListView pullRefreshListView;
    private ListView discoveryListView;
    private DiscoveryAdapter discoveryAdapter;
    /**
     * Page index sent as PageIndex, starting at 1. It is raised before a pull-up request and
     * stepped back when that page fails or comes back empty, so the next pull-up asks for the same
     * page again.
     */
    private int discoveryPage = 1;
    /**
     * This same list instance is handed to DiscoveryAdapter, so every clear or addAll here must be
     * followed by notifyDataSetChanged for the rows to change.
     */
    private ArrayList<Discover> discoveryList = new ArrayList<Discover>();
    private static final int RESULT_OK = -1;
    private TextView reserveTxt, borrowTxt;
    private View mTopLayout;
    ImageView move_top;
    /**
     * Static, so it is shared by every instance; the only write shown here sets it false when the
     * view is destroyed.
     */
    public static boolean threadFlag;
    /**
     * Request paths for the feed and the banner, FileCache keys for the last first page and for
     * the read-item list, and the analytics event names used for city, card and category clicks.
     */
    private final String PAGENAME = "Discover",
            GET_DISCOVER_LIST_URL = "facade/discover",
            TOP_BANNER = "advert/get-list",
            GET_DISCOVER_LIST_CACHE = "FacadeDiscover",
            GET_DISCOVER_READ_CACHE = "ReadItemDiscover",
            CITY = "Discover-City",
            CARD = "Discover-Card",
            CATEGORY = "Discover-Category";
    private FileCache fileCache;
    private TopBanner topBanner;
    private TextView tvBeautifulKindergarten;
    private TextView tvClassify;
    private TextView tvStoryRadioSet;
    private TextView tvGoldMedalTeacher;
    private TextView tvLittleReader;
    private TextView tvOurWorldCourse;
    private TextView tvNgKidsCourse;
    private static final int MALL_COMMON_H5_REQUEST = 2;
    /** Number of list rows (refresh header and top layout) before the first discovery item */
    int startIndex = 2;
    /**
     * Items requested per page, sent as the PageSize parameter.
     */
    int PageSize = 5;

    /**
     * Android recreates fragments through a public no-argument constructor, so it must stay
     * present and empty.
     */
    public FancyDiscoveryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.channel_discovery, container, false);
        // initRes must run before loadDiscoveryData, because a first-page load calls
        // notifyDataSetChanged on the adapter that initRes creates.
        initRes(rootView);
        initEvent();
        loadDiscoveryData(false);
        getBannerData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initRes(View rootView) {
        // The header is inflated without a parent, so it takes its size from the list once
        // addHeaderView attaches it.
        mTopLayout = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_discovery_ad, null);
        topBanner = (TopBanner) mTopLayout.findViewById(R.id.topBanner);
        android.view.ViewGroup.LayoutParams lp = topBanner.getLayoutParams();
        lp.width = Utils.getScreenWidth(getActivity());
        // Keeps the banner at a width-to-height ratio of 1.9; a 1080 px wide screen gives 1080 /
        // 1.9 = 568.4, cast to a height of 568 px.
        lp.height = (int) (Utils.getScreenWidth(getActivity()) / 1.9);
        topBanner.setLayoutParams(lp);
        // For each banner item map, loads the image from its PictureUrl and hands the whole map to
        // AdManager when the image is tapped.
        topBanner.setBindViewCallBack(new TopBanner.BindViewCallBack<Map<String, String>>() {
            @Override
            public void bindView(View v, int i, final Map<String, String> item) {
                SimpleDraweeView iv = (SimpleDraweeView) v;
                iv.setImageURI(Utils.getImgUri(item.get("PictureUrl")));
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdManager.itemClick(getActivity(), item);
                    }
                });
            }
        });
        tvBeautifulKindergarten = (TextView) mTopLayout.findViewById(R.id.tv_beautiful_kindergarten);
        tvStoryRadioSet = (TextView) mTopLayout.findViewById(R.id.tv_story_radio_set);
        tvGoldMedalTeacher = (TextView) mTopLayout.findViewById(R.id.tv_gold_medal_teacher);
        tvLittleReader = (TextView) mTopLayout.findViewById(R.id.tv_little_reader);
        tvOurWorldCourse = (TextView) mTopLayout.findViewById(R.id.tv_our_world_course);
        tvNgKidsCourse = (TextView) mTopLayout.findViewById(R.id.tv_ng_kids_course);
        tvBeautifulKindergarten.setOnClickListener(this);
        tvStoryRadioSet.setOnClickListener(this);
        tvGoldMedalTeacher.setOnClickListener(this);
        tvLittleReader.setOnClickListener(this);
        tvOurWorldCourse.setOnClickListener(this);
        tvNgKidsCourse.setOnClickListener(this);
        fileCache = new FileCache(getActivity());
        home_top_search_btn = (ImageButton) rootView.findViewById(R.id.home_top_search_btn);
        discoverySelectCityTxt = (TextView) rootView.findViewById(R.id.discovery_select_city_txt);
        // The label starts from the city stored in shared preferences, while requests send the
        // separate getLocate value as RegionId.
        discoverySelectCityTxt.setText(FFApp.getInstance().getSharePreference().getCity());
        discoverySelectCityTxt.setTextColor(getActivity().getResources().getColor(R.color.discover_select_city));
        move_top = (ImageView) rootView.findViewById(R.id.move_top);
        move_top.setOnClickListener(this);
        discoverySelectCityImg = (ImageView) rootView.findViewById(R.id.discovery_select_city_img);
        discoverySelectCityLayout = (LinearLayout) rootView.findViewById(R.id.discovery_select_city_layout);
        pullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.discovery_channel_pull_refresh_list);
        // BOTH turns on pull down and pull up, which the listener below maps to reloading page one
        // and loading the next page.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshListView.getRefreshableView().setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        /** 添加顶部自定义布局 */
        pullRefreshListView.getRefreshableView().addHeaderView(mTopLayout);
        /** Pull down reloads the first page, pull up loads the next page */
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadDiscoveryData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadDiscoveryData(true);
            }
        });
        // The refreshable view is the ListView that already carries the header, so positions seen
        // here count the header rows too.
        discoveryListView = pullRefreshListView.getRefreshableView();
        discoveryAdapter = new DiscoveryAdapter(getActivity(), discoveryList, this);
        discoveryListView.setAdapter(discoveryAdapter);
    }

    private void initEvent() {
        discoveryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Converts a list position to a discoveryList index; with startIndex 2,
                    // position 5 reads index 3.
                    Discover discover = discoveryList.get(position - startIndex);
                    // Type 1 opens the info screen with the id as a string. Type 6 is the category
                    // row inserted by parseJson, and its row click does nothing because its icons
                    // are handled by the adapter callback. Every other type opens its URL in the
                    // H5 screen.
                    if (discover.getResourceType() == 1) {
                        Intent intent = new Intent(getActivity(), IMInfoActivity.class);
                        intent.putExtra("infoSysNo", "" + discover.getId());
                        startActivity(intent);
                    } else if (discover.getResourceType() != 6) {
                        // Only type 2, or type 5 whose own type is 1, has its sysNo added to the
                        // read-item cache before the page opens.
                        if (discover.getResourceType() == 2 ||
                                (discover.getResourceType() == 5 &&
                                        discover.getType() == 1)) {
                            Log.i(" click new item : ", discover.getResourceType() + " - " + discover.getTitle());
                            fileCache.writeJsonFile(GET_DISCOVER_READ_CACHE, addItemToJson(discover.getSysNo()));
                        }
                        // Sends the resource type, sysNo and user FID with the card event, before
                        // the H5 screen starts.
                        Properties properties = new Properties();
                        properties.put("ResourceType", discover.getResourceType());
                        properties.put("Sysno", discover.getSysNo());
                        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());

                        Utils.trackCustomKVEvent(getActivity(), CARD, properties);
                        Intent intent = new Intent(getActivity(), MallCommonH5Activity.class);
                        intent.putExtra("url", discover.getUrl());
                        startActivity(intent);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                }
            }
        });
        discoverySelectCityLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 reads cityName from data, shows it and reloads page one; a result
        // code of 2 only redraws the current rows.
        switch (resultCode) {
            case CITY_LIST_REQUEST:
                String cityName = data.getStringExtra("cityName");
                discoverySelectCityTxt.setText(cityName);
                loadDiscoveryData(false);
                break;
            case MALL_COMMON_H5_REQUEST:
                discoveryAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the read-item cache as a JSON array of sysNos with sysNo appended when absent. For a
     * cache of [3,7], sysNo 9 gives [3,7,9] and sysNo 7 gives [3,7] unchanged; a blank cache with
     * sysNo 4 gives [4], and a null sysNo returns the cache text as it was read.
     */
    private String addItemToJson(Long sysNo) {
        String res = fileCache.readJsonFile(GET_DISCOVER_READ_CACHE);
        if (sysNo == null) return res;
        List<Long> items = new ArrayList<>();
        if (Utils.isBlank(res)) {
            items = new ArrayList<>();
        } else {
            items = JSON.parseArray(res, Long.class);
        }
        if (!items.contains(sysNo)) {
            items.add(sysNo);
        }
        return JSON.toJSONString(items);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the static flag is already false while the view is torn down.
        threadFlag = false;
        super.onDestroyView();
    }

    /**
     * A reload resets the page to 1 and empties the list at once, so the rows disappear before the
     * response arrives. After two successful pull-ups discoveryPage is 3.
     */
    private void loadDiscoveryData(final boolean isNext) {
        if (isNext) {
            discoveryPage++;
        } else {
            discoveryPage = 1;
            discoveryList.clear();
            discoveryAdapter.notifyDataSetChanged();
        }
        // The same time string goes into the parameters and into postBusinessWithToken, so both
        // halves of the request carry one timestamp.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("time", time);
        params.put("PageIndex", discoveryPage + "");
        params.put("PageSize", PageSize + "");
        params.put("RegionId", FFApp.getInstance().getSharePreference().getLocate());
        JsonObject jsonObject = RequestUtil.generateRequestJson(params);
        List<NameValuePair> nameValuePairs = RequestUtil.generateRequestNameValuePair(params);
        ApiClient.postBusinessWithToken(getActivity(), GET_DISCOVER_LIST_URL, nameValuePairs, jsonObject, time, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                pullRefreshListView.onRefreshComplete();
                // On a first-page failure, the cached page is appended to whatever discoveryList
                // already holds. A failed next page rolls the counter back instead.
                // A blank cache leaves the list unchanged, and the adapter is still notified.
                String res = fileCache.readJsonFile(GET_DISCOVER_LIST_CACHE);
                if (isNext) {
                    discoveryPage -= 1;
                } else if (!Utils.isBlank(res)) {
                    List<Discover> discovers = parseJson(res);
                    discoveryList.addAll(discovers);
                }
                discoveryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                pullRefreshListView.onRefreshComplete();
                JSONObject json = null;
                try {
                    json = new JSONObject(responseString);
                    // Only Code "OK" adds rows. Any other code, or a parse error, leaves
                    // discoveryList as it is; any other code steps a pull-up's page back.
                    if (json.getString("Code").equals("OK")) {
                        // Text that parseJson cannot read becomes an empty or partial list,
                        // because its catch returns whatever rows were built before the error.
                        String tValues = json.getJSONObject("Result").optString("TValues");
                        // The cache holds only the TValues of the most recent successful first
                        // page. Each such success overwrites it, and onFailure reads it back.
                        if (!isNext) {
                            fileCache.writeJsonFile(GET_DISCOVER_LIST_CACHE, tValues);
                        }
                        List<Discover> discovers = parseJson(tValues);
                        // Even a first page can step the counter back. An empty first page leaves
                        // discoveryPage at 0, so the next pull-up requests page 1 again.
                        if (discovers.size() == 0) {
                            discoveryPage -= 1;
                        }
                        discoveryList.addAll(discovers);
                        discoveryAdapter.notifyDataSetChanged();
                    } else if (isNext) {
                        discoveryPage -= 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for the DiscoverBanner ads for this user and region. A failure is ignored, so the
     * banner keeps whatever data it last received.
     */
    private void getBannerData() {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("time", time);
        params.put("Classify", "DiscoverBanner");
        params.put("FancyId", FFApp.getInstance().getSharePreference().getFID());
        params.put("RegionId", FFApp.getInstance().getSharePreference().getLocate());
        JsonObject jsonObject = RequestUtil.generateRequestJson(params);
        List<NameValuePair> nameValuePairs = RequestUtil.generateRequestNameValuePair(params);
        ApiClient.postBusinessWithToken(getActivity(), TOP_BANNER, nameValuePairs, jsonObject, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // AdManager turns the raw response into item maps, and each one is bound through
                // the callback set in initRes using the given item layout.
                topBanner.setResData(AdManager.getADData(responseString), R.layout.fragment_discovery_banner_item);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Expects a JSON array of objects, each carrying Resource (a JSON string describing one
     * Discover), ResourceType and ResourceSysNo. The two outer numbers are copied onto the parsed
     * Discover, and entries with a blank Resource are skipped.
     */
    private List<Discover> parseJson(String jsonStr) {
        Utils.MyLog("Discover", "===== ======" + jsonStr);
        List<Discover> discovers = new ArrayList<>();
        try {
            final List<Map<String, Object>> list = JSON.parseObject(jsonStr, new TypeReference<List<Map<String, Object>>>() {
            });
            for (Map<String, Object> map : list) {
                String resource = (String) map.get("Resource");
                if (Utils.isBlank(resource)) continue;
                // The casts unbox Integer values. Any other value type throws, and the catch then
                // returns only the rows parsed before it.
                int type = (int) map.get("ResourceType");
                int sysNo = (int) map.get("ResourceSysNo");
                Discover discover = JSON.parseObject(resource, Discover.class);
                discover.setResourceSysNo(sysNo);
                discover.setResourceType(type);
                discovers.add(discover);
            }
            // Reads the field rather than a parameter, so this branch depends on loadDiscoveryData
            // having set the page first. It also runs when onFailure replays the cached first
            // page.
            if (discoveryPage == 1) {
                ArrayList<MallCategory> mallCategories = parseMallCategorysJson();
                // The category row needs exactly three categories and at least one parsed item;
                // inserting at index 1 into an empty list throws, and the catch then returns the
                // list without it.
                if (mallCategories.size() == 3) {
                    Discover discover = new Discover();
                    discover.setResourceType(6);
                    discover.setMallCategories(mallCategories);
                    discovers.add(1, discover);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return discovers;
    }

    @Override
    public void onClick(View hostView, View targetView, int position, int iconIndex) {
        try {
            Discover discover = discoveryList.get(position);
            List<MallCategory> mallCategories = discover.getMallCategories();
            if (mallCategories != null && mallCategories.size() == 3) {
                MallCategory mallCategory = null;
                switch (iconIndex) {
                    case R.id.discovery_nav_image_view_1:
                        mallCategory = mallCategories.get(0);
                        break;
                    case R.id.discovery_nav_image_view_2:
                        mallCategory = mallCategories.get(1);
                        break;
                    case R.id.discovery_nav_image_view_3:
                        mallCategory = mallCategories.get(2);
                        break;
                    default:
                        break;
                }
                Properties properties = new Properties();
                properties.put("URL", mallCategory.getUrl());
                Utils.trackCustomKVEvent(getActivity(), CATEGORY, properties);
                Intent intent = new Intent(getActivity(), MallCommonH5Activity.class);
                intent.putExtra("url", mallCategory.getUrl());
                // Started for a result with MALL_COMMON_H5_REQUEST, so onActivityResult can redraw
                // the rows when that screen returns.
                startActivityForResult(intent, MALL_COMMON_H5_REQUEST);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    /**
     * Builds categories from the JSON array stored in shared preferences and returns an empty list
     * when nothing is stored. Each object must have Name, Image and Url, or getString throws a
     * JSONException that parseJson catches.
     */
    private ArrayList<MallCategory> parseMallCategorysJson() throws JSONException {
        ArrayList<MallCategory> mallCategories = new ArrayList<>();
        if (!TextUtils.isEmpty(FFApp.getInstance().getSharePreference().getMallCategory())) {
            JSONArray jsonArray = new JSONArray(FFApp.getInstance().getSharePreference().getMallCategory());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                MallCategory mallCategory = new MallCategory();
                mallCategory.setName(object.getString("Name"));
                mallCategory.setImage(object.getString("Image"));
                mallCategory.setUrl(object.getString("Url"));
                mallCategories.add(mallCategory);
            }
        }
        return mallCategories;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.move_top:
                // Position 1 is the row just before the first discovery item (startIndex 2).
                discoveryListView.setSelection(1);
                return;
            case R.id.discovery_select_city_layout:
                // Without fine location permission the click does nothing: no picker, no event.
                if (FFApp.getInstance().isHavePermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Intent intent = new Intent(getActivity(), CityList.class);
                    startActivityForResult(intent, CITY_LIST_REQUEST);
                    Utils.trackCustomKVEvent(getActivity(), CITY);
                }
                break;
            case R.id.rl_guide_layer:
                if (guideLayer02.getVisibility() == View.VISIBLE) {
                    if (guideLayerPop != null) {
                        guideLayerPop.dismiss();
                    }
                } else {
                    guideLayer01.setVisibility(View.GONE);
                    guideLayer02.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.tv_beautiful_kindergarten:
                trackCustomKVEvent("书香幼儿园");
                Intent intent = new Intent(getActivity(), BeautifulKindergartenActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_story_radio_set:
                trackCustomKVEvent("故事电台");
                Intent intentStory = new Intent(getActivity(), StoryRadioSetActivity.class);
                startActivity(intentStory);
                break;
            case R.id.tv_gold_medal_teacher:
                trackCustomKVEvent("金牌老师");
                Intent intentTeacher = new Intent(getActivity(), GoldTeacherActivity.class);
                startActivity(intentTeacher);
                break;
            case R.id.tv_little_reader:
                trackCustomKVEvent("小小阅读家中文绘本分龄阅读课程");
                String littleReaderUrl = "http://mall.shop.example/goods/detail.html?goodsId=10000019013";
                // The little reader course opens the shared floor list screen in monthly view,
                // together with its member product page.
                startOurWorldOrLittleReader("Course", "xxydj", "小小阅读家",
                        "Month", "small", "小小阅读家会员", littleReaderUrl);
                break;
            case R.id.tv_our_world_course:
                trackCustomKVEvent("Our World 英语分级阅读课程");
                // Opens Our World at level OWLevel1 of the ourworld floor, started through the
                // host activity.
                Intent intentOurWorld = new Intent();
                intentOurWorld.putExtra("floor_id", "ourworld");
                intentOurWorld.putExtra("select_level", "OWLevel1");
                intentOurWorld.setClass(getActivity(), OurWorldActivity.class);
                getActivity().startActivity(intentOurWorld);
                break;
            case R.id.tv_ng_kids_course:
                trackCustomKVEvent("NG KIDS 探索家");
                Intent intentNgKids = new Intent(getActivity(), NGDiscoveryActivity.class);
                startActivity(intentNgKids);
                break;
        }
    }

    public void trackCustomKVEvent(String className) {
        Properties properties = new Properties();
        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
        properties.put("ClassName", className);
    }

    /**
     * Packs the seven floor and member values into extras under their own parameter names, adds
     * IsShowSelectClass true, and starts NGLoadMoreActivity through the host activity, so no
     * result comes back to this fragment.
     */
    private void startOurWorldOrLittleReader(String FloorType, String FloorID, String FloorName,
                                             String FloorDateShow, String SelectClass, String MemberName, String MemberProductURL) {
        Intent intent = new Intent(getActivity(),NGLoadMoreActivity.class);
        intent.putExtra("FloorType", FloorType);
        intent.putExtra("FloorID", FloorID);
        intent.putExtra("FloorName", FloorName);
        intent.putExtra("FloorDateShow", FloorDateShow);
        intent.putExtra("SelectClass", SelectClass);
        intent.putExtra("MemberName", MemberName);
        intent.putExtra("MemberProductURL", MemberProductURL);
        intent.putExtra("IsShowSelectClass", true);
        getActivity().startActivity(intent);
    }


}
