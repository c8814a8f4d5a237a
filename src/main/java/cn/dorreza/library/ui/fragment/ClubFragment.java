/*
 * Fragment for a club feed: a RecyclerView whose header holds a top ad carousel, a floating ad
 * with a countdown, and two channel banners. Pulling down to refresh reloads the banner ads, the
 * channel list and the library sections. Each section whose bizCode is FANCY_RECOMMEND or
 * RECOMMEND_ADVERT then triggers its own follow-up request, and the reply is written back into
 * dataList at that section's index. Story radio playback works through broadcasts. The adapter's
 * tap callback records outPosition and innerPosition first, then playAudioItem sends a play or
 * pause intent. A registered receiver and the lifecycle callbacks update the per-item playing flag
 * for that last-tapped item.
 */
package cn.dorreza.library.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.common.AdManagerUtils;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.StringUtil;
import cn.dorreza.library.common.TimeUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.callback.AudioPlayerImpl;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.AdDataBean;
import cn.dorreza.library.model.ClubStyleBean;
import cn.dorreza.library.model.Discover;
import cn.dorreza.library.model.LibraryDataBean;
import cn.dorreza.library.model.ListBean;
import cn.dorreza.library.model.MallCategory;
import cn.dorreza.library.model.TagBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.selectcity.citylist.CityList;
import cn.dorreza.library.ui.activity.DubShowActivity;
import cn.dorreza.library.ui.activity.MyVipActivity;
import cn.dorreza.library.ui.adapter.BigClassAdapter;
import cn.dorreza.library.ui.adapter.ClubAdapter;
import cn.dorreza.library.views.TopBanner;
import cn.dorreza.library.views.controls.AudioPlayer;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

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

public class ClubFragment  extends Fragment implements View.OnClickListener {

    /**
     * Image-processing query suffix for the big-class images, asking for a fill-resize to 343 by
     * 160 at quality 90.
     */
    public static final String bigClassImageUrlEnd = "?x-oss-process=image/resize,m_fill,w_343,h_160,limit_0/auto-orient,0/quality,q_90";

    AudioPlayer audioPlayer;
    SimpleDraweeView bigClassBanner;
    SimpleDraweeView banner1;
    SimpleDraweeView banner2;
    TopBanner topBanner;
    ImageButton homeTopSearchBtn;
    private final String TOP_BANNER = "advert/get-list";
    View clubView;
    @BindView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    private View headView;
    private LayoutInflater mInflater;
    LinearLayout discoverySelectCityLayout;
    ClubAdapter clubAdapter;
    BigClassAdapter bigClassAdapter;
    private List<LibraryDataBean> dataList = new ArrayList<>();
    ImageView discoverySelectCityImg;
    TextView discoverySelectCityTxt;
    RelativeLayout discoveryTitleBarLayout;
    ImageView discoveryTxtTitle;
    Unbinder mUnbinder;
    /**
     * Event key passed to Utils.trackCustomKVEvent when the city selector is tapped.
     */
    private final String CITY = "Discover-City";
    /**
     * Channels from getBigClass after the first one is dropped; banner1 opens entry 0 and banner2
     * opens entry 1.
     */
    List<ListBean> bigClassList = new ArrayList<>();
    /**
     * Created and registered once, in the first onCreateView, and unregistered in onDestroy; the
     * null check keeps a recreated view from registering a second receiver.
     */
    FromServiceReceiver fromServiceReceiver;
    /**
     * Reset to 0 on every refresh.
     */
    private int index = 0;
    Observable<Integer> mObservable;
    Disposable disposable;
    private RelativeLayout rlGuideLayer;
    private ImageView guideLayer01;
    private ImageView guideLayer02;
    private PopupWindow guideLayerPop;
    /**
     * Counts the FANCY_RECOMMEND and RECOMMEND_ADVERT sections seen in the latest library list;
     * reset to 0 before each refresh.
     */
    public int BANNER_NUM = 0;
    /**
     * Page size for fancy-list requests, taken from each FANCY_RECOMMEND section's max record or
     * "10" when that is empty.
     */
    String pageSize = "10";
    Dialog dialog = null;
    private SimpleDraweeView floatBannerView;
    private FrameLayout floatFrameLayout;
    private SimpleDraweeView emptyView;
    private LinearLayout closeImg;
    private TextView numCount;
    private FrameLayout topBannerFrame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        clubView = inflater.inflate(R.layout.fragment_club, container, false);
        mUnbinder = ButterKnife.bind(this, clubView);
        initView();

