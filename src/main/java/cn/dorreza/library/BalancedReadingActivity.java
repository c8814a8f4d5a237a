/*
 * Shows a reading-progress screen for the signed-in user's children. On each resume while logged
 * in, it posts a request for the user's test records, parses them into UserTestRecord objects and
 * picks one to display. A record with category details fills the activities panel (medal, test
 * counts, progress bar, spider chart) and starts a second request for recommended books. A record
 * without details, or an empty result, shows the no-activities panel instead. The record list, the
 * selected record and the remembered child name are shared by the network callbacks, the child
 * picker popup and the click handlers; a refresh broadcast or a returning confirmation screen
 * triggers a reload.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.PopupManager;
import cn.dorreza.library.common.ProgressManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.BabyTestRecord;
import cn.dorreza.library.model.RecommendReadBook;
import cn.dorreza.library.model.UserTestRecord;
import cn.dorreza.library.views.SpiderView.SpiderView;
import cn.dorreza.library.views.adapter.RecommendReadBookAdapter;
import cn.dorreza.library.views.controls.LevelProgress;
import cn.dorreza.library.views.controls.MeasureGridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for every clickable view wired in initView, so all taps go
 * through the single onClick switch on view id.
 */
public class BalancedReadingActivity extends FragmentActivity implements View.OnClickListener
{

    /**
     * Intent action the refresh receiver is registered for; a sender must use this exact string
     * and also set REFRESH_FLAG to true, or nothing reloads.
     */
    public static final String ACTION = "cn.dorreza.library.views.UserFragment";
    private static final String TAG = "UserFragment";
      /**
       * Passed unchanged to levelProgress.setUserTestRecord in initData together with the record.
       */
      private static final int PROCESS_WIDTH = 330;
    /**
     * Pattern given to Utils.formatTime for the activity start and end dates: four-digit year,
     * then two-digit month and day, separated by dots.
     */
    private static final String TIME_FORMAT = "yyyy.MM.dd";

    /**
     * The level constants are matched against the record's Level string in initData to choose a
     * medal drawable; a level equal to none of them leaves the previous medal image in place.
     */
    private static final String UN_COMMON_LEVEL_DESCRIPTION = "非凡";
    private static final String GOOD_LEVEL_DESCRIPTION = "优秀";
    private static final String EXCELLENT_LEVEL_DESCRIPTION = "卓越";
    private static final String NONE_LEVEL_DESCRIPTION = "" ;
    private static final String GET_USER_URL = "User/GetUser";

    private static final String PAGE_NAME = "My";
    private static final String BUY_READ_PACKAGE = "http://mall.shop.example/goods/detail.html?goodsId=10000019014";
    private static final String READ_REPORT_CAUTION = "http://m.shop.example/ffxx/balanceread/BlanceReadingInfo.html";

    /**
     * Shared by the join-activities flow and the startActivity helper; onActivityResult reacts
     * only to RESULT_OK under this code.
     */
    private static final int USER_RELATED_REQUEST_CODE = 272;
    /**
     * Boolean extra key read by the receiver; a broadcast where it is absent or false is ignored.
     */
    public static final String REFRESH_FLAG = "refresh";
    private static final String GET_MESSAGE_COUNT_URL = "message/getunreadcount";
    /**
     * Endpoint paths handed to ApiClient.postBusinessWithToken: the first returns one record per
     * child, the second returns recommended books for one child and activity.
     */
    private static final String GET_BABY_DATA_URL = "Reader/GetGradesByUser";
    private static final String GET_RECOMMEND_READ_URL = "Reader/Recommend";
    public boolean isFirstCome = true;
    /**
     * Both fractions are handed to ProgressManager in initData just before the progress bar
     * receives a record.
     */
    private static final float FIRST_PERCENT = 0.2f;
    private static final float SECOND_PERCENT = 0.6f;

