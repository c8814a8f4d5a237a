/*
 * Builds the home recommendation screen, a pull-to-refresh list whose header holds an ad banner,
 * borrow and reserve counters, a strip of borrowed book covers or a famous quote, and shortcut
 * buttons. onCreateView runs initView, which inflates the header and starts the first load through
 * pullDownToRefresh, and then initEvent, which wires every click and refresh listener. Each
 * refresh reloads the banner and either the borrow list (logged in) or a quote (logged out), and
 * then reloads page one of the recommendation feed. Network replies are written to FileCache, and
 * failures fall back to those cached JSON strings. The feed list, the page counter and the book
 * strings are shared fields that the async callbacks change in place.
 */
package cn.dorreza.library.views;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.BeautifulKindergartenActivity;
import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.BookShelfActivity;
import cn.dorreza.library.ClassifyActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.GoldTeacherActivity;
import cn.dorreza.library.IMInfoActivity;
import cn.dorreza.library.MipcaActivityCapture;
import cn.dorreza.library.MyQRActivity;
import cn.dorreza.library.NGDiscoveryActivity;
import cn.dorreza.library.NGLoadMoreActivity;
import cn.dorreza.library.OurWorldActivity;
import cn.dorreza.library.PlayVedioActivity;
import cn.dorreza.library.SearchActivity;
import cn.dorreza.library.StoryRadioSetActivity;
import cn.dorreza.library.common.AdManager;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.FileCache;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.RankDetails;
import cn.dorreza.library.model.Recommend;
import cn.dorreza.library.model.RecommendEntity;
import cn.dorreza.library.views.adapter.HorizontalGridViewAdapter;
import cn.dorreza.library.views.adapter.RecommendAdapter;
import cn.dorreza.library.views.controls.BannerLayout;
import cn.dorreza.library.views.controls.ImgHorizontalScrollView;

import com.alibaba.fastjson.JSON;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the header shortcuts, the toolbar buttons and the guide overlay through a
 * single onClick switch keyed by view id.
 */
public class FancyOldRecommendFragment extends Fragment implements View.OnClickListener {
    /**
     * Relative endpoint paths go to ApiClient, and each cache name is the FileCache key that
     * stores the last good reply of the matching endpoint.
     */
    private static final String GET_FACADE_TOP_URL = "facade/top";// 顶部广告
    private static final String FANCDE_TOP_CACHE = "facadeTop";// 顶部广告本地缓存
    private static final String GET_FACADE_HOME_URL = "facade/home";
    private static final String FANCDE_HOME_CACHE = "facadeHome";
    private static final String GET_FAMOUS_WORD_URL = "AppConfig/RandomText";// 名言警句接口
    private static final String GET_BORROW_LIST = "borrow/getborrowlist";//借阅列表接口
    private static final String BORROW_LIST_CACHE = "getborrowlist";//借阅列表接口 缓存
    private View mTopLayout;
    private BannerLayout ad_gallery;
    private LayoutInflater mInflater;
    private PullToRefreshListView pullToRefreshListView;
    private ListView mListView;
    private FileCache fileCache;
    private RecommendAdapter adapter;
    /**
     * Filled only by getRecommendTopData, from the network or from its cache, and not given to any
     * adapter in this class.
     */
    private ArrayList<RecommendEntity> recommendEntitiesTopList = new ArrayList<>();
    /**
     * Backing list of the RecommendAdapter, changed in place so notifyDataSetChanged can redraw
     * the same adapter; list row positions are offset by the header rows (see onItemClick).
     */
    private ArrayList<RecommendEntity> recommendEntitiesList = new ArrayList<>();

