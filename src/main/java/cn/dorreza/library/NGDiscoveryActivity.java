/*
 * Builds a discovery screen from a club configuration JSON kept in shared preferences: a top
 * banner, a vertical list of floors, a pull-to-refresh wrapper and a music entry point. onCreate
 * wires the views and the adapter before initData fills rvData, and the adapter holds that same
 * list object. Each floor is a Map whose "List" value is filled later by getCourseData or
 * getVedioData, and every response callback ends the refresh spinner. Share results from
 * UnLockActivity are stored as preference flags, which onStart or a broadcast turn into a
 * membership request. Music data is fetched through a three-step chain driven by ngMusicTask
 * before NGMusicActivity opens.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.NgShareManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.NGPullToRefreshScrollView;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.NGMusic;
import cn.dorreza.library.model.NGRecycleViewItem;
import cn.dorreza.library.model.WXShare;
import cn.dorreza.library.views.adapter.NGRecycleViewAdapter;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener, but only the back button is registered with it.
 */
public class NGDiscoveryActivity extends Activity implements View.OnClickListener {

    private final static String TAG = "NGDiscoveryActivity";
    /**
     * Request code for the UnLockActivity launch; onActivityResult acts only on results that carry
     * it.
     */
    private static final int WEI_XIN_REQUEST_CODE = 0;

    /**
     * FloorType values matched against the configuration: COURSE_MARK sends a floor to
     * getCourseData, while VIDEO_MARK and WEB_MARK both send it to getVedioData.
     */
    public static final String COURSE_MARK = "Course";
    public static final String VIDEO_MARK = "Video";
    public static final String WEB_MARK = "Web";

    /**
     * Endpoint that accepts a list of channel ids; only the trailing 咿咿呀呀 floor uses it (mark ==
     * true), and the other floors use the single-channel endpoint.
     */
    private static final String GET_BABBLING_URL = "resource/getbychannelIdList";
    private static final String MEMBER_SHIP_RECHARGE = "MemberShip/WeChatShareRecharge";

    /**
     * Channel ids fetched in this fixed order by the music chain: sleep at step 0, attention at
     * step 1, pressure at step 2.
     */
    private static final String MUSIC_SLEEP_CHANNELID = "music-sleep";
    private static final String MUSIC_ATTENTION_CHANNELID = "music-attention";
    private static final String MUSIC_PRESSURE_CHANNELID = "music-pressure";


    private View rootView;
    private SimpleDraweeView discoveryTopImg;
    private ImageButton ngBackBtn;
    private RecyclerView rv_root;
    /**
     * Tab that NGMusicActivity opens on: 0 sleep, 1 focus, 2 pressure. It is set by the music
     * listener before the chain starts and read only when the chain finishes.
     */
    private int musicTabIndex;

    private NGRecycleViewAdapter nGRecycleViewAdapter;
    private NGPullToRefreshScrollView mPullToRefreshScrollView;
    private ScrollView mScrollView;
    /**
     * Page size for floor requests; music requests ask for 100 items instead.
     */
    private static final int PAGE_SIZE = 6;
    private static final String WEI_XIN_MOMENTS = "wei_xin_moments";
    private static final String WEI_XIN_FRIENDS = "wei_xin_friends";
    private NgBecomeMemberBroadcastReceiver ngBecomeMemberBroadcastReceiver;
    /**
     * These lists are reused across launches: getNgMusicData clears and refills one per step, and
     * all three are passed as intent extras once step 3 is reached.
     */
    private ArrayList<NGMusic> sleepMusics = new ArrayList<>();
    private ArrayList<NGMusic> promoteAttentionMusics = new ArrayList<>();
    private ArrayList<NGMusic> decompressMusics = new ArrayList<>();
    /**
     * Step counter of the music chain. Values 0 to 2 name the next channel to fetch and 3 means
     * all three are loaded; it goes back to 0 on launch, on a network failure or on an empty
     * result.
     */
    private int ngMusicTask = 0;

    /**
     * Action the receiver registered in onCreate listens for; public so other components can
     * broadcast it.
     */
    public static final String NG_BECOME_MEMBER_ACTION = "ng_become_member_action";

