/*
 * Builds a home screen fragment made of a header, a class-based course strip, a level-based course
 * strip, six ad slots and a vertical list of "floors" defined by a JSON configuration kept in
 * shared preferences. onCreateView looks up the views, attaches listeners and adapters, then loads
 * data, and every list is filled by an asynchronous request whose handler appends parsed items and
 * notifies the matching adapter. The floor list rvData is shared: the root adapter renders it, and
 * getVedioData finds its request parameters in it by index. Pull-to-refresh clears rvData and runs
 * initData again, and every course or floor response calls onRefreshComplete. The music buttons
 * chain three requests through the ngMusicTask counter before opening the music screen.
 */
package cn.dorreza.library.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.NGLoadMoreActivity;
import cn.dorreza.library.NGMusicActivity;
import cn.dorreza.library.NgKidsDetailsActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.PopupManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.NGPullToRefreshScrollView;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.NGMusic;
import cn.dorreza.library.model.NGRecycleViewItem;
import cn.dorreza.library.views.adapter.ItemDecoration;
import cn.dorreza.library.views.adapter.NGRecycleItemAdapter;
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
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 趣学园主页
 */

public class NGFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "NGFragment";
    /**
     * Class identifiers. They are stored as the selected class in shared preferences and sent as
     * the Category of little-reader course requests, and initData switches on them to restore the
     * saved choice.
     */
    public static final String BIG_CLASS = "top";
    public static final String MIDDLE_CLASS = "middle";
    public static final String SMALL_CLASS = "small";
    /**
     * Only Course, Video and Web are matched as FloorType values in initNGRecycleView. Month and
     * Week are only passed on as FloorDateShow extras.
     */
    public static final String COURSE_MARK = "Course";
    public static final String VIDEO_MARK = "Video";
    public static final String WEB_MARK = "Web";
    public static final String MONTH_MARK = "Month";
    public static final String WEEK_MARK = "Week";
    /**
     * Level identifiers. They are stored as the selected level and sent as the Category of course
     * requests for the "ourworld" facade.
     */
    public static final String LEVEL_ONE = "level1";
    public static final String LEVEL_TWO = "level2";
    private View rootView;
    private LayoutInflater mInflater;
    private ScrollView mScrollView;
    private NGPullToRefreshScrollView mPullToRefreshScrollView;
    private RelativeLayout extra_img;
    private RelativeLayout top_rl;
    private PopupWindow popupWindow;
    private PopupWindow levelPopupWindow;
    private SimpleDraweeView ad1, ad2, ad3, ad4, ad5, ad6;
    private ImageView headBackgroundImg;
    private ImageView NGSleep, NGFocus, NGPress;
    private ImageView top;
    private ImageView NGVipImg;
    private ImageView OWVipImg;
    private ImageView littleReaderVipImg;
    private SimpleDraweeView userHeadImg;
    private RelativeLayout rlSelectClass, rlSelectLevel;
    private RelativeLayout rlSelectBabyAge;
    private ImageView smallClassAgeImg, middleClassAgeImg, bigClassAgeImg;
    private ImageView classNameImg, optionClassNameImg;
    private ImageView exchangeImg;
    private ImageView imgLiitleReader, imgOurWorld, imgLevel, imgClassicMusic;
    private RecyclerView rvLittleReader, rvOurWorld;
    private ImageView imgLevelSlected;
    /**
     * Set to the full JSON text of the last membership response that parsed, before its Code is
     * checked.
     */
    private String vipParams = "";
    /**
     * Stays false until the fragment is first shown through onHiddenChanged, so onResume does not
     * request membership data before that first show.
     */
    private boolean canLoad = false;
    /**
     * Makes the first-show block in onHiddenChanged run only once for this instance.
     */
    private boolean isFirst = true;
    /**
     * Toggled by initUserHeadImg. With a non-empty portrait, the image is loaded on the first
     * call, the next call only resets the flag to true, and the call after that loads it again.
     */
    private boolean isLoadHead = true;
    /**
     * The three music lists are overwritten by getNgMusicData (sleep, attention, pressure) and
     * handed whole to NGMusicActivity as intent extras.
     */
    private ArrayList<NGMusic> sleepMusics = new ArrayList<>();
    private ArrayList<NGMusic> promoteAttentionMusics = new ArrayList<>();
    private ArrayList<NGMusic> decompressMusics = new ArrayList<>();
    private FileCache fileCache;
    /**
     * Step of the music loading chain: 0, 1 and 2 mean the next channel to fetch, and 3 means all
     * three lists are filled and the activity can open.
     */
    private int ngMusicTask = 0;
    /**
     * Tab for NGMusicActivity to open, 0 to 2. It is set by the click that starts the chain and
     * read only when the chain reaches step 3.
     */
    private int musicTabIndex;
    /**
     * Class currently shown in the little-reader strip. It is kept in step with shared preferences
     * by showRvLittleReader and selectedClassNameChange.
     */
    private String ngSelectedClass;
    private NGRecycleItemAdapter readerAdapter;
    private NGRecycleItemAdapter owAdapter;
    private ArrayList<NGRecycleViewItem> owDatas;
    private ArrayList<NGRecycleViewItem> readerDatas;
    /**
     * Page size for course and floor requests. Music requests ask for 100 items instead.
     */
    private static final int PAGE_SIZE = 6;
    public static boolean refresh = false;
    private NGRecycleViewAdapter nGRecycleViewAdapter;
    private RecyclerView rv_root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initEvent, which sets listeners on the views it finds.
        // initEvent must run before initData, because it creates readerDatas, owDatas and the
        // three adapters that initData's requests fill.
        rootView = inflater.inflate(R.layout.fragment_ng, null);
        mInflater = inflater;
        initView(rootView);
        initEvent();
        initData();
        return rootView;
    }

    /**
     * Registers this fragment as the click handler for the header images and pickers, so onClick
     * dispatches them by view id. It then builds both horizontal course strips, the root floor
     * list and the scroll listeners.
     */
    private void initEvent() {
        NGSleep.setOnClickListener(this);
        NGFocus.setOnClickListener(this);
        NGPress.setOnClickListener(this);
        exchangeImg.setOnClickListener(this);
        rlSelectClass.setOnClickListener(this);
        rlSelectLevel.setOnClickListener(this);
        smallClassAgeImg.setOnClickListener(this);
        middleClassAgeImg.setOnClickListener(this);
        bigClassAgeImg.setOnClickListener(this);
        imgLiitleReader.setOnClickListener(this);
        imgOurWorld.setOnClickListener(this);
        imgClassicMusic.setOnClickListener(this);
        initTopRecyclerView(rvLittleReader);
        initOurWorld();
        initRecyRoot();
        initScrollView();
    }

    @Override
    public void onResume() {
        // The first show is handled in onHiddenChanged, so this only reloads membership icons on
        // later resumes, and only while a user is logged in.
        super.onResume();
        Utils.TLog(TAG, "onResume:");
        if (Utils.checkLogin() && canLoad) {
            getVipData(getActivity());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Utils.TLog(TAG, "onHiddenChanged hidden:" + hidden);
        // onHiddenChanged runs when the fragment is shown or hidden through a fragment
        // transaction. The first time it becomes visible, later resumes are allowed to reload,
        // membership data is fetched and the guide layer is drawn over the activity's decor view.
        if (!hidden && isFirst) {
            canLoad = true;
            isFirst = false;
            getVipData(getActivity());
            PopupManager.getInstance().showNGGuideLayer(getActivity().getWindow().getDecorView(), mInflater, getResources().getDrawable(R.drawable.ng_kids_one));
        }
    }

    private void initData() {
        // Runs on creation and again on every pull-to-refresh, so each step below must work on a
        // fragment whose lists already hold data.
        initUserHeadImg();

        ngSelectedClass = FFApp.getInstance().getSharePreference().getNGSelectedClass();
        // An empty saved class means none has been chosen yet: the age picker is shown and the
        // class bar and strip are hidden. A saved value matching none of the cases leaves the
        // views as the layout set them.
        switch (ngSelectedClass) {
            case BIG_CLASS:
                showRvLittleReader(BIG_CLASS, R.drawable.big_class);
                break;
            case MIDDLE_CLASS:
                showRvLittleReader(MIDDLE_CLASS, R.drawable.middle_class);
                break;
            case SMALL_CLASS:
                showRvLittleReader(SMALL_CLASS, R.drawable.small_class);
                break;
            case "":
                rlSelectBabyAge.setVisibility(View.VISIBLE);
                rlSelectClass.setVisibility(View.GONE);
                rvLittleReader.setVisibility(View.GONE);
                break;
        }
        // The ad slots and floors are both read from the same stored configuration string.
        initNGAD();

        initNGRecycleView();

        // The saved level decides whether the level strip is shown and which level its request
        // asks for.
        showOurWorld(FFApp.getInstance().getSharePreference().getNGSelectedLevel());
    }

    public void initUserHeadImg() {
        // Loads the portrait only when the stored portrait path is non-empty and the flag allows
        // it. Example: on the first call with portrait "a.png" the image loads and the flag turns
        // false, a second call only sets it back to true, and a third call loads it again.
        if (userHeadImg != null) {
            if (!FFApp.getInstance().getSharePreference().getUserData().getPortrait().equals("") && isLoadHead) {
                isLoadHead = false;
                // The stored portrait value is appended to a fixed image-host prefix, so it must
                // be a relative path.
                String userHeadImgUrl = "http://images.kidsclub.example/" + FFApp.getInstance().getSharePreference().getUserData().getPortrait();
                userHeadImg.setImageURI(Uri.parse(userHeadImgUrl));
            } else {
                isLoadHead = true;
            }
        }
    }

    private void showRvLittleReader(String selectBabyClass, int classDrawable) {
        // Only a non-empty class is saved. When initData passes the saved class back in, this
        // writes the same value again.
        if (!selectBabyClass.equals(""))
            FFApp.getInstance().getSharePreference().setNGSelectedClass(selectBabyClass);
        rlSelectBabyAge.setVisibility(View.GONE);
        rlSelectClass.setVisibility(View.VISIBLE);
        rvLittleReader.setVisibility(View.VISIBLE);
        ngSelectedClass = selectBabyClass;
        classNameImg.setImageDrawable(getResources().getDrawable(classDrawable));
        // The strip's list is cleared and refilled only when a good response arrives, so items
        // from an earlier class stay visible until then.
        getCourseData(LITTLE_READER_TYPE, ngSelectedClass, readerDatas, readerAdapter, true);
    }

    private void initView(View v) {
        // The file cache is created here because the click handlers and addItemToJson use it to
        // keep the list of read course numbers.
        fileCache = new FileCache(getActivity());
        top = (ImageView) v.findViewById(com.shehuan.niv.R.id.top);
        imgLevel = (ImageView) v.findViewById(R.id.ow_level);
        imgLevelSlected = (ImageView) v.findViewById(R.id.ow_status);
        NGSleep = (ImageView) v.findViewById(R.id.rv_sleep);
        NGFocus = (ImageView) v.findViewById(R.id.rv_zxl);
        NGPress = (ImageView) v.findViewById(R.id.rv_press);
        littleReaderVipImg = (ImageView) v.findViewById(R.id.little_reader_vip_img);
        headBackgroundImg = (ImageView) v.findViewById(R.id.head_background_img);
        NGVipImg = (ImageView) v.findViewById(R.id.ng_vip_img);
        userHeadImg = (SimpleDraweeView) v.findViewById(R.id.ng_head_img);
        ad1 = (SimpleDraweeView) v.findViewById(R.id.ad1);
        ad2 = (SimpleDraweeView) v.findViewById(R.id.ad2);
        ad3 = (SimpleDraweeView) v.findViewById(R.id.ad3);
        ad4 = (SimpleDraweeView) v.findViewById(R.id.ad4);
        ad5 = (SimpleDraweeView) v.findViewById(R.id.ad5);
        ad6 = (SimpleDraweeView) v.findViewById(R.id.ad6);
        exchangeImg = (ImageView) v.findViewById(R.id.exchange_img);

        rlSelectBabyAge = (RelativeLayout) v.findViewById(R.id.rl_select_baby_age);
        rlSelectClass = (RelativeLayout) v.findViewById(R.id.rl_select_class);
        rlSelectLevel = (RelativeLayout) v.findViewById(R.id.rlSelectLevel);
        classNameImg = (ImageView) v.findViewById(R.id.class_name_img);
        optionClassNameImg = (ImageView) v.findViewById(R.id.option_img);
        rvLittleReader = (RecyclerView) v.findViewById(R.id.rv_little_read);
        imgLiitleReader = (ImageView) v.findViewById(R.id.little_reader_img);
        imgOurWorld = (ImageView) v.findViewById(R.id.ow_reader_img);
        imgClassicMusic = (ImageView) v.findViewById(R.id.musicer_img);
        smallClassAgeImg = (ImageView) v.findViewById(R.id.small_class_age_img);
        middleClassAgeImg = (ImageView) v.findViewById(R.id.middle_class_age_img);
        bigClassAgeImg = (ImageView) v.findViewById(R.id.big_class_age_img);
        rv_root = (RecyclerView) rootView.findViewById(R.id.rv_ll);
        OWVipImg = (ImageView) v.findViewById(R.id.ow_vip_img);
        rvOurWorld = (RecyclerView) v.findViewById(R.id.ow_recycleview);
        mPullToRefreshScrollView = (NGPullToRefreshScrollView) rootView.findViewById(R.id.mPullToRefreshScrollView);

        extra_img = (RelativeLayout) rootView.findViewById(R.id.extra_img);
        top_rl = (RelativeLayout) rootView.findViewById(R.id.root_rl);
        // The inner ScrollView wrapped by the pull-to-refresh view. The scroll listener reads its
        // scrollY.
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
    }


    private void initScrollView() {
        // Three listeners share the header views: one shows the floating top bar as a drag starts,
        // one moves header icons into a floating layer, and one reloads everything on refresh.
        mPullToRefreshScrollView.setOnRefreshScrollYChangedListener(new NGPullToRefreshScrollView.OnRefreshScrollYChangedListener() {
            @Override
            public boolean onScrollYChange(MotionEvent rawY) {
                // scrollView 上移 过程中发现 top 不是显示的就设置为显示的状态
                if (top.getVisibility() != View.VISIBLE) {
                    //这个 top 会随着 scrollView的移动而动，这个视图因为再 scrollView 外层所以 在单独处理一下
                    top.setVisibility(View.VISIBLE);
                }

                // 顶部距离还未设置时，取 top 的 bottom 作为顶部距离
                if (mPullToRefreshScrollView.getTopDistance() == 0) {
                    // getBottom is 0 until top has been laid out, so the distance stays unset and
                    // is tried again on the next event. For example, it gets set once
                    // top.getBottom() returns a value such as 120.
                    mPullToRefreshScrollView.setTopDistance(top.getBottom());
                }

                return false;
            }
        });

        // 滚动时同步 top 的显示隐藏，滚过头部后把会员图标等视图移到悬浮层
        mPullToRefreshScrollView.setOnChangeListen(new NGPullToRefreshScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChange() {

                // top is hidden on any scroll change and shown again only at the exact top.
                // Example: scrollY 5 hides it, and scrollY 0 shows it again.
                if (top.getVisibility() != View.GONE) {
                    top.setVisibility(View.GONE);
                }

                if (mScrollView.getScrollY() == 0) {
                    top.setVisibility(View.VISIBLE);
                }

                // Once the scroll reaches the top edge of top_rl, six header views move into the
                // extra_img overlay. Example: with top_rl.getTop() = 300, scrollY 299 keeps them
                // in place and 300 moves them.
                if (mScrollView.getScrollY() >= top_rl.getTop()) {
                    extra_img.setVisibility(View.VISIBLE);
                    // littleReaderVipImg's parent marks where all six views currently are, so each
                    // threshold crossing moves them once instead of on every scroll event.
                    if (littleReaderVipImg.getParent() != extra_img) {
                        // Each view is removed from its old parent before being added, because
                        // addView throws IllegalStateException for a child that already has a
                        // parent. The views keep their existing layout params when they are
                        // re-added.
                        top_rl.removeView(littleReaderVipImg);
                        top_rl.removeView(userHeadImg);
                        top_rl.removeView(headBackgroundImg);
                        top_rl.removeView(NGVipImg);
                        top_rl.removeView(OWVipImg);
                        top_rl.removeView(exchangeImg);
                        extra_img.addView(littleReaderVipImg);
                        extra_img.addView(userHeadImg);
                        extra_img.addView(headBackgroundImg);
                        extra_img.addView(NGVipImg);
                        extra_img.addView(OWVipImg);
                        extra_img.addView(exchangeImg);
                    }
                } else {
                    // Below the threshold the overlay is hidden and the six views go back into
                    // top_rl. They are appended at the end of its child list, so they are drawn
                    // above its other children.
                    extra_img.setVisibility(View.GONE);

                    if (littleReaderVipImg.getParent() != top_rl) {
                        extra_img.removeView(littleReaderVipImg);
                        extra_img.removeView(userHeadImg);
                        extra_img.removeView(headBackgroundImg);
                        extra_img.removeView(NGVipImg);
                        extra_img.removeView(OWVipImg);
                        extra_img.removeView(exchangeImg);
                        top_rl.addView(littleReaderVipImg);
                        top_rl.addView(userHeadImg);
                        top_rl.addView(headBackgroundImg);
                        top_rl.addView(NGVipImg);
                        top_rl.addView(OWVipImg);
                        top_rl.addView(exchangeImg);
                    }
                }
            }
        });

        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Clearing rvData before initData keeps floor indices matching their positions in
                // the configuration array, which initNGRecycleView needs when it passes indices to
                // getVedioData.
                rvData.clear();
                initData();
            }
        });
    }

    private void initRecyRoot() {
        // rv_root is the vertical list of floors, one entry per map in rvData.
        initRecyclerView(rv_root, LinearLayoutManager.VERTICAL);

        // The adapter is given rvData itself, so later add and clear calls on rvData reach the
        // adapter when it is notified.
        nGRecycleViewAdapter = new NGRecycleViewAdapter(getActivity(), rvData);
        rv_root.setAdapter(nGRecycleViewAdapter);

    }

    /**
     * Our World 会员名称
     */
    private static final String OW_MEMBER_NAME = "Our World 英语分级阅读课程会员";

    /**
     * Our World 会员商品URL
     */
    private static final String OW_MEMBER_PRODUCTURL = "http://shop.kidsclub.example/goods/detail.html?goodsId=10000013512";

    private void initNGAD() {
        // A blank configuration skips the ad setup entirely, and each slot keeps the visibility it
        // has in the layout.
        if (!Utils.isBlank(FFApp.getInstance().getSharePreference().getNGClubConfiguration())) {
            try {
                JSONObject jsonObject = new JSONObject(FFApp.getInstance().getSharePreference().getNGClubConfiguration());
                // Each entry in the "AD" array is matched by ADID to one of six slots, and an
                // unknown ADID is ignored. getString throws when ADID, ADImage or ADUrl is
                // missing, and the outer catch then skips all remaining entries.
                JSONArray jsonArray = jsonObject.getJSONArray("AD");
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObjectItem = (JSONObject) jsonArray.get(i);
                    if (jsonObjectItem.getString("ADID").equals("ad1")) {
                        ad1.setVisibility(View.VISIBLE);
                        ad1.setImageURI(Utils.getImgUri(jsonObjectItem.getString("ADImage")));
                        // A click listener is attached only when ADUrl is non-blank, so an ad
                        // without a URL is shown but does nothing on tap.
                        if (!Utils.isBlank(jsonObjectItem.getString("ADUrl"))) {
                            final String ADUrl = jsonObjectItem.getString("ADUrl");
                            ad1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click is recorded as an ad event with the slot id before
                                    // the mall screen opens.
                                    contentADKVEvent(NG_AD_CLICK, "ad1");
                                    Utils.startMallActivity(getActivity(), ADUrl);
                                }
                            });
                        }
                    } else if (jsonObjectItem.getString("ADID").equals("ad2")) {
                        ad2.setVisibility(View.VISIBLE);
                        ad2.setImageURI(Utils.getImgUri(jsonObjectItem.getString("ADImage")));
                        if (!Utils.isBlank(jsonObjectItem.getString("ADUrl"))) {
                            final String ADUrl = jsonObjectItem.getString("ADUrl");
                            ad2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    contentADKVEvent(NG_AD_CLICK, "ad2");
                                    Utils.startMallActivity(getActivity(), ADUrl);
                                }
                            });
                        }
                    } else if (jsonObjectItem.getString("ADID").equals("ad3")) {
                        ad3.setVisibility(View.VISIBLE);
                        ad3.setImageURI(Utils.getImgUri(jsonObjectItem.getString("ADImage")));
                        if (!Utils.isBlank(jsonObjectItem.getString("ADUrl"))) {
                            final String ADUrl = jsonObjectItem.getString("ADUrl");
                            ad3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    contentADKVEvent(NG_AD_CLICK, "ad3");
                                    Utils.startMallActivity(getActivity(), ADUrl);
                                }
                            });
                        }
                    } else if (jsonObjectItem.getString("ADID").equals("ad4")) {
                        ad4.setVisibility(View.VISIBLE);
                        ad4.setImageURI(Utils.getImgUri(jsonObjectItem.getString("ADImage")));
                        if (!Utils.isBlank(jsonObjectItem.getString("ADUrl"))) {
                            final String ADUrl = jsonObjectItem.getString("ADUrl");
                            ad4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    contentADKVEvent(NG_AD_CLICK, "ad4");
                                    Utils.startMallActivity(getActivity(), ADUrl);
                                }
                            });
                        }
                    } else if (jsonObjectItem.getString("ADID").equals("ad5")) {
                        ad5.setVisibility(View.VISIBLE);
                        ad5.setImageURI(Utils.getImgUri(jsonObjectItem.getString("ADImage")));
                        if (!Utils.isBlank(jsonObjectItem.getString("ADUrl"))) {
                            final String ADUrl = jsonObjectItem.getString("ADUrl");
                            ad5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    contentADKVEvent(NG_AD_CLICK, "ad5");
                                    Utils.startMallActivity(getActivity(), ADUrl);
                                }
                            });
                        }
                    } else if (jsonObjectItem.getString("ADID").equals("ad6")) {
                        ad6.setVisibility(View.VISIBLE);
                        ad6.setImageURI(Utils.getImgUri(jsonObjectItem.getString("ADImage")));
                        if (!Utils.isBlank(jsonObjectItem.getString("ADUrl"))) {
                            final String ADUrl = jsonObjectItem.getString("ADUrl");
                            ad6.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    contentADKVEvent(NG_AD_CLICK, "ad6");
                                    Utils.startMallActivity(getActivity(), ADUrl);
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One map per configured floor, holding its display fields, paging state ("PageIndex" starts
     * at "1") and the "List" of items that the floor's request fills. The root adapter renders
     * these maps.
     */
    private List<Map> rvData = new ArrayList<>();
    /**
     * The OW and little-reader constants describe the two fixed strips. They are sent as FloorID,
     * FloorName, MemberName and MemberProductURL extras when those strips open NGLoadMoreActivity
     * or the details screen.
     */
    private final String OW_FlOORNAME = "OW英语分级阅读课程";
    private final String OW_FlOORID = "ourworld";
    private final String LITTLE_MEMBER_NAME = "小小阅读家会员";
    private final String LITTLE_LITTLE_MEMBER_PRODUCTURL = "http://shop.kidsclub.example/goods/detail.html?goodsId=10000019013";
    /**
     * Event id used by contentADKVEvent for every ad slot. The slot id travels separately as ADID.
     */
    private final String NG_AD_CLICK = "NGClub-AD";

    // 趣学园摆放楼层
    private  void initNGRecycleView() {
        // Unlike initNGAD there is no blank check here. A blank configuration makes the JSONObject
        // constructor throw, so rvData stays empty and no floor is shown.
        try {
            JSONObject jsonObject = new JSONObject(FFApp.getInstance().getSharePreference().getNGClubConfiguration());
            JSONArray jsonArray = jsonObject.getJSONArray("NGClubFloor");
            // For each floor in "NGClubFloor", a map of its display fields is built and added to
            // rvData, and then the floor's items are requested according to FloorType.
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject jsonObjectItem = (JSONObject) jsonArray.get(i);
                Map mapRv = new HashMap();
                mapRv.put("FloorImage", jsonObjectItem.optString("FloorImage"));
                mapRv.put("FloorName", jsonObjectItem.optString("FloorName"));
                mapRv.put("FloorDateShow", jsonObjectItem.optString("FloorDateShow"));
                mapRv.put("LoadMore", true);
                // 是否正在加载中
                mapRv.put("Loading", false);
                mapRv.put("FloorType", jsonObjectItem.optString("FloorType"));
                mapRv.put("PageIndex", "1");//每次刷新都要重置第一页
                mapRv.put("FloorID", jsonObjectItem.optString("FloorID"));
                mapRv.put("MemberName", jsonObjectItem.optString("MemberName"));
                mapRv.put("MemberProductURL", jsonObjectItem.optString("MemberProductURL"));
                // The map is added before its request starts. Because rvData was empty when the
                // loop began, index i addresses this map, and getVedioData relies on that.
                rvData.add(mapRv);
                // Course floors get their items from the course endpoint, with FloorID as the
                // facade and an empty category. The root adapter is notified, so the whole floor
                // list redraws when any floor's data arrives.
                if (jsonObjectItem.getString("FloorType").equals(NGFragment.COURSE_MARK)) {
                    ArrayList<NGRecycleViewItem> datas = new ArrayList<>();
                    mapRv.put("List", datas);
                    getCourseData(rvData.get(i).get("FloorID").toString(), "", datas, nGRecycleViewAdapter, true);
                } else if (jsonObjectItem.getString("FloorType").equals(NGFragment.VIDEO_MARK)) {
                    mapRv.put("List", new ArrayList<NGRecycleViewItem>());
                    // The index, not the map, is passed. getVedioData looks the floor up in rvData
                    // by this index when it sends the request.
                    getVedioData(i, nGRecycleViewAdapter);
                }else if(jsonObjectItem.getString("FloorType").equals(NGFragment.WEB_MARK)){
                    mapRv.put("List", new ArrayList<NGRecycleViewItem>());
                    getVedioData(i, nGRecycleViewAdapter);
                }

            }
        } catch (Exception e) {
            // Any parse error stops the loop, and the floors already added stay in rvData.
            e.printStackTrace();
        }
    }

    private void initRecyclerView(RecyclerView v, int vertical) {
        // The second parameter is passed straight to setOrientation, so callers choose VERTICAL or
        // HORIZONTAL. setHasFixedSize tells the list its size does not depend on adapter content.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(vertical);
        v.setLayoutManager(linearLayoutManager);
        v.setHasFixedSize(true);
    }

    private void initTopRecyclerView(RecyclerView v) {
        // The little-reader strip scrolls horizontally. readerDatas is the adapter's backing list,
        // and getCourseData refills it in place.
        initRecyclerView(v, LinearLayoutManager.HORIZONTAL);

        readerDatas = new ArrayList<>();
        readerAdapter = new NGRecycleItemAdapter(getActivity(), readerDatas, true);
        readerAdapter.setOnItemClickListener(new NGRecycleItemAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View v, NGRecycleViewItem item) {
                // A null item is handled as the "more" entry and opens the full little-reader list
                // for the class saved in preferences.
                if (item == null) {
                    contentFloorKVEvent(NG_MORE_CLICK,LITTLE_READER_TYPE);
                    Intent intent = new Intent(getActivity(), NGLoadMoreActivity.class);
                    intent.putExtra("FloorType", NGFragment.COURSE_MARK);
                    intent.putExtra("FloorID", LITTLE_READER_TYPE);
                    intent.putExtra("FloorName", LITTLE_READER_NAME);
                    intent.putExtra("FloorDateShow", MONTH_MARK);
                    intent.putExtra("MemberName", LITTLE_MEMBER_NAME);
                    intent.putExtra("MemberProductURL", LITTLE_LITTLE_MEMBER_PRODUCTURL);
                    intent.putExtra("SelectClass", FFApp.getInstance().getSharePreference().getNGSelectedClass());
                    getActivity().startActivity(intent);
                } else {
                    // A real item hides its "new" badge at once and adds its number to the
                    // read-course cache, so the badge can stay hidden later.
                    ImageView newIcon = (ImageView) v.findViewById(R.id.new_icon);
                    newIcon.setVisibility(View.INVISIBLE);

                    // addItemToJson reads the current cache and returns the updated JSON, and that
                    // JSON is written back under the same key.
                    fileCache.writeJsonFile(GET_DISCOVER_READ_CACHE, addItemToJson(item.getNo()));
                    contentTrackCustomKVEvent(NG_CONTENT_CLICK_EVENT, LITTLE_READER_TYPE, item.getNo(), item.getTitle());
                    Intent intent = new Intent();
                    intent.putExtra("FacadeId", LITTLE_READER_TYPE);
                    intent.putExtra("CourseId", item.getNo() + "");
                    intent.putExtra("MemberName", LITTLE_MEMBER_NAME);
                    intent.putExtra("MemberProductURL", LITTLE_LITTLE_MEMBER_PRODUCTURL);
                    intent.setClass(getActivity(), NgKidsDetailsActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        v.setAdapter(readerAdapter);
        v.addItemDecoration(new ItemDecoration(getActivity(), 20));
    }

    public void showSelectClassWindow(Context context, View parent) {
        // The arrow shows the collapsed state while the popup is open, and the dismiss listener
        // below restores it.
        optionClassNameImg.setImageDrawable(getResources().getDrawable(R.drawable.collapse_class));
        // The popup is inflated once and reused. Its three images send clicks to this fragment's
        // onClick, which routes them to selectedClassNameChange.
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_select_class, null);
            ImageView smallClassImg = (ImageView) view.findViewById(R.id.small_class_name_img);
            smallClassImg.setImageResource(R.drawable.small_class);
            smallClassImg.setOnClickListener(this);
            ImageView middleClassImg = (ImageView) view.findViewById(R.id.middle_class_name_img);
            middleClassImg.setOnClickListener(this);
            middleClassImg.setImageResource(R.drawable.middle_class);
            ImageView bigClassImg = (ImageView) view.findViewById(R.id.big_class_name_img);
            bigClassImg.setOnClickListener(this);
            bigClassImg.setImageResource(R.drawable.big_class);

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the window on platform
        // versions that require one.
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.showAsDropDown(parent);
        popupWindow.update();
        // The dismiss listener is set again on each show and replaces the previous one.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                optionClassNameImg.setImageDrawable(getResources().getDrawable(R.drawable.open_class));
            }
        });
    }

    /**
     * 显示 Our World 分级选择
     *
     * @param parent 弹窗依附的视图
     */
    public void showSelectLevelWindow(View parent) {
        // Same pattern as the class popup: the window is built once, the arrow flips while it is
        // open, and the level images route through onClick to selectedLevelChange.
        imgLevelSlected.setImageDrawable(getResources().getDrawable(R.drawable.ow_up));
        if (levelPopupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_ow_level, null);
            ImageView imgLevel1 = (ImageView) view.findViewById(R.id.level1_img);
            imgLevel1.setOnClickListener(this);
            ImageView imgLevel2 = (ImageView) view.findViewById(R.id.level2_img);
            imgLevel2.setOnClickListener(this);

            levelPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        levelPopupWindow.setFocusable(true);
        levelPopupWindow.setOutsideTouchable(true);
        levelPopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        levelPopupWindow.showAsDropDown(parent);
        levelPopupWindow.update();
        levelPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgLevelSlected.setImageDrawable(getResources().getDrawable(R.drawable.ow_down));
            }
        });
    }

    private void selectedClassNameChange(String selectedClassName, int classDrawable) {
        // Acts only while the popup is showing, which is the only time its images can be tapped.
        // dismiss runs first, so the arrow is reset before the new class is loaded.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            classNameImg.setImageDrawable(getResources().getDrawable(classDrawable));
            // The field and the stored preference are updated together, so code that reads either
            // one sees the same class.
            ngSelectedClass = selectedClassName;
            FFApp.getInstance().getSharePreference().setNGSelectedClass(selectedClassName);
            getCourseData(LITTLE_READER_TYPE, selectedClassName, readerDatas, readerAdapter, true);
        }
    }

    private void selectedLevelChange(String strLevel, int classDrawable) {
        // The level strip starts hidden when no level has been saved yet, so choosing one here
        // also makes it visible before its data loads.
        if (levelPopupWindow != null && levelPopupWindow.isShowing()) {
            levelPopupWindow.dismiss();
            imgLevel.setImageDrawable(getResources().getDrawable(classDrawable));
            FFApp.getInstance().getSharePreference().setNGSelectedLevel(strLevel);
            rvOurWorld.setVisibility(View.VISIBLE);
            getCourseData(OW_FlOORID, strLevel, owDatas, owAdapter, true);
        }
    }

    private void initOurWorld() {
        // owDatas is the backing list of owAdapter and is refilled in place by getCourseData.
        owDatas = new ArrayList<>();

        owAdapter = new NGRecycleItemAdapter(getActivity(), owDatas, true);
        initRecyclerView(rvOurWorld, LinearLayoutManager.HORIZONTAL);
        rvOurWorld.setAdapter(owAdapter);
        owAdapter.setOnItemClickListener(new NGRecycleItemAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void OnRecyclerViewItemClick(View v, NGRecycleViewItem item) {
                // The "more" entry always asks for LEVEL_ONE and MONTH_MARK, whatever level is
                // saved.
                if (item == null) {
                    contentFloorKVEvent(NG_MORE_CLICK,OW_FlOORID);
                    Intent intent = new Intent(getActivity(), NGLoadMoreActivity.class);
                    intent.putExtra("FloorType", NGFragment.COURSE_MARK);
                    intent.putExtra("FloorID", OW_FlOORID);
                    intent.putExtra("FloorName", OW_FlOORNAME);
                    intent.putExtra("FloorDateShow", NGFragment.MONTH_MARK);
                    intent.putExtra("SelectClass", NGFragment.LEVEL_ONE);
                    intent.putExtra("MemberName", OW_MEMBER_NAME);
                    intent.putExtra("MemberProductURL", OW_MEMBER_PRODUCTURL);
                    getActivity().startActivity(intent);
                } else {

                    // Same read-marking and tracking as the little-reader strip, but using the
                    // "ourworld" facade and its membership extras.
                    ImageView newIcon = (ImageView) v.findViewById(R.id.new_icon);
                    newIcon.setVisibility(View.INVISIBLE);

                    fileCache.writeJsonFile(GET_DISCOVER_READ_CACHE, addItemToJson(item.getNo()));
                    contentTrackCustomKVEvent(NG_CONTENT_CLICK_EVENT, OW_FlOORID, item.getNo(), item.getTitle());
                    Intent intent = new Intent();
                    intent.putExtra("FacadeId", OW_FlOORID);
                    intent.putExtra("CourseId", item.getNo() + "");
                    intent.putExtra("MemberName", OW_MEMBER_NAME);
                    intent.putExtra("MemberProductURL", OW_MEMBER_PRODUCTURL);
                    intent.setClass(getActivity(), NgKidsDetailsActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        rvOurWorld.addItemDecoration(new ItemDecoration(getActivity(), 20));
    }

    private void showOurWorld(String strLevel) {
        // A blank level hides the strip and sends no request. A level other than level1 or level2
        // shows the strip and requests data but leaves the level image unchanged.
        if (Utils.isBlank(strLevel)) {
            rvOurWorld.setVisibility(View.GONE);
        } else {
            rvOurWorld.setVisibility(View.VISIBLE);
            switch (strLevel) {
                case LEVEL_ONE:
                    imgLevel.setImageResource(R.drawable.ow_level1);
                    break;
                case LEVEL_TWO:
                    imgLevel.setImageResource(R.drawable.ow_level2);
                    break;
            }
            getCourseData(OW_FlOORID, strLevel, owDatas, owAdapter, true);
        }
    }

    @Override
    public void onClick(View v) {
        // The three music images differ only in the tab index they set before starting the loading
        // chain. Class choices with ids ending in name_img come from the popup, and those ending
        // in age_img come from the first-time age picker.
        switch (v.getId()) {
            case R.id.rv_sleep:
                musicTabIndex = 0;
                startNGMusicActivity();
                break;
            case R.id.rv_zxl:
                musicTabIndex = 1;
                startNGMusicActivity();
                break;
            case R.id.rv_press:
                musicTabIndex = 2;
                startNGMusicActivity();
                break;
            case R.id.rl_select_class:
                trackCustomKVEvent(NG_CLASS_CHANGE_CLICK_EVENT);
                showSelectClassWindow(getActivity(), rlSelectClass);
                break;
            case R.id.rlSelectLevel:
                trackCustomKVEvent(NG_OW_CHANGE_CLICK_EVENT);
                showSelectLevelWindow(rlSelectLevel);
                break;
            case R.id.small_class_name_img:
                selectedClassNameChange(SMALL_CLASS, R.drawable.small_class);
                break;
            case R.id.small_class_age_img:
                showRvLittleReader(SMALL_CLASS, R.drawable.small_class);
                break;
            case R.id.middle_class_name_img:
                selectedClassNameChange(MIDDLE_CLASS, R.drawable.middle_class);
                break;
            case R.id.middle_class_age_img:
                showRvLittleReader(MIDDLE_CLASS, R.drawable.middle_class);
                break;
            case R.id.big_class_name_img:
                selectedClassNameChange(BIG_CLASS, R.drawable.big_class);
                break;
            case R.id.big_class_age_img:
                showRvLittleReader(BIG_CLASS, R.drawable.big_class);
                break;
            case R.id.level1_img:
                selectedLevelChange(LEVEL_ONE, R.drawable.ow_level1);
                break;
            case R.id.level2_img:
                selectedLevelChange(LEVEL_TWO, R.drawable.ow_level2);
                break;
            case R.id.exchange_img:
                trackCustomKVEvent(NG_EXCHANGE_CLICK_EVENT);
                // 兑换功能URL
                Intent intentMall = new Intent(getActivity(), MallCommonH5Activity.class);
                // The exchange page URL comes from ApiClient and opens in the generic web
                // activity.
                intentMall.putExtra("url", ApiClient.getExchang());
                getActivity().startActivity(intentMall);
                break;
            case R.id.little_reader_img:
                contentFloorKVEvent(NG_FLOOR_NAME_CLICK,LITTLE_READER_TYPE);
                Intent littleReaderIntent = new Intent(getActivity(), NGLoadMoreActivity.class);
                littleReaderIntent.putExtra("FloorType", NGFragment.COURSE_MARK);
                littleReaderIntent.putExtra("FloorID", LITTLE_READER_TYPE);
                littleReaderIntent.putExtra("FloorName", LITTLE_READER_NAME);
                littleReaderIntent.putExtra("FloorDateShow", MONTH_MARK);
                littleReaderIntent.putExtra("MemberName", LITTLE_MEMBER_NAME);
                littleReaderIntent.putExtra("MemberProductURL", LITTLE_LITTLE_MEMBER_PRODUCTURL);
                littleReaderIntent.putExtra("SelectClass", FFApp.getInstance().getSharePreference().getNGSelectedClass());
                getActivity().startActivity(littleReaderIntent);
                break;
            case R.id.ow_reader_img:
                contentFloorKVEvent(NG_FLOOR_NAME_CLICK,OW_FlOORID);
                Intent ourWorldIntent = new Intent(getActivity(), NGLoadMoreActivity.class);
                ourWorldIntent.putExtra("FloorType", NGFragment.COURSE_MARK);
                ourWorldIntent.putExtra("FloorID", OW_FlOORID);
                ourWorldIntent.putExtra("FloorName", OW_FlOORNAME);
                // The header link sends WEEK_MARK as FloorDateShow, while the strip's "more" entry
                // sends MONTH_MARK.
                ourWorldIntent.putExtra("FloorDateShow", NGFragment.WEEK_MARK);
                ourWorldIntent.putExtra("SelectClass", NGFragment.LEVEL_ONE);
                ourWorldIntent.putExtra("MemberName", OW_MEMBER_NAME);
                ourWorldIntent.putExtra("MemberProductURL", OW_MEMBER_PRODUCTURL);
                getActivity().startActivity(ourWorldIntent);
                break;
            case R.id.musicer_img:
                contentFloorKVEvent(NG_FLOOR_NAME_CLICK,"NGMusic");
                // The music header opens the music screen on its first tab.
                musicTabIndex = 0;
                startNGMusicActivity();
                break;

        }
    }

    /**
     * Endpoint for membership records. The music channel constants match the literal channel
     * strings used in startNGMusicActivity.
     */
    private static final String GET_VIP_DATA_URL = "MemberShip/GetEffectiveRecordingByFancyId";
    private static final String MUSIC_SLEEP_CHANNELID = "music-sleep";
    private static final String MUSIC_ATTENTION_CHANNELID = "music-attention";
    private static final String MUSIC_PRESSURE_CHANNELID = "music-pressure";
    public static final String COURSE_URL = "course/facade";
    /**
     * Key of the file-cache entry that holds a JSON array of read course numbers.
     */
    public static final String GET_DISCOVER_READ_CACHE = "ReadItemNG";

    /**
     * 获取会员数据，并按会员类型点亮对应图标
     * MemberType 会员套餐类型 1：七彩鸟2：八色云3：七彩球
     *
     * @param context 用于错误提示
     */
    private void getVipData(final Context context) {
        // The current time goes into the request map, and both the JSON body and the name-value
        // list are generated from that same map before the token-signed post. Every request in
        // this class follows this pattern.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", time);
        JsonObject jObj = RequestUtil.generateRequestJson(map);
        List<NameValuePair> list = RequestUtil.generateRequestNameValuePair(map);
        ApiClient.postBusinessWithToken(context, GET_VIP_DATA_URL, list, jObj, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Utils.TLog("NGFragment---getVipData---", response);
                try {
                    JSONObject result = new JSONObject(response);
                    vipParams = result.toString();
                    String code = result.getString("Code");
                    String message = result.getString("Message");
                    // On "OK", each record lights the icon for its MemberType. Other codes show
                    // the server message as an error toast. getString throws when Code or Message
                    // is missing, and the catch below handles it.
                    if (code.equals("OK")) {
                        JSONArray jArray = result.getJSONArray("Result");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jObject = (JSONObject) jArray.get(i);
                            // optInt returns 0 for a missing MemberType, which matches no branch.
                            // Icons are only switched on here, and nothing in this method resets
                            // them.
                            if (jObject.optInt("MemberType") == 1) {
                                littleReaderVipImg.setImageResource(R.drawable.ng_colorful_bird);
                            } else if (jObject.optInt("MemberType") == 2) {
                                OWVipImg.setImageResource(R.drawable.ow_colorful);
                            } else if (jObject.optInt("MemberType") == 3) {
                                NGVipImg.setImageResource(R.drawable.ng_colorful_ball);
                            }
                        }
                    } else {
                        Utils.ToastError(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // A failed membership request is only logged, and the icons keep their current
                // images.
                Utils.TLog(TAG, response);
            }
        });
    }

    public static final String GET_MOM_SPEAK_VIDEO_URL = "resource/getbyuserid";
    public static final String GET_MOM_SPEAK_URL = "resource/getbychannelId";
    public static final String NG_MUSIC_URL = "resource/getbychannelId";
    public static final String NG_CLASS_CHANGE_CLICK_EVENT = "NGClub-Class";
    public static final String NG_MORE_CLICK = "NGClub-More";
    public static final String NG_OW_CHANGE_CLICK_EVENT = "NGClub-Level";
    public static final String NG_FLOOR_NAME_CLICK = "NGClub-FloorName";
    public static final String NG_CONTENT_CLICK_EVENT = "NGClub-Content";
    public static final String NG_EXCHANGE_CLICK_EVENT = "NGClub-Exchange";

 public static final String LITTLE_READER_TYPE = "xxydj";
    public  static final String LITTLE_READER_NAME = "小小阅读家";

    private void getVedioData(final int Location, final RecyclerView.Adapter adapter) {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", time);
        // ChannelId and PageIndex are read from the floor map, so rvData must hold a map at
        // Location when this is called. ResourceType is always "1".
        map.put("ChannelId", rvData.get(Location).get("FloorID").toString());
        map.put("ResourceType", "1");
        map.put("PageIndex", rvData.get(Location).get("PageIndex").toString());
        map.put("PageSize", String.valueOf(PAGE_SIZE));
        // A reference to the map itself is kept, so the response writes into the same floor map
        // that the request was built from.
        final Map floor = rvData.get(Location);
        JsonObject jObj = RequestUtil.generateRequestJson(map);
        List<NameValuePair> list = RequestUtil.generateRequestNameValuePair(map);
        ApiClient.postBusinessWithToken(getActivity(), GET_MOM_SPEAK_URL, list, jObj, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                KLog.json(response);
                try {
                    JSONObject result = new JSONObject(response);
                    String code = result.getString("Code");
                    String message = result.getString("Message");
                    if (code.equals("OK")) {
                        // org.json's getString returns the text "null" for a JSON null, so this
                        // skips a null Result without calling getJSONObject on it.
                        if (!result.getString("Result").equals("null")) {
                            JSONObject resultObj = result.getJSONObject("Result");
                            // Items are appended to the floor's list without clearing it.
                            // initNGRecycleView supplies a fresh list for each rebuild, and an
                            // answer that arrives after a refresh fills the list it was asked for.
                            ArrayList<NGRecycleViewItem> mActivityVipDatas = (ArrayList<NGRecycleViewItem>) floor.get("List");

                            JSONArray jArray = resultObj.getJSONArray("TValues");

                            for (int i = 0; i < jArray.length(); i++) {
                                NGRecycleViewItem mActivityVipData = new NGRecycleViewItem();
                                JSONObject jObject = jArray.getJSONObject(i);

                                mActivityVipData.setNo(jObject.optInt("SysNo"));
                                mActivityVipData.setTitle(jObject.optString("PackTitle"));
                                mActivityVipData.setDescripte(jObject.optString("PackDescription"));
                                mActivityVipData.setTime(jObject.optLong("ShowDate"));
                                mActivityVipData.setCreatTime(jObject.optLong("StartTime"));
                                //packurl 是视频 ，packpicpath 才是封面
                                List<String> strs = new ArrayList<>();
                                // getJSONArray throws if PackPicPath is missing or not an array,
                                // which jumps to the catch below. Each cover path found becomes
                                // one entry of the item's picture list.
                                JSONArray jInnerArray = jObject.getJSONArray("PackPicPath");
                                int inerLength = jInnerArray.length();
                                for (int j = 0; j < inerLength; j++) {
                                    strs.add(jInnerArray.optString(j));
                                }
                                mActivityVipData.setPicUrlList(strs);
                                mActivityVipDatas.add(mActivityVipData);

                            }

                            // The root adapter redraws all floors, since this floor's list lives
                            // inside one of its maps.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Utils.ToastError(getActivity(), message);
                    }
                } catch (
                        JSONException e)

                {
                    e.printStackTrace();
                }

                // Reached after both the OK and error paths and after a parse error, so the
                // refresh indicator stops whichever way the response ends.
                mPullToRefreshScrollView.onRefreshComplete();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    response, Throwable throwable) {
                mPullToRefreshScrollView.onRefreshComplete();

            }
        });
    }

    /**
     * 获取课程数据
     *
     * @param FacadeId          大分类区分
     * @param Category          小分类区分
     * @param adapterData       大分类数据
     * @param mAdapter          大分类
     * @param blnInitialization 是否为初始化页面还是分页面加载 true初始化false分页面加载
     */
    private void getCourseData(String FacadeId, String Category, final ArrayList<NGRecycleViewItem> adapterData, final RecyclerView.Adapter mAdapter, final boolean blnInitialization) {
        // PageIndex is always "1" here. Every call in this class passes true for
        // blnInitialization, so the target list is replaced rather than extended.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", time);
        map.put("FacadeId", FacadeId);
        map.put("Category", Category);
        map.put("PageIndex", "1");
        map.put("PageSize", String.valueOf(PAGE_SIZE));
        JsonObject jObj = RequestUtil.generateRequestJson(map);
        List<NameValuePair> list = RequestUtil.generateRequestNameValuePair(map);
        ApiClient.postBusinessWithToken(getActivity(), COURSE_URL, list, jObj, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    String code = result.getString("Code");
                    String message = result.getString("Message");
                    if (code.equals("OK")) {
                        if (!result.getString("Result").equals("null")) {
                            JSONObject resultObj = result.getJSONObject("Result");
                            // The list is cleared only inside a good response, just before it is
                            // refilled. Example: a strip showing 6 items that gets an answer with
                            // 4 items shows 4, and an error answer leaves all 6 in place.
                            if (blnInitialization) {
                                adapterData.clear();
                            }
                            JSONArray jArray = resultObj.getJSONArray("TValues");
                            int length = jArray.length();
                            for (int i = 0; i < length; i++) {
                                NGRecycleViewItem mActivityVipData = new NGRecycleViewItem();
                                JSONObject jObject = jArray.getJSONObject(i);

                                mActivityVipData.setNo(jObject.optInt("SysNo"));
                                mActivityVipData.setTitle(jObject.optString("Title"));
                                mActivityVipData.setTime(jObject.optLong("PublishDate"));
                                mActivityVipData.setCreatTime(jObject.optLong("StartDate"));
                                mActivityVipData.setDescripte(jObject.optString("Description"));
                                List<String> strs = new ArrayList<>();
                                // Courses carry a single cover picture from FacadePicture, while
                                // video floors can carry several.
                                strs.add(jObject.optString("FacadePicture"));
                                mActivityVipData.setPicUrlList(strs);
                                adapterData.add(mActivityVipData);
                            }

                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Utils.ToastError(getActivity(), message);
                    }
                } catch (
                        JSONException e)

                {
                    e.printStackTrace();
                }

                // Every course response calls onRefreshComplete, success or failure. With several
                // floors loading at once, whichever response arrives first ends the refresh
                // indicator.
                mPullToRefreshScrollView.onRefreshComplete();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    response, Throwable throwable) {
                mPullToRefreshScrollView.onRefreshComplete();

            }
        });
    }


    /**
     * 趣学园音乐：依次加载三类音乐，全部加载完后打开音乐页
     */
    private void startNGMusicActivity() {
        // Each click enters at the current step. Example: ngMusicTask 0 fetches sleep music, and
        // on success the handler sets it to 1 and calls back here, then 2, then 3, which resets it
        // to 0 and opens the screen.
        switch (ngMusicTask) {
            case 0:
                //顺序是睡眠音乐——专注力提升——减压放松
                getNgMusicData("music-sleep", 0);
                break;
            case 1:
                getNgMusicData("music-attention", 1);
                break;
            case 2:
                getNgMusicData("music-pressure", 2);
                break;
            case 3:
                // Reset before launching, so the next click fetches all three lists again.
                ngMusicTask = 0;
                Intent intent = new Intent(getActivity(), NGMusicActivity.class);
                // The tab index is read only now, so it reflects the click that started this
                // chain.
                intent.putExtra("tab_music", musicTabIndex);
                intent.putExtra("Sleep", sleepMusics);
                intent.putExtra("Pressure", decompressMusics);
                intent.putExtra("Attention", promoteAttentionMusics);
                intent.putExtra("MemberName", OW_MEMBER_NAME);
                intent.putExtra("MemberProductURL", OW_MEMBER_PRODUCTURL);
                startActivity(intent);
        }
    }

    private void getNgMusicData(String strChannelId, final int type) {
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        final HashMap<String, String> map = new HashMap<>();
        map.put("time", time);
        map.put("ChannelId", strChannelId);
        map.put("PageIndex", "1");
        // Music asks for up to 100 items in one page, with no paging.
        map.put("PageSize", "100");
        JsonObject jObj = RequestUtil.generateRequestJson(map);
        List<NameValuePair> list = RequestUtil.generateRequestNameValuePair(map);
        ApiClient.postBusinessWithToken(getActivity(), NG_MUSIC_URL, list, jObj, time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                KLog.json(response);
                try {
                    JSONObject result = new JSONObject(response);
                    // Only Result is checked here, and Code is not. A null Result or an empty list
                    // resets the chain to step 0 and shows a toast. A JSONException or a network
                    // failure leaves ngMusicTask at its current step, so the next click resumes
                    // from that step.
                    if (!result.getString("Result").equals("null")) {
                        JSONObject object = result.getJSONObject("Result");
                        // fastjson turns the TValues text straight into NGMusic objects.
                        List<NGMusic> entities = JSON.parseArray(object.getString("TValues"), NGMusic.class);
                        if (entities == null || entities.size() == 0) {
                            ngMusicTask = 0;
                            Utils.ToastError(getActivity(), "暂无内容");
                            return;
                        }
                        // Each list is cleared before it is filled, so opening the screen again
                        // does not duplicate songs. Each case then moves on to the next step of
                        // the chain.
                        switch (type) {
                            case 0:
                                sleepMusics.clear();
                                sleepMusics.addAll(entities);
                                ngMusicTask = 1;
                                startNGMusicActivity();
                                break;
                            case 1:
                                promoteAttentionMusics.clear();
                                promoteAttentionMusics.addAll(entities);
                                ngMusicTask = 2;
                                startNGMusicActivity();
                                break;
                            case 2:
                                decompressMusics.clear();
                                decompressMusics.addAll(entities);
                                ngMusicTask = 3;
                                startNGMusicActivity();
                                break;
                        }

                    } else {
                        ngMusicTask = 0;
                        Utils.ToastError(getActivity(), "暂无内容");
                    }
                } catch (
                        JSONException e)

                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    response, Throwable throwable) {
            }
        });
    }


    // 缓存已经看过的课程
    private String addItemToJson(int courseId) {
        // Returns the cache contents with courseId added. The caller writes the result back.
        // Example: a cache of "[12,40]" with courseId 40 gives "[12,40]" unchanged, and with
        // courseId 7 gives "[12,40,7]".
        String courseResourceJson = fileCache.readJsonFile(GET_DISCOVER_READ_CACHE);
        List<Integer> readItems;
        // A blank or missing cache file starts a new list. Otherwise the stored array is parsed as
        // Integers, so contains compares the auto-boxed courseId by value.
        if (Utils.isBlank(courseResourceJson)) {
            readItems = new ArrayList<Integer>();
        } else {
            readItems = JSON.parseArray(courseResourceJson, Integer.class);
        }

        if (!readItems.contains(courseId)) {
            readItems.add(courseId);
        }

        return JSON.toJSONString(readItems);
    }

    /**
     * 内容点击统计
     */
    private void contentTrackCustomKVEvent(String eventId, String chanel, int contentNo, String contentTitle) {
        // Records a tap on a course with the user's FID, strip id, course number and title.
        // Properties is a Hashtable, so a null value, such as a null FID, would throw
        // NullPointerException.
        Utils.MyLog("NGmaidian", "==eventId===" + eventId + "===chanel=====" + chanel + "===contentNo====" + contentNo + "===contentTitle==" + contentTitle);
        // KV事件埋点
        Properties p = new Properties();
        p.put("FID", FFApp.getInstance().getSharePreference().getFID());
        p.put("Chanel", chanel);
        p.put("Sysno", contentNo);
        p.put("Title", contentTitle);
        Utils.trackCustomKVEvent(getActivity(), eventId, p);
    }

    /**
     * 统计模块的点击
     */
    private void contentFloorKVEvent(String eventId, String chanel) {
        // Records a tap on a strip header, a "more" entry or the music header, with the user's FID
        // and the strip id.
        Utils.MyLog("NGmaidian", "==eventId===" + eventId + "===chanel=====" + chanel);
        // KV事件埋点
        Properties p = new Properties();
        p.put("FID", FFApp.getInstance().getSharePreference().getFID());
        p.put("Chanel", chanel);
        Utils.trackCustomKVEvent(getActivity(), eventId, p);
    }

    /**
     * 统计广告点击
     */
    private void contentADKVEvent(String eventId, String adID) {
        // Records a tap on an ad slot, with the slot id taken from the configuration's ADID.
        Utils.MyLog("NGmaidian", "==eventId===" + eventId + "===adid=====" + adID);
        // KV事件埋点
        Properties p = new Properties();
        p.put("FID", FFApp.getInstance().getSharePreference().getFID());
        p.put("ADID", adID);
        Utils.trackCustomKVEvent(getActivity(), eventId, p);
    }

    /**
     * KV事件埋点使用
     */
    private void trackCustomKVEvent(String eventId) {
        // KV事件埋点
        Properties p = new Properties();
        // Records the event with only the user's FID. It is used for the class picker, the level
        // picker and the exchange button.
        p.put("FID", FFApp.getInstance().getSharePreference().getFID());
        Utils.trackCustomKVEvent(getActivity(), eventId, p);
    }
}
