/*
 * Builds and drives a library home screen: a list with a banner header and four sections filled
 * from one server response (child profile, recommended books, an assessment and a recorded story).
 * initView wires the list, its header and the adapter callbacks. The refresh listener's onRefresh
 * calls initData, and the response goes through setData into the shared list field that the
 * adapter displays. Other code then reads fixed indexes 1 and 3 of that list, so those paths need
 * a loaded response first. Story playback is asked for with broadcasts, and FromServiceReceiver
 * reacts to the status broadcasts that come back. EventBus and receiver registration happen in
 * onCreateView and are undone in onDestroy.
 */
package cn.dorreza.library.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.ConfirmBabyActivity;
import cn.dorreza.library.EditBabyActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.SearchActivity;
import cn.dorreza.library.common.AdManagerUtils;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.PopupBabyManager;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.eventbusentity.EvaSplashEntity;
import cn.dorreza.library.eventbusentity.SplashEvaluationEntity;
import cn.dorreza.library.eventbusentity.SplashVipEntity;
import cn.dorreza.library.model.Child;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.model.MainLibBean;
import cn.dorreza.library.model.NewMainLibraryAdapterBean;
import cn.dorreza.library.model.PayInfoBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.net.NetLoadinDialog;
import cn.dorreza.library.service.FloatingMusicService;
import cn.dorreza.library.ui.Utils.CollectUtils;
import cn.dorreza.library.ui.Utils.GlideUtils;
import cn.dorreza.library.ui.activity.NewPayActivity;
import cn.dorreza.library.ui.adapter.MainLibFragmentAdapter;
import cn.dorreza.library.ui.adapter.NewMainLibraryAdapter;
import cn.dorreza.library.ui.adapter.WeekRecommendAdapter;
import cn.dorreza.library.views.TopBanner;
import cn.dorreza.library.views.controls.AudioPlayer;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewMainLibrayFragment extends Fragment implements View.OnClickListener {
    /**
     * The banner height is the screen width divided by this ratio; for example, 1080 px wide gives
     * (int) 469.56 = 469 px tall.
     */
    private static final double bannerScale = 2.3;
    /**
     * Request code used when opening ConfirmBabyActivity from the adapter's evaluation callback.
     */
    private static final int USER_RELATED_REQUEST_CODE = 0x110;
    private XRefreshView xRefreshView;
    private RecyclerView recycleView;
    public NewMainLibraryAdapter newMainLibraryAdapter;
    private View view;
    private TopBanner topBanner;
    private LinearLayout mTopLayout;
    private TextView tv_head_name;
    private TextView tv_head_name_tip;
    private ImageView iv_head_image;
    private TextView tv_time_say_hello;
    private LinearLayout ll_my_vip;

    private RelativeLayout bannerRoot, re_baby;
    FromServiceReceiver fromServiceReceiver;
    /**
     * Every child stored on the device; its size decides between opening the child editor and
     * showing the child picker.
     */
    ArrayList<Library> localLibraryList;
    /**
     * The currently selected child sits at index 0; its kid id is sent as kiddieId and fills the
     * header and the payment extras.
     */
    private ArrayList<Library> defaultLibraryList;
    /**
     * The last home response, null until the first successful request; the story, payment and
     * play-count code read from it.
     */
    private MainLibBean mainLibBeanRoot;
    private AudioPlayer audioPlayer;
    private SimpleDraweeView bannerRcoverImg;
    private int currentPlayIndex;

    /**
     * Backing list handed to the adapter by reference, so clearing it or adding to it, followed by
     * notifyDataSetChanged, changes what is shown; after setData it holds four beans at positions
     * 0 to 3.
     */
    private List<NewMainLibraryAdapterBean> list = new ArrayList<NewMainLibraryAdapterBean>();
    private Library library;
    private int storyPosition;
    /**
     * Loading dialog shown when a story is started while the service reports playing or completed;
     * FromServiceReceiver dismisses it on PLAY_BUFFERING_COMPLETION.
     */
    private Dialog dialog;
    private RelativeLayout rlShadow, search_ll;
    /**
     * Request code for the payment screen started by intentPay.
     */
    private int REQUESTCODE = 10;
    private int isFrist = 0;
    private boolean isPlay = true;

    private TextView tv_vip_des;
    private TextView tv_vip_state;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registers for the SplashVipEntity and EvaSplashEntity events handled below; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_main_library, container, false);
        IntentFilter intentFilter = new IntentFilter();
        // Only the service status action is received; FromServiceReceiver maps its playNotifyType
        // extra to UI changes.
        intentFilter.addAction("cn.dorreza.library.notify_service_message");
        fromServiceReceiver = new NewMainLibrayFragment.FromServiceReceiver();
        NewMainLibrayFragment.this.getActivity().registerReceiver(fromServiceReceiver, intentFilter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView looks up views in the layout inflated by onCreateView, so it has to run after
        // onCreateView.
        initView();
    }

    /**
     * Requests home data for the default child, or without a kiddieId when there is none. The list
     * is cleared only inside the success callback, so the old sections stay visible until new data
     * arrives and repeated refreshes don't stack duplicate sections. Both the success and error
     * paths end the refresh animation.
     */
    private void initData() {
        Map<String,Object> map=new HashMap<>();
        if (defaultLibraryList != null && defaultLibraryList.size() != 0) {
            map.put("kiddieId", defaultLibraryList.get(0).getKidId());
        }
        HttpClientUtil.getInstance().getMainLib(map, new CustomObserver<MainLibBean>(getActivity(),true) {
            @Override
            public void onNextCallBack(MainLibBean mainLibBean) {
                list.clear();
                mainLibBeanRoot = mainLibBean;
                setData(mainLibBeanRoot);
                xRefreshView.stopRefresh();
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                xRefreshView.stopRefresh();
            }
        });
    }

    /**
     * Variant used after a child is picked from the popup. It clears the list before sending the
     * request, so the sections disappear at once, and the error path leaves them empty.
     */
    private void initData(String kidId) {
      list.clear();
        Map<String,Object> map=new HashMap<>();
        map.put("kiddieId", kidId);

        HttpClientUtil.getInstance().getMainLib(map, new CustomObserver<MainLibBean>(getActivity(),true) {
            @Override
            public void onNextCallBack(MainLibBean mainLibBean) {
                mainLibBeanRoot = mainLibBean;
                setData(mainLibBeanRoot);
                xRefreshView.stopRefresh();
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                xRefreshView.stopRefresh();
            }
        });

    }



    /**
     * Sets up the loading dialog, reads both child lists, attaches the adapter and its callbacks,
     * adds the header layout and sizes the banner. It does not call initData itself; the data
     * comes from the refresh listener's onRefresh or from the EventBus handlers.
     */
    private void initView() {
        dialog = NetLoadinDialog.creatRequestDialog(getActivity(), "正在加载中");
        rlShadow = (RelativeLayout) view.findViewById(R.id.rl_shadow);
        localLibraryList = LibraryManager.getInstance().getLocalLibrary();
        defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
        recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        xRefreshView = (XRefreshView) view.findViewById(R.id.xRefreshView);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        mTopLayout = (LinearLayout) inflater.inflate(R.layout.fragment_main_library_newtop, null);
        // The adapter gets the list field itself, not a copy, which every later list.clear and
        // setData relies on.
        newMainLibraryAdapter = new NewMainLibraryAdapter(getActivity(),list,getChildFragmentManager());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(newMainLibraryAdapter);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(getActivity()));
        xRefreshView.setAutoLoadMore(true);
        // initXRefreshView runs next and sets pull-load to false, so that later call is the
        // setting that stays.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoRefresh(true);
        initXRefreshView();
        // Callbacks the adapter calls from its rows; the position argument is used as an index
        // into list.
        newMainLibraryAdapter.setOnMainLibListener(new NewMainLibraryAdapter.MainLibLister() {
            @Override
            public void viewpagerMainvib(int possion, ViewPager viewPager) {
                if (list != null){
                    if (list.get(possion).getBookVoList().size() != 0) {
                        List<Fragment> fragmentList = new ArrayList<>();
                        for (int i = 0;i<list.get(possion).getBookVoList().size();i++){
                            MainRecommendFragment mainRecommendFragment = new MainRecommendFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("author",list.get(possion).getBookVoList().get(i).getAuthor());
                            bundle.putString("bookName",list.get(possion).getBookVoList().get(i).getBookName());
                            bundle.putString("picPath",list.get(possion).getBookVoList().get(i).getPicPath());
                            bundle.putString("iSBN",list.get(possion).getBookVoList().get(i).getISBN());
                            bundle.putString("content",list.get(possion).getBookVoList().get(i).getGuideReading());
                            mainRecommendFragment.setArguments(bundle);
                            fragmentList.add(mainRecommendFragment);
                        }
                        viewPager.setVerticalScrollBarEnabled(true);
                        viewPager.setAdapter(new MainLibFragmentAdapter(getFragmentManager(),fragmentList));
                    }

                }
            }

            @Override
            public void recyclerViewMainvib(int possion, RecyclerView recyclerView,boolean isShowall) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3,LinearLayoutManager.VERTICAL,false);
                recyclerView.setLayoutManager(gridLayoutManager);
                if (list != null){
                    if (list.get(possion).getBookVoList().size() != 0) {
                        WeekRecommendAdapter weekRecommendAdapter = null;
                        if (isShowall) {
                            weekRecommendAdapter = new WeekRecommendAdapter(list.get(possion).getBookVoList());
                        }else {
                            List<MainLibBean.BookVoListBean> mytemp_bookList=new ArrayList<>();
                            int size =list.get(possion).getBookVoList().size()<3?list.get(possion).getBookVoList().size():3;
                            for (int i =0 ;i<size ;i++)
                            {
                                mytemp_bookList.add(list.get(possion).getBookVoList().get(i));
                            }
                             weekRecommendAdapter = new WeekRecommendAdapter(mytemp_bookList);
                        }
                        recyclerView.setAdapter(weekRecommendAdapter);
                    }

                }
            }

            public void recyclerViewMainvib_new(int possion, RecyclerView recyclerView) {
                //测量ReCYCLE 高度
                RecyclerView.LayoutManager linearLayoutManagerExcption = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                        View view=null;
                        try {
                           view=recycler.getViewForPosition(0);
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        if (view!=null){
                            measureChild(view, widthSpec, heightSpec);
                            int measuredHeight = view.getMeasuredHeight();
                            int showHeight=0;
                            int recyclerviewMaxHeight=measuredHeight*state.getItemCount();
                            if (state.getItemCount()>=3)
                                showHeight=measuredHeight*3;
                            else
                                showHeight=recyclerviewMaxHeight;
                            setMeasuredDimension(10,10);
                            Log.e("exceptionLayoutManager", "ItemCount=" + state.getItemCount()+"     measuredHeight="+measuredHeight+"      showHeight="+showHeight+"     widthSpec="+widthSpec );

                        }

                    }

                    @Override
                    public boolean supportsPredictiveItemAnimations() {
                        return false;
                    }
                };

                linearLayoutManagerExcption.setAutoMeasureEnabled(true);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(linearLayoutManagerExcption);
                WeekRecommendAdapter weekRecommendAdapter = new WeekRecommendAdapter(list.get(possion).getBookVoList());
                recyclerView.setAdapter(weekRecommendAdapter);
            }

            public void recyclerViewMainvib_bak(int possion, RecyclerView recyclerView) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                if (list != null){
                    if (list.get(possion).getBookVoList().size() != 0) {
                        WeekRecommendAdapter weekRecommendAdapter = new WeekRecommendAdapter(list.get(possion).getBookVoList());
                        recyclerView.setAdapter(weekRecommendAdapter);
                    }
                }

            }

            @Override
            public void playBookStoryRadio(int possion) {
                if (possion == 1) {
                    int playStatus = ((FFApp) getActivity().getApplication()).getPlayStatus();
                    if (FloatingMusicService.PLAY_PLAYING_START == playStatus || FloatingMusicService.PLAY_PLAYING_COMPLETION == playStatus) {
                        dialog.show();
                    }
                    playAudioItem();
                } else {
                    // Stopping resets the adapter's play icon, marks the story playable again and
                    // broadcasts a pause request to the music service.
                    stopStoryRadio();
                    // Index 3 holds the story bean, because setData places RecommendTaletelingVo
                    // in the fourth bean.
                    list.get(3).getRecommendTaletelingVo().setCanPlay(true);
                    Intent intent = new Intent("cn.dorreza.library.notify_pause_music");
                    getActivity().sendBroadcast(intent);
                }
            }

            @Override
            public void change() {
                // Fetches a different set of recommended books into section 1; see changeData.
                changeData();
            }

            @Override
            public void intentEvaluation() {
                // Login is required. Without any local child a warning asks the user to add one.
                // Otherwise ConfirmBabyActivity opens with the default child's details, and the
                // child name is sent as both real name and nickname.
                if(Utils.checkLogin()){
                    // Re-read because the default child may have changed since this fragment last
                    // loaded it.
                    defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
                    if (localLibraryList.size() == 0) {
                        Utils.warnMessage(getActivity(), "添加宝宝信息", "暂无宝宝信息，无法获取阅读报告，请先添加宝宝信息", "添加宝宝");
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ConfirmBabyActivity.class);
                        if (defaultLibraryList != null && defaultLibraryList.size() > 0) {
                            intent.putExtra("baby_real_name", defaultLibraryList.get(0).getKiddieName());
                            intent.putExtra("baby_nick_name", defaultLibraryList.get(0).getKiddieName());
                            intent.putExtra("baby_birthday", defaultLibraryList.get(0).getBirthday());
                            intent.putExtra("kid_no", defaultLibraryList.get(0).getKidId());
                            intent.putExtra("kid_sex", defaultLibraryList.get(0).getSex());
                        }
                        startActivityForResult(intent, USER_RELATED_REQUEST_CODE);
                        getActivity().overridePendingTransition(com.shehuan.niv.R.anim.abc_fade_in, 0);
                    }
                }else{
                    Utils.goToLoginActivity(getActivity(),true);
                }
            }

            @Override
            public void payVip(int possion) {
                // Needs a loaded response and a non-empty default child list; the education id and
                // name come from the response and the child fields from the default child.
                intentPay(mainLibBeanRoot.getKiddieVO().getEduId(),
                        mainLibBeanRoot.getKiddieVO().getEduName(),
                        defaultLibraryList.get(0).getKiddieName(),
                        defaultLibraryList.get(0).getKidId(),defaultLibraryList.get(0).getKiddieImage());
            }

            @Override
            public void collectBook(int possion) {
                // Login is required. A UrSysNo of "0" means not yet collected: the method marks it
                // "1" and adds one to the count. Otherwise it marks "0" and subtracts one. For
                // example, count "5" with "0" becomes "6" with "1". Both branches make the same
                // CollectUtils call, and the local flag and count change right after it.
                if(Utils.checkLogin()){
                    if (list.get(3).getRecommendTaletelingVo().getUrSysNo().equals("0")) {
                        CollectUtils.getInstance().collectBook(getActivity(), "7", list.get(3).getRecommendTaletelingVo().getSysNo());
                        list.get(3).getRecommendTaletelingVo().setUrSysNo("1");
                        list.get(3).getRecommendTaletelingVo().setCollectCount(Integer.parseInt(list.get(3).getRecommendTaletelingVo().getCollectCount()) + 1 + "");
                        newMainLibraryAdapter.notifyDataSetChanged();
                    } else {
                        CollectUtils.getInstance().collectBook(getActivity(), "7", list.get(3).getRecommendTaletelingVo().getSysNo());
                        list.get(3).getRecommendTaletelingVo().setCollectCount(Integer.parseInt(list.get(3).getRecommendTaletelingVo().getCollectCount()) - 1 + "");
                        list.get(3).getRecommendTaletelingVo().setUrSysNo("0");
                        newMainLibraryAdapter.notifyDataSetChanged();
                    }
                }else{
                    Utils.goToLoginActivity(getActivity(),true);
                }
            }

            @Override
            public void renewVip(int possion) {
                intentPay(mainLibBeanRoot.getKiddieVO().getEduId(),
                        mainLibBeanRoot.getKiddieVO().getEduName(),
                        defaultLibraryList.get(0).getKiddieName(),
                        defaultLibraryList.get(0).getKidId(),defaultLibraryList.get(0).getKiddieImage());
            }

            @Override
            public void intentEdit() {
                intentedit();
            }
        });
        // The header layout becomes the adapter's first row; all header views below are looked up
        // inside mTopLayout, not the fragment layout.
        newMainLibraryAdapter.setHeaderView(mTopLayout, recycleView);

        topBanner = (TopBanner) mTopLayout.findViewById(R.id.topBanner);
        //获取顶部的宝宝名称和头像
        tv_head_name = (TextView) mTopLayout.findViewById(R.id.tv_head_name);
        tv_head_name_tip = (TextView) mTopLayout.findViewById(R.id.tv_head_name_tip);
        iv_head_image = (ImageView) mTopLayout.findViewById(R.id.iv_head_image);
        isShowBelow();
        bannerRoot = (RelativeLayout) mTopLayout.findViewById(R.id.bannerRoot);
        re_baby = (RelativeLayout) mTopLayout.findViewById(R.id.re_baby);
        tv_time_say_hello = (TextView) mTopLayout.findViewById(R.id.tv_time_say_hello);
        bannerRcoverImg = (SimpleDraweeView) mTopLayout.findViewById(R.id.rcoverImg);
        TextView et_search = (TextView) mTopLayout.findViewById(R.id.tv_search);
        search_ll = (RelativeLayout) mTopLayout.findViewById(R.id.search_ll);

        // Taps on the search bar container go to onClick, which handles child selection.
        search_ll.setOnClickListener(this);
        // Makes the banner full screen width, with its height set by bannerScale.
        ViewGroup.LayoutParams scrollLayoutParams = bannerRoot.getLayoutParams();
        scrollLayoutParams.width = Utils.getScreenWidth(getActivity());
        scrollLayoutParams.height = (int) (Utils.getScreenWidth(getActivity()) / bannerScale);

        bannerRoot.setLayoutParams(scrollLayoutParams);


        // The search text inside that container opens SearchActivity instead.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
            }
        });

        setSayHelloTime(tv_time_say_hello);


    }

    /**
     * Chooses a greeting from the local hour: before 11 morning, 11 to 12 noon, 13 to 17
     * afternoon, 18 to 23 evening. For example, 12:30 gives hour 12 and the noon text. Because
     * hours run 0 to 23, one of the four branches always matches.
     */
    private void setSayHelloTime(TextView tv_time_say_hello) {
        Date date=new Date();
        if (date.getHours()<11)
        {
            tv_time_say_hello.setText("Hi，早上好！");
        }else if (date.getHours()<13)
        {
            tv_time_say_hello.setText("Hi，中午好！");
        }
        else if (date.getHours()<18)
        {
            tv_time_say_hello.setText("Hi，下午好！");
        }
        else if (date.getHours()<24)
        {
            tv_time_say_hello.setText("Hi，晚上好！");
        }
    }



    /**
     * Needs mainLibBeanRoot to be loaded; it forwards the story's audio address.
     */
    public void playAudioItem() {
        MainLibBean.RecommendTaletelingVoBean recommendTaletelingVo=mainLibBeanRoot.getRecommendTaletelingVo();
        playAudioOneByOne(recommendTaletelingVo.getYinpin());
    }




    /**
     * Resets the adapter's play icon state and redraws. It sends nothing to the music service;
     * pausing is a separate broadcast.
     */
    public void stopStoryRadio() {
        newMainLibraryAdapter.setImageTag();
        newMainLibraryAdapter.notifyDataSetChanged();
    }

    private void intentedit(){
        // With a default child, copies its Library fields into a Child and opens the editor in
        // edit mode, with eduId used for both the kindergarten id and the education id. Without
        // one, the editor opens empty so a child can be added.
        if (defaultLibraryList != null&&defaultLibraryList.size()!=0) {
            Library library=defaultLibraryList.get(0);
            Child child = new Child();
            child.setMemberId(library.getKidId());
            child.setHasMembership(library.getHasMembership());
            child.setNickname(library.getKiddieName());
            child.setEduName(library.getEduName());
            child.setSex(library.getSex());
            child.setBirthday(library.getBirthday());
            child.setRealName(library.getKiddieName());
            child.setPortrait(library.getKiddieImage());
            child.setKindergartenId(library.getEduId());
            child.setEduId(library.getEduId());
            getActivity().startActivity(new Intent(getActivity(), EditBabyActivity.class)
                    .putExtra("baby",child)
                    .putExtra("isEdit",true)
                    .putExtra("image","image")
                    .putExtra("isEdit",true)
                    .putExtra("isIntentSearch",true));

        }else{
            getActivity().startActivity(new Intent(getActivity(), EditBabyActivity.class));
        }
    }

    //单独播放宝宝讲故事的方法
    public void playAudioOneByOne(String playUrl) {
        // Does nothing while the story bean is not playable. Otherwise it broadcasts a play
        // request with the story's audio address, recording date, name and cover, then raises the
        // play count.
        if (!list.get(3).getRecommendTaletelingVo().isCanPlay()) {
            return;
        }
        MainLibBean.RecommendTaletelingVoBean recommendTaletelingVo=mainLibBeanRoot.getRecommendTaletelingVo();
        Intent intent = new Intent("cn.dorreza.library.notify_play_music");
        intent.putExtra("playUrl", recommendTaletelingVo.getYinpin());
        intent.putExtra("playTime", recommendTaletelingVo.getRecordingDate());
        intent.putExtra("playName", recommendTaletelingVo.getBookName());
        intent.putExtra("playBookPicPath", recommendTaletelingVo.getPicPath());
        getActivity().sendBroadcast(intent);
        list.get(3).getRecommendTaletelingVo().setCanPlay(true);
        refreshVolumeView(false);
    }

    /**
     * Except on the error path, reports one play through CollectUtils and raises the local play
     * count, for example from "12" to "13". A play count that is not numeric makes Integer.valueOf
     * throw.
     */
    private void refreshVolumeView(boolean isFromError) {
        if (!isFromError) {
            CollectUtils.getInstance().addPlayNum(getActivity(), mainLibBeanRoot.getRecommendTaletelingVo().getSysNo());
            int clickCount = Integer.valueOf(mainLibBeanRoot.getRecommendTaletelingVo().getPlayCount());
            mainLibBeanRoot.getRecommendTaletelingVo().setPlayCount(String.valueOf(clickCount + 1));
        }
        newMainLibraryAdapter.notifyDataSetChanged();
    }


    /**
     * 初始化刷新对象
     */
    private void initXRefreshView() {
        xRefreshView.setCustomHeaderView(new CustomHeaderView(getActivity()));
        // Disabling pull-load here overrides the true set earlier in initView.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoRefresh(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }

            @Override
            public void onRefresh() {
                initData();
                newMainLibraryAdapter.setImageTag();
                stopStoryRadio();
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }

            @Override
            public void onRelease(float direction) {

            }
        });

    }

    /**
     * Appends four beans with types 1 to 4: position 0 holds the child profile, 1 the book list
     * with its isRecoBook flag, 2 the assessment and 3 the story. Callers clear list first, so
     * those positions stay fixed.
     */
    private void setData(MainLibBean mainLibBean) {
        for (int i=0;i<4;i++){
            NewMainLibraryAdapterBean newMainLibraryAdapterBean=new NewMainLibraryAdapterBean();
            if (i==1) {
                newMainLibraryAdapterBean.setBookVoList(mainLibBean.getBookVoList());
                newMainLibraryAdapterBean.setIsRecoBook(mainLibBean.getIsRecoBook());
            }else if(i==3)
            {
                newMainLibraryAdapterBean.setRecommendTaletelingVo(mainLibBean.getRecommendTaletelingVo());
            }else if(i == 2){
                newMainLibraryAdapterBean.setAssessKiddieVo(mainLibBean.getAssessKiddieVo());
            }else if(i == 0){
                newMainLibraryAdapterBean.setKiddieVO(mainLibBean.getKiddieVO());
            }
            newMainLibraryAdapterBean.setType(i+1);
            list.add(newMainLibraryAdapterBean);
        }
        newMainLibraryAdapter.notifyDataSetChanged();
        // With no banners the method returns here, so the header name, the avatar and the banner
        // click binding keep their previous state.
        if (mainLibBean.getBannerVoList() == null || mainLibBean.getBannerVoList().size() == 0)
        {
            return;
        }else{
            bannerRcoverImg.setVisibility(View.GONE);
        }
        topBanner.setResData(mainLibBean.getBannerVoList(), R.layout.fragment_discovery_banner_item);
        Log.e("tag","getBannerVoList="+JSON.toJSONString(mainLibBean.getBannerVoList()));
        // The banner rotates only when there is more than one item.
        if (topBanner.getDataBean().size() > 1) {
            topBanner.startAutoPlay();

        } else {
            topBanner.stopAutoPlay();
        }
        // Logged in with a default child shows that child's name, tip and avatar; logged in
        // without one shows an add-child prompt; logged out shows a login prompt.
        if (Utils.checkLogin()) {
            if (defaultLibraryList!=null && defaultLibraryList.size()!=0) {
                tv_head_name.setText(defaultLibraryList.get(0).getKiddieName());
                tv_head_name_tip.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().setRoundBorderImage(getActivity(), iv_head_image, defaultLibraryList.get(0).getKiddieImage());
            } else {
                tv_head_name.setText("添加宝宝");
                tv_head_name_tip.setVisibility(View.GONE);
                GlideUtils.getInstance().setRoundBorderImage(getActivity(), iv_head_image, "");
            }
        } else {
            tv_head_name.setText("登录");
            tv_head_name_tip.setVisibility(View.GONE);
            GlideUtils.getInstance().setRoundBorderImage(getActivity(), iv_head_image, "");
        }

        topBanner.setBindViewCallBack(new TopBanner.BindViewCallBack<MainLibBean.BannerVoListBean>() {
            @Override
            public void bindView(View bannerView, int pos, final MainLibBean.BannerVoListBean itemBean) {
                final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) bannerView.findViewById(R.id.simpleDraweeView);
                // Redirect type "3" loads through a controller with animations playing
                // automatically; other types set the image address directly.
                if (("3").equals(itemBean.getRedirectType())) {
                    simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setUri(itemBean.getCoverImg()).setAutoPlayAnimations(true).build());
                } else {

                        simpleDraweeView.setImageURI(itemBean.getCoverImg());

                }

                // A tap passes the banner bean to AdManagerUtils, which handles it.
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WeiXinUtils.getInstance().init(getActivity(), "YOUR_WECHAT_APP_ID");
                        AdManagerUtils.goToAdNew(getActivity(), "RoastingLibraryBanner", itemBean);
                    }
                });
            }
        });
        isShowBelow();
    }

    @Subscribe
    public void onEventMainThread(SplashVipEntity entity) {
        if (entity.eduid !=0) {
            localLibraryList = LibraryManager.getInstance().getLocalLibrary();
            defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
            list.clear();
            newMainLibraryAdapter.notifyDataSetChanged();
            initData();
        }
    }

    @Subscribe
    public void onEventMainThread(EvaSplashEntity entity) {
        localLibraryList = LibraryManager.getInstance().getLocalLibrary();
        defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
        list.clear();
        newMainLibraryAdapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the EventBus and broadcast receiver registrations made in onCreateView.
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(fromServiceReceiver);

    }

    private void isShowBelow() {


    }

    @Override
    public void onClick(View v) {
        // When logged out, opens login. With no local child, opens the child editor. With more
        // than one child, shows the picker. With exactly one child, nothing happens.
        if (v.getId() == R.id.search_ll) {
            if(Utils.checkLogin()){
                if (localLibraryList == null || localLibraryList.size() == 0) {
                    getActivity().startActivity(new Intent(getActivity(), EditBabyActivity.class));
                } else {
                    if (localLibraryList != null && localLibraryList.size() > 1) {
                        showBabyPopupWindow(getActivity().getWindow().getDecorView());
                    }
                }
            }else{
                Utils.goToLoginActivity(getActivity(),true);
            }
        }

    }

    private void showBabyPopupWindow(View view) {
        // Builds four lists of names, images, ids and leave flags in the same order as
        // localLibraryList, so a position chosen in the popup indexes straight back into it.
        if (localLibraryList == null || localLibraryList.size() == 0) {
            return;
        }
        ArrayList<String> kiddieNames = new ArrayList<String>();
        ArrayList<String> kiddieImages = new ArrayList<String>();
        ArrayList<String> kiddieIDs = new ArrayList<String>();
        ArrayList<String> kiddieleaves = new ArrayList<String>();
        for (int i = 0; i < localLibraryList.size(); i++) {
            kiddieNames.add(localLibraryList.get(i).getKiddieName());
            kiddieImages.add(localLibraryList.get(i).getKiddieImage());
            kiddieIDs.add(localLibraryList.get(i).getKidId());
            kiddieleaves.add(localLibraryList.get(i).getIsLeaveEdu());
        }
        // The first call creates the popup together with its shadow view; later calls reuse the
        // popup and only set the shadow again.
        if (PopupBabyManager.getInstance().getPopupWindow() == null) {
            PopupBabyManager.getInstance().setPopupAndShadow(null, rlShadow);
        } else {
            PopupBabyManager.getInstance().setShadow(rlShadow);
        }
        if (defaultLibraryList != null && defaultLibraryList.size() > 0) {
            // Marks the default child's id as selected, or passes "1" when there is no default
            // child.
            PopupBabyManager.getInstance().showBabyPopupWindow(getActivity(), view, kiddieNames, kiddieImages, kiddieIDs, defaultLibraryList.get(0).getKidId(), kiddieleaves);
        } else {
            PopupBabyManager.getInstance().showBabyPopupWindow(getActivity(), view, kiddieNames, kiddieImages, kiddieIDs, "1", kiddieleaves);
        }

        PopupBabyManager.getInstance().setOnPopItemSelectListener(new PopupBabyManager.OnPopItemSelectListener() {
            @Override
            public void OnPopItemSelect(AdapterView<?> parent, int position) {
                // Saves the chosen child as the only default child, stored as JSON in shared
                // preferences after an empty value is written first. It then updates the header,
                // reloads defaultLibraryList, posts SplashEvaluationEntity, resets the story icon
                // and refetches data for that child.
                ArrayList<Library> librarys = new ArrayList<Library>();
                library = localLibraryList.get(position);
                librarys.add(library);
                FFApp.getInstance().getSharePreference().setDefaultLibrary("");
                FFApp.getInstance().getSharePreference().setDefaultLibrary(LibraryManager.getInstance().listToJson(librarys));
                tv_head_name.setText(library.getKiddieName());
                tv_head_name_tip.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().setRoundBorderImage(getActivity(), iv_head_image, library.getKiddieImage());
                defaultLibraryList = LibraryManager.getInstance().getDefaultLibrary();
                EventBus.getDefault().post(new SplashEvaluationEntity("success"));
                NewMainLibrayFragment.this.stopStoryRadio();
                initData(library.getKidId());
            }
        });


    }


    /**
     * Requests a replacement book list for the default child. The result replaces the section at
     * index 1 and switches its type to TYPE_PRAISE, so list must already hold a loaded response.
     */
    private void changeData() {
        Map<String,Object> map=new HashMap<>();
        if (defaultLibraryList != null&&defaultLibraryList.size()!=0) {
            map.put("kiddieId", defaultLibraryList.get(0).getKidId());
        }
        HttpClientUtil.getInstance().getMainLibChange(map, new CustomObserver<ArrayList<MainLibBean.BookVoListBean>>(getActivity(),false) {
            @Override
            public void onNextCallBack(ArrayList<MainLibBean.BookVoListBean>  list2) {
                list.get(1).getBookVoList().clear();
                list.get(1).setBookVoList(list2);
                list.get(1).setType(NewMainLibraryAdapter.TYPE_PRAISE);
                newMainLibraryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });

    }


    /**
     * Fetches payment configuration for the FID and education id, then opens NewPayActivity.
     * EDU_CONFIG_KEY holds the child name at first and is replaced by the pay config as JSON when
     * the response bean is non-null.
     */
    private void intentPay(final String eduId, final String eduName, final String kidName,final String kid,final String image) {

        Map<String,Object> map=new HashMap<>();
        map.put("fid",FFApp.getInstance().getSharePreference().getFID());
        map.put("eduId",eduId);
        HttpClientUtil.getInstance().getEduPayInfo(map, new CustomObserver<PayInfoBean>(getActivity(),false) {
            @Override
            public void onNextCallBack(PayInfoBean payInfoBean) {
                Intent intent = new Intent(getActivity(), NewPayActivity.class);
                intent.putExtra("EDU_NAME_KEY", eduName);
                intent.putExtra("EDU_ID_KEY", eduId);
                intent.putExtra("EDU_CONFIG_KEY", kidName);
                intent.putExtra("kidName",kidName);
                intent.putExtra("kidId",kid);
                intent.putExtra("image",image);
                if (payInfoBean != null) {
                    Gson gson = new Gson();
                    intent.putExtra("EDU_CONFIG_KEY", gson.toJson(payInfoBean.getPayConfig()));
                }
                startActivityForResult(intent, REQUESTCODE);
            }

            @Override
            public void onError(Throwable e) {
                // Shows the error message as a toast instead of passing the error to the base
                // observer.
                Utils.ToastError(getActivity(), e.getMessage());
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }
        } );

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, the icon reset depends on audioPlayer being non-null. When shown again, the
        // story becomes playable; setData always adds four beans together, so a non-empty list has
        // an index 3.
        if (hidden) {
            if (audioPlayer != null) {
                stopStoryRadio();
            }
        } else {
            if (list!=null && list.size()>0)
            list.get(3).getRecommendTaletelingVo().setCanPlay(true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the story icon on pause under the same audioPlayer condition as onHiddenChanged.
        if (audioPlayer != null) {
            stopStoryRadio();
        }

    }

    /**
     * An inner class so it can reach the fragment's list, adapter and dialog. Completion, close
     * and pause reset the story icon; start marks the story playable, raises the play count and
     * switches the icon; buffering completion closes the loading dialog. A missing playNotifyType
     * becomes -1 and matches no case.
     */
    public class FromServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("cn.dorreza.library.notify_service_message")) {
                int notifyType = intent.getIntExtra("playNotifyType", -1);
                switch (notifyType) {
                    case FloatingMusicService.PLAY_PLAYING_COMPLETION:
                        NewMainLibrayFragment.this.stopStoryRadio();
                        break;
                    case FloatingMusicService.PLAY_PLAYING_CLOSE:
                        NewMainLibrayFragment.this.stopStoryRadio();
                        break;
                    case FloatingMusicService.PLAY_PLAYING_PAUSE:
                        NewMainLibrayFragment.this.stopStoryRadio();
                        break;
                    case FloatingMusicService.PLAY_PLAYING_START:
                        // Reads index 3, so a start broadcast needs the home data to be loaded.
                        list.get(3).getRecommendTaletelingVo().setCanPlay(true);
                        NewMainLibrayFragment.this.refreshVolumeView(false);
                        newMainLibraryAdapter.setImageTagStop();
                        newMainLibraryAdapter.notifyDataSetChanged();
                        break;
                    case FloatingMusicService.PLAY_BUFFERING_COMPLETION:
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;
                }
            }
        }
    }

}