    private LayoutInflater mInflater;
    private LevelProgress levelProgress;
    private RelativeLayout rlShadow;

    private Button btnUserReport;
    private TextView tvReadTime;
    private TextView tvPersonalName;
    private TextView tvAlreadyTest;
    private TextView tvUnTest;
    private ImageView closeReadTipImg;
    //主页空报告时显示内容的变量声明
    private TextView tvSecondTitle;
    private Button btnNoActivitiesReport;
    private SimpleDraweeView activitiesDesImg;
    private String babySysNo;
    /**
     * Refilled by parseJson on every successful record response; order follows the server's Result
     * array, so index 0 is the default selection.
     */
    private ArrayList<UserTestRecord> userTestRecords = new ArrayList<>();
    private RelativeLayout rlExistActivities;
    private RelativeLayout rlNoActivities;
    private RelativeLayout rlRecommendRead;
    private MeasureGridView gridRecommendRead;
    /**
     * Refilled by parseRecommendReadJson; each successful response wraps it in a new adapter.
     */
    private ArrayList<RecommendReadBook> recommendReadBooks = new ArrayList<>();
    private RecommendReadBookAdapter recommendReadBookAdapter;
    /**
     * Name of the child last shown. It is empty until the first record response, and it lets a
     * reload keep the same child selected when several records come back.
     */
    private String currentSelectedBabyName = "";
    /**
     * Record currently on screen; it is set only when a response holds at least one record.
     * onActivityResult, startReviewActivity and the join button all read it.
     */
    public UserTestRecord userTestRecord;
    private ImageView userCurrentMedalImg;
    private SpiderView spiderView;
    private RelativeLayout rlReadTip;
    /**
     * Written by initData and read by init, which shows the read tip only when this is true.
     */
    private boolean isReadTipVisible = false;
    private ImageView bookInfoBackImg;
    private int messageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balanced_reading);
        // The receiver is registered here and released in onDestroy, so a refresh broadcast can
        // reload data while the screen is paused.
        registerReceiver();
        initView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Data reloads on every resume, including returns from the review, mall or confirmation
        // screens, but only when Utils.checkLogin passes; otherwise the panels keep what they last
        // showed.
        if (Utils.checkLogin()) {
            loadData();
        }
    }


    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unRegisterReceiver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned birthday is stored on the current record without a network round trip; any
        // other OK result reloads every record from the server.
        if (requestCode == USER_RELATED_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //保存的生日变量
            if (data != null && data.getStringExtra("baby_birthday") != null) {
                userTestRecord.setBirthday(data.getStringExtra("baby_birthday"));
            } else {
                loadData();
            }
        }
    }

    private RefreshBroadcastReceiver refreshBroadcastReceiver;

    /**
     * Inner (non-static) class so onReceive can call this activity's getBabyRelated directly.
     */
    class RefreshBroadcastReceiver extends BroadcastReceiver
    {
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra(REFRESH_FLAG, false)) {
                getBabyRelated();
            }
        }
    }

    private void registerReceiver()
    {
        // The instance is kept in a field because unregisterReceiver must be given the same object
        // that was registered.
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        //注册广播
        registerReceiver(refreshBroadcastReceiver, filter);
    }

    private void unRegisterReceiver()
    {
        // Android throws IllegalArgumentException if this object was never registered, so this
        // relies on onCreate having run registerReceiver.
        unregisterReceiver(refreshBroadcastReceiver);
    }


    /**
     * Single reload entry point used by onResume and onActivityResult; it only delegates to the
     * record request.
     */
    private void loadData()
    {
        getBabyRelated();
    }

    /**
     * Looks up each view once and wires clicks to this activity. It must run after setContentView
     * and before any network callback, because the callbacks write to these fields.
     */
    private void initView()
    {
        rlShadow = (RelativeLayout) findViewById(R.id.rl_shadow);
        ImageView readReportInfoImg = (ImageView) findViewById(R.id.read_report_info_img);
        readReportInfoImg.setOnClickListener(this);
        btnUserReport = (Button) findViewById(R.id.btn_read_report);
        btnUserReport.setOnClickListener(this);
        tvReadTime = (TextView) findViewById(R.id.tv_read_time);
        bookInfoBackImg = (ImageView) findViewById(R.id.book_info_back_img);
        bookInfoBackImg.setOnClickListener(this);
        levelProgress = (LevelProgress) findViewById(R.id.ll_progress);
        tvPersonalName = (TextView) findViewById(R.id.tv_personal_name);
        rlExistActivities = (RelativeLayout) findViewById(R.id.rl_exist_activities);
        rlReadTip = (RelativeLayout) findViewById(R.id.rl_read_tip);
        closeReadTipImg = (ImageView) findViewById(R.id.close_read_tip_img);
        closeReadTipImg.setOnClickListener(this);
        rlRecommendRead = (RelativeLayout) findViewById(R.id.rl_recommend_read);
        userCurrentMedalImg = (ImageView) findViewById(R.id.user_medal_img);
        RelativeLayout rlAlreadyTest = (RelativeLayout) findViewById(R.id.rl_already_test);
        rlAlreadyTest.setOnClickListener(this);
        RelativeLayout rlQuestion = (RelativeLayout) findViewById(R.id.rl_question);
        rlQuestion.setOnClickListener(this);
        RelativeLayout rlUnTest = (RelativeLayout) findViewById(R.id.rl_un_test);
        rlUnTest.setOnClickListener(this);
        tvAlreadyTest = (TextView) findViewById(R.id.tv_done_problem);
        tvUnTest = (TextView) findViewById(R.id.tv_un_done_problem);
        spiderView = (SpiderView) findViewById(R.id.spider_view);
        gridRecommendRead = (MeasureGridView) findViewById(R.id.grid_recommend_read);
        Button btnBuyReadPackage = (Button) findViewById(R.id.btn_buy_read_package);
        btnBuyReadPackage.setOnClickListener(this);
        rlNoActivities = (RelativeLayout) findViewById(R.id.rl_no_activities);
        ImageView noReadReportInfoImg = (ImageView) findViewById(R.id.no_read_report_info_img);
        noReadReportInfoImg.setOnClickListener(this);
        btnNoActivitiesReport = (Button) findViewById(R.id.btn_no_read_report);
        btnNoActivitiesReport.setOnClickListener(this);
        tvSecondTitle = (TextView) findViewById(R.id.tv_second_title);
        activitiesDesImg = (SimpleDraweeView) findViewById(R.id.no_activities_img);
        Button btnJoinActivities = (Button) findViewById(R.id.btn_join_activities);
        btnJoinActivities.setOnClickListener(this);
    }

    /**
     * 获取用户关联宝宝信息
     */
    private void getBabyRelated()
    {
        // One timestamp string is sent both as the time parameter and as its own argument to
        // ApiClient, so the two always carry the same value.
        final String now = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> param = new HashMap<>();
        param.put("time", now);
        JsonObject jsonObject = RequestUtil.generateRequestJson(param);
        ApiClient.postBusinessWithToken(this, GET_BABY_DATA_URL,
                RequestUtil.generateRequestNameValuePair(param), jsonObject,
                now, new TextHttpResponseHandler()
                {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString)
                    {
                        Utils.TLog(TAG + "---" + "getBabyRelated" + "---", responseString);
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // A response whose Code is not OK is dropped silently, and onFailure
                            // only logs, so the screen keeps its previous state in both cases.
                            if (jsonObject.optString("Code").equals("OK")) {
                                parseJson(jsonObject);
                                if (userTestRecords.size() > 0) {
                                    // With one record, isFallIn is true, which disables the report
                                    // button and removes its dropdown arrow because there is no
                                    // other child to pick. init then runs the level animation and
                                    // may show the read tip.
                                    if (userTestRecords.size() == 1) {
                                        userTestRecord = userTestRecords.get(0);
                                        canActivitiesReportVisible(userTestRecord, true);
                                        init(userTestRecord.getLevel());
                                    } else {
                                        // With several records, a remembered name wins and an
                                        // empty name picks the first record. If a name is
                                        // remembered but no record carries it any more, the first
                                        // record is used.
                                        userTestRecord = userTestRecords.get(0);
                                        // Example: with names A, B, C and B remembered, i=0 fails
                                        // both tests and i=1 matches, selecting B. The empty-name
                                        // test breaks on i=0, so it only ever selects index 0.
                                        for (int i = 0; i < userTestRecords.size(); i++) {
                                            if (currentSelectedBabyName.equals(userTestRecords.get(i).getRealName())) {
                                                userTestRecord = userTestRecords.get(i);
                                                break;
                                            }
                                            if (currentSelectedBabyName.equals("")) {
                                                userTestRecord = userTestRecords.get(0);
                                                break;
                                            }
                                        }
                                        // With several records the report button stays enabled as
                                        // the child picker; init is not called on this path, so
                                        // the read tip is not shown here.
                                        canActivitiesReportVisible(userTestRecord, false);
                                    }
                                    // Remembering the shown name makes the next reload pick the
                                    // same child, even if the server returns the records in a
                                    // different order.
                                    currentSelectedBabyName = userTestRecord.getRealName();
                                } else {
                                    // With no records, the no-activities panel appears with its
                                    // button disabled. userTestRecord is not cleared, so it still
                                    // holds any record from an earlier response.
                                    initNoActivities(true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable)
                    {
                        Utils.TLog(TAG, responseString);
                    }
                });
    }

    private void parseJson(JSONObject jsonObject)
    {
        try {
            // Clearing first keeps records from an earlier response out of this one. getJSONArray
            // throws when Result or an item's Details is missing; the catch then leaves only the
            // records parsed before the failure.
            userTestRecords.clear();
            JSONArray jsonArray = jsonObject.getJSONArray("Result");
            int jsonArrayLength = jsonArray.length();
            for (int i = 0; i < jsonArrayLength; i++) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                UserTestRecord userTestRecord = new UserTestRecord();
                // The JSON keys differ from the setter names (SysNo feeds the baby number,
                // PortraitId the head image), so keep both sides in step when the server format
                // changes.
                userTestRecord.setBabySysNo(jsonItem.optString("SysNo"));
                userTestRecord.setActivityNo(jsonItem.optString("ActivitySysNo"));
                userTestRecord.setRealName(jsonItem.optString("RealName"));
                userTestRecord.setNickName(jsonItem.optString("Nickname"));
                userTestRecord.setUserHeadImg(jsonItem.optString("PortraitId"));
                userTestRecord.setLevel(jsonItem.optString("Level"));
                // optInt yields 0 for missing counts; an unanswered count of 0 later turns on the
                // read tip in initData.
                userTestRecord.setAlreadyTest(jsonItem.optInt("AnsweredCount"));
                userTestRecord.setUnTest(jsonItem.optInt("UnansweredCount"));
                userTestRecord.setBirthday(jsonItem.optString("Birthday"));
                // Start and end are stored as longs for Utils.formatTime; a missing field becomes
                // 0 through optLong.
                userTestRecord.setTestDateStart(jsonItem.optLong("ActivityStartDate"));
                userTestRecord.setTestDateEnd(jsonItem.optLong("ActivityEndDate"));
                userTestRecord.setTestBabyAgeDesc(jsonItem.optString("ActivityScopeDesc"));
                JSONArray jsonArrayDetail = jsonItem.getJSONArray("Details");
                int length = jsonArrayDetail.length();
                ArrayList<BabyTestRecord> babyTestRecords = new ArrayList<>();
                for (int j = 0; j < length; j++) {
                    JSONObject jsonObj = jsonArrayDetail.getJSONObject(j);
                    BabyTestRecord babyTestRecord = new BabyTestRecord();
                    babyTestRecord.setCategoryNo(jsonObj.optInt("CategorySysNo"));
                    babyTestRecord.setCategoryName(jsonObj.optString("CategoryName"));
                    babyTestRecord.setPreGoal(jsonObj.optInt("PreGoal"));
                    // The current score comes from the LimitedScore key, and the average is the
                    // only field read as a double.
                    babyTestRecord.setCurrentScore(jsonObj.optInt("LimitedScore"));
                    babyTestRecord.setAverageScore(jsonObj.optDouble("AvgScore"));
                    babyTestRecord.setNextGoal(jsonObj.optInt("NextGoal"));
                    babyTestRecords.add(babyTestRecord);
                }
                userTestRecord.setBabyTestRecordList(babyTestRecords);
                userTestRecords.add(userTestRecord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户阅读书籍列表
     */
    private void getRecommendRead(final Context context, UserTestRecord record)
    {
        // Follows the same timestamp pattern as getBabyRelated. The given context goes to
        // ApiClient and the error toast, while the adapter is always built with this activity.
        final String now = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> param = new HashMap<>();
        param.put("time", now);
        param.put("ActivitySysNo", record.getActivityNo());
        param.put("KiddieSysNo", record.getBabySysNo());
        JsonObject jsonObject = RequestUtil.generateRequestJson(param);
        ApiClient.postBusinessWithToken(context, GET_RECOMMEND_READ_URL,
                RequestUtil.generateRequestNameValuePair(param), jsonObject,
                now, new TextHttpResponseHandler()
                {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString)
                    {
                        Utils.TLog(TAG + "---" + "getRecommendRead" + "---", responseString);
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // getString throws when Code or Message is absent, so a response
                            // lacking Message is dropped even when its Code is OK.
                            String code = jsonObject.getString("Code");
                            String message = jsonObject.getString("Message");
                            if (code.equals("OK")) {
                                parseRecommendReadJson(jsonObject);
                                // The recommendation section is hidden when the list comes back
                                // empty; a fresh adapter replaces the grid's previous one each
                                // time.
                                rlRecommendRead.setVisibility(recommendReadBooks.size() > 0 ? View.VISIBLE : View.GONE);
                                recommendReadBookAdapter = new RecommendReadBookAdapter(BalancedReadingActivity.this, recommendReadBooks);
                                gridRecommendRead.setAdapter(recommendReadBookAdapter);
                            } else {
                                // A non-OK code shows the server's own message as an error toast.
                                Utils.ToastError(context, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable)
                    {
                        Utils.TLog(TAG, responseString);
                    }
                });
    }

    private void parseRecommendReadJson(JSONObject jsonObject)
    {
        try {
            // Same clear-then-fill rule as parseJson: a missing Result array leaves the list
            // empty.
            recommendReadBooks.clear();
            JSONArray jsonArray = jsonObject.getJSONArray("Result");
            int jsonArrayLength = jsonArray.length();
            for (int i = 0; i < jsonArrayLength; i++) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                RecommendReadBook recommendReadBook = new RecommendReadBook();
                recommendReadBook.setBookTypeNo(jsonItem.optInt("CategorySysNo"));
                recommendReadBook.setBookTypeName(jsonItem.optString("ShowBookTag"));
                recommendReadBook.setBookISBN(jsonItem.optString("ISBN"));
                recommendReadBook.setBookName(jsonItem.optString("BookName"));
                recommendReadBook.setBookPicUrl(jsonItem.optString("Cover"));
                recommendReadBooks.add(recommendReadBook);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 无活动显示界面
     */
    private void initNoActivities(boolean isFallIn)
    {
        // Each panel method sets both visibilities, so only one of the two panels is shown at a
        // time.
        rlNoActivities.setVisibility(View.VISIBLE);
        rlExistActivities.setVisibility(View.GONE);
        setReportButton(btnNoActivitiesReport, isFallIn);
        //设置无活动的图片和描述
        String picUrl = FFApp.getInstance().getSharePreference().getActivitiesDesImgUrl();
        activitiesDesImg.setImageURI(Uri.parse(picUrl));
        // The fixed label replaces any child name the picker put on this button earlier.
        btnNoActivitiesReport.setText("阅读报告体系");
        // The second title names the child only when records exist; it uses userTestRecord, which
        // on the record path is the record just selected.
        if (userTestRecords.size() == 0) {
            tvSecondTitle.setVisibility(View.GONE);
        } else {
            tvSecondTitle.setVisibility(View.VISIBLE);
            String noActiveUserName = userTestRecord.getRealName() + "暂未参加";
            tvSecondTitle.setText(noActiveUserName);
        }
    }

    /**
     * Fills the activities panel from one record, then decides whether to replay the level
     * animation and whether to fetch recommended books.
     */
    public void initData(final UserTestRecord userTestRecord, boolean isFallIn)
    {
        rlNoActivities.setVisibility(View.GONE);
        rlExistActivities.setVisibility(View.VISIBLE);
        setReportButton(btnUserReport, isFallIn);
        // Cached for startReviewActivity. It is written only here and in the picker, so it keeps
        // the previous child's value while the no-activities panel is shown.
        babySysNo = userTestRecord.getBabySysNo();
        String reportBtnDes = userTestRecord.getRealName() + "的阅读报告";
        btnUserReport.setText(reportBtnDes);
        tvPersonalName.setText(userTestRecord.getRealName());
        String startDate = Utils.formatTime(userTestRecord.getTestDateStart(), TIME_FORMAT);
        String endDate = Utils.formatTime(userTestRecord.getTestDateEnd(), TIME_FORMAT);
        // The result is start date, a dash, end date, two spaces and then the age-scope text.
        String readTime = startDate + "-" + endDate + "  " + userTestRecord.getTestBabyAgeDesc();
        tvReadTime.setText(readTime);
        switch (userTestRecord.getLevel()) {
            case UN_COMMON_LEVEL_DESCRIPTION:
                userCurrentMedalImg.setImageResource(R.drawable.un_common_medal);
                break;
            case GOOD_LEVEL_DESCRIPTION:
                userCurrentMedalImg.setImageResource(R.drawable.good_medal);
                break;
            case EXCELLENT_LEVEL_DESCRIPTION:
                userCurrentMedalImg.setImageResource(R.drawable.excellent_medal);
                break;
            case NONE_LEVEL_DESCRIPTION:
                userCurrentMedalImg.setImageResource(R.drawable.none_medal);
                break;
        }
        tvAlreadyTest.setText(String.valueOf(userTestRecord.getAlreadyTest()));
        tvUnTest.setText(String.valueOf(userTestRecord.getUnTest()));
        // The read tip is offered only when nothing is left untested. init reads this flag, and in
        // getBabyRelated init runs after this method, so it sees the value for this record.
        isReadTipVisible = userTestRecord.getUnTest() == 0;
        // The percents go to ProgressManager before setUserTestRecord, so the progress bar works
        // with these two values when it receives the record.
        ProgressManager.getInstance().setProgressPercent(FIRST_PERCENT, SECOND_PERCENT);
        levelProgress.setUserTestRecord(userTestRecord, PROCESS_WIDTH);
        // These arrays are taken after setUserTestRecord above, so the spider view gets the
        // scores of this record.
        float[] currentScores = levelProgress.getNextScores();
        float[] myScores = levelProgress.getPersonalScores();
        float[] averageScores = levelProgress.getAvgScores();
        spiderView.setScores(currentScores, myScores, averageScores);
        // A nonzero percent replays the animation and fetches books only when it differs from the
        // stored last percent, which is then updated. Example: stored 0.4 and new 0.4 skips both;
        // new 0.6 animates, stores 0.6 and fetches. A zero percent always does both.
        if (levelProgress.getPercent() != 0) {
            if (levelProgress.getLastPercent() != levelProgress.getPercent()) {
                if (userTestRecord != null) {
                    String level = userTestRecord.getLevel();
                    initAnimation(level);
                }
                levelProgress.setLastPercent(levelProgress.getPercent());
                getRecommendRead(this,userTestRecord);
            }
        } else {
            if (userTestRecord != null) {
                String level = userTestRecord.getLevel();
                initAnimation(level);
            }
            getRecommendRead(this,userTestRecord);
        }

    }

    /**
     * isFallIn true means there is no choice to offer, so the button is disabled and has no arrow.
     * false enables it with the unfold arrow on the right and 4 px padding.
     */
    private void setReportButton(Button btnReport, boolean isFallIn)
    {
        if (isFallIn) {
            btnReport.setEnabled(false);
            btnReport.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            btnReport.setEnabled(true);
            Drawable drawable = getResources().getDrawable(R.drawable.baby_select_unfold);
            btnReport.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            btnReport.setCompoundDrawablePadding(4);
        }
    }

    /**
     * A record whose category detail list is empty counts as having no activity and gets the
     * no-activities panel.
     */
    private void canActivitiesReportVisible(UserTestRecord record, boolean isFallIn)
    {
        if (record.getBabyTestRecordList().size() == 0) {
            initNoActivities(isFallIn);
        } else {
            initData(record, isFallIn);
        }
    }

    /**
     * Only runs the level animation. init does the same and may also show the read tip.
     */
    public void initAnimation(String level)
    {
        levelProgress.startAnimation(getApplicationContext(), level);
    }

    public void init(String level)
    {
        levelProgress.startAnimation(getApplicationContext(), level);
        // The tip appears only when the stored guide-layer preference is set and the shown record
        // has nothing left untested. Closing it in onClick hides it until init runs again.
        if (FFApp.getInstance().getSharePreference().getIsMineGuideLayerShow() && isReadTipVisible) {
            rlReadTip.setVisibility(View.VISIBLE);
        }
    }


    private void showBabyPopupWindow(View parent)
    {
        // Names are listed in userTestRecords order, so a popup position refers to the same child
        // in both lists.
        ArrayList<String> babyNames = new ArrayList<>();
        for (int i = 0; i < userTestRecords.size(); i++) {
            UserTestRecord userTestRecord = userTestRecords.get(i);
            String name = userTestRecord.getRealName();
            babyNames.add(name);
        }
        // When PopupManager holds no popup yet, it receives this screen's shadow view through
        // setPopupAndShadow; otherwise only the shadow is replaced.
        if (PopupManager.getInstance().getPopupWindow() == null) {
            PopupManager.getInstance().setPopupAndShadow(null, rlShadow);
        } else {
            PopupManager.getInstance().setShadow(rlShadow);
        }
        PopupManager.getInstance().showBabyPopupWindow(this, parent, babyNames);
        // The listener is set again each time the popup opens, replacing the one from the previous
        // opening.
        PopupManager.getInstance().setOnPopItemSelectListener(new PopupManager.OnPopItemSelectListener()
        {
            @Override
            public void OnPopItemSelect(AdapterView<?> parent, int position)
            {
                btnUserReport.setText(String.valueOf(parent.getAdapter().getItem(position)));
                for (int i = 0; i < userTestRecords.size(); i++) {
                    // The chosen item is matched by real name, so when two children share a name
                    // the first record with that name is selected.
                    if (userTestRecords.get(i).getRealName().equals(String.valueOf(parent.getAdapter().getItem(position)))) {
                        userTestRecord = userTestRecords.get(i);
                        currentSelectedBabyName = userTestRecord.getRealName();
                        babySysNo = userTestRecord.getBabySysNo();
                        canActivitiesReportVisible(userTestRecord, false);
                        initAnimation(userTestRecord.getLevel());
                        if (levelProgress.getPercent() != 0) {
                            if (levelProgress.getPercent() == levelProgress.getLastPercent()) {
                                getRecommendRead(BalancedReadingActivity.this,userTestRecord);
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

    private void startReviewActivity(int selectPosition)
    {
        // Does nothing until babySysNo has been set by initData or the picker. onClick passes tab
        // 0 for the untested counter and 1 for the tested one.
        if (babySysNo != null && !babySysNo.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("TabIndex", selectPosition);
            intent.putExtra("BabySysNo", babySysNo);
            intent.putExtra("activity_no", userTestRecord.getActivityNo());
            intent.putExtra("is_from_user_page", true);
            intent.setClass(this, ReviewTabActivity.class);
            startActivity(intent);
        }
    }

    /**
     * With isResultBack true, the shared request code routes the result back through
     * onActivityResult; otherwise the target starts without a result.
     */
    private void startActivity(Context context, Class<?> cls, boolean isResultBack)
    {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        if (!isResultBack) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, USER_RELATED_REQUEST_CODE);
        }
    }


    @Override
    public void onClick(View v)
    {

        Properties clickProp = new Properties();
        clickProp.put("FID", FFApp.getInstance().getSharePreference().getFID());
        switch (v.getId()) {
            case R.id.btn_read_report:
            case R.id.btn_no_read_report:
                // Both report buttons open the child picker over the whole window; a button
                // disabled for a single child never reaches this case.
                showBabyPopupWindow(getWindow().getDecorView());
                break;
            case R.id.rl_un_test:
                startReviewActivity(0);
                break;
            case R.id.rl_already_test:
                startReviewActivity(1);
                break;
            case R.id.rl_question:
                Utils.warnMessage(BalancedReadingActivity.this, "提示", "已测评的数量包含所有通过测评的读本数量，和计分无关；测评未通过的将不计入内", "确定");
                break;
            case R.id.btn_buy_read_package:
                Utils.startMallActivity(this,BUY_READ_PACKAGE);
                break;
            case R.id.btn_join_activities:
                // With no records a warning dialog is shown. Otherwise the confirmation screen
                // opens with the current child's details, and its result comes back under
                // USER_RELATED_REQUEST_CODE.
                if (userTestRecords.size() == 0) {
                    Utils.warnMessage(this, "添加宝宝信息", "暂无宝宝信息，无法获取阅读报告，请先添加宝宝信息",
                            "添加宝宝信息");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, ConfirmBabyActivity.class);
                    if (userTestRecord != null) {
                        intent.putExtra("baby_real_name", userTestRecord.getRealName());
                        intent.putExtra("baby_nick_name", userTestRecord.getNickName());
                        intent.putExtra("baby_birthday", userTestRecord.getBirthday());
                        intent.putExtra("kid_no", userTestRecord.getBabySysNo());
                    }
                    startActivityForResult(intent, USER_RELATED_REQUEST_CODE);
                    // Uses a fade-in for the incoming screen and no animation for this one.
                    overridePendingTransition(R.anim.abc_fade_in, 0);
                }
                break;
            case R.id.read_report_info_img:
            case R.id.no_read_report_info_img:
                Utils.startMallActivity(this,READ_REPORT_CAUTION);
                break;
            case R.id.close_read_tip_img:
                // Hiding the tip only affects this screen's view; init shows it again on its next
                // run if its conditions still hold.
                if (rlReadTip.getVisibility() == View.VISIBLE) {
                    rlReadTip.setVisibility(View.GONE);
                }
                break;
            case R.id.book_info_back_img:
                // The back image closes the screen; the receiver is released in onDestroy.
                finish();
                break;
            default:
                break;
        }
    }
}