    private static final String OW_MEMBER_NAME = "Our World 英语分级阅读课程会员";

    private static final String OW_MEMBER_PRODUCTURL = "http://mall.fancyedu.com/goods/detail.html?goodsId=10000013512";
    public static boolean refresh;

    public static String TAG_BURY_POINT = "NgKids_homepage";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        rootView = LayoutInflater.from(this).inflate(R.layout.activity_ng_discovery, null);
        setContentView(rootView);
        // Order matters: initView must run first because initEvent uses rv_root and
        // mPullToRefreshScrollView, and initEvent creates nGRecycleViewAdapter, which initData
        // hands to every request callback, so swapping them would pass a null adapter.
        initView(rootView);
        initEvent();
        initData();

        initNGAD();
        // Clears both share flags so a result left from an earlier session cannot trigger
        // becomeMember in onStart, which runs right after onCreate.
        FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareSuccess(false);
        FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareToFriend(false);
        // Paired with unRegisterReceiver in onDestroy.
        registerReceiver();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check inside makes a second call a no-op.
        unRegisterReceiver();
    }

    private void initEvent() {
        initRecyRoot();
        initScrollView();

    }

    private void initData() {
        initNGRecycleView();
    }

    private void initView(View rootView) {
        ngBackBtn = (ImageButton) rootView.findViewById(R.id.ng_discovery_back);

        discoveryTopImg = (SimpleDraweeView) rootView.findViewById(R.id.ng_logo_img);
        rv_root = (RecyclerView) rootView.findViewById(R.id.rv_ll);

        mPullToRefreshScrollView = (NGPullToRefreshScrollView) rootView.findViewById(R.id.mPullToRefreshScrollView);
        // Inner ScrollView that initNGAD scrolls back to the top when it shows the banner.
        mScrollView = mPullToRefreshScrollView.getRefreshableView();

        ngBackBtn.setOnClickListener(this);
    }


    private void initScrollView() {
        // On pull, every floor is rebuilt from the configuration; the spinner stops when the first
        // request callback calls onRefreshComplete, or at once if parsing throws.
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Cleared in place rather than replaced, because the adapter keeps a reference to
                // this same list.
                rvData.clear();
                initData();
            }


        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private final String OW_FlOORNAME = "OW英语分级阅读课程";

    private void initRecyRoot() {
        initRecyclerView(rv_root, LinearLayoutManager.VERTICAL);

        nGRecycleViewAdapter = new NGRecycleViewAdapter(this, rvData);
        rv_root.setAdapter(nGRecycleViewAdapter);

        // Maps the tapped image id to a tab index and starts the music chain; only music_img also
        // logs an analytics event. An unmatched id does nothing.
        nGRecycleViewAdapter.setOnMusicListener(new NGRecycleViewAdapter.OnMusicListener() {
            @Override
            public void startMusicPage(int id) {
                switch (id) {
                    case R.id.music_img:
                        contentFloorKVEvent("NGClub-FloorName", "NGMusic");
                        // music_img and sleep_img both open the sleep tab.
                        musicTabIndex = 0;
                        startNGMusicActivity();
                        break;
                    case R.id.sleep_img:
                        musicTabIndex = 0;
                        startNGMusicActivity();
                        break;
                    case R.id.focus_img:
                        musicTabIndex = 1;
                        startNGMusicActivity();
                        break;
                    case R.id.press_img:
                        musicTabIndex = 2;
                        startNGMusicActivity();
                        break;
                }
            }
        });

        // Opens UnLockActivity for a result; the share choice it returns is handled in
        // onActivityResult.
        nGRecycleViewAdapter.setOnUnLockNgListener(new NGRecycleViewAdapter.OnUnLockNgListener() {
            @Override
            public void unLockNg() {
                Intent intent = new Intent();
                intent.setClass(NGDiscoveryActivity.this, UnLockActivity.class);
                startActivityForResult(intent, WEI_XIN_REQUEST_CODE);
            }

        });

    }


    /**
     * One Map per floor, in display order, shared with the adapter. Keys: FloorImage, FloorName,
     * FloorDateShow, LoadMore, Loading, FloorType, PageIndex (a string), FloorID, MemberName,
     * MemberProductURL and List.
     */
    private List<Map> rvData = new ArrayList<Map>();

    /**
     * Reads the "TopPNG" array and shows the top image only for entries whose PNGID is "xxtsj";
     * with no configuration the banner stays as the layout defines it, and any parse error is
     * printed and ignored.
     */
    private void initNGAD() {
        String configData = FFApp.getInstance().getSharePreference().getNGClubConfiguration();
        if (!Utils.isBlank(configData)) {
            KLog.d("NGClubConfig" + FFApp.getInstance().getSharePreference().getNGClubConfiguration());
            try {
                JSONArray array = new JSONObject(FFApp.getInstance().getSharePreference().getNGClubConfiguration()).getJSONArray("TopPNG");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = (JSONObject) array.get(i);
                    if (json.getString("PNGID").equals("xxtsj")) {
                        // Posted to the view's queue so the scroll runs after the current layout
                        // pass instead of during onCreate.
                        mScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                mScrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });
                        discoveryTopImg.setVisibility(View.VISIBLE);

                        discoveryTopImg.setImageURI(Utils.getImgUri(json.getString("ADImage")));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * The loop runs one past the end: indices below n copy config floors, and index n appends the
     * 咿咿呀呀 web floor and returns. The last config entry is not copied but replaced by an empty
     * 欧洲音乐 placeholder. Example: floors A, B, C give A, B, the placeholder and 咿咿呀呀, four rows in
     * all; if C were named 咿咿呀呀 it would be skipped and no placeholder added. Missing or bad
     * configuration throws, which stops building and ends the spinner, keeping the floors already
     * added.
     */
    private void initNGRecycleView() {
        try {
            JSONObject jsonObj = new JSONObject(FFApp.getInstance().getSharePreference().getNGClubConfiguration());
            JSONArray jsArray = jsonObj.getJSONArray("NGClubFloor");

            for (int i = 0; i <= jsArray.length(); i++) {
                // Past the last config entry: appends the fixed 咿咿呀呀 floor, which queries several
                // channels at once.
                if (i == jsArray.length()) {//咿咿呀呀
                    Map map = new HashMap();
                    map.put("FloorImage", "3cd087aafe24d5f597a6940d315ccdd7");
                    map.put("FloorName", "咿咿呀呀");
                    map.put("FloorDateShow", "Week");
                    /*判断是否加载更多*/
                    map.put("LoadMore", true);
                    /*是否正在加载*/
                    map.put("Loading", false);
                    map.put("FloorType", WEB_MARK);
                    map.put("PageIndex", "1");
                    map.put("FloorID", "yyyy");
                    map.put("MemberName", "小小探索家会员");
                    map.put("MemberProductURL", "http://mall.fancyedu.com/goods/detail.html?goodsId=10000019014");
                    // The map is added before the request so that rvData.size() - 1 is its index,
                    // and "List" is set before the response arrives because the callback reads it
                    // from the map.
                    rvData.add(map);
                    map.put("List", new ArrayList<>());
                    getVedioData(rvData.size() - 1, nGRecycleViewAdapter, true);
                    // Returning here ends the loop; no config entry is left to read at this point.
                    return;
                }
                JSONObject jsObject = (JSONObject) jsArray.get(i);
                // A config floor with this name is dropped so the floor appears only once, as the
                // fixed entry at the end.
                if (jsObject.getString("FloorName").equals("咿咿呀呀")) {
                    continue;
                }
                // Last config entry: stored as the 欧洲音乐 placeholder with empty fields and an empty
                // list.
                if (i + 1 == jsArray.length()) {//欧洲音乐
                    Map map = new HashMap();
                    map.put("FloorImage", "");
                    map.put("FloorName", "欧洲音乐");
                    map.put("FloorDateShow", "");
                    /*判断是否加载更多*/
                    map.put("LoadMore", true);
                    /*是否正在加载*/
                    map.put("Loading", false);
                    map.put("FloorType", "");
                    map.put("PageIndex", "");
                    map.put("FloorID", "");
                    map.put("MemberName", "");
                    map.put("MemberProductURL", "");
                    rvData.add(map);
                    map.put("List", new ArrayList<>());
                    // No request is issued for the placeholder, and getVedioData also skips
                    // parsing for a floor with this name.
                    continue;
                }

                Map map = new HashMap();
                map.put("FloorImage", jsObject.optString("FloorImage"));
                map.put("FloorName", jsObject.optString("FloorName"));
                map.put("FloorDateShow", jsObject.optString("FloorDateShow"));
                /*判断是否加载更多*/
                map.put("LoadMore", true);
                /*是否正在加载*/
                map.put("Loading", false);
                map.put("FloorType", jsObject.optString("FloorType"));
                map.put("PageIndex", "1");
                map.put("FloorID", jsObject.optString("FloorID"));
                map.put("MemberName", jsObject.optString("MemberName"));
                map.put("MemberProductURL", jsObject.optString("MemberProductURL"));
                rvData.add(map);

                // The list is created here and passed straight to getCourseData, which fills it;
                // isFirst true clears it before the first items are added.
                if (jsObject.getString("FloorType").equals(COURSE_MARK)) {
                    ArrayList<NGRecycleViewItem> arrayList = new ArrayList<NGRecycleViewItem>();
                    map.put("List", arrayList);

                    getCourseData(map.get("FloorID").toString(), "", arrayList, nGRecycleViewAdapter, true);
                } else if (jsObject.getString("FloorType").equals(VIDEO_MARK)) {
                    map.put("List", new ArrayList<>());
                    getVedioData(rvData.size() - 1, nGRecycleViewAdapter, false);
                } else if (jsObject.getString("FloorType").equals(WEB_MARK)) {
                    map.put("List", new ArrayList<>());
                    getVedioData(rvData.size() - 1, nGRecycleViewAdapter, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Stops the spinner here because no request callback will run to do it.
            mPullToRefreshScrollView.onRefreshComplete();
        }
    }


    /**
     * setHasFixedSize tells RecyclerView that its own size does not depend on adapter contents, so
     * content changes need no relayout of the view itself.
     */
    private void initRecyclerView(RecyclerView recyclerRoot, int value) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(value);
        recyclerRoot.setLayoutManager(linearLayoutManager);
        recyclerRoot.setHasFixedSize(true);
    }

    /**
     * Reads the NGShareConfig object and sends its title, description, picture and URL; a missing
     * object sends nothing, and absent fields go as empty strings through optString.
     */
    private void generateNgShare(int value) {
        try {
            JSONObject jsonObj = new JSONObject(FFApp.getInstance().getSharePreference().getNGClubConfiguration());
            JSONObject jsObject = jsonObj.optJSONObject("NGShareConfig");
            if (jsObject == null) {
                return;
            }
            sendToWeiXin(jsObject.optString("NGShareTitle"), jsObject.optString("NGShareDesc"),
                    jsObject.optString("NGSharePic"), jsObject.optString("NGShareURL"), value);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享到微信
     */
    private void sendToWeiXin(String ngShareTitle, String ngShareDesc, String ngSharePic, String ngShareURL, int type) {
        WXShare wxShare = new WXShare();
        wxShare.title = ngShareTitle;
        wxShare.content = ngShareDesc;
        wxShare.picture = ngSharePic;
        wxShare.webpageUrl = ngShareURL;
        // The share type is forwarded unchanged; WeiXinUtils decides how to read it.
        WeiXinUtils.getInstance().sendToWeiXin(type, wxShare, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, including after the share app hands control back.
        // Unless the moment flag is set, either share flag leads to exactly one becomeMember call,
        // because both flags are cleared before the request and the next onStart then finds them
        // false.
        if (!FFApp.getInstance().getSharePreference().getNGShareToMoment()) {
            if (FFApp.getInstance().getSharePreference().getNGAndLittleReaderShareSuccess() || FFApp.getInstance().getSharePreference().getNGAndLittleReaderShareToFriend()) {
                FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareSuccess(false);
                FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareToFriend(false);
                becomeMember();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on an OK result from UnLockActivity. A value of 1 sets the friend flag and 2
        // the moment flag; any other value, including the default 0 when the extra is absent, sets
        // no flag but still shares through NgShareManager.
        if (resultCode == RESULT_OK && requestCode == WEI_XIN_REQUEST_CODE) {
            int value = data.getIntExtra("wei_xin_share_type", 0);
            if (value == 1) {
                FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareToFriend(true);
            } else if (value == 2) {
                FFApp.getInstance().getSharePreference().setNGShareToMoment(true);
            }
            NgShareManager.getInstance().generateNgShare(value);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ng_discovery_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Posts MemberType 3 with a timestamp that goes both in the parameters and as a separate
     * argument. A non-OK Code shows the server message, success is silent, a network failure is
     * only logged and bad JSON is printed.
     */
    private void becomeMember() {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("time", time);
        parameter.put("MemberType", String.valueOf(3));
        JsonObject jsonObj = RequestUtil.generateRequestJson(parameter);
        ApiClient.postBusinessWithToken(this, MEMBER_SHIP_RECHARGE,
                RequestUtil.generateRequestNameValuePair(parameter), jsonObj, time, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String arg2) {
                        try {
                            JSONObject jsObj = new JSONObject(arg2);
                            String code = jsObj.getString("Code");
                            String message = jsObj.getString("Message");
                            if (!code.equals("OK")) {
                                Utils.ToastError(NGDiscoveryActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        Utils.TLog(TAG, arg2);
                    }
                });
    }

    /**
     * num indexes rvData. mark true queries three fixed channel ids with QueryOrder 1; otherwise
     * the floor's FloorID is the channel. PageIndex comes from the floor map, which
     * initNGRecycleView sets to "1" for both floors that reach this method.
     */
    private void getVedioData(final int num, final RecyclerView.Adapter adapter, boolean mark) {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("time", time);
        String url;
        if (mark) {
            parameter.put("ChannelIdList", "['yyyy-dialogue','yyyy-story','yyyy-animation']");
            parameter.put("QueryOrder", "1");
            url = GET_BABBLING_URL;
        } else {
            parameter.put("ChannelId", rvData.get(num).get("FloorID").toString());
            url = "resource/getbychannelId";
        }
        parameter.put("ResourceType", "1");
        parameter.put("PageIndex", rvData.get(num).get("PageIndex").toString());
        parameter.put("PageSize", String.valueOf(PAGE_SIZE));
        // The floor map is captured when the request is built, so the callback writes into that
        // map object rather than looking up index num again.
        final Map floor = rvData.get(num);
        JsonObject jsonObj = RequestUtil.generateRequestJson(parameter);
        ApiClient.postBusinessWithToken(this, url,
                RequestUtil.generateRequestNameValuePair(parameter), jsonObj, time,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        try {
                            JSONObject jsObj = new JSONObject(arg2);
                            String code = jsObj.getString("Code");
                            String message = jsObj.getString("Message");
                            if (code.equals("OK")) {
                                // A JSON null Result reads back as the string "null" through
                                // getString, so that case is treated as no data and the list is
                                // left unchanged.
                                if (!jsObj.getString("Result")
                                        .equals("null")) {
                                    JSONObject jsObject = jsObj
                                            .getJSONObject("Result");
                                    // New items are appended; unlike getCourseData, this list is
                                    // never cleared here.
                                    ArrayList<NGRecycleViewItem> arrayList = (ArrayList<NGRecycleViewItem>) floor.get("List");

                                    if (!floor.get("FloorName").equals("欧洲音乐")) {
                                        JSONArray jsArray = jsObject
                                                .getJSONArray("TValues");
                                        for (int i = 0; i < jsArray.length(); i++) {
                                            NGRecycleViewItem item = new NGRecycleViewItem();
                                            JSONObject json = jsArray.getJSONObject(i);

                                            item.setNo(json.optInt("SysNo"));
                                            item.setTitle(json.optString("PackTitle"));
                                            item.setDescripte(json.optString("PackDescription"));
                                            item.setTime(json.optLong("ShowDate"));
                                            item.setCreatTime(json.optLong("StartTime"));
                                            item.setChannelId(json.optString("ChannelId"));

                                            List<String> list = new ArrayList<String>();
                                            // getJSONArray throws if PackPicPath is missing, which
                                            // ends parsing of the remaining items and skips the
                                            // notify below.
                                            JSONArray picArray = json.getJSONArray("PackPicPath");
                                            for (int k = 0, size = picArray.length(); k < size; k++) {
                                                list.add(picArray.optString(k));
                                            }
                                            item.setPicUrlList(list);

                                            arrayList.add(item);
                                        }
                                        // Each floor's items sit in a list nested inside a row, so
                                        // the whole adapter is notified rather than a range.
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                Utils.ToastError(NGDiscoveryActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after every response, success or not; with several floors the first
                        // response to arrive stops the spinner.
                        mPullToRefreshScrollView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        mPullToRefreshScrollView.onRefreshComplete();
                    }

                });

    }

    /**
     * Always asks for page 1 with PAGE_SIZE items. Each course yields one item with a single
     * picture taken from FacadePicture. isFirst true clears the list first, so a repeated call
     * replaces the items instead of doubling them.
     */
    private void getCourseData(String FacadeId, String Category, final ArrayList<NGRecycleViewItem> arrayList, final RecyclerView.Adapter adapter, final boolean isFirst) {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("time", time);
        parameter.put("FacadeId", FacadeId);
        parameter.put("Category", Category);
        parameter.put("PageIndex", "1");
        parameter.put("PageSize", String.valueOf(PAGE_SIZE));
        JsonObject jsonObj = RequestUtil.generateRequestJson(parameter);
        ApiClient.postBusinessWithToken(this, "course/facade", RequestUtil.generateRequestNameValuePair(parameter),
                jsonObj, time, new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        try {
                            JSONObject jsObj = new JSONObject(arg2);
                            String code = jsObj.getString("Code");
                            String message = jsObj.getString("Message");
                            if (code.equals("OK")) {
                                if (!jsObj.getString("Result")
                                        .equals("null")) {
                                    JSONObject jsObject = jsObj
                                            .getJSONObject("Result");
                                    if (isFirst) {
                                        arrayList.clear();
                                    }

                                    JSONArray jsArray = jsObject
                                            .getJSONArray("TValues");
                                    for (int i = 0, length = jsArray.length(); i < length; i++) {
                                        NGRecycleViewItem item = new NGRecycleViewItem();
                                        JSONObject json = jsArray.getJSONObject(i);

                                        item.setNo(json.optInt("SysNo"));
                                        item.setTitle(json.optString("Title"));
                                        item.setTime(json.optLong("PublishDate"));
                                        item.setCreatTime(json.optLong("StartDate"));
                                        item.setDescripte(json.optString("Description"));
                                        List<String> list = new ArrayList<String>();
                                        list.add(json.optString("FacadePicture"));
                                        item.setPicUrlList(list);
                                        arrayList.add(item);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                Utils.ToastError(NGDiscoveryActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The spinner is stopped whether parsing succeeded or failed.
                        mPullToRefreshScrollView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        mPullToRefreshScrollView.onRefreshComplete();
                    }

                });
    }


    // Loads the sleep, attention and pressure channels in turn, then opens the music page.
    private void startNGMusicActivity() {
        // ngMusicTask changes only inside response callbacks, so a second tap while a request is
        // in flight issues the same step's request again.
        switch (ngMusicTask) {
            case 0:
                getNgMusicData(MUSIC_SLEEP_CHANNELID, 0);
                break;
            case 1:
                getNgMusicData(MUSIC_ATTENTION_CHANNELID, 1);
                break;
            case 2:
                getNgMusicData(MUSIC_PRESSURE_CHANNELID, 2);
                break;
            case 3:
                // Reset before launching so the next tap fetches all three channels afresh.
                // Example: tapping focus_img sets tab 1, then steps 0, 1 and 2 fetch sleep,
                // attention and pressure, and step 3 opens the activity on tab 1.
                ngMusicTask = 0;
                Intent intent = new Intent(NGDiscoveryActivity.this, NGMusicActivity.class);
                intent.putExtra("tab_music", musicTabIndex);
                intent.putExtra("Sleep", sleepMusics);
                intent.putExtra("Pressure", decompressMusics);
                intent.putExtra("Attention", promoteAttentionMusics);
                intent.putExtra("MemberName", OW_MEMBER_NAME);
                intent.putExtra("MemberProductURL", OW_MEMBER_PRODUCTURL);

                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches up to 100 items of one channel and parses "TValues" into NGMusic objects with
     * fastjson. A non-empty result refills the list chosen by musicType, sets ngMusicTask to
     * musicType + 1 and re-enters startNGMusicActivity for the next step. Empty or null results
     * and network failures reset the chain to 0 with a toast, while a JSONException leaves the
     * step unchanged, so the next tap resumes from it. The response Code is not checked here.
     */
    private void getNgMusicData(String ChannelId, final int musicType) {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("time", time);
        parameter.put("ChannelId", ChannelId);
        parameter.put("PageIndex", "1");
        parameter.put("PageSize", "100");
        JsonObject jsonObj = RequestUtil.generateRequestJson(parameter);
        ApiClient.postBusinessWithToken(this, "resource/getbychannelId",
                RequestUtil.generateRequestNameValuePair(parameter), jsonObj, time, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        ngMusicTask = 0;
                        Utils.ToastError(NGDiscoveryActivity.this, "网络请求失败");

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String arg2) {
                        KLog.json(arg2);
                        try {
                            JSONObject jsObj = new JSONObject(arg2);
                            if (!jsObj.getString("Result")
                                    .equals("null")) {
                                JSONObject jsObject = jsObj.getJSONObject("Result");
                                ArrayList<NGMusic> adapterList = (ArrayList<NGMusic>) JSON.parseArray(jsObject.getString("TValues"), NGMusic.class);

                                // fastjson may return null when TValues itself is null, so both
                                // null and empty are treated as no content.
                                if (adapterList == null || adapterList.size() == 0) {
                                    ngMusicTask = 0;
                                    Utils.ToastError(NGDiscoveryActivity.this, "暂无内容");
                                    return;
                                }
                                switch (musicType) {
                                    case 0:
                                        sleepMusics.clear();
                                        sleepMusics.addAll(adapterList);
                                        ngMusicTask = 1;
                                        startNGMusicActivity();
                                        break;
                                    case 1:
                                        promoteAttentionMusics.clear();
                                        promoteAttentionMusics.addAll(adapterList);
                                        ngMusicTask = 2;
                                        startNGMusicActivity();
                                        break;
                                    case 2:
                                        decompressMusics.clear();
                                        decompressMusics.addAll(adapterList);
                                        ngMusicTask = 3;
                                        startNGMusicActivity();
                                        break;

                                }
                            } else {
                                ngMusicTask = 0;
                                Utils.ToastError(NGDiscoveryActivity.this, "暂无内容");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }


    /**
     * Called only from onCreate; the matching unRegisterReceiver runs in onDestroy.
     */
    private void registerReceiver(){
        ngBecomeMemberBroadcastReceiver = new NgBecomeMemberBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NG_BECOME_MEMBER_ACTION);
        registerReceiver(ngBecomeMemberBroadcastReceiver, intentFilter);
    }

    private void unRegisterReceiver(){
        if (ngBecomeMemberBroadcastReceiver != null){
            unregisterReceiver(ngBecomeMemberBroadcastReceiver);
            ngBecomeMemberBroadcastReceiver = null;
        }
    }


    /**
     * Inner (non-static) class so it can call the activity's becomeMember; any broadcast with the
     * action triggers a request whatever extras it carries.
     */
    class NgBecomeMemberBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            becomeMember();
        }
    }


    /**
     * Logs the event and sends the FID and channel name as properties through
     * Utils.trackCustomKVEvent. Properties is a Hashtable, so a null FID or channel name would
     * throw NullPointerException.
     */
    private void contentFloorKVEvent(String EventID, String ChannelName) {
        Utils.MyLog("NGmaidian", "==eventId===" + EventID + "===chanel=====" + ChannelName);
        Properties properties = new Properties();
        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
        properties.put("ChannelName", ChannelName);
        Utils.trackCustomKVEvent(this, EventID, properties);
    }

}