        // Listens for the playback service's state messages so the playing flag in the list
        // follows the player.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.dorreza.library.notify_service_message");
        if (fromServiceReceiver == null) {
            fromServiceReceiver = new FromServiceReceiver();
            getActivity().registerReceiver(fromServiceReceiver, intentFilter);
        }
        return clubView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != clubAdapter && null != clubAdapter.storyRadioAdapter) {
            stopStoryRadio(outPosition, innerPosition);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != clubAdapter && null != clubAdapter.storyRadioAdapter) {
            stopStoryRadio(outPosition, innerPosition);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {

        // Only hiding clears the playing flag; showing the fragment again changes nothing.
        super.onHiddenChanged(hidden);
        if (hidden){
            if (null != clubAdapter && null != clubAdapter.storyRadioAdapter) {
                stopStoryRadio(outPosition, innerPosition);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the flag and then unregisters the receiver that onCreateView registered.
        super.onDestroy();
        if (null != clubAdapter && null != clubAdapter.storyRadioAdapter) {
            stopStoryRadio(outPosition, innerPosition);
        }
        getActivity().unregisterReceiver(fromServiceReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != clubAdapter && null != clubAdapter.storyRadioAdapter) {
            stopStoryRadio(outPosition, innerPosition);
        }
    }

    private void initView() {
        // Shows the city saved in shared preferences; onActivityResult replaces it when a city is
        // picked.
        discoverySelectCityTxt.setText(FFApp.getInstance().getSharePreference().getCity());
        discoverySelectCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取定位权限
                if (FFApp.getInstance().isHavePermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Intent intent = new Intent(getActivity(), CityList.class);
                    startActivityForResult(intent, CITY_LIST_REQUEST);

                    Utils.trackCustomKVEvent(getActivity(), CITY);
                    //设置选择城市点击
                }
            }
        });
        // Inflated without a parent; initData later attaches it to the adapter as the list header.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.club_top_layout, null);
        closeImg = headView.findViewById(R.id.close_linear);
        //获取控件
        numCount = headView.findViewById(R.id.num_count);
        //浮窗
        floatBannerView = headView.findViewById(R.id.float_view);
        floatBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转到指定页面
                Intent intent = new Intent(getActivity(), MallCommonH5Activity.class);
                startActivity(intent);
            }
        });
        floatFrameLayout = headView.findViewById(R.id.float_framelayout);
        emptyView = headView.findViewById(R.id.empty_view);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users who are not logged in go to the login screen instead, and the VIP page is
                // not opened.
                if (!Utils.checkLogin()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(getActivity(), MyVipActivity.class);
                startActivity(intent);
            }
        });
        banner1 = (SimpleDraweeView) headView.findViewById(R.id.banner_1);
        banner2 = (SimpleDraweeView) headView.findViewById(R.id.banner_2);
        banner1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before getBigClass has filled the list does nothing, and so does a
                // bizCode other than RECORD, LIVE or CLASSROOM.
                if (bigClassList.size() < 1) {
                    return;
                }
                ListBean listBean = bigClassList.get(0);
                if (listBean == null) {
                    return;
                }
                // RECORD opens the dub show for this channel and stores its id in shared
                // preferences; LIVE and CLASSROOM open the channel's redirect URL in the H5 page.
                if ("RECORD".equals(listBean.getBizCode())) {
                    Intent intent = new Intent(getActivity(), DubShowActivity.class);
                    intent.putExtra("id", listBean.getId());
                    intent.putExtra("bizCode", listBean.getBizCode());
                    FFApp.getInstance().getSharePreference().setDubShowChannelId(listBean.getId());
                    Log.i("bizCode", Constants.DUB_ID);
                    startActivity(intent);
                } else if ("LIVE".equals(listBean.getBizCode()) || "CLASSROOM".equals(listBean.getBizCode())) {
                    Intent intent = new Intent(getActivity(), MallCommonH5Activity.class);
                    intent.putExtra("url", listBean.getRedirectUrl());
                    startActivity(intent);
                }
            }
        });
        banner2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a second channel; with fewer than two entries the tap is ignored.
                if (bigClassList.size() < 2) {
                    return;
                }
                ListBean listBean = bigClassList.get(1);
                if (listBean == null) {
                    return;
                }
                if ("RECORD".equals(listBean.getBizCode())) {
                    Properties properties = new Properties();

                    Intent intent = new Intent(getActivity(), DubShowActivity.class);
                    intent.putExtra("id", listBean.getId());
                    intent.putExtra("bizCode", listBean.getBizCode());
                    // For this banner the channel id is kept in the static Constants.DUB_ID
                    // instead of shared preferences.
                    Constants.DUB_ID = listBean.getId();
                    Log.i("bizCode", Constants.DUB_ID);
                    startActivity(intent);
                } else if ("LIVE".equals(listBean.getBizCode()) || "CLASSROOM".equals(listBean.getBizCode())) {
                    Intent intent = new Intent(getActivity(), MallCommonH5Activity.class);
                    intent.putExtra("url", listBean.getRedirectUrl());
                    startActivity(intent);
                }
            }
        });

        topBanner = headView.findViewById(R.id.topBanner);
        topBannerFrame = headView.findViewById(R.id.top_banner_frame);
        Utils.recalculateHeight(getActivity(), topBannerFrame, 2.3f);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(getActivity()));
        // Only pull-down refresh is used; load-more at the bottom is turned off.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setMoveForHorizontal(true);
        // Set to refresh automatically, which runs the onRefresh below and loads the first data.
        xRefreshView.setAutoRefresh(true);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // The list is about to be replaced, so the playing mark on the old item is cleared
                // first.
                if (null != clubAdapter && null != clubAdapter.storyRadioAdapter) {
                    stopStoryRadio(outPosition, innerPosition);
                }
                index = 0;
                BANNER_NUM = 0;
                //是否是首次加载
                if (init) {
                    initEnterData();
                } else {
                    refreshData();
                }
            }
        });
        // The guide popup is shown only until the stored flag says the club guide was seen.
        if (!FFApp.getInstance().getSharePreference().getIsGuideLayerClubShow()) {
            showGuideLayerPopupWindow(clubView);
        }
        // Closing the floating ad stops its countdown and shows the top banner in its place, as
        // the countdown's completion would.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭定时器
                cancelTime();
                topBanner.setVisibility(View.VISIBLE);
                floatFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stays true until initEnterData finds Constants.interActivityClubBanner set. If that never
     * happens, every refresh keeps taking the first-entry path.
     */
    private boolean init = true;

    /**
     * 首次进入导入数据
     */
    private void initEnterData() {
        // Loads the same three sources as refreshData. The floating ad is fetched at most once,
        // because the static flag and init are cleared together. Otherwise the empty view and top
        // banner are shown and the float frame is hidden.
        getBannerList();
        getBigClass();
        initData(false);
        if (Constants.interActivityClubBanner) {
            getAdvertList();//浮窗
            init = false;
            Constants.interActivityClubBanner = false;
        } else {
            emptyView.setVisibility(View.VISIBLE);
            topBanner.setVisibility(View.VISIBLE);
            floatFrameLayout.setVisibility(View.GONE);
        }
    }

    private void refreshData() {
        getBannerList();
        getBigClass();
        initData(false);
    }

    Gson gson = new Gson();

    /**
     * Loads the "RoastingClubBanner" ads into the top carousel. An empty reply or a failure hides
     * the carousel and shows the empty view, which opens the VIP page.
     */
    private void getBannerList() {
        AdManagerUtils.getInstance().getAdlist(getActivity(), "RoastingClubBanner", new AdManagerUtils.AdCallBack() {
            @Override
            public void getAdSuccessCallBack(AdDataBean adBean) {
                if (adBean.getAdvert() != null && adBean.getAdvert().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    topBanner.setResData(adBean.getAdvert(), R.layout.club_top_banner_layout);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    topBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void getAdFalseCallBack() {
                emptyView.setVisibility(View.VISIBLE);
                topBanner.setVisibility(View.GONE);
            }
        });
        // Called by TopBanner for each page; it fills the page's image, its optional tag label and
        // its click target from one advert.
        topBanner.setBindViewCallBack(new TopBanner.BindViewCallBack<AdDataBean.AdvertBean>() {

            @Override
            public void bindView(View view, int position, final AdDataBean.AdvertBean itemData) {
                SimpleDraweeView draweeView = view.findViewById(R.id.simpleDraweeView);
                LinearLayout linearLayout = view.findViewById(R.id.close_linear);
                TextView textView = view.findViewById(R.id.tag_text);
                // Extra attributes are JSON holding an optional tag. The label row shows only when
                // the tag is non-empty; a missing tag or missing attributes hide it.
                String extraAttributes = itemData.getExtraAttributes();
                if (!TextUtils.isEmpty(extraAttributes)) {
                    TagBean gsonBean = gson.fromJson(extraAttributes, TagBean.class);
                    String tag = gsonBean.getTag();
                    if (!TextUtils.isEmpty(tag)) {
                        textView.setText(tag);
                        linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        linearLayout.setVisibility(View.GONE);
                    }
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
                // Cover types "1" and "2" are loaded as a plain URI, and "3" uses a controller
                // that autoplays animated images; any other type sets no image.
                switch (itemData.getCoverType()) {
                    case "1":
                    case "2":
                        draweeView.setImageURI(itemData.getCoverImg());
                        break;
                    case "3":
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(itemData.getCoverImg()))
                                .setAutoPlayAnimations(true)
                                .build();
                        draweeView.setController(controller);
                        break;
                }
                draweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdManagerUtils.goToAd(getActivity(), "RoastingClubBanner", itemData);
                    }
                });
            }
        });
    }

    /**
     * 获取活动配置信息
     */
    private void getAdvertList() {
        // Fetches the "InteractivityClubBanner" ad for the floating view; only the first advert in
        // the reply is used. An empty reply or a failure keeps the top banner and hides the float
        // frame.
        AdManagerUtils.getInstance().getAdlist(getActivity(), "InteractivityClubBanner", new AdManagerUtils.AdCallBack() {
            @Override
            public void getAdSuccessCallBack(AdDataBean adBean) {
                final List<AdDataBean.AdvertBean> adList = adBean.getAdvert();
                if (adList != null && adList.size() > 0) {
                    switch (adList.get(0).getCoverType()) {
                        case "1":
                        case "2":
                            floatBannerView.setImageURI(adList.get(0).getCoverImg());
                            break;
                        case "3":
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(Uri.parse(adList.get(0).getCoverImg()))
                                    .setAutoPlayAnimations(true) // 设置加载图片完成后是否直接进行播放
                                    .build();
                            floatBannerView.setController(controller);
                            break;
                    }
                    // Starts the countdown that swaps the floating ad for the top banner when it
                    // completes.
                    countShow();
                    floatBannerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdManagerUtils.goToAd(getActivity(), "InteractivityClubBanner", adList.get(0));
                        }
                    });
                } else {
                    topBanner.setVisibility(View.VISIBLE);
                    floatFrameLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void getAdFalseCallBack() {
                topBanner.setVisibility(View.VISIBLE);
                floatFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 计时器设置
     */
    private void countShow() {
        // Each tick writes the value passed to nextCallBack into the header counter; completion
        // hides the float frame and shows the top banner.
        TimeUtil.interval(3L, new TimeUtil.TimeCallBack() {
            @Override
            public void nextCallBack(long aLong) {
                numCount.setText(aLong + "");
            }

            @Override
            public void completeCallBack() {
                topBanner.setVisibility(View.VISIBLE);
                floatFrameLayout.setVisibility(View.GONE);
            }

            @Override
            public void startCallBack() {

            }
        });
    }

    /**
     * 取消
     */
    private void cancelTime() {
        // Stops the countdown started in countShow, so its completion callback does not run after
        // the close button.
        TimeUtil.cancleTime();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, so only a result code equal to CITY_LIST_REQUEST (1) reads
        // the city extra.
        switch (resultCode) {
            case CITY_LIST_REQUEST:
                String cityName = data.getStringExtra("cityName");
                // An empty or missing city name keeps the current text.
                if (!TextUtils.isEmpty(cityName)) {
                    discoverySelectCityTxt.setText(cityName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the ad position named by a RECOMMEND_ADVERT section and stores its first advert
     * under "PictureUrl" in that section's banner map. Only that row is redrawn; failures are
     * ignored.
     */
    private void bannerAdvertPosition(String pos, final int position) {
        AdManagerUtils.getInstance().getAdlist(getActivity(), pos, new AdManagerUtils.AdCallBack() {
            @Override
            public void getAdSuccessCallBack(AdDataBean adBean) {
                final List<AdDataBean.AdvertBean> adList = adBean.getAdvert();
                if (adList != null && adList.size() > 0) {
                    Map<String, AdDataBean.AdvertBean> map = new HashMap<>();
                    map.put("PictureUrl", adList.get(0));
                    dataList.get(position).setBannerMap(map);
                    clubAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void getAdFalseCallBack() {

            }
        });
    }

    /**
     * 大家书单列表
     *
     * @param pos
     * @param postion
     */
    private void getFancyAdviceList(String pos, final int postion) {

        // The same timestamp goes into the "time" parameter and into the signed call, so both
        // carry one value.
        String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", timeStamp);
        params.put("PageIndex", "1");
        // Read now, while initData's loop still holds this section's max record, so each request
        // gets its own section's size.
        params.put("PageSize", pageSize);
        params.put("RegionId", FFApp.getInstance().getSharePreference().getLocate());
        JsonObject jo = RequestUtil.generateRequestJson(params);
        List<NameValuePair> bodyParams = RequestUtil.generateRequestNameValuePair(params);
        // pos is the style URL with "/api/" removed, for example "/api/discover/list" becomes
        // "discover/list".
        ApiClient.postBusinessWithToken(getActivity(), pos, bodyParams, jo, timeStamp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwables) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseString);
                    // Only Code "OK" replaces the section's discover list and redraws the adapter;
                    // other codes, failures and parse errors leave the section unchanged.
                    if (jsonObject.getString("Code").equals("OK")) {
                        String entitys = jsonObject.getJSONObject("Result").optString("TValues");
                        List<Discover> discovers = parseJson(entitys);
                        dataList.get(postion).setDiscoverList(discovers);
                        clubAdapter.notifyDataSetChanged();
                    } else {
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Turns the TValues array into Discover items, then inserts the cached mall categories as one
     * extra row.
     */
    private List<Discover> parseJson(String entitys) {
        Utils.MyLog("Discover", "===== ======" + entitys);
        List<Discover> discoverList = new ArrayList<>();
        try {
            List<Map<String, Object>> listmap = JSON.parseObject(entitys, new TypeReference<List<Map<String, Object>>>() {
            });
            // Entries with a blank Resource string are skipped. ResourceType and ResourceSysNo are
            // unboxed directly, so a missing key throws. Because the catch wraps the whole loop,
            // any exception returns only the items parsed before it.
            for (Map<String, Object> map : listmap) {
                String jsons = (String) map.get("Resource");
                if (Utils.isBlank(jsons)) {
                    continue;
                }
                int resourceType = (Integer) map.get("ResourceType");
                int resourceSysNo = (Integer) map.get("ResourceSysNo");

                Discover discover = JSON.parseObject(jsons, Discover.class);
                discover.setResourceSysNo(resourceSysNo);
                discover.setResourceType(resourceType);
                discoverList.add(discover);
            }

            // A category row of type 6 is added only when exactly three categories are cached, and
            // it goes at index 1, after the first item. With no parsed items the insert at index 1
            // throws and is caught, so no row is added.
            ArrayList<MallCategory> mallCategories = parseMallCategorysJson();
            if (mallCategories.size() == 3) {
                Discover discover = new Discover();
                discover.setResourceType(6);
                discover.setMallCategories(mallCategories);
                discoverList.add(1, discover);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return discoverList;
    }

    /**
     * Reads the category JSON array cached in shared preferences; an empty value gives an empty
     * list.
     */
    private ArrayList<MallCategory> parseMallCategorysJson() throws JSONException {
        ArrayList<MallCategory> mallCategories = new ArrayList<>();
        if (!TextUtils.isEmpty(FFApp.getInstance().getSharePreference().getMallCategory())) {
            JSONArray jsonArray = new JSONArray(FFApp.getInstance().getSharePreference().getMallCategory());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                MallCategory mallCategory = new MallCategory();
                // Name, Image and Url are required, because getString throws JSONException when a
                // key is missing; the exception passes to parseJson's catch.
                mallCategory.setName(object.getString("Name"));
                mallCategory.setImage(object.getString("Image"));
                mallCategory.setUrl(object.getString("Url"));
                mallCategories.add(mallCategory);
            }
        }
        return mallCategories;
    }

    /**
     * Request code for the city list; onActivityResult compares the result code against this
     * value.
     */
    private static final int CITY_LIST_REQUEST = 1;

    /**
     * Requests the child channels of parent 2 for app 1001 and feeds the two header banners.
     */
    private void getBigClass() {
        Map<String, Object> map = new HashMap<>();
        map.put("appNo", "1001");
        map.put("parentChannelId", 2);
        HttpClientUtil.getInstance().getChannelList(map, new CustomObserver<ArrayList<ListBean>>(getActivity()) {

            @Override
            public void onNextCallBack(ArrayList<ListBean> listBeans) {
                // At least two channels are needed, and the first one is dropped. For example, [A,
                // B, C] leaves bigClassList as [B, C], so banner1 shows B and banner2 shows C.
                // With exactly two only B remains, and banner2 keeps its previous image.
                if (listBeans != null && listBeans.size() > 1) {
                    listBeans.remove(0);
                    bigClassList.clear();
                    bigClassList.addAll(listBeans);
                    for (int i = 0; i < listBeans.size(); i++) {
                        if (i == 0) {
                            banner1.setImageURI(bigClassList.get(i).getChannelIcon());
                        } else if (i == 1) {
                            banner2.setImageURI(bigClassList.get(i).getChannelIcon());
                        }
                    }
                }
            }

            @Override
            public void onSuccessCallBack(boolean success) {
            }
        });
    }

    /**
     * Loads the library sections for channel 2 and replaces dataList with them, then starts each
     * section's follow-up request. It also builds a new adapter with the header attached. progress
     * is passed on to CustomObserver.
     */
    private void initData(boolean progress) {
        Map<String, Object> map = new HashMap<>();
        map.put("appNo", "1001");
        map.put("channelId", 2);
        map.put("version", "2");
        map.put("libraryNo", StringUtil.getLibraryId());
        HttpClientUtil.getInstance().getLibraryList(map, new CustomObserver<ArrayList<LibraryDataBean>>(getActivity(), progress) {
            @Override
            public void onNextCallBack(ArrayList<LibraryDataBean> model) {
                dataList.clear();

                // The whole list is replaced, so positions recorded by earlier follow-up requests
                // or taps refer to the previous data.
                dataList.addAll(model);
                // Ends the pull-to-refresh animation on a successful load; a failed load ends it
                // in onSuccessCallBack.
                xRefreshView.stopRefresh();
                clubAdapter.notifyDataSetChanged();
                if (model != null) {
                    for (int i = 0; i < model.size(); i++) {
                        Gson gson = new Gson();
                        // Only two bizCodes need extra work, and each is keyed by index i, so the
                        // reply is written back into the same section.
                        switch (model.get(i).getBizCode()) {
                            case "FANCY_RECOMMEND"://大咖推荐
                                BANNER_NUM++;
                                if (!TextUtils.isEmpty(model.get(i).getMaxRecord())) {
                                    pageSize = model.get(i).getMaxRecord();
                                } else {
                                    pageSize = "10";
                                }
                                // Without a style there is no URL to call, so the section keeps no
                                // discover list from this load.
                                if (!TextUtils.isEmpty(model.get(i).getStyle())) {
                                    ClubStyleBean bean = gson.fromJson(model.get(i).getStyle(), ClubStyleBean.class);
                                    String url = "";
                                    if (!TextUtils.isEmpty(bean.getUrl())) {
                                        url = bean.getUrl();
                                    }
                                    if (url.contains("/api/")) {
                                        url= url.replace("/api/", "");
                                    }
                                    //请求接口
                                    getFancyAdviceList(url, i);
                                }

                                break;
                            // A RECOMMEND_ADVERT section's style names an ad position in its
                            // bizCode. That position is fetched only when the style's have flag is
                            // "1".
                            case "RECOMMEND_ADVERT"://推荐Banner广告位
                                BANNER_NUM++;
                                if (!TextUtils.isEmpty(model.get(i).getStyle())) {
                                    ClubStyleBean bean = gson.fromJson(model.get(i).getStyle(), ClubStyleBean.class);
                                    String url = "";
                                    if (!TextUtils.isEmpty(bean.getUrl())) {
                                        url = bean.getUrl();
                                    }
                                    String classify = "";
                                    if (!TextUtils.isEmpty(bean.getClassify())) {
                                        classify = bean.getClassify();
                                    }
                                    if (url.contains("/api/")) {
                                        url= url.replace("/api/", "");
                                    }
                                    String bizCode = bean.getBizCode();
                                    if ("1".equals(bean.isHave())){
                                        bannerAdvertPosition(bizCode,i);
                                    }
                                }
                                break;
                        }
                    }
                }
            }

            @Override
            public void onSuccessCallBack(boolean success) {
                // Stops the refresh animation when the load reports failure, so the header does
                // not stay in its refreshing state.
                if (!success) {
                    xRefreshView.stopRefresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);

        // The adapter stores the tapped item's section and index in the fields before playback
        // starts. playStoryRadio and the receiver read those fields, not the call's parameters.
        clubAdapter = new ClubAdapter(getActivity(), dataList, new AudioPlayerImpl() {
            @Override
            public void onClick(int outPosition, int innerPosition, String voiceUrl) {
                ClubFragment.this.outPosition = outPosition;
                ClubFragment.this.innerPosition = innerPosition;
                playAudioItem(outPosition, innerPosition, voiceUrl);
            }
        });
        recycleView.setAdapter(clubAdapter);
        // The header view built in initView is attached on every load, so each new adapter shows
        // the same banners.
        clubAdapter.setHeaderView(headView, recycleView);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the ButterKnife views; the later stopStoryRadio uses only data and the adapter,
        // not the bound views.
        mUnbinder.unbind();
        if (null != clubAdapter && null != clubAdapter.storyRadioAdapter) {
            stopStoryRadio(outPosition, innerPosition);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_guide_layer:

                // Two-step guide: the first tap swaps the first guide image for the second, and a
                // tap while the second is visible dismisses the popup.
                if (guideLayer02.getVisibility() == View.VISIBLE) {
                    if (guideLayerPop != null) {
                        guideLayerPop.dismiss();
                    }
                } else {
                    guideLayer01.setVisibility(View.GONE);
                    guideLayer02.setVisibility(View.VISIBLE);
                }

                break;
        }
    }


    private void showGuideLayerPopupWindow(View view) {
    }

    /**
     * Sends the play broadcast with the URL, duration, title and cover, then marks the recorded
     * item as playing.
     */
    private void playStoryRadio(LibraryDataBean.ChannelRecommendDetailVOsBean channelRecommendDetailVO, String voiceUrl, String playTime) {
        Intent intent = new Intent("cn.dorreza.library.notify_play_music");
        intent.putExtra("playUrl", voiceUrl);
        intent.putExtra("playTime", playTime);
        intent.putExtra("playName", channelRecommendDetailVO.getEntityName());
        intent.putExtra("playBookPicPath", channelRecommendDetailVO.getCoverImg());
        getActivity().sendBroadcast(intent);
        refreshVolumeView(outPosition, innerPosition, true, true);
    }

    /**
     * Section of the story radio item last tapped; -1 until one is tapped.
     */
    int outPosition = -1;
    /**
     * Index of the last tapped item inside the section given by outPosition.
     */
    int innerPosition;

    /**
     * 播放广播item   播放网络地址
     *
     * @param position
     * @param voiceUrl
     */
    public void playAudioItem(final int outPosition, final int position, final String voiceUrl) {
        // Here isCanPlay means the item is currently marked as playing. Tapping a marked item
        // pauses it, and tapping any other item starts it.
        Log.i("audio------", "play");
        if (!dataList.get(outPosition).getChannelRecommendDetailVOs().get(position).isCanPlay()) {
            final LibraryDataBean.ChannelRecommendDetailVOsBean channelRecommendDetailVO = dataList.get(outPosition).getChannelRecommendDetailVOs().get(position);
            String playTime = channelRecommendDetailVO.getPlayTime();
            // With no cached duration, it is fetched from the server by URL. A result of -1 shows
            // a network-error toast, and any other value is cached on the item, so later taps skip
            // the request.
            if (playTime == null) {
                Map<String, String> map = new HashMap<>();
                map.put("url", voiceUrl);
                HttpClientUtil.getInstance().getRadioPlayTime(map, new CustomObserver<Integer>(getActivity()) {
                    @Override
                    public void onNextCallBack(Integer integer) {
                        if (-1 != integer) {
                            // Without the floating-window permission nothing is played and no
                            // message is shown.
                            if (FFApp.getInstance().isHaveFloatingPermission()) {
                                channelRecommendDetailVO.setPlayTime(integer.toString());
                                playStoryRadio(channelRecommendDetailVO, voiceUrl, integer.toString());
                            }
                        } else {
                            Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccessCallBack(boolean success) {

                    }
                });
            } else {
                if (FFApp.getInstance().isHaveFloatingPermission()) {
                    playStoryRadio(channelRecommendDetailVO, voiceUrl, playTime);
                }
            }
        } else {
            // Clears the mark first, then tells the player to pause.
            stopStoryRadio(outPosition, position);
            Intent intent = new Intent("cn.dorreza.library.notify_pause_music");
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * 将公共的充值语音图标隐藏
     *
     * @param position
     */
    public void stopStoryRadio(int outPosition, int position) {
        // Passes false for the playing flag, so every item in the section ends up unmarked.
        refreshVolumeView(outPosition, position, false, false);
    }

    /**
     * Clears the flag on every item in the section and then sets the chosen one, so a section has
     * at most one playing item. Items in other sections are not touched. dataList must hold
     * outPosition, and that section must hold position; a negative outPosition (no item tapped yet)
     * changes nothing.
     */
    private void refreshVolumeView(int outPosition, int position, boolean isCanPlay, boolean isRefresh) {
        if (outPosition < 0) {
            return;
        }
        int totalNum = dataList.get(outPosition).getChannelRecommendDetailVOs().size();
        for (int j = 0; j < totalNum; j++) {
            dataList.get(outPosition).getChannelRecommendDetailVOs().get(j).setCanPlay(false);
        }
        dataList.get(outPosition).getChannelRecommendDetailVOs().get(position).setCanPlay(isCanPlay);
        Log.i("notify----", "notify----");
        // This is why every caller checks that clubAdapter.storyRadioAdapter is non-null first.
        clubAdapter.storyRadioAdapter.notifyDataSetChanged();
    }

    public class FromServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.dorreza.library.notify_service_message")) {
                // Types 1 to 3 clear the playing mark and type 4 sets it, both on the last tapped
                // item. A missing extra reads as -1 and is ignored.
                int stateType = intent.getIntExtra("playNotifyType", -1);
                switch (stateType) {
                    case 1:
                    case 2:
                    case 3:
                        refreshVolumeView(outPosition, innerPosition, false, false);
                        break;
                    case 4:
                        refreshVolumeView(outPosition, innerPosition, true, true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
