/*
 * Shows the reading report for one of the user's children and lets the user switch between
 * children. onCreateView inflates the layout, registers a receiver for ACTION and wires every
 * clickable view to onClick. A broadcast carrying a true REFRESH_FLAG calls getBabyRelated, which
 * posts to the server, rebuilds userTestRecords through parseJson and picks one record.
 * canActivitiesReportVisible then shows either the no-activity panel (initNoActivities) or the
 * report panel (initData), and initData feeds LevelProgress and SpiderView and then loads
 * recommended books. Choosing a child in the popup walks the same path, and the fields
 * userTestRecord, currentSelectedBabyName and babySysNo keep that selection.
 */
package cn.dorreza.library.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.ReviewTabActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.BabyManager;
import cn.dorreza.library.common.PopupBabyManager;
import cn.dorreza.library.common.ProgressManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.BabyTestRecord;
import cn.dorreza.library.model.RecommendReadBook;
import cn.dorreza.library.model.UserTestRecord;
import cn.dorreza.library.ui.activity.BabyAnswerActivity;
import cn.dorreza.library.views.SpiderView.SpiderView;
import cn.dorreza.library.views.adapter.RecommendReadBookAdapter;
import cn.dorreza.library.views.controls.LevelProgress;
import cn.dorreza.library.views.controls.MeasureGridView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every clickable view it wires up, and onClick tells them apart
 * by view id.
 */
