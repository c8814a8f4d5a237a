/*
 * Builds the library home screen: a header with a search entry, a membership prompt and an ad
 * banner, above a vertical list of recommendation sections. A reload runs as a chain of callbacks.
 * The banner ad request comes first; when it returns ads it fetches the special-subject section,
 * then the picture-book category section, then this week's borrowing list, which is inserted at
 * the top. The special and specialBook buffers and the adapter's item list are shared by these
 * steps and cleared before each reload. Pull-to-refresh, onResume after a finished load and an
 * EvaSplashEntity event all restart the chain, and a SplashVipEntity event refreshes only the
 * membership prompt and the banner.
 */
package cn.dorreza.library.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.BeautifulKindergartenActivity;
import cn.dorreza.library.BookShelfActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.MipcaActivityCapture;
import cn.dorreza.library.SearchActivity;
import cn.dorreza.library.StoryRadioSetActivity;
import cn.dorreza.library.common.AdManagerUtils;
import cn.dorreza.library.common.CurWeekDataBean;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.eventbusentity.EvaSplashEntity;
import cn.dorreza.library.eventbusentity.SplashVipEntity;
import cn.dorreza.library.model.AdDataBean;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.model.LibraryDataBean;
import cn.dorreza.library.model.SpcilPicBean;
import cn.dorreza.library.model.TagBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.ui.activity.BookCategoryActivity;
import cn.dorreza.library.ui.activity.GoldTeacherListActivity;
import cn.dorreza.library.ui.activity.MyVipActivity;
import cn.dorreza.library.NoticeActivity;
import cn.dorreza.library.ui.view.Mdialog;
import cn.dorreza.library.ui.view.TipsMsgPopup;
import cn.dorreza.library.views.TopBanner;
import cn.dorreza.library.views.adapter.FragmentRecommendRootAdapter;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Each section added to the adapter is a LibraryDataBean whose bizCode (CUR_WEEK_BOOK,
 * SPECIAL_SUBJECT or CATEGORY) marks its kind, and the fragment itself handles clicks by view id
 * in onClick.
 */
public class MainLibrayFragment extends Fragment implements View.OnClickListener {
    View recommendView;//主view
    RelativeLayout search_ll ;
    private RecyclerView recycleView;
    LinearLayout ll_my_vip;
    TextView tv_vip_state,tv_vip_des;
    private final String paramKey = "=";
    TipsMsgPopup tipsMsgPopup;
    private TopBanner topBanner;
    private SimpleDraweeView  bannerRcoverImg;
    private RelativeLayout  bannerRoot;
    XRefreshView xRefreshView;
    /**
     * isFristIntentOne becomes true only when the last step of the load chain (the weekly list)
     * has finished. onResume reads it to decide whether to reload, then clears it, so a reload
     * happens only on a resume that follows a completed load.
     */
    private boolean isFristIntent = false, isFristIntentOne = false;
    private LinearLayout mTopLayout;

    private FragmentRecommendRootAdapter recommendRootAdapter;
    /**
     * These buffers collect the items delivered by onNextCallBack before onSuccessCallBack turns
     * them into a section. They must be cleared before each reload, or the new results are
     * appended to the old ones.
     */
    ArrayList<SpcilPicBean> special = new ArrayList<>();
    ArrayList<SpcilPicBean> specialBook = new ArrayList<>();

    /**
     * Event labels passed to Utils.trackCustomKVEvent when the matching screen is opened.
     */
    private static final String PAGENAME = "Recommend";
    private static final String ISBNSCAN = "Recommend-ISBNScan";
    private static final String SEARCH = "Recommend-Search";
    private static final String BOOK_SHELF = "Recommend-BookShelf";
    ArrayList<Library> localLibraryList;
    private ArrayList<Library> defaultLibraryList;

    /**
     * Width divided by height for the banner area. On a 1080-pixel-wide screen the banner is 1080
     * / 2.3 = 469.56, cast down to 469 pixels tall.
     */
    private static final double bannerScale = 2.3;