    /**
     * Each entry is "coverId,ISBN,type" with type one of none, audio or video; the cover click
     * handler reads index 1 as the ISBN.
     */
    private ArrayList<String> mBooks =new ArrayList<>();
    private HorizontalGridViewAdapter recommendBookAdapter;
    private ImgHorizontalScrollView horizontalGridView;
    private TextView borrowTxt;
    private TextView reserveTxt;
    private ImageButton reserveQrcode;
    /**
     * Recounted from zero on every initBorrowData call, so the counters reflect only the latest
     * borrow list.
     */
    private int borrowNum;
    private int reserveNum;
    // -- 扫描二维码
    private ImageButton scanQrcodeBtn;
    // -- 搜索按钮
    private ImageButton searchBtn;
    /**
     * Event keys passed to Utils.trackCustomKVEvent; each names the page element that was used.
     */
    private static final String PAGENAME = "Recommend";//页面名称
    private static final String BOOK_SHELF = "Recommend-BookShelf";//书架按钮
    private static final String QR = "Recommend-QR";//个人二维码
    private static final String TOP = "Recommend-Top";//置顶广告
    private static final String SEARCH = "Recommend-Search";//搜索按钮
    private static final String ISBNSCAN = "Recommend-ISBNScan";//ISBN扫描按钮
    private static final String HOME = "Recommend-Home";//首页推荐位
    private static final String BOOKCOVER = "Recommend-BookCover";//借阅图书
    private static final String CATEGORY = "Recommend-Category";//分类按钮
    private static final String NORMAL_PACKAGE = "Recommend-NormalPackage";//普通音频课程包
    private static final String AUDIO_PACKAGE = "Recommend-AudioPackage";//音频课

    /**
     * Current feed page, 1-based, reset by a pull-down and advanced by a pull-up.
     */
    private int recommendPage;
    /**
     * Banner picture URLs rebuilt by loadImgList from each ad data batch.
     */
    private List<String> urls = new ArrayList<>();

    private RelativeLayout rlGuideLayer;
    private ImageView guideLayer01;
    private ImageView guideLayer02;
    /**
     * Created lazily on the first showGuideLayerPopupWindow call and reused afterwards.
     */
    private PopupWindow guideLayerPop;

