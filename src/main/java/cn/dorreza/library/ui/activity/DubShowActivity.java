/*
 * Builds a dubbing-show home screen as one vertical RecyclerView. Its header is an inflated top
 * view holding a banner, a four-column category grid, a horizontal "change" row and a floating ad,
 * and DubMainAdapter supplies the list body. onCreate binds the views, reads the intent's id and
 * bizCode, builds the header and adapters, sets up XRefreshView for pull-down only, and then
 * starts the first network load. Pull-down refresh and onNewIntent both go through
 * initRefreshData, which reloads the categories, the change row, the main list and the banner, but
 * not the floating ad. The floating ad is requested only while Constants.interActivityClubDubShow
 * is true, and that flag is cleared after one use.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.AdManagerUtils;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.common.TimeUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.AdDataBean;
import cn.dorreza.library.model.BaseDataBean;
import cn.dorreza.library.model.DubMainBean;
import cn.dorreza.library.model.DubShowCatergoryDaBean;
import cn.dorreza.library.model.DubShowChangeDataBean;
import cn.dorreza.library.model.DubShowHotDataBean;
import cn.dorreza.library.model.TagBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.adapter.DubChangeAdapter;
import cn.dorreza.library.ui.adapter.DubMainAdapter;
import cn.dorreza.library.ui.adapter.DubShowDirectoyAdatpter;
import cn.dorreza.library.ui.adapter.DubShowHotAdatpter;
import cn.dorreza.library.ui.view.GridSpacingItemDecoration;
import cn.dorreza.library.views.TopBanner;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DubShowActivity extends BaseActivity {

    private LinearLayout closeImg;
    public static String TAG_BURY_POINT = "club_dubbingShow_home";

    DubShowHotAdatpter hotAdapter;
    ArrayList<DubShowHotDataBean> hotDataBean;
    @BindView(R.id.hot_recycleview)
    RecyclerView hotRecycleview;
    @BindView(R.id.xRefreshView)
    XRefreshView xRefreshView;

    List<DubShowCatergoryDaBean> directoryDatas;
    RecyclerView directoryRecycleview;
    DubShowDirectoyAdatpter dubShowDirectoyAdatpter;


    ArrayList<DubShowChangeDataBean> changeDatas;
    RecyclerView changeRecycleview;
    DubChangeAdapter dubChangeAdapter;

    View topView;

    /**
     * Paging state for initHotData: a refresh resets curPage to 1, and any other call moves it
     * forward by one page of pageSize items.
     */
    int pageSize = 10;
    int curPage = 1;

    private TopBanner topBanner;
    private TextView numCount;
    private FrameLayout floatFrameLayout;
    private SimpleDraweeView floatBannerView;
    private FrameLayout topBannerFrameLayout;
    private View emptyView;
    /**
     * Overwritten in getIntentData, where a missing extra gives null; initMainList treats null and
     * empty alike and falls back to the stored channel id.
     */
    private String id = "";
    private String bizCode = "";

    Disposable disposable;
    Observable<Integer> mObservable;
    DubMainAdapter mainAdapter;
    /**
     * Replaced in initHotRecyceView before DubMainAdapter is built on it, and only mutated in
     * place after that; assigning a new list later would detach it from the adapter.
     */
    private List<DubMainBean> mainBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dub_show);
        // Binding must come after setContentView and before initView, because initHotRecyceView
        // uses hotRecycleview and would fail on a null field.
        ButterKnife.bind(this);
        // Read before initData so that initMainList sends the channel id from the intent, not the
        // stored fallback.
        getIntentData();
        initView();


        // The search action opens SearchDubShowActivity with an empty tagId and the bizCode taken
        // from the intent.
        initToolbar("趣味配音秀", R.mipmap.search_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DubShowActivity.this, SearchDubShowActivity.class);
                intent.putExtra("tagId", "");
                intent.putExtra("bizCode", bizCode);

                startActivity(intent);
            }
        });

        // Only the pull-down gesture is live; load-more is switched off, so paging is never
        // started from the view.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();

                // isRefresh is set before the reload and is read while binding banner and floating
                // ad covers, where it stops animated covers from getting a new autoplay
                // controller.
                mainAdapter.setRefresh(true);
                isRefresh = true;
                initRefreshData();

            }

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);




            }
        });
        // Runs after the refresh listener is set, so a pull during the first load already goes to
        // initRefreshData.
        initData();
    }

    boolean isRefresh = false;
    /**
     * True when the last hot page was full (not under 10 items); initHotData's success callback
     * uses it to choose between "more to load" and "load complete".
     */
    boolean isLoading = false;

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * getStringExtra returns null for an absent key, so both fields can become null here.
     */
    private void getIntentData() {
        id = getIntent().getStringExtra("id");
        bizCode = getIntent().getStringExtra("bizCode");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that getIntentData reads the new extras; the reload that
        // follows leaves the floating ad alone.
        setIntent(intent);
        getIntentData();
        initRefreshData();
    }

    private void initView() {

        // Inflated with no parent because mainAdapter.setHeaderView later attaches it as the list
        // header, so every widget found below scrolls with the list.
        topView = LayoutInflater.from(this).inflate(R.layout.activity_dubshow_top, null);
        topBanner =(TopBanner) topView.findViewById(R.id.topBanner);
        directoryRecycleview = (RecyclerView) topView.findViewById(R.id.directory_recycleview);
        changeRecycleview = (RecyclerView) topView.findViewById(R.id.change_recycleview);
        closeImg = (LinearLayout) topView.findViewById(R.id.close_linear);
        numCount = (TextView) topView.findViewById(R.id.num_count);
        floatBannerView = (SimpleDraweeView) topView.findViewById(R.id.float_view);
        floatFrameLayout = (FrameLayout) topView.findViewById(R.id.float_framelayout);
        emptyView = topView.findViewById(R.id.empty_view);
        topBannerFrameLayout = (FrameLayout) topView.findViewById(R.id.top_banner_frame);
        // The banner and its frame get the same factor, so their heights are recalculated the same
        // way.
        Utils.recalculateHeight(this, topBanner, 2f);
        Utils.recalculateHeight(this, topBannerFrameLayout, 2f);

        //初始化目录
        initDirectoryRecycleView();
        // 换一批
        initChangeRecycleView();
        // 热门
        initHotRecyceView();

        // Closing the floating ad stops the countdown first, so its completion cannot fire
        // afterwards, and then shows the same end state the countdown would show.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTime();
                floatFrameLayout.setVisibility(View.GONE);
                topBanner.setVisibility(View.VISIBLE);
            }
        });
    }


    private void initData() {
        //初始化列表种类
        initCategoryData();

        //初始化换一批
        initChangeData();
        //初始化 "下一页" 列表
        initMainList();
        //初始化广告
        if (Constants.interActivityClubDubShow){
            // The flag is consumed on first use: this entry shows the floating ad and later
            // entries go to the else branch, which shows the banner at once.
            getAdvertList();
            Constants.interActivityClubDubShow = false;
        }
        else {
            emptyView.setVisibility(View.VISIBLE);
            topBanner.setVisibility(View.VISIBLE);
            floatFrameLayout.setVisibility(View.GONE);
        }
        //初始化大广告
        getBannerList();
    }

    // 用来下拉刷新头部页面数据
    private void initRefreshData() {
        // The same requests as initData except the floating ad; its flag may already be false by
        // now.
        initCategoryData();
        initChangeData();
        initMainList();
        getBannerList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the countdown held by TimeUtil so that its callbacks do not keep changing this
        // screen's views after back is pressed.
        cancelTime();
        floatFrameLayout.setVisibility(View.GONE);

    }

    private void initDirectoryRecycleView() {
        directoryDatas = new ArrayList<>();
        // The adapter is built on the same list object; later updates go through its removeAll and
        // addAll.
        dubShowDirectoyAdatpter = new DubShowDirectoyAdatpter(this, (ArrayList) directoryDatas);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // The first argument matches the grid's span count of 4; change both together.
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(4, 20, false);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        directoryRecycleview.addItemDecoration(gridSpacingItemDecoration);
        directoryRecycleview.setLayoutManager(gridLayoutManager);
        directoryRecycleview.setAdapter(dubShowDirectoyAdatpter);
    }

    private void initChangeRecycleView() {
        changeDatas = new ArrayList<>();
        dubChangeAdapter = new DubChangeAdapter(this, (ArrayList) changeDatas);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        changeRecycleview.setLayoutManager(linearLayoutManager);
        changeRecycleview.setAdapter(dubChangeAdapter);
    }

    private void initHotRecyceView() {
        // Must be created before DubMainAdapter is built, because the adapter keeps this instance
        // and initMainList fills it in place.
        mainBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hotRecycleview.setLayoutManager(linearLayoutManager);
        mainAdapter = new DubMainAdapter(this, mainBeanList);
        // The header is attached before setAdapter, so the first layout already includes the top
        // view.
        mainAdapter.setHeaderView(topView, hotRecycleview);
        hotRecycleview.setAdapter(mainAdapter);
    }

    private void getBannerList() {
        AdManagerUtils.getInstance().getAdlist(this, "RoastingClubDubbingShowBanner", new AdManagerUtils.AdCallBack() {
            @Override
            public void getAdSuccessCallBack(AdDataBean adDataBean) {
                // A non-empty advert list shows the banner and hides emptyView; an empty list, a
                // null list or a failed request does the reverse.
                if (adDataBean.getAdvert() != null && adDataBean.getAdvert().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    topBanner.setVisibility(View.VISIBLE);
                    topBanner.setResData(adDataBean.getAdvert(),R.layout.club_top_banner_layout);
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
        // Runs for each banner page: it fills the cover, shows the optional tag label, and routes
        // taps through the same ad slot key.
        topBanner.setBindViewCallBack(new TopBanner.BindViewCallBack<AdDataBean.AdvertBean>() {
            @Override
            public void bindView(View rootView, int position, final AdDataBean.AdvertBean itemData) {
                SimpleDraweeView imageView = (SimpleDraweeView) rootView.findViewById(R.id.simpleDraweeView);
                LinearLayout closeImg = (LinearLayout) rootView.findViewById(R.id.close_linear);
                TextView tagText = (TextView) rootView.findViewById(R.id.tag_text);
                // Extra attributes are JSON parsed into TagBean; the label container is shown only
                // when that JSON has a non-empty tag. This local closeImg hides the field of the
                // same name.
                String extraAction = itemData.getExtraAttributes();
                if (!TextUtils.isEmpty(extraAction)) {
                    TagBean tagBean = gson.fromJson(extraAction, TagBean.class);
                    String tag = tagBean.getTag();
                    if (!TextUtils.isEmpty(tag)) {
                        tagText.setText(tag);
                        closeImg.setVisibility(View.VISIBLE);
                    } else {
                        closeImg.setVisibility(View.GONE);
                    }
                } else {
                    closeImg.setVisibility(View.GONE);
                }
                // Cover types "1" and "2" load a static image by URI. Type "3" gets a Fresco
                // controller with autoplay for animated images, skipped while isRefresh is true.
                // Any other value leaves the view as it was.
                switch (itemData.getCoverType()) {
                    case "1":
                    case "2":
                        imageView.setImageURI(itemData.getCoverImg());
                        break;
                    case "3":
                        if(!isRefresh) {
                            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                                    .setUri(Uri.parse(itemData.getCoverImg()))
                                    .setAutoPlayAnimations(true)
                                    .build();// 指定加载的图片 Uri
                            imageView.setController(draweeController);
                        }
                        break;
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdManagerUtils.goToAd(DubShowActivity.this, "RoastingClubDubbingShowBanner", itemData);
                    }
                });
            }
        });
    }

    private void getAdvertList() {
        AdManagerUtils.getInstance().getAdlist(this, "InteractivityClubDubbingShowBanner", new AdManagerUtils.AdCallBack() {
            @Override
            public void getAdSuccessCallBack(AdDataBean adDataBean) {

                // Only the first advert is used, both for the image and for the click target.
                final List<AdDataBean.AdvertBean> list = adDataBean.getAdvert();
                if (list != null && list.size() > 0) {
                    //是gif直接在此加载
                    switch (list.get(0).getCoverType()) {
                        case "1":
                        case "2":
                            floatBannerView.setImageURI(list.get(0).getCoverImg());
                            break;
                        case "3":
                            if(!isRefresh) {
                                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(list.get(0).getCoverImg()))
                                        .setAutoPlayAnimations(true)
                                        .build();// 指定加载的图片 Uri
                                floatBannerView.setController(draweeController);
                            }
                            break;
                    }
                    // The countdown starts only after the cover is set; when it completes, the
                    // floating frame is swapped for the banner.
                    countShow();
                    floatBannerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdManagerUtils.goToAd(DubShowActivity.this, "InteractivityClubDubbingShowBanner", list.get(0));
                        }
                    });
                } else {
                    // No adverts or a failed request fall back to the banner with the floating
                    // frame hidden.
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

    private void countShow() {
        // Called with 3 as its count; each tick writes timeNumber into numCount, and completion
        // hides the floating frame and shows the banner.
        TimeUtil.interval(3, new TimeUtil.TimeCallBack() {
            @Override
            public void startCallBack() {

            }

            @Override
            public void nextCallBack(long timeNumber) {
                numCount.setText(timeNumber + "");
            }

            @Override
            public void completeCallBack() {
                floatFrameLayout.setVisibility(View.GONE);
                topBanner.setVisibility(View.VISIBLE);
            }
        });

    }

    private void cancelTime() {
        // Takes no handle, so it stops whichever timer TimeUtil currently holds.
        TimeUtil.cancleTime();
    }

    /**
     * 换一批
     */
    private void initChangeData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        // Sends the fixed bizCode "DUBBINGRESOURCE", not the one from the intent.
        map.put("bizCode", "DUBBINGRESOURCE");
        HttpClientUtil.getInstance().getDubShowChange(map, new CustomObserver<ArrayList<DubShowChangeDataBean>>(this) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onNextCallBack(ArrayList<DubShowChangeDataBean> dubShowChangeDataBean) {
                // Clearing before adding means that a repeated load, such as a refresh, replaces
                // the row instead of appending to it.
                dubChangeAdapter.removeAll();
                dubChangeAdapter.addAll(dubShowChangeDataBean);
            }
        });
    }

    /**
     * 初始化目录
     */
    private void initCategoryData() {
        Map<String, String> map = new HashMap<>();
        map.put("parentId", "0");
        map.put("type", "1");
        map.put("bizCode", "DUBBINGRESOURCE");
        HttpClientUtil.getInstance().getDubShowCategory(map, new CustomObserver<ArrayList<DubShowCatergoryDaBean>>(this) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onNextCallBack(ArrayList<DubShowCatergoryDaBean> dubShowCatergoryDaBeen) {
                // Replaced as a whole on each success, so the grid never shows categories from an
                // earlier load twice.
                dubShowDirectoyAdatpter.removeAll();
                dubShowDirectoyAdatpter.addAll(dubShowCatergoryDaBeen);
            }
        });
    }



    /*----------------------    "下一页" 列表（带有title）-----------------------*/
    private void initMainList() {

        Map<String, Object> map = new HashMap<>();
        // TextUtils.isEmpty also catches a null extra, so a missing id falls back to the channel
        // id kept in shared preferences.
        if (TextUtils.isEmpty(id)) {
            id = FFApp.getInstance().getSharePreference().getDubShowChannelId();
        }
        Log.i("id-----", id);
        map.put("channelId", id);
        map.put("version", "1");

        HttpClientUtil.getInstance().getDubMain(map, new CustomObserver<List<DubMainBean>>(this) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {

             // Ends the pull-down animation when the request reports back, and leaves load-more
             // not marked complete.
             xRefreshView.stopRefresh();
                xRefreshView.setLoadComplete(false);
            }


            @Override
            public void onNextCallBack(List<DubMainBean> o) {
                // A null result keeps the current items, but the adapter is still notified.
                if(o != null) {
                    mainBeanList.clear();
                    mainBeanList.addAll(o);
                }
                mainAdapter.notifyDataSetChanged();
            }
        });
    }


    /*----------------------    "热门" 列表（带有title）-----------------------*/
    private void initHotData(final boolean isRefresh) {

        // The parameter hides the field of the same name. Example: with curPage 1, a refresh sends
        // page 1 and a load-more sends page 2.
        if (isRefresh) curPage = 1;
        else {
            curPage = curPage + 1;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("curPage", curPage);
        map.put("pageSize", pageSize);

        // isRefresh is also passed into CustomObserver along with the activity.
        HttpClientUtil.getInstance().getDubShowHot(map, new CustomObserver<BaseDataBean<ArrayList<DubShowHotDataBean>>>(this, isRefresh) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {

                // A refresh stops only the header. A load-more either leaves loading open (the
                // last page was full) or calls stopLoadMore(true) and marks loading complete.
                if (isRefresh) {
                    xRefreshView.stopRefresh();
                    xRefreshView.setLoadComplete(false);
                } else {
                    if (isLoading) {
                        xRefreshView.stopLoadMore();
                        xRefreshView.setLoadComplete(false);
                    } else {
                        xRefreshView.stopLoadMore(true);
                        xRefreshView.setLoadComplete(true);
                    }
                }
            }

            @Override
            public void onNextCallBack(BaseDataBean<ArrayList<DubShowHotDataBean>> arrayListBasePageDataBean) {



                // Clearing happens before the null check, so a refresh that gets a null response
                // leaves the hot list empty.
                if (isRefresh) {
                    hotAdapter.removeAll();

                }
                if(arrayListBasePageDataBean == null) return;
                // Example: 7 items set isLoading to false, so the success callback marks loading
                // complete; 10 items, or null data, set it to true.
                if (arrayListBasePageDataBean.getData() != null && arrayListBasePageDataBean.getData().size() < 10) {
                    isLoading = false;
                } else {
                    isLoading = true;
                }
                hotAdapter.addAll(arrayListBasePageDataBean.getData());

            }
        });
    }
}