    public   MainLibrayFragment() {
    }
    /**
     * isCurWeek is copied into every section bean through setVip, and getCurWeekData decides it
     * from the default library's membership. isKid is set by initVipState.
     */
    boolean isKid=false,isCurWeek =false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again for the same fragment instance when its view is recreated,
        // and registering an already registered subscriber with EventBus throws, so registration
        // is checked first. It is undone only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recommendView = inflater.inflate(R.layout.fragment_main_library, container, false);
        initView(recommendView);
        return recommendView;
    }

    /**
     * Shows the notice dialog at most once per install. The "use" preference in "app_param" starts
     * at 0 and is set to 1 as soon as the dialog has been shown.
     */
    private void initPopWindow( ) {
        int use = getActivity().getSharedPreferences("app_param", Context.MODE_PRIVATE).getInt("use", 0);
        if (use == 0) {
            final Mdialog dialog = new Mdialog(getActivity());
            // The dialog cannot be cancelled. Only the exit listener closes it, and that also
            // opens NoticeActivity.
            dialog.setCancelable(false);
            dialog.setOnExitListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NoticeActivity.class);
                    getActivity().startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.show();
            // The flag is written with a synchronous commit right after show(), so the dialog does
            // not appear again even if the app is closed before the user dismisses it.
            getActivity().getSharedPreferences("app_param", Context.MODE_PRIVATE).edit().putInt("use", 1).commit();
        }
    }

    /**
     * Sets up the pull-to-refresh container. Every refresh clears all list data and runs the full
     * load chain again, together with the membership prompt update.
     */
    private void initXRefreshView() {
        xRefreshView.setCustomHeaderView(new CustomHeaderView(getActivity()));
        // Only pull-down refresh is used. Sections are not paged, so onLoadMore stays empty.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setMoveForHorizontal(true);
        // Auto refresh starts the first load through onRefresh. onResume reloads only after a load
        // has already finished.
        xRefreshView.setAutoRefresh(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Sections are always appended or inserted into the adapter's list, never
                // replaced. Clearing both buffers and the list first keeps a refresh from showing
                // each section twice.
                special.clear();
                specialBook.clear();
                itemDatas.clear();
                recommendRootAdapter.notifyDataSetChanged();
                initData();
                initVipState();
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }

            @Override
            public void onLoadMore(boolean isSlience) {
            }

            @Override
            public void onRelease(float direction) {
            }
        });

    }

    /**
     * The list load is reached only through the banner request. getBannerData calls initListData
     * only when ads come back, so with no ads the sections are not fetched.
     */
    private void initData() {
        getBannerData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until initView has run. A reload happens only when a previous load
        // chain has completed, as recorded by isFristIntentOne.
        if (recommendRootAdapter != null) {
            if (isFristIntentOne) {
                special.clear();
                specialBook.clear();
                itemDatas.clear();
                recommendRootAdapter.notifyDataSetChanged();
                initData();
                initVipState();
            }
        }

        // The flag is cleared on every resume, whether or not a reload started. The running chain
        // sets it again when it finishes.
        isFristIntentOne = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView(View view) {
        recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        xRefreshView = (XRefreshView) view.findViewById(R.id.xRefreshView);
        // The header layout is inflated without a parent because the adapter adds it as its header
        // view further down, not this fragment's root.
        mTopLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_library_top, null);
        ll_my_vip = (LinearLayout) mTopLayout.findViewById(R.id.ll_my_vip);

        topBanner = (TopBanner) mTopLayout.findViewById(R.id.topBanner);
        bannerRoot = (RelativeLayout) mTopLayout.findViewById(R.id.bannerRoot);
        tv_vip_state  = (TextView) mTopLayout.findViewById(R.id.tv_vip_state);
        tv_vip_des  = (TextView) mTopLayout.findViewById(R.id.tv_vip_des);
        bannerRcoverImg = (SimpleDraweeView)  mTopLayout.findViewById(R.id.rcoverImg);
        search_ll = (RelativeLayout )mTopLayout.findViewById(R.id.search_ll);

        search_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // The banner area is made as wide as the screen and screenWidth / bannerScale tall, so the
        // banner keeps the same shape on every screen size.
        ViewGroup.LayoutParams layoutParams = bannerRoot.getLayoutParams();
        layoutParams.width= Utils.getScreenWidth(getActivity());
        layoutParams.height= (int) (Utils.getScreenWidth(getActivity())/bannerScale);
        bannerRoot.setLayoutParams(layoutParams);

        ll_my_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in are sent to login instead. Both branches for
                // logged-in users open MyVipActivity.
                if(Utils.checkLogin()){
                    if(isKid){
                        Intent intent = new Intent(getActivity(), MyVipActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(getActivity(), MyVipActivity.class);
                        getActivity().startActivity(intent);
                    }
                }else{
                    Utils.goToLoginActivity(getActivity());
                }

            }
        });
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        topBanner.setBindViewCallBack(new TopBanner.BindViewCallBack<AdDataBean.AdvertBean>() {

            @Override
            public void bindView(View rootView, int position, final AdDataBean.AdvertBean itemData) {
                // Binding an ad item whose type is "2" triggers the one-time notice dialog.
                // Because this runs inside bindView, it happens when the banner binds that item,
                // not when it is clicked.
                if(itemData.getType().equals("2")){
                    initPopWindow();
                }
                final TextView tagView = (TextView) rootView.findViewById(R.id.tag);
                String extraAttributes = itemData.getExtraAttributes();
                // extraAttributes is a JSON string parsed with Gson into a TagBean. The tag label
                // is shown only when that JSON yields a non-empty tag; otherwise, and when the
                // attribute is empty, the label is hidden.
                if(!TextUtils.isEmpty(extraAttributes)){
                    TagBean tagBean = new Gson().fromJson(extraAttributes, TagBean.class);
                    String tag = tagBean.getTag();
                    if(!TextUtils.isEmpty(tag)){
                        tagView.setText(tag);
                        tagView.setVisibility(View.VISIBLE);
                    }else{
                        tagView.setVisibility(View.GONE);
                    }
                }else{
                    tagView.setVisibility(View.GONE);
                }
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) rootView.findViewById(R.id.simpleDraweeView);
                // Cover type "3" is loaded through a Fresco controller with auto-play turned on,
                // so animated images play. Any other type is set as a plain image URI.
                if ("3".equals(itemData.getCoverType())) {
                    simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setUri(itemData.getCoverImg()).setAutoPlayAnimations(true).build());
                } else {
                    simpleDraweeView.setImageURI(itemData.getCoverImg());
                }
                //点击事件
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WeiXinUtils.getInstance().init(getActivity(), "YOUR_WECHAT_APP_ID");//设置微信appid
                        AdManagerUtils.goToAd(getActivity(), "RoastingLibraryBanner",itemData);
                    }
                });
            }

        });
        // The list is vertical and its header is the top layout built above. The adapter is
        // created with the same itemDatas list that refreshes clear.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        itemDatas = new ArrayList<>();
        recommendRootAdapter = new FragmentRecommendRootAdapter(getActivity(), itemDatas);
        recommendRootAdapter.setHeaderView(mTopLayout, recycleView);
        recycleView.setAdapter(recommendRootAdapter);
        // The refresh view is configured last, after the adapter exists, because its refresh
        // callback clears the adapter's data and notifies it.
        initXRefreshView();
    }


    /**
     * Loads the banner ads and, on success with a non-empty list, continues the load chain. An
     * empty list or a failure shows the fallback cover image and ends the refresh without loading
     * any sections.
     */
    private void getBannerData() {
        AdManagerUtils.getInstance().getAdlist(getActivity(), "RoastingLibraryBanner", new AdManagerUtils.AdCallBack() {
            @Override
            public void getAdSuccessCallBack(final AdDataBean adDataBean) {
                if (adDataBean.getAdvert() != null && adDataBean.getAdvert().size() != 0) {
                    bannerRcoverImg.setVisibility(View.GONE);
                    topBanner.setResData(adDataBean.getAdvert(), R.layout.fragment_discovery_banner_item);
                    // Auto-play is used only when there is more than one ad. With a single ad it
                    // is stopped, so a leftover auto-play from an earlier, longer list does not
                    // keep running.
                    if(topBanner.getDataBean().size()>1){
                        topBanner.startAutoPlay();
                    }else{
                        topBanner.stopAutoPlay();
                    }
                    // false is passed as showLoading, so the special-subject request shows no
                    // loading indicator.
                    initListData(false);
                } else {
                    // The refresh must be stopped here because this branch ends the chain.
                    // Otherwise the pull-to-refresh header would stay open.
                    xRefreshView.stopRefresh();
                    bannerRcoverImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getAdFalseCallBack() {
                xRefreshView.stopRefresh();
                bannerRcoverImg.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id. The two counter views open the bookshelf on tab 0 or tab
        // 1, and the other ids open their screens after recording a tracking event.
        switch (v.getId()) {
            case R.id.recommend_reserve_num:
                goToBookShelfActivity(0);
                break;
            case R.id.recommend_borrow_num:
                goToBookShelfActivity(1);
                break;
            case R.id.scan_code_btn:
                Utils.trackCustomKVEvent(getActivity(), ISBNSCAN);
                startActivity(new Intent(getActivity(), MipcaActivityCapture.class));
                break;
            case R.id.search_ll: //跳转至搜索
                Utils.trackCustomKVEvent(getActivity(), SEARCH);
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                // The search screen is opened with no enter animation and a fade-out for the
                // leaving screen.
                getActivity().overridePendingTransition(0, R.anim.abc_fade_out);
                break;
            case R.id.class_ll: //分类
                trackCustomKVEvent("分类");
                startActivity(new Intent(getActivity(), BookCategoryActivity.class));
                break;
            case R.id.tv_story_radio_set://故事电台
                trackCustomKVEvent("故事电台");
                startActivity(new Intent(getActivity(), StoryRadioSetActivity.class));
                break;
            case R.id.tv_beautiful_kindergarten://书香幼儿园
                trackCustomKVEvent("书香幼儿园");
                startActivity(new Intent(getActivity(), BeautifulKindergartenActivity.class));
                break;
            case R.id.tv_gold_medal_teacher://金牌老师
                trackCustomKVEvent("金牌老师");
                startActivity(new Intent(getActivity(), GoldTeacherListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * tabPosition is sent as the "TabIndex" extra. The tracking event and the bookshelf open only
     * for a logged-in user; anyone else goes to login.
     */
    private void goToBookShelfActivity(int tabPosition) {
        if (Utils.checkLogin()) {
            Utils.trackCustomKVEvent(getActivity(), BOOK_SHELF);
            startActivity(new Intent(getActivity(), BookShelfActivity.class).putExtra("TabIndex", tabPosition));
        } else {
            Utils.goToLoginActivity(getActivity());
        }
    }

    public void trackCustomKVEvent(String label) {
        Properties prop = new Properties();
        prop.put("FID",FFApp.getInstance().getSharePreference().getFID());
        prop.put("ClassName", label);
    }

    /**
     * This is the last step of the load chain. It asks the server for the latest borrowed books of
     * the default library's child and puts them in a "本周书单" section at the top of the list. The
     * section is marked as VIP only when the default library has membership "1".
     */
    private void getCurWeekData(){
        localLibraryList = LibraryManager.getInstance().getLocalLibrary();
        defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
        String eduIdText="";
        String kidIdText="";
        // eduIdText and kidIdText stay empty unless both the local and the default library lists
        // have entries, so isCurWeek is false whenever either list is empty.
        if(localLibraryList.size()>0 && defaultLibraryList.size()>0){
            eduIdText = defaultLibraryList.get(0).getEduId() + "";
            kidIdText = defaultLibraryList.get(0).getKidId() + "";
        }
        if(TextUtils.isEmpty(kidIdText)){
            isCurWeek = false;
        }else{
            // defaultLibraryList.get(0) is reached only when kidIdText was filled in, which
            // already required the default list to be non-empty.
            if(defaultLibraryList.get(0).getHasMembership().equals("1")){
                isCurWeek = true;
            }else{
                isCurWeek = false;
            }
        }
        // eduId is always sent, as an empty string when no library is known. kiddieId is added
        // only when there is a default library.
        Map<String, String> map = new HashMap<>();
        map.put("eduId", "" + eduIdText);
        if(defaultLibraryList!=null &&defaultLibraryList.size()>0){
            map.put("kiddieId", defaultLibraryList.get(0).getKidId());
        }

        // false is passed in the same position where initListData passes its showLoading flag.
        HttpClientUtil.getInstance().findLatestBorrow(map,new CustomObserver<CurWeekDataBean>(getActivity(),false) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onNextCallBack(CurWeekDataBean libraryDataBeen) {
                // Each borrowed book becomes a detail entry with its picture path as cover, its
                // name as entity name and its ISBN. With no books, no section is added but the
                // chain still finishes.
                if(libraryDataBeen.getHomeBook()!=null&& libraryDataBeen.getHomeBook().size()>0) {
                    LibraryDataBean bean = new LibraryDataBean();
                    bean.setName("本周书单");
                    bean.setVip(isCurWeek);
                    bean.setBizCode("CUR_WEEK_BOOK");
                    List<LibraryDataBean.ChannelRecommendDetailVOsBean> listDetial = new ArrayList<>();
                    List<CurWeekDataBean.HomeBookBean> homeBook = libraryDataBeen.getHomeBook();
                    for (int i = 0; i < homeBook.size(); i++) {
                        LibraryDataBean.ChannelRecommendDetailVOsBean detailVOsBean = new LibraryDataBean.ChannelRecommendDetailVOsBean();
                        detailVOsBean.setCoverImg(homeBook.get(i).getPicPath());
                        detailVOsBean.setEntityName(homeBook.get(i).getBookName());
                        detailVOsBean.setIsbn(homeBook.get(i).getISBN());
                        listDetial.add(detailVOsBean);
                    }
                    bean.setChannelRecommendDetailVOs(listDetial);
                    // By this point the special and category sections have normally been added, so
                    // index 0 exists. If the first section's first ISBN equals the first ISBN of
                    // the new list, the insert is skipped. Any exception thrown while checking or
                    // inserting skips the insert but still stops the refresh.
                    try {
                        // 首项已是同一份书单时不再重复插入
                        if (recommendRootAdapter.itemDatas != null) {
                            if (recommendRootAdapter.itemDatas.get(0).getChannelRecommendDetailVOs() != null) {
                                if (bean.getChannelRecommendDetailVOs().get(0).getIsbn()
                                        .equals(recommendRootAdapter.itemDatas.get(0).getChannelRecommendDetailVOs().get(0).getIsbn())) {
                                    return;
                                }
                            }
                        }
                        // The weekly list is inserted at index 0 rather than appended, so it sits
                        // above the two sections that the earlier steps appended.
                        recommendRootAdapter.itemDatas.add(0, bean);
                        recommendRootAdapter.notifyDataSetChanged();
                        // Marking the chain as finished lets the next onResume reload the page.
                        isFristIntentOne = true;
                        isFristIntent = true;
                        xRefreshView.stopRefresh();
                    } catch (Exception e) {
                        xRefreshView.stopRefresh();
                    }
                } else {
                    // An empty weekly list still counts as a finished load, so the next resume
                    // reloads and the refresh indicator is closed.
                    isFristIntentOne = true;
                    isFristIntent = true;
                    xRefreshView.stopRefresh();
                }
            }
            @Override
            public void onError(Throwable e) {
                // On a network error the finished flags are not set, so onResume will not reload
                // until a later chain succeeds.
                super.onError(e);
                xRefreshView.stopRefresh();
            }
        });
    }



    /**
     * Fetches the special-subject items into special and, when the request finishes, appends one
     * "专题" section. On failure or an empty result it appends three built-in entries instead. In
     * both cases it then starts the picture-book step.
     */
    private void initListData(final boolean showLoading) {
        HttpClientUtil.getInstance().getSpeciPic( new CustomObserver<ArrayList<SpcilPicBean>>(getActivity(), showLoading) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {
                // This relies on onNextCallBack having filled special before onSuccessCallBack
                // runs. If isSucss is false or nothing arrived, the fallback branch is used.
                if (isSucss && special != null && special.size() > 0) {
                    LibraryDataBean bean = new LibraryDataBean();
                    bean.setName("专题");
                    bean.setVip(isCurWeek);
                    bean.setBizCode("SPECIAL_SUBJECT");
                    List<LibraryDataBean.ChannelRecommendDetailVOsBean> listDetial = new ArrayList<>();
                    for (int i = 0; i < special.size(); i++) {
                        LibraryDataBean.ChannelRecommendDetailVOsBean detailVOsBean = new LibraryDataBean.ChannelRecommendDetailVOsBean();
                        detailVOsBean.setCoverImg(special.get(i).getCover());
                        // The server item's type text is shown as the entry name, its link is
                        // stored as the entry's html target and its remarks as the entry's
                        // remarks.
                        detailVOsBean.setEntityName(special.get(i).getType());
                        detailVOsBean.setHtml(special.get(i).getLink());
                        detailVOsBean.setRemarks(special.get(i).getRemarks());
                        listDetial.add(detailVOsBean);
                    }
                    bean.setChannelRecommendDetailVOs(listDetial);
                    recommendRootAdapter.itemDatas.add(bean);
                    recommendRootAdapter.notifyDataSetChanged();
                    initPicturebookData();
                }else{
                    // The fallback section has the same name, VIP flag and bizCode as the server
                    // version, so the adapter renders it the same way. Its covers are app resource
                    // URIs and its links are fixed pages.
                    LibraryDataBean bean = new LibraryDataBean();
                    bean.setName("专题");
                    bean.setVip(isCurWeek);
                    bean.setBizCode("SPECIAL_SUBJECT");
                    List<LibraryDataBean.ChannelRecommendDetailVOsBean> listDetial = new ArrayList<>();

                    LibraryDataBean.ChannelRecommendDetailVOsBean detailVOsBean = new LibraryDataBean.ChannelRecommendDetailVOsBean();
                    detailVOsBean.setCoverImg("res:// /2131558429");
                    detailVOsBean.setEntityName("培养知识丰富的孩子，交给这些优秀动画片");
                    detailVOsBean.setHtml("http://static.3ikids.com/banner/cartoon.html");
                    detailVOsBean.setRemarks("怎样才能培养出知识丰富的孩子？这些优秀动画片帮你分忧");
                    listDetial.add(detailVOsBean);
                    LibraryDataBean.ChannelRecommendDetailVOsBean detailVOsBean1 = new LibraryDataBean.ChannelRecommendDetailVOsBean();
                    detailVOsBean1.setCoverImg("res:// /2131558430");
                    detailVOsBean1.setEntityName("入园的孩子分离焦虑怎么办？");
                    detailVOsBean1.setHtml("http://static.3ikids.com/banner/isolate.html");
                    detailVOsBean1.setRemarks("通过绘本帮孩子缓解入园分离焦虑");
                    listDetial.add(detailVOsBean1);
                    LibraryDataBean.ChannelRecommendDetailVOsBean detailVOsBean2 = new LibraryDataBean.ChannelRecommendDetailVOsBean();
                    detailVOsBean2.setCoverImg("res:// /2131558431");
                    detailVOsBean2.setEntityName("如何在5岁之前读完1000本书？");
                    detailVOsBean2.setHtml("http://static.3ikids.com/banner/five.html");
                    detailVOsBean2.setRemarks("掌握这些方法，一点都不难！");
                    listDetial.add(detailVOsBean2);

                    bean.setChannelRecommendDetailVOs(listDetial);
                    recommendRootAdapter.itemDatas.add(bean);
                    recommendRootAdapter.notifyDataSetChanged();
                    initPicturebookData();
                }
            }

            @Override
            public void onNextCallBack(ArrayList<SpcilPicBean> spcilPicBeens) {
                // Items are only buffered here. The section is built in onSuccessCallBack once the
                // request has finished.
                if (spcilPicBeens != null && spcilPicBeens.size() > 0) {
                    special.addAll(spcilPicBeens);
                }
            }
        });
    }

    /**
     * Fetches picture-book categories into specialBook and appends a "绘本分类" section, either from
     * the server items or, when the request fails or returns nothing, from three built-in
     * categories. Either way it then calls getCurWeekData.
     */
    private void initPicturebookData() {
        HttpClientUtil.getInstance().getPictureBook( new CustomObserver<ArrayList<SpcilPicBean>>(getActivity()) {
            @Override
            public void onSuccessCallBack(boolean isSucss) {
                if (isSucss && specialBook != null && specialBook.size() > 0) {
                    LibraryDataBean bean = new LibraryDataBean();
                    bean.setName("绘本分类");
                    bean.setVip(isCurWeek);
                    bean.setBizCode("CATEGORY");
                    List<LibraryDataBean.ChannelRecommendDetailVOsBean> listDetial = new ArrayList<>();
                    for (int i = 0; i < specialBook.size(); i++) {
                        LibraryDataBean.ChannelRecommendDetailVOsBean detailVOsBean = new LibraryDataBean.ChannelRecommendDetailVOsBean();
                        detailVOsBean.setCoverImg(specialBook.get(i).getCover());
                        detailVOsBean.setEntityName(specialBook.get(i).getType());
                        // Category entries carry an entity id in place of a link, unlike the
                        // special-subject entries.
                        detailVOsBean.setEntityId(specialBook.get(i).getEntityId());
                        listDetial.add(detailVOsBean);
                    }
                    bean.setChannelRecommendDetailVOs(listDetial);
                    recommendRootAdapter.itemDatas.add(bean);
                    recommendRootAdapter.notifyDataSetChanged();
                    getCurWeekData();
                } else {
                    // The built-in categories use fixed entity ids together with resource covers.
                    // The chain still continues to the weekly list, so a failed category request
                    // does not stop the page from loading.
                    LibraryDataBean bean = new LibraryDataBean();
                    bean.setName("绘本分类");
                    bean.setVip(isCurWeek);
                    bean.setBizCode("CATEGORY");
                    List<LibraryDataBean.ChannelRecommendDetailVOsBean> listDetial = new ArrayList<>();
                    LibraryDataBean.ChannelRecommendDetailVOsBean detailVOsBean = new LibraryDataBean.ChannelRecommendDetailVOsBean();
                    detailVOsBean.setCoverImg("res:// /2131558525");
                    detailVOsBean.setEntityName("传统文化");
                    detailVOsBean.setEntityId("410448");
                    listDetial.add(detailVOsBean);
                    LibraryDataBean.ChannelRecommendDetailVOsBean detailVOsBean1 = new LibraryDataBean.ChannelRecommendDetailVOsBean();
                    detailVOsBean1.setCoverImg("res:// /2131558526");
                    detailVOsBean1.setEntityName("习惯养成");
                    detailVOsBean1.setEntityId("410445");
                    listDetial.add(detailVOsBean1);
                    LibraryDataBean.ChannelRecommendDetailVOsBean detailVOsBean2 = new LibraryDataBean.ChannelRecommendDetailVOsBean();
                    detailVOsBean2.setCoverImg("res:// /2131558527");
                    detailVOsBean2.setEntityName("自我成长");
                    detailVOsBean2.setEntityId("410443");
                    listDetial.add(detailVOsBean2);
                    bean.setChannelRecommendDetailVOs(listDetial);
                    recommendRootAdapter.itemDatas.add(bean);
                    recommendRootAdapter.notifyDataSetChanged();
                    getCurWeekData();
                }
            }

            @Override
            public void onNextCallBack(ArrayList<SpcilPicBean> spcilPicBeens) {
                if (spcilPicBeens != null && spcilPicBeens.size() > 0) {
                    specialBook.addAll(spcilPicBeens);
                }
            }
        });
    }

    /**
     * The adapter is created with this list. Refreshes clear it, and the load steps add sections
     * through the adapter's own itemDatas field.
     */
    List<LibraryDataBean> itemDatas;

    /**
     * Shows or hides the "become a member" entry from the cached libraries. It is hidden only for
     * a default library with membership "1" that has not expired ("0"). With no local library it
     * is always shown and isKid is true. With local libraries but no default library, nothing
     * changes.
     */
    private void initVipState(){
        ArrayList<Library> localLibrary = LibraryManager.getInstance().getLocalLibrary();
        ArrayList<Library> defaultLibrary = LibraryManager.getInstance().getDefaultLibrary();
        if(localLibrary.size()>0) {

            if (defaultLibrary != null && defaultLibrary.size() > 0) {
                Library library = defaultLibrary.get(0);
                // 会员且未过期时隐藏开通入口
                if ("1".equals(library.getHasMembership()) && "0".equals(library.getIsExpired())) {
                    ll_my_vip.setVisibility(View.GONE);
                } else {
                    // isKid is reset first so that an earlier true does not survive when the
                    // default library now has a child id. It is true only when that id is empty.
                    isKid = false;
                    if(TextUtils.isEmpty(library.getKidId())){
                       isKid =true;
                    }
                    ll_my_vip.setVisibility(View.VISIBLE);
                    tv_vip_state.setText("成为会员");
                    tv_vip_des.setText("选好书·读好书");

                }
            }
        }else{
            // With no local library at all there is no membership to check, so the entry is shown.
            ll_my_vip.setVisibility(View.VISIBLE);
            tv_vip_state.setText("成为会员");
            tv_vip_des.setText("选好书·读好书");
            isKid =true;
        }
    }

    /**
     * Runs when EventBus posts a SplashVipEntity. It updates the membership prompt and reloads the
     * banner ads, but it does not reload the sections or change banner auto-play.
     */
    @Subscribe
    public void onEventMainThread(SplashVipEntity event) {
        initVipState();

        AdManagerUtils.getInstance().getAdlist(getActivity(), "RoastingLibraryBanner", new AdManagerUtils.AdCallBack() {
            @Override
            public void getAdSuccessCallBack(final AdDataBean adDataBean) {
                // Unlike getBannerData, an empty ad list here leaves the current banner and
                // fallback cover as they are.
                if (adDataBean.getAdvert() != null && adDataBean.getAdvert().size() != 0) {
                    bannerRcoverImg.setVisibility(View.GONE);
                    topBanner.setResData(adDataBean.getAdvert(), R.layout.fragment_discovery_banner_item);
                }

            } @Override
            public void getAdFalseCallBack() {
                bannerRcoverImg.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Unregisters here, in onDestroy rather than onDestroyView, which matches the isRegistered
     * check in onCreateView, where registration can be attempted more than once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs when EventBus posts an EvaSplashEntity. It does a full reload of banner and sections
     * like a pull-to-refresh, but without updating the membership prompt.
     */
    @Subscribe
    public void onEventMainThread(EvaSplashEntity event) {
        special.clear();
        specialBook.clear();
        itemDatas.clear();
        recommendRootAdapter.notifyDataSetChanged();
        initData();
    }
}