    private TextView tvClassify;
    private TextView tvBeautifulKindergarten;
    private TextView tvStoryRadioSet;
    private TextView tvGoldMedalTeacher;
    private TextView tvLittleReader;
    private TextView tvOurWorldCourse;
    private TextView tvNgKidsCourse;
    private RelativeLayout rlFamousWord;
    private TextView tvFamousWord;
    private TextView tvFamousWordAuthor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so showGuideLayerPopupWindow can inflate the guide layout later.
        mInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        initView(view);
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        fileCache = new FileCache(getActivity());
        // The header is inflated without a parent, so it takes its layout params from the list
        // once added as a header view.
        mTopLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recommend_ad, null);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page); the listener in
        // initEvent maps each gesture.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter wraps the shared list field, so later clear/addAll calls followed by
        // notifyDataSetChanged update what is shown.
        adapter = new RecommendAdapter(getActivity(), recommendEntitiesList);
        // All header widgets come from mTopLayout, while the scan and search buttons come from the
        // fragment's own layout.
        ad_gallery = mTopLayout.findViewById(R.id.recommend_ad_gallery);
        borrowTxt = mTopLayout.findViewById(R.id.recommend_borrow_num);
        reserveTxt = mTopLayout.findViewById(R.id.recommend_reserve_num);
        reserveQrcode = mTopLayout.findViewById(R.id.recommend_reserve_qrcode);
        horizontalGridView = mTopLayout.findViewById(R.id.id_horizontalScrollView);
        tvClassify = mTopLayout.findViewById(R.id.tv_classify);
        tvBeautifulKindergarten = mTopLayout.findViewById(R.id.tv_beautiful_kindergarten);
        tvStoryRadioSet = mTopLayout.findViewById(R.id.tv_story_radio_set);
        tvGoldMedalTeacher = mTopLayout.findViewById(R.id.tv_gold_medal_teacher);
        tvLittleReader = mTopLayout.findViewById(R.id.tv_little_reader);
        tvOurWorldCourse = mTopLayout.findViewById(R.id.tv_our_world_course);
        tvNgKidsCourse = mTopLayout.findViewById(R.id.tv_ng_kids_course);
        scanQrcodeBtn = view.findViewById(R.id.scan_code_btn);
        searchBtn = view.findViewById(R.id.search_btn);
        rlFamousWord = mTopLayout.findViewById(R.id.rl_famous_word);
        tvFamousWord = mTopLayout.findViewById(R.id.tv_famous_word);
        tvFamousWordAuthor = mTopLayout.findViewById(R.id.tv_famous_word_author);
        mListView.setAdapter(adapter);
        // Adding the header makes it list position zero, which shifts item positions in
        // onItemClick.
        mListView.addHeaderView(mTopLayout);
        // The first data load starts here, before initEvent registers the listeners.
        pullDownToRefresh();
    }

    /**
     * Rebuilds the banner URL list from ad maps, each of which must hold a non-null "PictureUrl"
     * entry or toString throws.
     */
    private void loadImgList(List<Map> advData) {
        // Clearing first keeps old banner pictures from piling up across refreshes.
        urls.clear();
        for (int i = 0; i < advData.size(); i++) {
            urls.add(advData.get(i).get("PictureUrl").toString());
            if (urls.size() > 0) {
                ad_gallery.setViewUrls(urls);
            }
        }
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // Every shortcut, counter and toolbar button shares this fragment's onClick, which tells
        // them apart by view id.
        tvClassify.setOnClickListener(this);
        tvBeautifulKindergarten.setOnClickListener(this);
        tvStoryRadioSet.setOnClickListener(this);
        tvGoldMedalTeacher.setOnClickListener(this);
        tvLittleReader.setOnClickListener(this);
        tvOurWorldCourse.setOnClickListener(this);
        tvNgKidsCourse.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        scanQrcodeBtn.setOnClickListener(this);
        borrowTxt.setOnClickListener(this);
        reserveTxt.setOnClickListener(this);
        reserveQrcode.setOnClickListener(this);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down repeats the whole first-load sequence: banner, borrow or quote, and
                // page one of the feed.
                pullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up only asks for the next feed page; the banner and borrow data are left
                // unchanged.
                getRecommendData(true);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Subtracts two from the clicked position to skip the header rows; for example
                    // a click at position 2 opens the first entry of recommendEntitiesList.
                    RecommendEntity entity = recommendEntitiesList.get(i - 2);
                    Properties properties = new Properties();
                    properties.put("ResourceType", String.valueOf(entity.resourceType));
                    // The entity keeps its payload as a JSON string, parsed here into a Recommend
                    // to read the id; a null parse result ends the click with no navigation or
                    // tracking.
                    Recommend recommend = JSON.parseObject(entity.resource, Recommend.class);

                    if (recommend == null) {
                        return;
                    }
                    // Type 0 opens book details keyed by ISBN, type 1 opens an info page, and type
                    // 6 opens the video player; any other type opens nothing but is still tracked.
                    switch (entity.resourceType) {
                        case 0:// 0 - 书籍
                            Intent intentBook = new Intent(getActivity(), BookInfoActivity.class);
                            intentBook.putExtra("ISBN", String.valueOf(recommend.getId()));
                            properties.put("Sysno", recommend.getId());
                            startActivity(intentBook);
                            break;

                        case 1:// 1 - 信息
                            Intent intent = new Intent(getActivity(), IMInfoActivity.class);
                            intent.putExtra("infoSysNo", String.valueOf(recommend.getId()));
                            properties.put("Sysno", recommend.getId());
                            startActivity(intent);
                            break;
                        default:// 视频
                            if (entity.resourceType == 6) {
                                Intent intentVideo = new Intent(getActivity(), PlayVedioActivity.class);
                                intentVideo.putExtra("Sysno", recommend.getId());
                                startActivity(intentVideo);
                            }
                            break;
                    }
                    // The FID is added after the switch, so every handled click is tracked with
                    // the user's FID and the resource type.
                    properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
                    Utils.trackCustomKVEvent(getActivity(), HOME, properties);
                } catch (ArrayIndexOutOfBoundsException e) {

                }
            }
        });

        // Cover clicks split the stored "coverId,ISBN,type" string and send both the tracking
        // event and BookInfoActivity the ISBN part.
        horizontalGridView.setOnItemClickListener(new ImgHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                String[] info = mBooks.get(position).split(",");
                Properties properties = new Properties();
                properties.put("ISBN", info[1]);
                Utils.trackCustomKVEvent(getActivity(), BOOKCOVER, properties);
                Intent bookInfoIntent = new Intent(getActivity(), BookInfoActivity.class);
                bookInfoIntent.putExtra("ISBN", String.valueOf(info[1]));
                startActivity(bookInfoIntent);
            }
        });
        // Banner taps go to AdManager along with its recommendation ad data and the tapped index.
        ad_gallery.setOnBannerItemClickListener(onItemClickListener);
    }

    /*
    下拉刷新
     */
    private void pullDownToRefresh() {
        // Requests banner ads for the "RecommendBanner" slot; the listener set next passes the
        // returned ad maps to loadImgList.
        AdManager.getInstance().getADVData(getActivity(), "RecommendBanner");
        AdManager.getInstance().setOnLoadImageListener(new AdManager.OnLoadImageListener() {
            @Override
            public void OnLoadImage(List<Map> advData) {
                loadImgList(advData);
            }
        });
        // Logged-in users get the borrow counters and cover strip; others see the quote and no
        // strip. In the logged-in branch the strip stays hidden until initBorrowData finds
        // borrowed books.
        if (Utils.checkLogin()) {
            rlFamousWord.setVisibility(View.GONE);
            getBorrowData();
        } else {
            horizontalGridView.setVisibility(View.GONE);
            rlFamousWord.setVisibility(View.VISIBLE);
            getFamousWord();
        }
        // The feed is reloaded from page one on every pull-down, whichever branch ran above.
        getRecommendData(false);
    }

    /**
     * 联网请求顶部推荐数据
     */
    private void getRecommendTopData() {
        // The timestamp goes into both the JSON body and the signed name/value pairs, and is also
        // passed to ApiClient separately, so all three carry the same value.
        String millis = String.valueOf(Utils.getCurrentTimeMillis());
        //POST 请求参数组装
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("time", millis);
        paramsMap.put("PageIndex", "1");
        paramsMap.put("PageSize", "10");
        paramsMap.put("RegionId", FFApp.getInstance().getSharePreference().getLocate());
        JsonObject postData = RequestUtil.generateRequestJson(paramsMap);
        List<NameValuePair> params_Sign = RequestUtil.generateRequestNameValuePair(paramsMap);
        ApiClient.postBusinessWithToken(getActivity(), GET_FACADE_TOP_URL, params_Sign, postData, millis, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] arg1, String arg2, Throwable arg3) {
                // Ends the refresh spinner before falling back to the cached copy of the top list.
                pullToRefreshListView.onRefreshComplete();
                String strJson = fileCache.readJsonFile(FANCDE_TOP_CACHE);
                // An empty cache string means nothing was saved, so the top list is left as it
                // was.
                if (!strJson.equals("")) {
                    ArrayList<RecommendEntity> recommendEntities = (ArrayList<RecommendEntity>) JSON.parseArray(strJson, RecommendEntity.class);
                    if (recommendEntities == null) {
                        return;
                    }
                    recommendEntitiesTopList.clear();
                    recommendEntitiesTopList.addAll(recommendEntities);
                }
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject object = new JSONObject(arg2);
                    // Only a "Code" of "OK" updates cache and list; any other code leaves both
                    // untouched, and a parse error is only printed.
                    if (object.getString("Code").equals("OK")) {
                        String resultList = object.getJSONObject("Result").optString("TValues");
                        fileCache.writeJsonFile(FANCDE_TOP_CACHE, resultList);
                        ArrayList<RecommendEntity> list = (ArrayList<RecommendEntity>) JSON.parseArray(resultList, RecommendEntity.class);
                        recommendEntitiesTopList.clear();
                        recommendEntitiesTopList.addAll(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 联网请求借阅数据
     */
    private void getBorrowData() {
        String millis = String.valueOf(Utils.getCurrentTimeMillis());
        //POST 请求参数组装
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("time", millis);
        paramsMap.put("PageIndex", "1");
        // Page size 100 with page index 1 asks for up to 100 borrow records in a single request.
        paramsMap.put("PageSize", "100");
        JsonObject postData = RequestUtil.generateRequestJson(paramsMap);
        List<NameValuePair> params_Sign = RequestUtil.generateRequestNameValuePair(paramsMap);
        ApiClient.postBusinessWithToken(getActivity(), GET_BORROW_LIST, params_Sign, postData, millis, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] arg1, String arg2, Throwable arg3) {
                // On network failure the last cached borrow list is shown; with no cache the
                // counters read zero and the quote replaces the cover strip.
                String strJson = fileCache.readJsonFile(BORROW_LIST_CACHE);
                if (!strJson.equals("")) {
                    initBorrowData(strJson);
                } else {
                    borrowTxt.setText("已借 ( " + 0 + " )   |");
                    reserveTxt.setText("   预借 ( " + 0 + " )  ");
                    rlFamousWord.setVisibility(View.VISIBLE);
                    horizontalGridView.setVisibility(View.GONE);
                    getFamousWord();
                }
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                KLog.json("BORROW_LIST", arg2);
                try {
                    JSONObject object = new JSONObject(arg2);
                    // A non-OK code gets the same zero-count fallback as a failure with no cache,
                    // but the cache is left as it was.
                    if (object.getString("Code").equals("OK")) {
                        String resultList = object.getJSONObject("Result").optString("TValues");
                        // The raw TValues string is cached before parsing, so a later failure can
                        // rebuild the same view through initBorrowData.
                        fileCache.writeJsonFile(BORROW_LIST_CACHE, resultList);
                        initBorrowData(resultList);
                    } else {
                        borrowTxt.setText("已借 ( " + 0 + " )   |");
                        reserveTxt.setText("   预借 ( " + 0 + " )  ");
                        rlFamousWord.setVisibility(View.VISIBLE);
                        horizontalGridView.setVisibility(View.GONE);
                        getFamousWord();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 配置借阅信息
     */
    private void initBorrowData(String result) {
        ArrayList<RankDetails.ResultEntity.BorrowItemsEntity> borrowData = (ArrayList<RankDetails.ResultEntity.BorrowItemsEntity>) JSON.parseArray(result, RankDetails.ResultEntity.BorrowItemsEntity.class);
        // A null or empty borrow list, as with no books borrowed, shows zero counts and the famous
        // word instead of the cover strip.
        if (borrowData != null && !borrowData.isEmpty()) {
            // Using -1 for an empty list forces the adapter to be built on the first load; for
            // example, 0 books before and 3 now gives -1 != 3, so the strip is set up.
            int preNum = mBooks.size() == 0 ? -1 : mBooks.size();
            mBooks.clear();
            reserveNum = 0;
            borrowNum = 0;
            for (RankDetails.ResultEntity.BorrowItemsEntity entity : borrowData) {
                // Status 1 counts toward reserved, statuses 512 and 8192 count toward borrowed and
                // add a cover, and any other status is ignored.
                switch (entity.getStatus()) {
                    case 1:
                        reserveNum = reserveNum + 1;
                        break;
                    case 512:
                    case 8192:
                        // Stores the "coverId,ISBN,type" string that the cover click handler later
                        // splits.
                        mBooks.add(entity.getBookCoverId() + "," + entity.getBookISBN() + "," + getBookType(entity));
                        borrowNum = borrowNum + 1;
                        break;
                }

            }
            // The labels are rebuilt from the fresh counts; for example one status-1 item and two
            // status-512 items read 已借 ( 2 ) and 预借 ( 1 ).
            borrowTxt.setText("已借 ( " + borrowNum + " )   |");
            reserveTxt.setText("   预借 ( " + reserveNum + " )  ");
            if (mBooks.size() > 0) {
                horizontalGridView.setVisibility(View.VISIBLE);
                // The strip's adapter is rebuilt only when the book count changes, so a refresh
                // that returns the same number of books keeps the existing adapter.
                if (preNum != mBooks.size()) {
                    recommendBookAdapter = new HorizontalGridViewAdapter(getActivity(), mBooks);
                    horizontalGridView.initDatas(recommendBookAdapter);
                }
            } else {//参数为0，说明未借阅图书
                rlFamousWord.setVisibility(View.VISIBLE);
                horizontalGridView.setVisibility(View.GONE);
                getFamousWord();
            }
        } else {
            borrowTxt.setText("已借 ( " + 0 + " )   |");
            reserveTxt.setText("   预借 ( " + 0 + " )  ");
            rlFamousWord.setVisibility(View.VISIBLE);
            horizontalGridView.setVisibility(View.GONE);
            getFamousWord();
        }
    }

    /**
     * 判断借阅图书类型
     */
    private String getBookType(RankDetails.ResultEntity.BorrowItemsEntity borrowItemsEntity) {
        // Video is checked last, so an item with both audio and video is typed "video"; an item
        // with neither stays "none".
        String type = "none";
        if (borrowItemsEntity.getAudios() != null) {
            type = "audio";
        }
        if (borrowItemsEntity.getVideos() != null) {
            type = "video";
        }
        return type;
    }

    /**
     * 请求名言警句接口
     */
    private void getFamousWord() {
        String millis = String.valueOf(Utils.getCurrentTimeMillis());
        //POST 请求参数组装
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("time", millis);
        // Asks the config endpoint for a random text from the "ShareWord" category.
        paramsMap.put("Category", "ShareWord");
        JsonObject postData = RequestUtil.generateRequestJson(paramsMap);
        List<NameValuePair> params_Sign = RequestUtil.generateRequestNameValuePair(paramsMap);
        ApiClient.postBusinessWithToken(getActivity(), GET_FAMOUS_WORD_URL, params_Sign, postData, millis, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] arg1, String arg2, Throwable arg3) {

            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                KLog.json(arg2);
                try {
                    JSONObject object = new JSONObject(arg2);
                    // optString keeps missing fields from throwing, so a reply without "Code" goes
                    // to the error toast with whatever Message it has.
                    String code = object.optString("Code");
                    String msg = object.optString("Message");
                    if (code.equals("OK")) {
                        JSONObject result = object.getJSONObject("Result");
                        initFamousWord(result);
                    } else {
                        Utils.ToastError(getActivity(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 配置名言警句
     */
    private void initFamousWord(JSONObject result) throws JSONException {
        String words = result.optString("ShareWord");
        // The quote text is pipe-separated, with the quote first and the author second.
        String[] split = words.split("\\|");
        // At least three parts are needed before anything is shown; for example "A|B|C" shows "A"
        // and "—B", while "A|B" leaves both views unchanged.
        if (split.length > 2) {
            tvFamousWord.setText(split[0]);
            tvFamousWordAuthor.setText("—" + split[1]);
        }
    }

    /**
     * 联网请求推荐数据
     *
     * @param isMore 是否点击"加载更多"
     */
    private void getRecommendData(final boolean isMore) {
        // Pull-down restarts at page 1, and pull-up moves to the next page before sending. A
        // failed pull-up moves the counter back.
        if (isMore) {
            // For example, after a pull-down sets page 1, a pull-up sends PageIndex 2, and if that
            // fails the page goes back to 1 so the next pull-up asks for 2 again.
            recommendPage++;
        } else {
            recommendPage = 1;
        }
        String millis = String.valueOf(Utils.getCurrentTimeMillis());
        //POST 请求参数组装
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("time", millis);
        paramsMap.put("PageIndex", "" + recommendPage);
        paramsMap.put("PageSize", "10");
        paramsMap.put("RegionId", FFApp.getInstance().getSharePreference().getLocate());
        JsonObject postData = RequestUtil.generateRequestJson(paramsMap);
        List<NameValuePair> params_Sign = RequestUtil.generateRequestNameValuePair(paramsMap);
        ApiClient.postBusinessWithToken(getActivity(), GET_FACADE_HOME_URL, params_Sign, postData, millis, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] arg1, String arg2, Throwable arg3) {
                if (isMore) {
                    recommendPage--;
                }
                pullToRefreshListView.onRefreshComplete();
                String strJson = fileCache.readJsonFile(FANCDE_HOME_CACHE);
                if (!strJson.equals("")) {
                    ArrayList<RecommendEntity> recommendEntities = (ArrayList<RecommendEntity>) JSON.parseArray(strJson, RecommendEntity.class);
                    // The cache holds only the last fetched page, so it replaces the list only on
                    // a pull-down; a failed pull-up keeps the loaded rows and appends nothing.
                    if (!isMore) {
                        recommendEntitiesList.clear();
                        recommendEntitiesList.addAll(recommendEntities);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                KLog.json(arg2);
                pullToRefreshListView.onRefreshComplete();
                try {
                    JSONObject object = new JSONObject(arg2);
                    if (object.getString("Code").equals("OK")) {
                        String resultList = object.getJSONObject("Result").optString("TValues");
                        // Every successful page, including pull-up pages, overwrites the single
                        // home cache entry.
                        fileCache.writeJsonFile(FANCDE_HOME_CACHE, resultList);
                        ArrayList<RecommendEntity> list = (ArrayList<RecommendEntity>) JSON.parseArray(resultList, RecommendEntity.class);
                        // A pull-down replaces the rows and a pull-up appends the new page after
                        // them.
                        if (!isMore) {
                            recommendEntitiesList.clear();
                            recommendEntitiesList.addAll(list);
                        } else {
                            recommendEntitiesList.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示引导页面
     */
    private void showGuideLayerPopupWindow(View parent) {
        // The content view and popup are built once; the image resources and popup settings below
        // are applied on every call.
        if (guideLayerPop == null) {
            View contentView = mInflater.inflate(R.layout.layout_guide_page, null);
            rlGuideLayer = contentView.findViewById(R.id.rl_guide_layer);
            rlGuideLayer.setOnClickListener(this);
            guideLayer01 = contentView.findViewById(R.id.guide_layer_img);
            guideLayer02 = contentView.findViewById(R.id.guide_layer_one_img);
            guideLayerPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        guideLayer01.setImageResource(R.drawable.community_guide);
        guideLayer02.setImageResource(R.drawable.guidelayer);
        guideLayerPop.setFocusable(true);
        guideLayerPop.setAnimationStyle(R.style.PopupFadeAnimation);
        guideLayerPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_guide_layer_color)));
        // The popup is full-screen, centered on the parent, and focusable so it takes touches
        // until dismissed.
        guideLayerPop.showAtLocation(parent, Gravity.CENTER, 0, 0);
        guideLayerPop.update();
        // Clears the saved flag so the guide is marked as already shown.
        FFApp.getInstance().getSharePreference().setIsGuideLayerShow(false);
    }

    @Override
    public void onClick(View v) {
        // One switch covers every view registered in initEvent plus the guide overlay registered
        // in showGuideLayerPopupWindow.
        switch (v.getId()) {
            case R.id.tv_classify:
                trackCustomKVEvent("分类");
                startActivity(new Intent(getActivity(), ClassifyActivity.class));
                break;
            case R.id.tv_beautiful_kindergarten:
                trackCustomKVEvent("书香幼儿园");
                startActivity(new Intent(getActivity(), BeautifulKindergartenActivity.class));
                break;
            case R.id.tv_story_radio_set:
                trackCustomKVEvent("故事电台");
                startActivity(new Intent(getActivity(), StoryRadioSetActivity.class));
                break;
            case R.id.tv_gold_medal_teacher:
                trackCustomKVEvent("金牌老师");
                startActivity(new Intent(getActivity(), GoldTeacherActivity.class));
                break;
            case R.id.tv_little_reader:
                trackCustomKVEvent("小小阅读家中文绘本分龄阅读课程");
                // Little Reader opens NGLoadMoreActivity with a fixed floor type, id, name, date
                // mode, class, member name and product URL.
                startOurWorldOrLittleReader("Course", "xxydj", "小小阅读家", "Month", "small", "小小阅读家会员", "http://mall.store.example/goods/detail.html?goodsId=10000019013");
                break;
            case R.id.tv_our_world_course:
                trackCustomKVEvent("Our World 英语分级阅读课程");
                // Our World starts OurWorldActivity on the "ourworld" floor with level OWLevel1
                // preselected.
                Intent intent = new Intent();
                intent.putExtra("floor_id", "ourworld");
                intent.putExtra("select_level", "OWLevel1");
                intent.setClass(getActivity(), OurWorldActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_ng_kids_course:
                trackCustomKVEvent("NG KIDS 探索家");
                startActivity(new Intent(getActivity(), NGDiscoveryActivity.class));
                break;
            // Borrowed opens bookshelf tab 1 and reserved opens tab 0; both need a login.
            case R.id.recommend_borrow_num://已借
                goToBookShelfActivity(1);
                break;
            case R.id.recommend_reserve_num://预借
                goToBookShelfActivity(0);
                break;
            case R.id.recommend_reserve_qrcode://二维码
                // The personal QR code needs a logged-in user; otherwise the login screen opens
                // instead.
                if (Utils.checkLogin()) {
                    Utils.trackCustomKVEvent(getActivity(), QR);
                    Intent qrIntent = new Intent(getActivity(), MyQRActivity.class);
                    startActivity(qrIntent);
                } else {
                    Utils.goToLoginActivity(getActivity());
                }
                break;
            case R.id.search_btn://搜索
                Utils.trackCustomKVEvent(getActivity(), SEARCH);
                Intent searchIntent = new Intent();
                searchIntent.setClass(getActivity(), SearchActivity.class);
                startActivity(searchIntent);
                // Replaces the default transition with a fade-in for the incoming search screen
                // and no exit animation.
                getActivity().overridePendingTransition(0, com.shehuan.niv.R.anim.abc_fade_in);
                break;
            case R.id.scan_code_btn://扫描
                Utils.trackCustomKVEvent(getActivity(), ISBNSCAN);
                startActivity(new Intent(getActivity(), MipcaActivityCapture.class));
                break;
            // A guide tap while the second image is not visible hides the first and shows the
            // second; a tap while it is visible dismisses the popup.
            case R.id.rl_guide_layer:
                if (guideLayer02.getVisibility() == View.VISIBLE) {
                    if (guideLayerPop != null) {
                        guideLayerPop.dismiss();
                    }
                } else {
                    guideLayer01.setVisibility(View.GONE);
                    guideLayer02.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Packs the floor and membership details into extras for NGLoadMoreActivity, always with the
     * class selector enabled.
     */
    private void startOurWorldOrLittleReader(String floorType, String floorID, String floorName, String floorDateShow, String selectClass, String memberName, String memberProductURL) {
        Intent intent = new Intent(getActivity(), NGLoadMoreActivity.class);
        intent.putExtra("FloorType", floorType);
        intent.putExtra("FloorID", floorID);
        intent.putExtra("FloorName", floorName);
        intent.putExtra("FloorDateShow", floorDateShow);
        intent.putExtra("SelectClass", selectClass);
        intent.putExtra("MemberName", memberName);
        intent.putExtra("MemberProductURL", memberProductURL);
        intent.putExtra("IsShowSelectClass", true);
        getActivity().startActivity(intent);
    }

    /**
     * 跳转到书架页面
     */
    private void goToBookShelfActivity(int position) {
        // Without a login the user goes to the login screen, and no tracking event or bookshelf
        // launch happens.
        if (Utils.checkLogin()) {
            Utils.trackCustomKVEvent(getActivity(), BOOK_SHELF);
            Intent borrowIntent = new Intent(getActivity(), BookShelfActivity.class);
            // TabIndex picks the bookshelf tab: 1 for borrowed and 0 for reserved, as passed from
            // onClick.
            borrowIntent.putExtra("TabIndex", position);
            startActivity(borrowIntent);
        } else {
            Utils.goToLoginActivity(getActivity());
        }
    }

    /**
     * Held in a field so initEvent can register the same instance on the banner.
     */
    private BannerLayout.OnBannerItemClickListener onItemClickListener = new BannerLayout.OnBannerItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The tapped banner index is used to look up the entry in AdManager's recommendation
            // ad data.
            AdManager.getInstance().itemClick(AdManager.getInstance().getAdRecommendData(), position);
        }
    };

    /**
     * 组装探索列表切换按钮的埋点参数
     */
    public void trackCustomKVEvent(String className) {
        // Builds the FID and ClassName properties for a shortcut click; callers pass the
        // shortcut's display name.
        Properties properties = new Properties();
        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
        properties.put("ClassName", className);
    }
}