public class BalanceReadFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "UserFragment";
    /**
     * This is the only action the refresh receiver's filter accepts, so a sender must use this
     * string and also set REFRESH_FLAG to true to trigger a reload.
     */
    public static final String ACTION = "cn.dorreza.library.views.UserFragment";

    private static final String READ_REPORT_CAUTION = "http://m.store.example/ffxx/balanceread/BlanceReadingInfo.html";
    View rootView;
    /**
     * startActivity(Context, Class, true) uses this request code, and onActivityResult matches it
     * without doing anything.
     */
    private static final int USER_RELATED_REQUEST_CODE = 0x110;
    /**
     * Passed to levelProgress.setUserTestRecord as its width argument each time a report is shown.
     */
    private static final int PROCESS_WIDTH = 330;

    /**
     * Both thresholds are set on the shared ProgressManager in initData just before the record is
     * handed to levelProgress.
     */
    private static final float FIRST_PERCENT = 0.2f;
    private static final float SECOND_PERCENT = 0.6f;

    private static final String GET_MESSAGE_COUNT_URL = "message/getunreadcount";
    private static final String GET_USER_URL = "User/GetUser";
    public static final String REFRESH_FLAG = "refresh";
    private ImageView bookInfoBackImg;

    private RelativeLayout rlNoActivities, rlExistActivities, rlReadTip, rlRecommendRead, rlShadow;
    private ImageView closeReadTipImg;

    private ImageView userCurrentMedalImg, activitiesDesImg;
    /**
     * These four level strings are the cases of the switch in initData, and each of them, the
     * empty one included, selects the same medal drawable. A level outside these four leaves the
     * medal image unchanged.
     */
    private static final String NON_COMMON_DESCRIPTION = "非凡";
    private static final String NONE_LEVEL_DESCRIPTION = "";
    private static final String COMMON_DESCRIPTION = "优秀";
    private static final String GOOD_DESCRIPTION = "卓越";

    private TextView tvUnTest, tvAlreadyTest;
    private TextView tvReadTime;
    private TextView tvPersonalName, tvSecondTitle;
    private Button btnUserReport, btnNoActivitiesReport;
    private MeasureGridView gridRecommendRead;
    private SpiderView spiderView;
    private LevelProgress levelProgress;
    private RecommendReadBookAdapter recommendReadBookAdapter;
    private LayoutInflater mInflater;
    private int messageCount;
    /**
     * Cleared and refilled by parseJson on each successful load. The selection logic reads it, and
     * so does the popup, whose positions follow this list's order.
     */
    private ArrayList<UserTestRecord> userTestRecords = new ArrayList<>();
    private ArrayList<RecommendReadBook> recommendReadBooks = new ArrayList<>();
    private RefreshBroadcastReceiver refreshBroadcastReceiver;
    /**
     * The record currently on screen. It stays null until a load returns at least one record, and
     * onClick and startReviewActivity read it.
     */
    public UserTestRecord userTestRecord;
    private ImageView iv_babyHead, iv_person;
    public boolean isFirstCome = true;
    private RelativeLayout re_babyContent;
    /**
     * Remembers the chosen child's real name across reloads so a refresh keeps the same child
     * selected. An empty value means no child has been chosen yet.
     */
    private String currentSelectedBabyName = "";
    /**
     * Set in initData to true only when the record has no unanswered tests; init reads it to
     * decide whether to show the read tip.
     */
    private boolean readTipIsVisible = false;
    /**
     * Copied from the displayed record in initData and from a popup selection. startReviewActivity
     * does nothing while it is null or empty.
     */
    private String babySysNo;

    private static final String PAGE_NAME = "My";
    private static final String BUY_READ_PACKAGE = "http://mall.store.example/goods/detail.html?goodsId=10000019014";

    private static final String GET_BABY_DATA_URL = "Reader/GetGradesByUser";
    private static final String GET_RECOMMEND_READ_URL = "Reader/Recommend";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_balance_read, container, false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
        }
        // The null check keeps one receiver per fragment instance even if the view is created
        // again; onDestroy unregisters it.
        if (refreshBroadcastReceiver == null) {
            registerReceiver();
        }
        initView();
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView and uses the same host activity to
        // unregister.
        unRegisterReceiver();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The only case is USER_RELATED_REQUEST_CODE and it does nothing, so results come back
        // without effect.
        switch (requestCode) {
            case USER_RELATED_REQUEST_CODE:
                break;


        }
    }


    /**
     * Registers on the host activity with a filter holding only ACTION, so the receiver sees no
     * other broadcasts.
     */
    private void registerReceiver() {
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        getActivity().registerReceiver(refreshBroadcastReceiver, filter);
    }

    private void unRegisterReceiver() {
        getActivity().unregisterReceiver(refreshBroadcastReceiver);
    }

    /**
     * Loads the page by delegating to getBabyRelated, which drives all later display steps.
     */
    private void loadData() {
        getBabyRelated();

    }

    /**
     * Looks up views in rootView and sets this fragment as their click listener. It must run
     * before any network callback, since the callbacks write to these fields without null checks.
     */
    private void initView() {
        rlShadow = rootView.findViewById(R.id.rl_shadow);
        ImageView readReportInfoImg = rootView.findViewById(R.id.read_report_info_img);
        readReportInfoImg.setOnClickListener(this);
        btnUserReport = rootView.findViewById(R.id.btn_read_report);
        iv_person = rootView.findViewById(R.id.iv_person);
        btnUserReport.setOnClickListener(this);  //显示宝宝列表
        tvReadTime = rootView.findViewById(R.id.tv_read_time);
        bookInfoBackImg = rootView.findViewById(R.id.book_info_back_img);
        bookInfoBackImg.setOnClickListener(this);
        levelProgress = rootView.findViewById(R.id.ll_progress);
        tvPersonalName = rootView.findViewById(R.id.tv_personal_name);
        tv_babyName = rootView.findViewById(R.id.tv_babyName);
        tv_babyClassName = rootView.findViewById(R.id.tv_babyClassName);
        iv_babyHead = rootView.findViewById(R.id.iv_babyHead);
        rlExistActivities = rootView.findViewById(R.id.rl_exist_activities);

        rlReadTip = rootView.findViewById(R.id.rl_read_tip);
        closeReadTipImg = rootView.findViewById(R.id.close_read_tip_img);
        closeReadTipImg.setOnClickListener(this);
        rlRecommendRead = rootView.findViewById(R.id.rl_recommend_read);
        userCurrentMedalImg = rootView.findViewById(R.id.user_medal_img);
        RelativeLayout rlAlreadyTest = rootView.findViewById(R.id.rl_already_test);
        rlAlreadyTest.setOnClickListener(this);
        RelativeLayout rlQuestion = rootView.findViewById(R.id.rl_question);
        rlQuestion.setOnClickListener(this);
        RelativeLayout rlUnTest = rootView.findViewById(R.id.rl_un_test);
        rlUnTest.setOnClickListener(this);
        tvAlreadyTest = rootView.findViewById(R.id.tv_done_problem);
        tvUnTest = rootView.findViewById(R.id.tv_un_done_problem);
        spiderView = rootView.findViewById(R.id.spider_view);
        gridRecommendRead = rootView.findViewById(R.id.grid_recommend_read);
        Button btnBuyReadPackage = rootView.findViewById(R.id.btn_buy_read_package);
        btnBuyReadPackage.setOnClickListener(this);  //购买阅读礼包
        ImageView noActivitiesBg = rootView.findViewById(R.id.ic_readbg);
        rlNoActivities = rootView.findViewById(R.id.rl_no_activities);
        ImageView noReadReportInfoImg = rootView.findViewById(R.id.no_read_report_info_img);

        noReadReportInfoImg.setOnClickListener(this);
        btnNoActivitiesReport = rootView.findViewById(R.id.btn_no_read_report);
        re_babyContent = rootView.findViewById(R.id.re_babyContent);
        btnNoActivitiesReport.setOnClickListener(this);
        tvSecondTitle = rootView.findViewById(R.id.tv_second_title);
        Button btnJoinActivities = rootView.findViewById(R.id.btn_join_activities);
        activitiesDesImg = rootView.findViewById(R.id.no_activities_img);
        btnJoinActivities.setOnClickListener(this);
        re_babyContent.setOnClickListener(this);
    }

    /**
     * 获悉当前绑定的宝宝
     */
    private void getBabyRelated() {
        // The same timestamp string goes into the parameters and is passed on its own to
        // postBusinessWithToken. The parameter map is also turned into both a JSON body and form
        // pairs.
        String currentTime = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("time", currentTime);
        JsonObject jsonObject = RequestUtil.generateRequestJson(postParams);
        List<NameValuePair> formParams = RequestUtil.generateRequestNameValuePair(postParams);
        // On a response whose Code is "OK" the records are parsed and one is chosen for display.
        // Any other code changes nothing, and a transport failure is only logged.
        ApiClient.postBusinessWithToken(getActivity(), GET_BABY_DATA_URL, formParams, jsonObject, currentTime, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Utils.TLog("UserFragment---getBabyRelated---", responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.optString("Code");
                    if (code.equals("OK")) {
                        parseJson(jsonObject);
                        if (userTestRecords.size() > 0) {
                            // With one record the single-child flag is true, so the report buttons
                            // are disabled and init also runs. Example with several records [A, B]
                            // and a remembered name "B": index 0 neither matches nor is the name
                            // empty, index 1 matches, so B is shown.
                            if (userTestRecords.size() == 1) { //只有一个宝宝
                                userTestRecord = userTestRecords.get(0);
                                canActivitiesReportVisible(userTestRecord, true);
                                init(userTestRecord.getLevel());
                            } else { //有多个宝宝
                                // The name check runs before the empty-name check, so with no
                                // prior selection the loop takes the first record at index 0. If a
                                // name is set but matches no record, the first record is used.
                                userTestRecord = null;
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
                                if (userTestRecord == null) {
                                    userTestRecord = userTestRecords.get(0);
                                }
                                canActivitiesReportVisible(userTestRecord, false);
                            }
                            // Saving the name here lets the next refresh broadcast pick the same
                            // child again.
                            currentSelectedBabyName = userTestRecord.getRealName();
                        } else {
                            // With zero records the no-activity panel is shown using whatever
                            // userTestRecord still holds from an earlier load, which is null on
                            // the first load. initNoActivities accepts null.
                            initNoActivities(true, userTestRecord);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog("UserFragment", responseString);
            }
        });
    }

    /**
     * Parses the records. Scalar fields use opt* calls, so a missing key gives an empty string, 0
     * or NaN. "Result" and each item's "Details" use getJSONArray, which throws when the key is
     * missing; the catch then leaves the records parsed before the failing item in the list.
     */
    private void parseJson(JSONObject jsonObject) {
        try {
            userTestRecords.clear();
            JSONArray jsonArray = jsonObject.getJSONArray("Result");
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject itemJson = jsonArray.getJSONObject(i);
                UserTestRecord record = new UserTestRecord();
                record.setBabySysNo(itemJson.optString("SysNo"));
                record.setActivityNo(itemJson.optString("ActivitySysNo"));
                record.setRealName(itemJson.optString("RealName"));
                record.setNickName(itemJson.optString("Nickname"));
                record.setUserHeadImg(itemJson.optString("PortraitId"));
                record.setLevel(itemJson.optString("Level"));
                record.setAlreadyTest(itemJson.optInt("AnsweredCount"));
                record.setUnTest(itemJson.optInt("UnansweredCount"));
                record.setBirthday(itemJson.optString("Birthday"));
                record.setTestDateStart(itemJson.optLong("ActivityStartDate"));
                record.setTestDateEnd(itemJson.optLong("ActivityEndDate"));
                record.setTestBabyAgeDesc(itemJson.optString("ActivityScopeDesc"));
                // Every record that reaches the list gets a details list, possibly empty, which
                // canActivitiesReportVisible relies on.
                JSONArray detailsBabyRecordArray = itemJson.getJSONArray("Details");
                int length = detailsBabyRecordArray.length();
                ArrayList<BabyTestRecord> babyTestRecordArrayList = new ArrayList<>();
                for (int j = 0; j < length; j++) {
                    JSONObject babyTestRecordObject = detailsBabyRecordArray.getJSONObject(j);
                    BabyTestRecord babyTestRecord = new BabyTestRecord();
                    babyTestRecord.setCategoryNo(babyTestRecordObject.optInt("CategorySysNo"));
                    babyTestRecord.setCategoryName(babyTestRecordObject.optString("CategoryName"));
                    babyTestRecord.setPreGoal(babyTestRecordObject.optInt("PreGoal"));
                    babyTestRecord.setCurrentScore(babyTestRecordObject.optInt("LimitedScore"));
                    // optDouble returns NaN when AvgScore is missing, so the average score can be
                    // NaN.
                    babyTestRecord.setAverageScore(babyTestRecordObject.optDouble("AvgScore"));
                    babyTestRecord.setNextGoal(babyTestRecordObject.optInt("NextGoal"));
                    babyTestRecordArrayList.add(babyTestRecord);
                }
                record.setBabyTestRecordList(babyTestRecordArrayList);
                userTestRecords.add(record);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the record's activity and child ids. On "OK" it rebuilds recommendReadBooks, shows the
     * section only when there is at least one book, and attaches a new adapter. Any other code
     * shows the server Message as an error toast. getString throws if Code or Message is missing,
     * and the catch then leaves the screen unchanged.
     */
    private void getRecommendRead(final Context context, UserTestRecord userTestRecord) {
        String currentTime = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("time", currentTime);
        postParams.put("ActivitySysNo", userTestRecord.getActivityNo());
        postParams.put("KiddieSysNo", userTestRecord.getBabySysNo());
        JsonObject jsonObject = RequestUtil.generateRequestJson(postParams);
        List<NameValuePair> formParams = RequestUtil.generateRequestNameValuePair(postParams);
        ApiClient.postBusinessWithToken(context, GET_RECOMMEND_READ_URL, formParams, jsonObject, currentTime, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Utils.TLog("UserFragment---getRecommendRead---", responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.getString("Code");
                    String message = jsonObject.getString("Message");
                    if (code.equals("OK")) {
                        parseRecommendReadJson(jsonObject);
                        rlRecommendRead.setVisibility(recommendReadBooks.size() > 0 ? View.VISIBLE : View.GONE);
                        // The adapter is built over the same list instance that
                        // parseRecommendReadJson refills.
                        recommendReadBookAdapter = new RecommendReadBookAdapter(getActivity(), recommendReadBooks);
                        gridRecommendRead.setAdapter(recommendReadBookAdapter);
                    } else {
                        Utils.ToastError(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.TLog("UserFragment", responseString);
            }
        });
    }

    //grid高度适配
    public static void setGridViewMatchParent(GridView gridView) {

        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;

        for (int i = 0, len = listAdapter.getCount(); i < len; i += 2) {//一行显示两列，所以每次递增2

            // Passing null as convertView makes the adapter build a fresh item view just for
            // measuring.
            View listItem = listAdapter.getView(i, null, gridView);

            // measure(0, 0) passes an UNSPECIFIED spec for both dimensions, so each item reports
            // its natural size.
            listItem.measure(0, 0);

            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度

        }

        // The params are later cast to MarginLayoutParams, so the grid's parent must supply that
        // type or the cast throws ClassCastException.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();

        params.height = totalHeight;

        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);

        gridView.setLayoutParams(params);

    }

    /**
     * Uses the same clear-then-fill pattern as parseJson. If "Result" is missing the exception is
     * caught and the list stays empty, which hides the section.
     */
    private void parseRecommendReadJson(JSONObject jsonObject) {
        try {
            recommendReadBooks.clear();
            JSONArray jsonArray = jsonObject.getJSONArray("Result");
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject itemJson = jsonArray.getJSONObject(i);
                RecommendReadBook recommendReadBook = new RecommendReadBook();
                recommendReadBook.setBookTypeNo(itemJson.optInt("CategorySysNo"));
                recommendReadBook.setBookTypeName(itemJson.optString("ShowBookTag"));
                recommendReadBook.setBookISBN(itemJson.optString("ISBN"));
                recommendReadBook.setBookName(itemJson.optString("BookName"));
                recommendReadBook.setBookPicUrl(itemJson.optString("Cover"));
                recommendReadBooks.add(recommendReadBook);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private TextView tv_babyName, tv_babyClassName;

    /**
     * Shows the no-activity panel. isOnlyOneChild decides whether the report button is enabled and
     * shows the arrow, and state 1 picks the mipmap arrow. The subtitle depends on userTestRecords
     * rather than on the argument, and when the list is not empty the argument is read without a
     * null check.
     */
    private void initNoActivities(boolean isOnlyOneChild, final UserTestRecord userTestRecord) {
        rlNoActivities.setVisibility(View.VISIBLE);
        rlExistActivities.setVisibility(View.GONE);
        // 没有宝宝记录时不显示名字
        String realName = userTestRecord != null ? userTestRecord.getRealName() : "";
        tv_babyClassName.setText(realName);
        tv_babyName.setText(realName);
        setReportButton(btnNoActivitiesReport, isOnlyOneChild, 1);
        btnNoActivitiesReport.setText("均衡阅读报告");
        // With no records at all the subtitle is hidden. Otherwise it names the given child.
        if (userTestRecords.size() == 0) {
            tvSecondTitle.setVisibility(View.GONE);
        } else {
            tvSecondTitle.setVisibility(View.VISIBLE);
            String personalTitle = userTestRecord.getRealName() + "暂未参加";
            tvSecondTitle.setText(personalTitle);
        }
        // The default person image is set as both placeholder and error image, so a null or failed
        // head image still shows something.
        Glide.with(getActivity())
                .load(userTestRecord != null ? userTestRecord.getUserHeadImg() : null)
                .error(R.mipmap.ic_default_person)
                .placeholder(R.mipmap.ic_default_person)
                .priority(Priority.HIGH)
                .into(iv_babyHead);

    }

/**
 * Shows the report panel. Score arrays are drawn into spiderView, then animation and recommended
 * books are gated on levelProgress percent. A zero percent always animates and fetches; a nonzero
 * percent does so only when it differs from the last stored percent, which it then records.
 */
public void initData(final UserTestRecord userTestRecord, boolean isOnlyOneChild) {
    rlNoActivities.setVisibility(View.GONE);
    rlExistActivities.setVisibility(View.VISIBLE);
    setReportButton(btnUserReport, isOnlyOneChild, 2);
    babySysNo = userTestRecord.getBabySysNo();
    String buttonTitle = userTestRecord.getRealName() + "的阅读报告";

    btnUserReport.setText(buttonTitle);
    if (userTestRecord.getUserHeadImg() != null) {
        Glide.with(getActivity())
                .load(userTestRecord.getUserHeadImg())
                .error(R.drawable.defaul_head)
                .placeholder(R.drawable.defaul_head)
                .priority(Priority.HIGH)
                .into(iv_person);
    }

    tvPersonalName.setText(userTestRecord.getRealName());
    // Both activity timestamps are formatted with the year.month.day pattern and joined with the
    // activity scope description.
    String dateStartString = Utils.formatTime(userTestRecord.getTestDateStart(), "yyyy.MM.dd");
    String dateEndString = Utils.formatTime(userTestRecord.getTestDateEnd(), "yyyy.MM.dd");
    String personalTimeString = dateStartString + "-" + dateEndString + "  " + userTestRecord.getTestBabyAgeDesc();
    tvReadTime.setText(personalTimeString);
    switch (userTestRecord.getLevel()) {
        case NON_COMMON_DESCRIPTION:
        case COMMON_DESCRIPTION:
        case GOOD_DESCRIPTION:
        case NONE_LEVEL_DESCRIPTION:
            userCurrentMedalImg.setImageResource(R.drawable.progress_fly);
            break;
    }
    tvAlreadyTest.setText(String.valueOf(userTestRecord.getAlreadyTest()));
    tvUnTest.setText(String.valueOf(userTestRecord.getUnTest()));
    // With no unanswered tests this turns the read tip on for the next init call.
    readTipIsVisible = userTestRecord.getUnTest() == 0;
    ProgressManager.getInstance().setProgressPercent(FIRST_PERCENT, SECOND_PERCENT);
    levelProgress.setUserTestRecord(userTestRecord, PROCESS_WIDTH);
    // These scores are read from levelProgress after this record is handed to it by
    // setUserTestRecord above.
    float[] nextScores = levelProgress.getNextScores();
    float[] personalScores = levelProgress.getPersonalScores();
    float[] avgScores = levelProgress.getAvgScores();
    spiderView.setScores(nextScores, personalScores, avgScores);
    // Example: if getPercent returns 0.5 and getLastPercent also returns 0.5, there is no
    // animation and no request; if getLastPercent returns 0.3, both run and lastPercent becomes
    // 0.5.
    if (levelProgress.getPercent() != 0) {
        if (levelProgress.getLastPercent() != levelProgress.getPercent()) {
            if (userTestRecord != null) {
                initAnimation(userTestRecord.getLevel());
            }
            levelProgress.setLastPercent(levelProgress.getPercent());
            getRecommendRead(getActivity(), userTestRecord);
        }
    } else {
        if (userTestRecord != null) {
            initAnimation(userTestRecord.getLevel());
        }
        getRecommendRead(getActivity(), userTestRecord);
    }
}

    /**
     * With a single child the button is disabled and loses its drawables. Otherwise it is enabled
     * and gets a right-hand arrow chosen by state: 1 for the no-activity button, any other value
     * for the report button. The drawable padding is 4 pixels.
     */
    private void setReportButton(Button reportButton, boolean isOnlyOneChild, int state) {
        if (isOnlyOneChild) {
            reportButton.setEnabled(false);
            reportButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            reportButton.setEnabled(true);
            if (state == 1) {
                reportButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_below_read), null);
            } else {
                reportButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_baba_below), null);
            }
            reportButton.setCompoundDrawablePadding(4);
        }
    }

    /**
     * Chooses the panel by whether the record has any test details. The record must be non-null,
     * and parseJson always gives it a details list.
     */
    private void canActivitiesReportVisible(UserTestRecord userTestRecord, boolean isOnlyOneChild) {
        if (userTestRecord.getBabyTestRecordList().size() == 0) {
            initNoActivities(isOnlyOneChild, userTestRecord);
        } else {
            initData(userTestRecord, isOnlyOneChild);
        }
    }

    /**
     * Starts the level animation with the application context so the call does not hold the
     * activity.
     */
    public void initAnimation(String userLevel) {
        levelProgress.startAnimation(getActivity().getApplicationContext(), userLevel);
    }

    /**
     * Runs only on the single-record path, after canActivitiesReportVisible, and starts the
     * animation again. The tip appears only when the guide preference is on and readTipIsVisible
     * is true. initNoActivities never resets that flag, so it keeps the value from the last
     * initData call.
     */
    public void init(String userLevel) {
        levelProgress.startAnimation(getActivity().getApplicationContext(), userLevel);
        if (FFApp.getInstance().getSharePreference().getIsMineGuideLayerShow()) {
            if (readTipIsVisible) {
                rlReadTip.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * Builds three parallel lists of name, head image and level in record order, so popup position
     * i matches record i. The shared popup is created with the shadow on first use; later calls
     * only update the shadow.
     */
    private void showBabyPopupWindow(View view) {
        ArrayList<String> descriptionStringList = new ArrayList<>();
        ArrayList<String> userHeadList = new ArrayList<>();
        ArrayList<String> levelList = new ArrayList<>();
        for (int i = 0; i < userTestRecords.size(); i++) {
            descriptionStringList.add(userTestRecords.get(i).getRealName());
        }
        for (int i = 0; i < userTestRecords.size(); i++) {
            userHeadList.add(userTestRecords.get(i).getUserHeadImg());
        }
        for (int i = 0; i < userTestRecords.size(); i++) {
            levelList.add(userTestRecords.get(i).getLevel());
        }
        if (PopupBabyManager.getInstance().getPopupWindow() == null) {
            PopupBabyManager.getInstance().setPopupAndShadow(null, rlShadow);
        } else {
            PopupBabyManager.getInstance().setShadow(rlShadow);
        }
        PopupBabyManager.getInstance().showBabyPopupWindow(getActivity(), view, descriptionStringList, userHeadList, levelList, "1", levelList);
        // The selected label is matched back to a record by real name, so with duplicate names the
        // first match wins. A match updates the selection fields and BabyManager's default,
        // redraws the panel and restarts the animation.
        PopupBabyManager.getInstance().setOnPopItemSelectListener(new PopupBabyManager.OnPopItemSelectListener() {
            @Override
            public void OnPopItemSelect(AdapterView<?> parent, int position) {
                btnUserReport.setText(String.valueOf(parent.getAdapter().getItem(position)));
                for (int i = 0; i < userTestRecords.size(); i++) {
                    if (!userTestRecords.get(i).getRealName().equals(String.valueOf(parent.getAdapter().getItem(position)))) {
                        continue;
                    }
                    userTestRecord = userTestRecords.get(i);
                    currentSelectedBabyName = userTestRecord.getRealName();
                    BabyManager.getInstance().setDefaultBaby(userTestRecord.getRealName());
                    babySysNo = userTestRecord.getBabySysNo();
                    canActivitiesReportVisible(userTestRecord, false);
                    initAnimation(userTestRecord.getLevel());
                    // Recommendations are requested here only when the percent is nonzero and
                    // equal to the last stored percent.
                    if (levelProgress.getPercent() != 0) {
                        if (levelProgress.getPercent() == levelProgress.getLastPercent()) {
                            getRecommendRead(getActivity(), userTestRecord);
                        }
                    }
                    break;
                }
            }
        });
    }

    /**
     * Needs a non-empty babySysNo and reads userTestRecord for the activity number. Callers pass
     * tab 0 for untested items and tab 1 for tested items.
     */
    private void startReviewActivity(int tabIndex) {
        if (babySysNo != null && !babySysNo.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("TabIndex", tabIndex);
            intent.putExtra("BabySysNo", babySysNo);
            intent.putExtra("activity_no", userTestRecord.getActivityNo());
            intent.putExtra("is_from_user_page", true);
            intent.setClass(getActivity(), ReviewTabActivity.class);
            startActivity(intent);
        }
    }

    //是否需要返回结果
    private void startActivity(Context context, Class<?> cls, boolean isNeedResult) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        if (!isNeedResult) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, USER_RELATED_REQUEST_CODE);
        }
    }

    @Override
    public void onClick(View v) {
        Properties properties = new Properties();
        properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
        // Both info images open the same page, and both report buttons and the child header open
        // the child chooser over the window's decor view.
        switch (v.getId()) {
            case R.id.read_report_info_img:
            case R.id.no_read_report_info_img:
                Utils.startMallActivity(getActivity(), READ_REPORT_CAUTION);
                break;
            case R.id.close_read_tip_img:
                // The read tip is hidden only if it is currently visible; otherwise nothing
                // changes.
                if (rlReadTip.getVisibility() == View.VISIBLE) {
                    rlReadTip.setVisibility(View.GONE);
                }
                break;
            case R.id.re_babyContent:
                showBabyPopupWindow(getActivity().getWindow().getDecorView());
                break;
            case R.id.book_info_back_img:

                break;
            case R.id.btn_read_report:
            case R.id.btn_no_read_report:
                showBabyPopupWindow(getActivity().getWindow().getDecorView());
                break;
            case R.id.btn_join_activities:
                // kiddieId is null when no record has been loaded yet, and the FID comes from
                // shared preferences.
                startActivity(new Intent(getActivity(), BabyAnswerActivity.class)
                        .putExtra("fid",FFApp.getInstance().getSharePreference().getFID())
                        .putExtra("kiddieId",userTestRecord != null ? userTestRecord.getBabySysNo() : null)
                );
                break;
            case R.id.btn_buy_read_package:
                Utils.startMallActivity(getActivity(), BUY_READ_PACKAGE);
                break;
            case R.id.rl_already_test:
                startReviewActivity(1);
                break;
            case R.id.rl_question:
                // Shows an explanatory dialog and does not leave the page.
                Utils.warnMessage(getActivity(), "提示", "已测评的数量包含所有通过测评的读本数量，和计分无关；测评未通过的将不计入内", "确定");
                break;
            case R.id.rl_un_test:
                startReviewActivity(0);
                break;
        }
    }


    /**
     * Declared as an inner class so it can call the fragment's getBabyRelated. Only intents whose
     * REFRESH_FLAG extra is true reload, and a missing extra counts as false.
     */
    class RefreshBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isRefresh = intent.getBooleanExtra(REFRESH_FLAG, false);
            if (isRefresh) {
                getBabyRelated();
            }
        }
    }

}
