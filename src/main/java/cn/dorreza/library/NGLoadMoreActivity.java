/*
 * Shows a paged, pull-to-refresh list of courses or videos for one floor chosen by the launching
 * intent. Items are grouped under month or week headings, below a header that holds a class or
 * level selector, a top banner and two ad slots read from a stored JSON configuration. onCreate
 * reads the extras, builds the views and the adapter over rvData, sends the first page request,
 * then attaches the header and fills the ads. Refresh, load-more and class changes all go through
 * getCourseData or getVedioData, which share PageIndex and rvData and pass each parsed item to
 * getItem for grouping. A detail or unlock screen that returns with a share type starts a
 * share-parameter request and a WeiXin share, while preference flags checked in onStart and a
 * local broadcast both lead to becomeMember.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.BabyManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.NGRecycleViewItem;
import cn.dorreza.library.model.WXShare;
import cn.dorreza.library.views.adapter.NGLoadMoreRecycleAdapter;
import cn.dorreza.library.views.controls.CustomFootView;
import cn.dorreza.library.views.controls.CustomHeaderView;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance owns a single popup window and a single broadcast receiver for its whole lifetime,
 * and it is itself the click listener for the selector row, every popup entry and the back button.
 */
public class NGLoadMoreActivity extends Activity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private XRefreshView xRefreshView;

    private NGLoadMoreRecycleAdapter nGRecycleViewAdapter;
    private View headerView;
    private ImageButton btn_back;
    private TextView title;
    /**
     * Reusable two-slot buffer for getLocationOnScreen, allocated on the first popup show; only
     * slot 1, the on-screen y of the clicked view, is used to place the popup.
     */
    private int[] location;
    /**
     * Created lazily by whichever of showSelectClassWindow or showSelectLevelWindow runs first,
     * then reused by both; selectedClassNameChange only acts while it is showing.
     */
    private PopupWindow popupWindow;

    /**
     * classNameImg shows the icon of the current class or level, and optionClassNameImg is the
     * arrow icon that changes while a popup is open and again when it is dismissed.
     */
    private ImageView classNameImg;
    private ImageView optionClassNameImg;

    //按月分组，否则按周分组
    private boolean monthFlag = false;

    //所有数据集合
    private List<Map> rvData = new ArrayList<>();
    //埋点事件ID
    private final String CLASS_ONCLINK = "XXYDJAndOWChannel-Class";
    /**
     * Sent by onClick instead of CLASS_ONCLINK when the current selection is a level value.
     */
    private final String LEVEL_ONCLINK = "XXYDJAndOWChannel-Class";

    private final String NG_AD_CLICK = "XXYDJAndOWChannel-AD";

    private String FloorType = "";
    private String FloorDateShow = "";
    private String FloorName = "";
    /**
     * The default is replaced in onCreate by the FloorID extra; the value picks the channel or
     * facade in every list request, the banner and ads in initNGAD, and the single-group mode in
     * getItem.
     */
    private String FloorID = "nwmms";

    private String MemberName = "";
    private String MemberProductURL = "";
    private boolean IsShowSelectClass = false;
    private boolean IsShowTitle = false;
    /**
     * Page size sent with every list request; a reply holding fewer items than this marks loading
     * complete.
     */
    private int pageSize = 10;

    private RelativeLayout rlSelectClass;

    /**
     * Filled by the detail-click listener and read after the detail or unlock screen returns, so a
     * share always refers to the last course opened through startNgKidsDetail.
     */
    private String shareCourseId;
    private String shareCourseFacadeId;
    private String shareCourseName;
    private String shareCoursePicture;
    /**
     * Built in getShareParameters from the base share URL plus the server's Result string, then
     * used as the shared web page.
     */
    private String littleReaderShareUrl;
    private String strSelectClass = "";
    /**
     * 1-based page counter shared by both loaders: reset to 1 on refresh, raised before a
     * load-more request and lowered again if that request fails or its JSON can't be parsed, so
     * the next load-more asks for the same page.
     */
    private int PageIndex = 1;

    private static final String TAG = "NGLoadMoreActivity";

    public static String TAG_BURY_POINT = "StoryRadioStation_homepage";

    private SimpleDraweeView ngMoreTopImg;
    private SimpleDraweeView ad1;
    private SimpleDraweeView ad2;
    private View contentView;
    //是否已在onActivityResult中处理了分享
    private boolean isAccordActivityResult = false;

    private static final String SHARE_PARAMETER_URL = "course/share/parameter";
    private static final String MEMBER_SHIP_RECHARGE = "MemberShip/WeChatShareRecharge";
    /**
     * Prefix to which the Result string of the share-parameter reply is appended.
     */
    private static final String BASE_LITTLE_READER_SHARE_URL = "http://m.kidsreader.example/CoursePack/Entire?Parameters=";
    //跳转到ng详情
    private static final int START_NG_KIDS_DETAIL_REQUEST_CODE = 1;
    //跳转到ng内容
    private static final int START_NG_CONTENT_REQUEST_CODE = 2;
    //小小阅读家分享成功，会员返回的广播receiver
    private LittleReaderBecomeMemberBroadcastReceiver littleReaderBecomeMemberBroadcastReceiver;
    //咿咿呀呀
    private static final String GET_BABBLING_URL = "resource/getbychannelIdList";

    //小小阅读家分享成功的会员
    public static final String LITTLE_READER_BECOME_MEMBER_ACTION = "little_reader_become_member_action";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root view is kept in contentView so initNGAD can later set its background for the
        // two floors that have one.
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_ng_loadmore, null);
        setContentView(contentView);
        // initData, getItem and the refresh listener call equals or contains directly on
        // FloorType, FloorDateShow, FloorName and MemberName, so the launching intent must supply
        // each of these strings.
        FloorType = getIntent().getStringExtra("FloorType");
        FloorID = getIntent().getStringExtra("FloorID");
        FloorName = getIntent().getStringExtra("FloorName");
        FloorDateShow = getIntent().getStringExtra("FloorDateShow");
        // SelectClass is copied only when present, so strSelectClass never becomes null; the
        // string switch in initData and the Properties put in trackCustomKVEvent both depend on
        // that.
        if (getIntent().getStringExtra("SelectClass") != null) {
            strSelectClass = getIntent().getStringExtra("SelectClass");
        }
        MemberName = getIntent().getStringExtra("MemberName");
        MemberProductURL = getIntent().getStringExtra("MemberProductURL");
        IsShowSelectClass = getIntent().getBooleanExtra("IsShowSelectClass", false);
        IsShowTitle = getIntent().getBooleanExtra("IsShowTitle", false);
        // The order matters: initEvent creates the adapter and the refresh listener that the first
        // request in initData reports back to, addHeaderView needs that adapter, and initNGAD
        // fills header views that initView looked up.
        initView();
        initEvent();
        initData();
        addHeaderView(mRecyclerView);
        initNGAD();
        // Both share flags are cleared at start, so a value left over from an earlier screen can't
        // make onStart call becomeMember.
        FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareSuccess(false);
        FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareToFriend(false);
        //注册一个广播，小小阅读家会员分享成功之后，返回成为会员
        registerReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //卸载广播
        unRegisterReceiver();
    }

    private void initView() {
        // The header is inflated without a parent and attached to the list later by addHeaderView,
        // so the selector row, banner and ad views are looked up inside it rather than in the
        // activity layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.include_ng_more_header, null);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        classNameImg = headerView.findViewById(R.id.class_name_img);
        optionClassNameImg = headerView.findViewById(R.id.option_img);
        rlSelectClass = headerView.findViewById(R.id.rl_select_class);
        ngMoreTopImg = headerView.findViewById(R.id.ng_more_top_img);
        ad1 = headerView.findViewById(R.id.ad1);
        ad2 = headerView.findViewById(R.id.ad2);

        xRefreshView = findViewById(R.id.xRefreshView);

        btn_back = findViewById(R.id.btn_back);
        title = findViewById(R.id.top_bar_view);
        // The selector row and the title are shown only when the matching intent booleans are
        // true; both default to hidden.
        rlSelectClass.setVisibility(IsShowSelectClass ? View.VISIBLE : View.GONE);
        title.setVisibility(IsShowTitle ? View.VISIBLE : View.GONE);
        title.setText(FloorName);
    }

    private void initEvent() {
        rlSelectClass.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        initRcycleView(mRecyclerView);

        initXRefreshView();
    }

    private void initNGAD() {
        // The stored configuration is parsed again on each call, and a blank value leaves the
        // banner and both ad views untouched.
        String ngConfig = FFApp.getInstance().getSharePreference().getNGClubConfiguration();
        if (!Utils.isBlank(ngConfig)) {
            KLog.d("NGClubConfig" + FFApp.getInstance().getSharePreference().getNGClubConfiguration());
            try {
                JSONObject jsonObject = new JSONObject(FFApp.getInstance().getSharePreference().getNGClubConfiguration());
                // Every TopPNG entry whose PNGID equals FloorID shows the banner, so when several
                // entries match, the image of the last one stays.
                JSONArray topPNGArray = jsonObject.getJSONArray("TopPNG");
                for (int i = 0; i < topPNGArray.length(); i++) {
                    JSONObject pngObject = (JSONObject) topPNGArray.get(i);
                    if (pngObject.getString("PNGID").equals(FloorID)) {
                        ngMoreTopImg.setVisibility(View.VISIBLE);
                        ngMoreTopImg.setImageURI(Utils.getImgUri(pngObject.getString("ADImage")));
                    }
                }
                String id1 = "";
                String id2 = "";
                // Only these two floors get a background and a pair of ad ids; for any other
                // FloorID neither is set here.
                if (FloorID.equals("xxydj")) {
                    contentView.setBackgroundResource(R.drawable.xxydj_bg);
                    id1 = "ad7";
                    id2 = "ad8";
                } else if (FloorID.equals("ourworld")) {
                    contentView.setBackgroundResource(R.drawable.ow_bg);
                    id1 = "ad9";
                    id2 = "ad10";
                }
                // Each AD entry is compared with the two ids. A match shows its slot, and a click
                // listener is added only when ADUrl is non-blank, so an ad without a link is shown
                // but does nothing when tapped.
                JSONArray adArray = jsonObject.getJSONArray("AD");
                for (int i = 0; i < adArray.length(); i++) {
                    JSONObject pngObject = (JSONObject) adArray.get(i);
                    if (pngObject.getString("ADID").equals(id1)) {
                        ad1.setVisibility(View.VISIBLE);
                        ad1.setImageURI(Utils.getImgUri(pngObject.getString("ADImage")));
                        if (!Utils.isBlank(pngObject.getString("ADUrl"))) {
                            // Effectively final locals let the anonymous listener capture the URL
                            // and id of this entry.
                            String adUrl = pngObject.getString("ADUrl");
                            String adId = id1;
                            ad1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    contentADKVEvent(NG_AD_CLICK, adId);
                                    Utils.startMallActivity(NGLoadMoreActivity.this, adUrl);
                                }
                            });
                        }
                    } else if (pngObject.getString("ADID").equals(id2)) {
                        ad2.setVisibility(View.VISIBLE);
                        ad2.setImageURI(Utils.getImgUri(pngObject.getString("ADImage")));
                        if (!Utils.isBlank(pngObject.getString("ADUrl"))) {
                            String adUrl = pngObject.getString("ADUrl");
                            String adId = id2;
                            ad2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    contentADKVEvent(NG_AD_CLICK, adId);
                                    Utils.startMallActivity(NGLoadMoreActivity.this, adUrl);
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse error, such as a missing TopPNG or AD array, stops the rest of the
                // setup silently, and views already changed stay as they are.
                e.printStackTrace();
            }
        }
    }

    private void initRcycleView(RecyclerView rcv) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv.setLayoutManager(linearLayoutManager);
        rcv.setHasFixedSize(true);
        // The adapter gets rvData plus the member name and product URL; the loaders below change
        // rvData and then call notifyDataSetChanged on this adapter.
        nGRecycleViewAdapter = new NGLoadMoreRecycleAdapter(this, rvData, MemberName, MemberProductURL);
        rcv.setAdapter(nGRecycleViewAdapter);
        nGRecycleViewAdapter.setOnStartNgKidsDetailListener(new NGLoadMoreRecycleAdapter.OnStartNgKidsDetailListener() {
            @Override
            public void startNgKidsDetail(String FacadeId, NGRecycleViewItem courseItem, String memberName, String memberProductURL) {
                // The course fields are kept for getShareParameters and generateLittleReaderShare,
                // which run only after the detail screen returns with a share type.
                shareCourseId = String.valueOf(courseItem.getNo());
                shareCourseFacadeId = FacadeId;
                shareCourseName = courseItem.getTitle();
                // The share thumbnail is the first picture path plus a fixed size suffix; when the
                // course has no pictures, shareCoursePicture keeps whatever it held before.
                if (courseItem.getPicUrlList().size() > 0) {
                    shareCoursePicture = "http://image.kidsreader.example/" + courseItem.getPicUrlList().get(0) + "/sscc_h120_w120";
                }
                Intent intent = new Intent();
                intent.putExtra("FacadeId", FacadeId);
                intent.putExtra("CourseId", String.valueOf(courseItem.getNo()));
                intent.putExtra("MemberName", memberName);
                intent.putExtra("MemberProductURL", memberProductURL);
                intent.setClass(NGLoadMoreActivity.this, NgKidsDetailsActivity.class);
                // Started for a result so that onActivityResult can read wei_xin_share_type under
                // request code 1.
                startActivityForResult(intent, START_NG_KIDS_DETAIL_REQUEST_CODE);
            }
        });

        nGRecycleViewAdapter.setOnNgCotentClickListener(new NGLoadMoreRecycleAdapter.OnNgContentClickListener() {
            @Override
            public void ngContentClick() {
                //前往解锁页面
                Intent intent = new Intent();
                intent.setClass(NGLoadMoreActivity.this, UnLockActivity.class);
                // Uses request code 2, which onActivityResult treats like the detail screen; a
                // share started from here uses the course fields stored by the last detail click.
                startActivityForResult(intent, START_NG_CONTENT_REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Given the outer check, the inner condition reduces to isAccordActivityResult being
        // false, so a stored share-to-friend flag leads to becomeMember unless onActivityResult
        // has set that field since the last onPause.
        if (FFApp.getInstance().getSharePreference().getNGAndLittleReaderShareToFriend()) {
            if ((FFApp.getInstance().getSharePreference().getNGAndLittleReaderShareSuccess()
                    || FFApp.getInstance().getSharePreference().getNGAndLittleReaderShareToFriend()) && !isAccordActivityResult) {
                // Both flags are cleared before the request, so the next onStart doesn't send
                // becomeMember again.
                FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareSuccess(false);
                FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareToFriend(false);
                becomeMember();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resetting here keeps isAccordActivityResult true only from an onActivityResult until the
        // next pause.
        isAccordActivityResult = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other code, including a cancelled screen, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case START_NG_KIDS_DETAIL_REQUEST_CODE:
                case START_NG_CONTENT_REQUEST_CODE:
                    if (data != null) {
                        //1:分享给好友;2:分享到朋友圈
                        int shareType = data.getIntExtra("wei_xin_share_type", 0);
                        switch (shareType) {
                            case 2:
                                // This only sets its own preference flag; onStart looks only at
                                // the friend flag.
                                FFApp.getInstance().getSharePreference().setLittleReaderShareToMoment(true);
                                break;
                            case 1:
                                FFApp.getInstance().getSharePreference().setNGAndLittleReaderShareToFriend(true);
                                break;
                            default:
                                //Do nothing
                                break;
                        }
                        if (shareType != 0) {
                            // Set before the request, so an onStart that sees this field as true
                            // skips becomeMember.
                            isAccordActivityResult = true;
                            getShareParameters(shareType);
                        }
                    }
                    break;
                default:
                    //Do nothing
                    break;

            }
        }
    }

    private void generateLittleReaderShare(int shareType) {
        String title = "";
        // A generic wording is used when there are zero or several local babies; with exactly one
        // baby, that baby's name goes into the title next to shareCourseName.
        if (BabyManager.getInstance().getLocalBaby().size() == 0 || BabyManager.getInstance().getLocalBaby().size() > 1) {
            title = "恭喜！您和宝宝完成了《" + shareCourseName + "》的课程";
        } else if (BabyManager.getInstance().getLocalBaby().size() == 1) {
            title = "恭喜！您和" + BabyManager.getInstance().getLocalBaby().get(0).babyName + "完成了《" + shareCourseName + "》的课程";
        }
        String content = "来小小阅读家和宝宝一起亲子阅读吧！";
        // shareCoursePicture and littleReaderShareUrl must already be set; getShareParameters sets
        // the URL just before calling here.
        sendToWeiXin(title, content, shareCoursePicture, littleReaderShareUrl, shareType);
    }

    private void sendToWeiXin(String title, String content, String picture,
                              String webpageUrl, int shareType) {
        WXShare wxShare = new WXShare();
        wxShare.title = title;
        wxShare.content = content;
        wxShare.picture = picture;
        wxShare.webpageUrl = webpageUrl;
        // shareType is passed on unchanged from onActivityResult, and the third argument is false
        // for every share sent from this screen.
        WeiXinUtils.getInstance().sendToWeiXin(shareType, wxShare, false);
    }

    private void getShareParameters(final int shareType) {
        // The same timestamp goes into the signed parameters and into the request call, as in
        // every request in this class.
        String timestamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("time", timestamp);
        hashMap.put("CourseId", shareCourseId);
        hashMap.put("FacadeId", shareCourseFacadeId);
        JsonObject jsonObject = RequestUtil.generateRequestJson(hashMap);
        // Posts to the same path that SHARE_PARAMETER_URL holds.
        ApiClient.postBusinessWithToken(this, "course/share/parameter",
                RequestUtil.generateRequestNameValuePair(hashMap),
                jsonObject, timestamp, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        KLog.json(responseString);
                        try {
                            JSONObject json = new JSONObject(responseString);
                            String code = json.getString("Code");
                            String msg = json.getString("Message");
                            if (code.equals("OK")) {
                                // optString avoids an exception when Result is absent, and the
                                // share is built right away with the new URL.
                                littleReaderShareUrl = BASE_LITTLE_READER_SHARE_URL + json.optString("Result");
                                generateLittleReaderShare(shareType);
                            } else {
                                Utils.ToastError(NGLoadMoreActivity.this, msg);
                            }

                        } catch (Exception e) {
                            // Any exception while parsing or sharing shows a generic error toast
                            // instead of the server message.
                            e.printStackTrace();
                            Utils.ToastError(NGLoadMoreActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Utils.ToastError(NGLoadMoreActivity.this);
                    }
                });
    }

    private void addHeaderView(RecyclerView rcv) {
        // Must run after initEvent, since nGRecycleViewAdapter is created there.
        nGRecycleViewAdapter.setHeaderView(headerView, rcv);
    }

    private void initXRefreshView() {
        // Pull-to-refresh uses a custom header and load-more is turned on, while the footer view
        // is set on the adapter at the end of this method.
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more use the same dispatch as initData: Course goes to
                // getCourseData, Video to the FloorID channel, and Web to the multi-channel
                // request only for its one special floor name; any other FloorType sends no
                // request.
                if (FloorType.equals("Course")) {
                    getCourseData(nGRecycleViewAdapter, true);
                } else if (FloorType.equals("Video")) {
                    getVedioData(nGRecycleViewAdapter, false, true);
                } else if (FloorType.equals("Web")) {
                    //咿咿呀呀特殊处理
                    if (FloorName.equals("咿咿呀呀")) {
                        getVedioData(nGRecycleViewAdapter, true, true);
                    } else {
                        getVedioData(nGRecycleViewAdapter, false, true);
                    }
                }
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onLoadMore(boolean isSlience) {
                if (FloorType.equals("Course")) {
                    // Load-more passes isRefresh false, so the loaders raise PageIndex and add to
                    // rvData instead of clearing it.
                    getCourseData(nGRecycleViewAdapter, false);
                } else if (FloorType.equals("Video")) {
                    getVedioData(nGRecycleViewAdapter, false, false);
                } else if (FloorType.equals("Web")) {
                    //咿咿呀呀特殊处理
                    if (FloorName.equals("咿咿呀呀")) {
                        getVedioData(nGRecycleViewAdapter, true, false);
                    } else {
                        getVedioData(nGRecycleViewAdapter, false, false);
                    }
                }
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
        nGRecycleViewAdapter.setCustomLoadMoreView(new CustomFootView(this));
    }

    private void initData() {
        // FloorDateShow values other than Month and Week leave monthFlag false, so such floors are
        // grouped by week.
        if (FloorDateShow.equals("Month")) {
            monthFlag = true;
        } else if (FloorDateShow.equals("Week")) {
            monthFlag = false;
        }
        //根据所选班级或级别设置对应图标
        switch (strSelectClass) {
            // Level values also set the down arrow on the option icon, the three class values only
            // change the class icon, and an empty or unknown value changes nothing.
            case "level1":
                classNameImg.setImageDrawable(getResources().getDrawable(R.drawable.ow_level1));
                optionClassNameImg.setImageResource(R.drawable.ow_down);
                break;
            case "level2":
                classNameImg.setImageDrawable(getResources().getDrawable(R.drawable.ow_level2));
                optionClassNameImg.setImageResource(R.drawable.ow_down);
                break;
            case "small":
                classNameImg.setImageDrawable(getResources().getDrawable(R.drawable.small_class));
                break;
            case "middle":
                classNameImg.setImageDrawable(getResources().getDrawable(R.drawable.middle_class));
                break;
            case "top":
                classNameImg.setImageDrawable(getResources().getDrawable(R.drawable.big_class));
                break;
            default:
                break;
        }
        // The first page is requested as a refresh, which sets PageIndex to 1 and turns load-more
        // back on.
        if (FloorType.equals("Course")) {
            getCourseData(nGRecycleViewAdapter, true);
        } else if (FloorType.equals("Video")) {
            getVedioData(nGRecycleViewAdapter, false, true);
        } else if (FloorType.equals("Web")) {
            //咿咿呀呀特殊处理
            if (FloorName.equals("咿咿呀呀")) {
                getVedioData(nGRecycleViewAdapter, true, true);
            } else {
                getVedioData(nGRecycleViewAdapter, false, true);
            }
        }
    }

    /**
     * Expects a yyyy-MM-dd string as made by the loaders. The month loses any leading zero through
     * parseInt, and in week mode the week number is (day - 1) / 7 + 1, so days 1 to 7 give week 1,
     * day 15 gives week 3 and days 29 to 31 give week 5.
     */
    private String getMark(String time) {
        StringBuffer sb = new StringBuffer();
        //按月份分组
        if (monthFlag) {
            // Month mode uses only the year and month parts, so items from the same month share
            // one heading.
            for (int i = 0; i < time.split("-").length; i++) {
                if (i == 0) {
                    sb.append(time.split("-")[i] + "年");
                } else if (i == 1) {
                    sb.append(Integer.parseInt(time.split("-")[i]) + "月");
                }
            }
        } else {
            for (int i = 0; i < time.split("-").length; i++) {
                if (i == 0) {
                    sb.append(time.split("-")[i] + "年");
                } else if (i == 1) {
                    sb.append(Integer.parseInt(time.split("-")[i]) + "月");
                } else if (i == 2) {
                    sb.append("第" + ((Integer.parseInt(time.split("-")[i]) - 1) / 7 + 1) + "周");
                }
            }
        }

        return sb.toString();
    }

    /**
     * Puts the item into the first group whose Mark equals its heading, or appends a new group at
     * the end, so groups appear in the order their first item arrived and items keep server order
     * inside a group.
     */
    private void getItem(String time, NGRecycleViewItem courseItem) {
        String mark = getMark(time);
        int length = rvData.size();
        for (int i = 0; i < length; i++) {
            Map group = rvData.get(i);
            //yyyy频道和Our World不按日期分组，全部放入第一个列表
            if (FloorID.contains("yyyy") || MemberName.contains("Our World")) {
                ArrayList<NGRecycleViewItem> list = (ArrayList<NGRecycleViewItem>) group.get("List");
                list.add(courseItem);
                return;
            }
            if (group.get("Mark").equals(mark)) {
                ArrayList<NGRecycleViewItem> list = (ArrayList<NGRecycleViewItem>) group.get("List");
                list.add(courseItem);
                return;
            }
        }
        // A new group carries floor and paging keys next to Mark and List; within this class only
        // Mark and List are read back.
        Map newItem = new HashMap();
        newItem.put("FloorImage", "123");
        newItem.put("LoadMore", true);
        newItem.put("Loading", false);
        newItem.put("FloorType", FloorType);
        newItem.put("PageIndex", "1");
        newItem.put("FloorID", FloorID);
        newItem.put("MemberName", MemberName);
        newItem.put("Mark", mark);
        ArrayList<NGRecycleViewItem> list = new ArrayList<>();
        list.add(courseItem);
        newItem.put("List", list);
        rvData.add(newItem);
    }

    //true:咿咿呀呀;false:按FloorID频道获取
    private void getVedioData(final RecyclerView.Adapter adapter, boolean flag, final boolean isRefresh) {
        // PageIndex changes before the request is sent, and onFailure and the JSON error path undo
        // a load-more increment; after page 2 is shown, a failed load-more moves PageIndex to 3
        // and back to 2.
        if (isRefresh) {
            PageIndex = 1;
            xRefreshView.setLoadComplete(false);
        } else {
            PageIndex++;
        }
        String apiName;
        String timestamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap hashMap = new HashMap();
        hashMap.put("time", timestamp);
        // The multi-channel request sends a fixed channel list and QueryOrder, while the
        // single-channel request sends FloorID as ChannelId; resource type and paging are the same
        // for both.
        if (flag) {
            apiName = GET_BABBLING_URL;
            hashMap.put("ChannelIdList", "['yyyy-dialogue','yyyy-story','yyyy-animation']");
            hashMap.put("QueryOrder", "1");
        } else {
            apiName = "resource/getbychannelId";
            hashMap.put("ChannelId", FloorID);
        }
        hashMap.put("ResourceType", "1");
        hashMap.put("PageIndex", PageIndex + "");
        hashMap.put("PageSize", pageSize + "");
        JsonObject jsonObject = RequestUtil.generateRequestJson(hashMap);
        ApiClient.postBusinessWithToken(this, apiName,
                RequestUtil.generateRequestNameValuePair(hashMap),
                jsonObject, timestamp, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {

                        KLog.json(responseString);
                        String code;
                        String msg;
                        try {
                            JSONObject json = new JSONObject(responseString);
                            code = json.getString("Code");
                            msg = json.getString("Message");
                            if (code.equals("OK")) {
                                // getString turns a JSON null Result into the text null, which is
                                // treated here as no more data.
                                if (!json.getString("Result").equals("null")) {
                                    JSONObject result = json.getJSONObject("Result");
                                    JSONArray TValues = result.getJSONArray("TValues");
                                    // rvData is cleared only once a refresh reply has parsed this
                                    // far, so a failed refresh keeps the old list on screen.
                                    if (isRefresh) {
                                        rvData.clear();
                                    }
                                    for (int i = 0; i < TValues.length(); i++) {
                                        NGRecycleViewItem courseItem = new NGRecycleViewItem();

                                        JSONObject course = TValues.getJSONObject(i);
                                        courseItem.setNo(course.optInt("SysNo"));
                                        courseItem.setTitle(course.optString("PackTitle"));

                                        courseItem.setDescripte(course.optString("PackDescription"));
                                        // ShowDate is taken as seconds, since it is multiplied by
                                        // 1000 below to build the Date; items with no date or a
                                        // date of 0 are parsed but never added to a group.
                                        courseItem.setTime(course.optLong("ShowDate"));
                                        courseItem.setCreatTime(course.optLong("ShowDate"));

                                        List<String> picUrlList = new ArrayList<>();
                                        // PackPicPath is required. A course without it throws
                                        // JSONException, which ends the loop, keeps the groups
                                        // already added without a notifyDataSetChanged, rolls back
                                        // a load-more page and marks loading complete.
                                        JSONArray PackPicPath = course.getJSONArray("PackPicPath");
                                        int picSize = PackPicPath.length();
                                        for (int j = 0; j < picSize; j++) {
                                            picUrlList.add(PackPicPath.optString(j));
                                        }
                                        courseItem.setPicUrlList(picUrlList);
                                        if (courseItem.getTime() > 0) {
                                            Date date = new Date(courseItem.getTime() * 1000);
                                            String time = Utils.getFormatTime(date, "yyyy-MM-dd");
                                            getItem(time + "", courseItem);
                                        }
                                    }
                                    // A full page means more may follow, so the footer only stops
                                    // loading; a short page, such as 7 items with pageSize 10,
                                    // sets load complete.
                                    if (TValues.length() >= pageSize) {
                                        xRefreshView.stopLoadMore();
                                    } else {
                                        xRefreshView.setLoadComplete(true);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A null Result also sets load complete, without touching
                                    // rvData.
                                    xRefreshView.setLoadComplete(true);
                                }
                            } else {
                                // A non-OK code shows the server message and sets load complete,
                                // and PageIndex is not rolled back on this path.
                                Utils.ToastError(NGLoadMoreActivity.this, msg);
                                xRefreshView.setLoadComplete(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (!isRefresh) PageIndex--;
                            xRefreshView.setLoadComplete(true);
                        }

                        // Reached after every parse outcome, so the refresh header is stopped once
                        // any reply arrives.
                        xRefreshView.stopRefresh();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // On network failure PageIndex is rolled back only for load-more, and both
                        // indicators stop without setting load complete, so the user can pull
                        // again.
                        if (!isRefresh) PageIndex--;
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                    }
                }
        );
    }

    /**
     * Same paging and grouping rules as getVedioData, but against the course facade endpoint, with
     * FloorID as FacadeId and the selected class as Category.
     */
    private void getCourseData(final RecyclerView.Adapter adapter, final boolean isRefresh) {
        if (isRefresh) {
            PageIndex = 1;
            xRefreshView.setLoadComplete(false);
        } else {
            PageIndex++;
        }

        String timestamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap hashMap = new HashMap();
        hashMap.put("time", timestamp);
        hashMap.put("FacadeId", FloorID);

        // A blank selection is sent as an empty Category rather than being left out of the
        // request.
        if (Utils.isBlank(strSelectClass)) {
            hashMap.put("Category", "");
        } else {
            hashMap.put("Category", strSelectClass);
        }

        hashMap.put("PageIndex", PageIndex + "");
        hashMap.put("PageSize", pageSize + "");
        JsonObject jsonObject = RequestUtil.generateRequestJson(hashMap);
        ApiClient.postBusinessWithToken(this, "course/facade",
                RequestUtil.generateRequestNameValuePair(hashMap),
                jsonObject, timestamp, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        KLog.json(responseString);
                        String code;
                        String msg;
                        try {
                            JSONObject json = new JSONObject(responseString);
                            code = json.getString("Code");
                            msg = json.getString("Message");
                            if (code.equals("OK")) {
                                if (!json.getString("Result").equals("null")) {
                                    JSONObject result = json.getJSONObject("Result");
                                    JSONArray TValues = result.getJSONArray("TValues");
                                    int length = TValues.length();
                                    if (isRefresh) {
                                        rvData.clear();
                                    }
                                    for (int i = 0; i < length; i++) {
                                        NGRecycleViewItem courseItem = new NGRecycleViewItem();
                                        JSONObject course = TValues.getJSONObject(i);
                                        courseItem.setNo(course.optInt("SysNo"));
                                        // Courses read Title, PublishDate, Description and a
                                        // single FacadePicture instead of the video fields, and
                                        // PublishDate is likewise taken as seconds.
                                        courseItem.setTitle(course.optString("Title"));
                                        courseItem.setTime(course.optLong("PublishDate"));
                                        courseItem.setCreatTime(course.optLong("PublishDate"));
                                        courseItem.setDescripte(course.optString("Description"));
                                        List<String> picUrlList = new ArrayList<>();
                                        picUrlList.add(course.optString("FacadePicture"));
                                        courseItem.setPicUrlList(picUrlList);

                                        if (courseItem.getTime() > 0) {
                                            Date date = new Date(courseItem.getTime() * 1000);
                                            String time = Utils.getFormatTime(date, "yyyy-MM-dd");
                                            getItem(time + "", courseItem);
                                        }
                                    }

                                    if (TValues.length() >= pageSize) {
                                        xRefreshView.stopLoadMore();
                                    } else {
                                        xRefreshView.setLoadComplete(true);
                                    }

                                    adapter.notifyDataSetChanged();
                                } else {
                                    xRefreshView.setLoadComplete(true);
                                }
                            } else {
                                Utils.ToastError(NGLoadMoreActivity.this, msg);
                                xRefreshView.setLoadComplete(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (!isRefresh) PageIndex--;
                            xRefreshView.setLoadComplete(true);
                        }
                        // As in getVedioData, the refresh header is stopped after every reply that
                        // reaches onSuccess.
                        xRefreshView.stopRefresh();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        if (!isRefresh) PageIndex--;
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                    }
                }
        );
    }

    //APP内，点击分享好友到小小阅读家后，使用户成为会员
    private void becomeMember() {
        // Posts a recharge with MemberType 1; success is silent, a non-OK code shows the server
        // message, and a network failure is only logged.
        String timestamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("time", timestamp);
        hashMap.put("MemberType", String.valueOf(1));
        JsonObject jsonObject = RequestUtil.generateRequestJson(hashMap);
        ApiClient.postBusinessWithToken(this, MEMBER_SHIP_RECHARGE,
                RequestUtil.generateRequestNameValuePair(hashMap),
                jsonObject, timestamp, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject json = new JSONObject(responseString);
                            String code = json.getString("Code");
                            String msg = json.getString("Message");
                            if (!code.equals("OK")) {
                                Utils.ToastError(NGLoadMoreActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Utils.TLog(TAG, responseString);
                    }
                });
    }

    public void showSelectClassWindow(View v) {
        // The option icon shows its collapsed form while the popup is open, and the dismiss
        // listener below restores the open icon.
        optionClassNameImg.setImageDrawable(getResources().getDrawable(R.drawable.collapse_class));
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_select_class, null);
            // The three class entries send their clicks to onClick, which maps them to small,
            // middle and top.
            ImageView smallClassImg = contentView.findViewById(R.id.small_class_name_img);
            smallClassImg.setOnClickListener(this);
            ImageView middleClassImg = contentView.findViewById(R.id.middle_class_name_img);
            middleClassImg.setOnClickListener(this);
            ImageView bigClassImg = contentView.findViewById(R.id.big_class_name_img);
            bigClassImg.setOnClickListener(this);
            smallClassImg.setImageResource(R.drawable.small_class);
            middleClassImg.setImageResource(R.drawable.middle_class);
            bigClassImg.setImageResource(R.drawable.big_class);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Focusable and outside-touchable with a transparent background, so a tap outside the
        // popup dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (location == null) {
            location = new int[2];
        }
        v.getLocationOnScreen(location);

        // The popup sits at a fixed x of 270dp and 30dp below the top of the clicked view on
        // screen.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, Utils.dip2pix(this, 270), location[1] + Utils.dip2pix(this, 30));

        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                optionClassNameImg.setImageDrawable(getResources().getDrawable(R.drawable.open_class));
            }
        });

    }

    public void showSelectLevelWindow(View v) {
        // Level version of the class popup: its two entries map in onClick to level1 and level2,
        // and the arrow icon points up while it is open and down again after dismissal.
        optionClassNameImg.setImageDrawable(getResources().getDrawable(R.drawable.ow_up));
        // Shares the popupWindow field with showSelectClassWindow, so a popup is built only the
        // first time either method runs in this activity.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_select_ow_level, null);

            ImageView smallClassImg = contentView.findViewById(R.id.level1_img);
            smallClassImg.setOnClickListener(this);
            ImageView middleClassImg = contentView.findViewById(R.id.level2_img);
            middleClassImg.setOnClickListener(this);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (location == null) {
            location = new int[2];
        }
        v.getLocationOnScreen(location);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, Utils.dip2pix(this, 270), location[1] + Utils.dip2pix(this, 30));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(v);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                optionClassNameImg.setImageDrawable(getResources().getDrawable(R.drawable.ow_down));
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Ids not listed below fall through with no effect.
        switch (v.getId()) {
            case R.id.rl_select_class:
                // The current selection picks the popup: level values open the level popup, and
                // anything else, including an empty selection, opens the class popup. Each opening
                // is tracked with the current value.
                switch (strSelectClass) {
                    case "level2":
                    case "level1":
                        showSelectLevelWindow(rlSelectClass);
                        trackCustomKVEvent(LEVEL_ONCLINK, strSelectClass);
                        break;
                    default:
                        trackCustomKVEvent(CLASS_ONCLINK, strSelectClass);
                        showSelectClassWindow(rlSelectClass);
                }
                break;
            case R.id.small_class_name_img:
                selectedClassNameChange("small", R.drawable.small_class);
                break;
            case R.id.middle_class_name_img:
                selectedClassNameChange("middle", R.drawable.middle_class);
                break;
            case R.id.big_class_name_img:
                selectedClassNameChange("top", R.drawable.big_class);
                break;
            case R.id.level1_img:
                selectedClassNameChange("level1", R.drawable.ow_level1);
                break;
            case R.id.level2_img:
                selectedClassNameChange("level2", R.drawable.ow_level2);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void selectedClassNameChange(String selectedClassName, int classDrawable) {
        // Does nothing unless the popup is showing. Dismissing first fires the dismiss listener,
        // then the class icon and selection change and page 1 is reloaded through getCourseData
        // with the new Category.
        if (popupWindow != null && popupWindow.isShowing()) {

            popupWindow.dismiss();
            classNameImg.setImageDrawable(getResources().getDrawable(classDrawable));
            strSelectClass = selectedClassName;
            getCourseData(nGRecycleViewAdapter, true);
        }
    }

    private void registerReceiver() {
        // Registered from onCreate and removed in onDestroy, so membership broadcasts are handled
        // for the whole life of the activity, including while it is in the background.
        littleReaderBecomeMemberBroadcastReceiver = new LittleReaderBecomeMemberBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LITTLE_READER_BECOME_MEMBER_ACTION);
        // RECEIVER_NOT_EXPORTED exists only from API 33 and limits delivery to broadcasts sent
        // from inside this app; older versions register without a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(littleReaderBecomeMemberBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(littleReaderBecomeMemberBroadcastReceiver, intentFilter);
        }
    }

    private void unRegisterReceiver() {
        // Nulling the field makes a second call do nothing, since unregistering the same receiver
        // twice throws IllegalArgumentException.
        if (littleReaderBecomeMemberBroadcastReceiver != null) {
            unregisterReceiver(littleReaderBecomeMemberBroadcastReceiver);
            littleReaderBecomeMemberBroadcastReceiver = null;
        }
    }

    //小小阅读家之后，使分享成功的用户升级为会员的广播
    class LittleReaderBecomeMemberBroadcastReceiver extends BroadcastReceiver {

        /**
         * As an inner class it calls becomeMember on its activity for every matching broadcast,
         * without reading the intent.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            becomeMember();
        }
    }

    /**
     * Properties is a Hashtable, so a null value throws NullPointerException; className comes from
     * strSelectClass, which is never null.
     */
    private void trackCustomKVEvent(String eventid, String className) {
        Properties properties = new Properties();
        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
        properties.put("ClassName", className);
        Utils.trackCustomKVEvent(this, eventid, properties);
    }

    /**
     * Reports like trackCustomKVEvent but keyed by ADID; the ad click listeners call it before
     * opening the mall page.
     */
    private void contentADKVEvent(String eventid, String adid) {
        Utils.MyLog("NGmaidian", "==eventId===" + eventid + "===" + "adid" + "=====" + adid);
        Properties properties = new Properties();
        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
        properties.put("ADID", adid);
        Utils.trackCustomKVEvent(this, eventid, properties);
    }
}
