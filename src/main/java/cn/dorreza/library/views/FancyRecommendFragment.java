/*
 * Builds the library recommendation screen as one vertical RecyclerView whose header holds a
 * rotating ad banner, a timed cover ad with a countdown, a scrolling notice line, a search bar and
 * a four-column channel grid, with library list rows below it. initView wires the views, sets up
 * pull-to-refresh and loads the pop-up, cover and notice ads once. Each refresh runs initData,
 * which requests the banner, the list and the channel data. Each async callback fills its own view
 * or adapter, and the list callback ends the refresh. Scrolling past the first row swaps the
 * header search bar for the compact channel bar `top`. The host activity must implement
 * FragmentInteraction; onDetach clears that listener and drops pending handler tasks.
 */
package cn.dorreza.library.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.BeautifulKindergartenActivity;
import cn.dorreza.library.BookShelfActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.MainActivity;
import cn.dorreza.library.MipcaActivityCapture;
import cn.dorreza.library.NGDiscoveryActivity;
import cn.dorreza.library.NGLoadMoreActivity;
import cn.dorreza.library.OurWorldActivity;
import cn.dorreza.library.SearchActivity;
import cn.dorreza.library.StoryRadioSetActivity;
import cn.dorreza.library.common.AdManagerUtils;
import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.StringUtil;
import cn.dorreza.library.common.TimeUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.AdDataBean;
import cn.dorreza.library.model.LibraryDataBean;
import cn.dorreza.library.model.ListBean;
import cn.dorreza.library.model.RecommendEntity;
import cn.dorreza.library.model.TagBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.activity.BookCategoryActivity;
import cn.dorreza.library.ui.activity.GoldTeacherListActivity;
import cn.dorreza.library.ui.adapter.LibraryTopAdapter;
import cn.dorreza.library.ui.view.VerticalTextview;
import cn.dorreza.library.views.adapter.FragmentRecommendRootAdapter;
import cn.dorreza.library.views.adapter.RecommendAdapter;
import cn.dorreza.library.views.controls.CustomHeaderView;
import cn.dorreza.library.views.controls.PopupWindowAdv;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FancyRecommendFragment extends Fragment implements View.OnClickListener {
    /**
     * Event names passed to Utils.trackCustomKVEvent for the scan, search and bookshelf actions.
     */
    private static final String ISBNSCAN = "Recommend-ISBNScan";

    private static final String SEARCH = "Recommend-Search";
    private static final String BOOK_SHELF = "Recommend-BookShelf";
    /**
     * Backing list handed to FragmentRecommendRootAdapter when it is built; initListData replaces
     * the adapter's rows through removeAll and addAll.
     */
    List<LibraryDataBean> itemDatas;

    /**
     * Compact channel bar outside the list; the scroll listener fades it in once the first list
     * row leaves the top and hides it again when that row returns.
     */
    private CardView top;

    /**
     * Four-column channel grid inside the list header; getToplist fills it with the same channel
     * list as smallTopRecycleview.
     */
    RecyclerView topRecycleview;
    LibraryTopAdapter topAdapter;
    List<ListBean> topDatas;

    /**
     * Horizontal channel strip looked up in the fragment's own view rather than in the header, so
     * it stays put while the list scrolls.
     */
    RecyclerView smallTopRecycleview;
    LibraryTopAdapter smallTopAdapter;
    List<ListBean> smallTopDatas;

    XRefreshView xRefreshView;
    RelativeLayout search_ll;
    private RecyclerView recycleView;
    private LinearLayout mTopLayout;
    private TopBanner topBanner;
    private RecommendAdapter adapter;
    private ArrayList<RecommendEntity> recommendEntitiesList = new ArrayList<>();
    ImageView searchImg;
    private FileCache fileCache;
    private FragmentInteraction listener;
    private static final String PAGENAME = "Recommend";

    /**
     * Width-to-height ratio of the banner, for example a 1080 px wide screen gives a banner 1080 /
     * 1.778 = 607 px high after the int cast.
     */
    private static final double bannerScale = 1.778;
    private LayoutInflater mInflater;

    private RelativeLayout bannerRoot;

    private VerticalTextview noticeTitle;
    private LinearLayout notice_ll;

    private SimpleDraweeView rcoverImg;
    /**
     * Passed as the count to TimeUtil.interval; each tick value it reports is written to
     * countTimeTv until completeCallBack hides the cover ad.
     */
    private static int DEFFAULT_CUT_DOWN_TIME = 3;
    private TextView countTimeTv;
    /**
     * Root view kept so the delayed ad task can pass it to showGuideLayerPopupWindow.
     */
    View recommendView;
    private ImageView guideLayer01;
    private ImageView guideLayer02;
    private RelativeLayout rlGuideLayer;
    /**
     * Package-private so GuideLayerRunnable can show it; the rl_guide_layer click dismisses it
     * when it is set.
     */
    PopupWindow guideLayerPop;
    /**
     * handler机制
     */
    private Handler mHandler = new Handler();
    /**
     * Built from at most three "TableScreen" ads in getBannerCloseData and shown 500 ms later by a
     * task on mHandler.
     */
    private PopupWindowAdv advPopup;

    /**
     * Adapter actually attached to recycleView; it carries mTopLayout as its header view.
     */
    private FragmentRecommendRootAdapter recommendRootAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        recommendView = inflater.inflate(R.layout.fragment_recommend, container, false);
        initView(recommendView);
        return recommendView;
    }

    private void initXRefreshView() {
        CustomHeaderView customHeaderView = new CustomHeaderView(getActivity());
        xRefreshView.setCustomHeaderView(customHeaderView);
        // Loading more is off, so only pull-down refreshes reach this listener.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setMoveForHorizontal(true);
        // initView never calls initData directly; the banner, list and channel data load through
        // onRefresh, which auto refresh is turned on for.
        xRefreshView.setAutoRefresh(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // listener is null after onDetach, so a late refresh skips the host notification
                // but still reloads data.
                if (listener != null) {
                    listener.process(0);
                }
                initData();
            }

            @Override
            public void onLoadMore(boolean isSlience) {

            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

    }

    /**
     * 获取Top分类列表，banner数据等
     */
    private void initData() {
        // The three requests run independently; only the list request stops the refresh header
        // when it succeeds.
        getBannerData();
        initListData(false);
        getToplist();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void getBannerCloseData() {
        AdManagerUtils.getInstance().getAdlist(getActivity(),"TableScreen",new AdManagerUtils.AdCallBack() {
            @Override
            public void getAdSuccessCallBack(AdDataBean adDataBean) {
                List<AdDataBean.AdvertBean> advert = adDataBean.getAdvert();
                List<AdDataBean.AdvertBean> advertList = new ArrayList<>();
                // With no ads in a successful response, neither the pop-up nor the guide layer is
                // shown. With five ads, only the first three are passed on; with two, both are.
                if (advert!=null&&advert.size()>0){
                    if (advert.size()>3){
                        // show at most three ads
                        for (int i= 0;i<3;i++){
                            advertList.add(advert.get(i));
                        }
                    }else {
                        advertList.addAll(advert);
                    }
                    advPopup = new PopupWindowAdv(getActivity(),"TableScreen",advertList);
                    // After 500 ms getActivity() is read again; onDetach removes the task, so it
                    // runs only while the fragment is attached.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            advPopup.isShow(getActivity().findViewById(R.id.rootView));
                            if(!FFApp.getInstance().getSharePreference().getIsGuideLayerLibraryShow()){
                                showGuideLayerPopupWindow(recommendView);
                            }
                        }
                    },500);
                }
            }

            @Override
            public void getAdFalseCallBack() {
                // When the ad request fails, the guide layer is shown at once if the preference
                // says it has not been shown yet.
                if(!FFApp.getInstance().getSharePreference().getIsGuideLayerLibraryShow()){
                    showGuideLayerPopupWindow(recommendView);
                }
            }
        });
    }

    private void initView(final View view) {

        fileCache = new FileCache(getActivity());
        searchImg = (ImageView) view.findViewById(R.id.search_img);
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(it);
            }
        });
        recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        xRefreshView = (XRefreshView) view.findViewById(R.id.xRefreshView);
        // The header layout is inflated without a parent because the root adapter places it as the
        // list header.
        mTopLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_recommend_ad, null);
        notice_ll = (LinearLayout) mTopLayout.findViewById(R.id.notice_ll);
        noticeTitle = (VerticalTextview) mTopLayout.findViewById(R.id.notice_title);
        bgSimpleDraweeView = (SimpleDraweeView) mTopLayout.findViewById(R.id.bgSimpleDraweeView);
        countTimeTv = (TextView) mTopLayout.findViewById(R.id.countTimeTv);
        // rcoverImg is assigned a few lines below; the handler reads the field only at click time,
        // so it is already set by then.
        countTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown is cancelled before hiding so completeCallBack does not fire for
                // an ad the user already closed.
                TimeUtil.cancleTime();
                countTimeTv.setVisibility(View.GONE);
                rcoverImg.setVisibility(View.GONE);
            }
        });
        rcoverImg = (SimpleDraweeView) mTopLayout.findViewById(R.id.rcoverImg);
        topBanner = (TopBanner) mTopLayout.findViewById(R.id.topBanner);
        bannerRoot = (RelativeLayout) mTopLayout.findViewById(R.id.bannerRoot);
        search_ll = (RelativeLayout) mTopLayout.findViewById(R.id.search_ll);
        search_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(it);
            }
        });

        // Looked up in mTopLayout, the header, while smallTopRecycleview below is found by the
        // same id in the fragment view, so they are two different widgets.
        topRecycleview= (RecyclerView) mTopLayout.findViewById(R.id.top_recycleview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),4);
        topRecycleview.setLayoutManager(gridLayoutManager);
        topDatas = new ArrayList<ListBean>();
        topAdapter = new LibraryTopAdapter(getActivity(),topDatas);
        topRecycleview.setAdapter(topAdapter);

        top= (CardView) view.findViewById(R.id.top);
        smallTopRecycleview= (RecyclerView) view.findViewById(R.id.top_recycleview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        smallTopRecycleview.setLayoutManager(linearLayoutManager);
        smallTopDatas = new ArrayList<>();
        smallTopAdapter = new LibraryTopAdapter(smallTopDatas,getActivity());
        smallTopRecycleview.setAdapter(smallTopAdapter);

        // Full screen width is used, and the height follows bannerScale so the banner keeps its
        // aspect ratio on every screen size.
        ViewGroup.LayoutParams params = bannerRoot.getLayoutParams();
        params.width = Utils.getScreenWidth(getActivity());
        params.height = (int) (Utils.getScreenWidth(getActivity()) / bannerScale);

        bannerRoot.setLayoutParams(params);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The value is the first visible row position, not pixels. A value above 0 means
                // the first row has scrolled off, and -1 from an empty list falls to the else
                // branch.
                if (getScollYDistance() > 0) {

                    // The check keeps the fade-in animation from restarting on every scroll event
                    // while the bar is already visible.
                    if (top.getVisibility() != View.VISIBLE) {

                        topVisibity();
                        // INVISIBLE rather than GONE keeps the header's layout height, so the rows
                        // do not jump when the bar toggles.
                        search_ll.setVisibility(View.INVISIBLE);
                    }
                } else {
                    top.setVisibility(View.GONE);
                    search_ll.setVisibility(View.VISIBLE);
                }
            }
        });
        topBanner.setBindViewCallBack(new TopBanner.BindViewCallBack<AdDataBean.AdvertBean>() {
            @Override
            public void bindView(View rowView, int position, final AdDataBean.AdvertBean itemData) {
                TextView  tagTv= (TextView) rowView.findViewById(R.id.tag);
                // extraAttributes is a JSON string parsed by Gson into TagBean. The tag label is
                // shown only when both the string and its tag are non-empty; otherwise it is
                // hidden, so reused rows do not keep an old tag.
                String extraAttributes = itemData.getExtraAttributes();
                if (!TextUtils.isEmpty(extraAttributes)){
                    Gson gson = new Gson();
                    TagBean tagBean = gson.fromJson(extraAttributes, TagBean.class);
                    String tag = tagBean.getTag();
                    if (!TextUtils.isEmpty(tag)){
                        tagTv.setText(tag);
                        tagTv.setVisibility(View.VISIBLE);
                    }else {
                        tagTv.setVisibility(View.GONE);
                    }
                }else {
                    tagTv.setVisibility(View.GONE);
                }

                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) rowView.findViewById(R.id.simpleDraweeView);
                // Cover type "3" goes through a controller with auto-played animations, so
                // animated images move; any other type is a plain static URI load.
                if (itemData.getCoverType().equals("3")) {
                    DraweeController ctrller = Fresco.newDraweeControllerBuilder()
                            .setUri(itemData.getCoverImg())
                            .setAutoPlayAnimations(true)
                            .build();
                    simpleDraweeView.setController(ctrller);
                } else {
                    simpleDraweeView.setImageURI(itemData.getCoverImg());
                }
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdManagerUtils.goToAd(getActivity(), "RoastingLibraryBanner", itemData);
                    }
                });
            }

        });
        // RecommendAdapter is built over recommendEntitiesList, while recycleView gets
        // recommendRootAdapter below.
        adapter = new RecommendAdapter(getActivity(), recommendEntitiesList);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());

        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager1);
        itemDatas= new ArrayList<>();

        recommendRootAdapter = new FragmentRecommendRootAdapter(getActivity(),itemDatas);
        // The header must be set before setAdapter so the first layout already includes it.
        recommendRootAdapter.setHeaderView(mTopLayout, recycleView);
        recycleView.setAdapter(recommendRootAdapter);

        initXRefreshView();

        // These three ad requests run once per view creation, not on each pull-to-refresh.
        getBannerCloseData();
        getBannerAdData();
        getNoticeData();

    }

    private void getBannerAdData() {
        AdManagerUtils.getInstance().getAdlist(getActivity(),"InteractivityLibraryBanner",new AdManagerUtils.AdCallBack() {
            @Override
            public void getAdSuccessCallBack(final AdDataBean adDataBean) {

                // An empty or missing ad list returns early, so the cover and countdown stay
                // hidden as laid out.
                if(adDataBean.getAdvert()==null||adDataBean.getAdvert().size()==0){
                    return;
                }
                rcoverImg.setVisibility(View.VISIBLE);
                // Only the first ad is used for the cover, and the click handler opens that same
                // first entry.
                rcoverImg.setImageURI(adDataBean.getAdvert().get(0).getCoverImg());
                countTimeTv.setVisibility(View.VISIBLE);
                rcoverImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdManagerUtils.goToAd(getActivity(), "InteractivityLibraryBanner", adDataBean.getAdvert().get(0));
                        TimeUtil.cancleTime();
                        countTimeTv.setVisibility(View.GONE);
                        rcoverImg.setVisibility(View.GONE);
                    }
                });
                // Each tick writes the count followed by a white close label, rendered through
                // Html.fromHtml. Completion hides both views, the same end state as tapping the
                // countdown or the cover.
                TimeUtil.interval(DEFFAULT_CUT_DOWN_TIME, new TimeUtil.TimeCallBack() {
                    @Override
                    public void nextCallBack(long countDown) {
                        Utils.MyLog("onSubscribe", "====nextCallBack====" + countDown);
                        countTimeTv.setText(countDown + "");
                        String html = countDown + "  <font color=\"#ffffff\">关闭</font>";
                        countTimeTv.setText(Html.fromHtml(html));
                    }

                    @Override
                    public void completeCallBack() {
                        countTimeTv.setVisibility(View.GONE);
                        rcoverImg.setVisibility(View.GONE);
                        Utils.MyLog("onSubscribe", "====completeCallBack====");
                    }

                    @Override
                    public void startCallBack() {
                        Utils.MyLog("onSubscribe", "====startCallBack====");
                    }
                });
            }

            @Override
            public void getAdFalseCallBack() {

            }
        });
    }

    private void getBannerData() {
        AdManagerUtils.getInstance().getAdlist(getActivity(),"RoastingLibraryBanner",new AdManagerUtils.AdCallBack() {
            @Override
            public void getAdSuccessCallBack(AdDataBean adDataBean) {
                // The banner keeps its previous data when the response has no adverts or the
                // request fails.
                if (adDataBean.getAdvert() != null && adDataBean.getAdvert().size() != 0) {
                    topBanner.setResData(adDataBean.getAdvert(), R.layout.fragment_discovery_banner_item);
                }
            }

            @Override
            public void getAdFalseCallBack() {

            }
        });
    }

    private void getNoticeData() {
        AdManagerUtils.getInstance().getAdlist(getActivity(),"AppNotice",new AdManagerUtils.AdCallBack() {
            @Override
            public void getAdSuccessCallBack(final AdDataBean adDataBean) {
                if (adDataBean.getAdvert() != null && adDataBean.getAdvert().size() != 0) {
                    notice_ll.setVisibility(View.VISIBLE);
                    // Titles are added in advert order, so the position handed to onItemClick
                    // indexes the same advert in adDataBean.
                    ArrayList<String> noticeList = new ArrayList<>();
                    for (int i = 0; i < adDataBean.getAdvert().size(); i++) {
                        Utils.MyLog("goToAd", adDataBean.getAdvert().get(i).getParam() + "==MallCommonH5Activity==" + adDataBean.getAdvert().get(i).getTitle());
                        noticeList.add(adDataBean.getAdvert().get(i).getTitle());
                    }
                    noticeTitle.setTextList(noticeList);
                    noticeTitle.setText(14, 20, getResources().getColor(R.color.font_color_black));//设置属性
                    noticeTitle.setTextStillTime(3000);//设置停留时长间隔
                    noticeTitle.setAnimTime(200);//设置进入和退出的时间间隔

                    noticeTitle.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            AdManagerUtils.goToAd(getActivity(), "AppNotice", adDataBean.getAdvert().get(position));
                        }
                    });
                    noticeTitle.startAutoScroll();
                }
            }

            @Override
            public void getAdFalseCallBack() {
                // Only a failed request hides the notice row; a successful empty response leaves
                // its visibility unchanged.
                notice_ll.setVisibility(View.GONE);
            }
        });
    }

    private void initFamousWord(JSONObject res) throws JSONException {
        // The ShareWord string is split on a literal "|" through Pattern.quote, since a bare "|"
        // in a regex is alternation and would split between every character.
        int wordLength = res.optString("ShareWord").split(Pattern.quote("|")).length;


    }


    @Override
    public void onClick(View v) {
        // Each case maps a view id to one screen, mostly after recording an event; ids with no
        // case fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.search_ll:
                Utils.trackCustomKVEvent(getActivity(), SEARCH);
                Intent intent_Search = new Intent();
                intent_Search.setClass(getActivity(), SearchActivity.class);
                startActivity(intent_Search);
                // Replaces the default transition: no enter animation and a fade-in on the
                // outgoing screen.
                getActivity().overridePendingTransition(0, R.anim.abc_fade_in);
                break;
            case R.id.rl_guide_layer:

                if (guideLayerPop != null) {
                    guideLayerPop.dismiss();
                }
                break;
            case R.id.class_ll:
                trackCustomKVEvent("分类");
                startActivity(new Intent(getActivity(), BookCategoryActivity.class));
                break;
            case R.id.tv_our_world_course:
                trackCustomKVEvent("Our World 英语分级阅读课程");
                Intent intent = new Intent();
                intent.putExtra("floor_id", "ourworld");
                intent.putExtra("select_level", "OWLevel1");
                intent.setClass(getActivity(), OurWorldActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_little_reader:
                trackCustomKVEvent("小小阅读家中文绘本分龄阅读课程");
                // Opens NGLoadMoreActivity configured for a course floor with a member product
                // link, not a dedicated activity.
                startOurWorldOrLittleReader("Course", "xxydj", "小小阅读家", "Month", "small", "小小阅读家会员",
                        "http://store.example/goods/detail.html?goodsId=10000019013");
                break;
            case R.id.tv_ng_kids_course:
                trackCustomKVEvent("NG KIDS 探索家");
                startActivity(new Intent(getActivity(), NGDiscoveryActivity.class));
                break;

            case R.id.tv_beautiful_kindergarten:
                trackCustomKVEvent("书香幼儿园");
                startActivity(new Intent(getActivity(), BeautifulKindergartenActivity.class));
                break;
            case R.id.tv_gold_medal_teacher:
                trackCustomKVEvent("金牌老师");
                startActivity(new Intent(getActivity(), GoldTeacherListActivity.class));
                break;
            case R.id.scan_code_btn:
                Utils.trackCustomKVEvent(getActivity(), ISBNSCAN);
                startActivity(new Intent(getActivity(), MipcaActivityCapture.class));
                break;
            case R.id.recommend_reserve_num:
                // Tab index 0 opens the reserve tab and 1 the borrow tab of the bookshelf, through
                // goToBookShelfActivity.
                goToBookShelfActivity(0);
                break;
            case R.id.recommend_borrow_num:
                goToBookShelfActivity(1);
                break;
            case R.id.tv_story_radio_set:
                trackCustomKVEvent("故事电台");
                startActivity(new Intent(getActivity(), StoryRadioSetActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Packs all floor settings as NGLoadMoreActivity extras and always sets IsShowSelectClass to
     * true.
     */
    private void startOurWorldOrLittleReader(String pageType, String pageID, String pageTitle,
                                             String duration, String classification, String memberName, String memberProductUrl) {
        Intent intent = new Intent(getActivity(), NGLoadMoreActivity.class);
        intent.putExtra("FloorType", pageType);
        intent.putExtra("FloorID", pageID);
        intent.putExtra("FloorName", pageTitle);
        intent.putExtra("FloorDateShow", duration);
        intent.putExtra("SelectClass", classification);
        intent.putExtra("MemberName", memberName);
        intent.putExtra("MemberProductURL", memberProductUrl);
        intent.putExtra("IsShowSelectClass", true);
        getActivity().startActivity(intent);
    }

    /**
     * Logged-in users are tracked and sent to the bookshelf at the given TabIndex; everyone else
     * is sent to the login screen, and no event is recorded.
     */
    private void goToBookShelfActivity(int currentTabId) {
        if (Utils.checkLogin()) {
            Utils.trackCustomKVEvent(getActivity(), BOOK_SHELF);
            startActivity(new Intent(getActivity(), BookShelfActivity.class).putExtra("TabIndex", currentTabId));
        } else {
            Utils.goToLoginActivity(getActivity());
        }
    }

    public void trackCustomKVEvent(String eventName) {
        // The event is keyed by the stored FID plus the class name passed in.
        Properties properties = new Properties();
        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
        properties.put("ClassName", eventName);
    }


    private void topVisibity() {
        //显示
        AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.top_visibility);
        top.startAnimation(alphaAnimation);
        top.setVisibility(View.VISIBLE);
    }

    /**
     * isLoad is handed to CustomObserver; initData passes false.
     */
    private void  initListData(boolean isLoad) {
        Map<String,Object> mapT = new HashMap<>();
        mapT.put("channelId","1");
        mapT.put("modelMap","");
        mapT.put("version","1");
        mapT.put("libraryNo", StringUtil.getLibraryId());
        HttpClientUtil.getInstance().getLibraryList(mapT,new CustomObserver<ArrayList<LibraryDataBean>>(getActivity(),isLoad) {
            @Override
            public void onNextCallBack(ArrayList<LibraryDataBean> libraryDataBeen) {

                // Rows are cleared before adding, so a null response leaves the list empty rather
                // than keeping old rows.
                recommendRootAdapter.removeAll();
                if (libraryDataBeen != null) {
                    recommendRootAdapter.addAll(libraryDataBeen);

                }

            }

            @Override
            public void onSuccessCallBack(boolean isRefresh) {
                                    // The refresh header closes only when the list request
                                    // succeeds.
                                    xRefreshView.stopRefresh();
            }
        });

    }

    /**
     * Relies on recycleView having a LinearLayoutManager, which initView sets; any other manager
     * type would fail the cast.
     */
    public int getScollYDistance() {
        int position;
        LinearLayoutManager layoutManager = (LinearLayoutManager)recycleView.getLayoutManager();
        position = layoutManager.findFirstVisibleItemPosition();
        return position;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // Passing null removes every pending task, including the delayed pop-up ad, so it cannot
        // run against a detached fragment.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API level M this overload also routes to onAttachToContext; from M up that is left
        // to onAttach(Context).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    protected void onAttachToContext(Context context) {
        // Precondition: the host must implement FragmentInteraction, otherwise attaching throws
        // IllegalArgumentException.
        if (context instanceof FragmentInteraction) {
            listener = (FragmentInteraction) context;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    /**
     * Callback to the host activity; the fragment calls process(0) at the start of each
     * pull-to-refresh.
     */
    public interface FragmentInteraction {
        void process(int actionTag);
    }
    /**
     * Header background image view, bound in initView and loaded after the channel request
     * succeeds.
     */
    SimpleDraweeView bgSimpleDraweeView;
    private void getToplist() {
        Map<String,Object> mapT = new HashMap<String, Object>();

        mapT.put("appNo", "1001");
        mapT.put("parentChannelId", 1);
        HttpClientUtil.getInstance().getChannelList(mapT,new CustomObserver<ArrayList<ListBean>>(getActivity()) {
            @Override
            public void onNextCallBack(ArrayList<ListBean> listBeen) {
                // Both adapters are cleared, then filled with the same channel list, so the grid
                // and the compact strip always show identical channels.
                smallTopAdapter.removeAll();
                topAdapter.removeAll();
                topAdapter.addAll(listBeen);
                smallTopAdapter.addAll(listBeen);

            }

            @Override
            public void onSuccessCallBack(boolean isRefresh) {
                // Requires the host to be MainActivity, since its libraryBg field supplies the
                // background image URI.
                bgSimpleDraweeView.setImageURI(((MainActivity)getActivity()).libraryBg);
            }
        });

    }
    private void showGuideLayerPopupWindow(final View rootView) {
    }



}
