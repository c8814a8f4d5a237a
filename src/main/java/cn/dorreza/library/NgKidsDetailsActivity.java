/*
 * Shows one course as pages in a view pager with a circle indicator, a background image and a
 * praise count, and builds a share link for it. onCreate reads the course and facade ids into
 * static fields, then starts two independent requests: getNgKidsDetails fills mContents and
 * mCourse, runs parseJson for the SysConfig settings and then initData to build the pager, while
 * getShareParameters builds ngShareUrl. Because either reply can come late or never, the share and
 * praise handlers check ngShareUrl or mCourse before acting. A "NoPermission" reply leads to
 * showError. A RESULT_OK coming back through onNewIntent or onActivityResult schedules mUpdateUi,
 * which advances the pager or, at index mContents.size(), shows the share dialog.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Content;
import cn.dorreza.library.model.Course;
import cn.dorreza.library.views.adapter.NgKidsDetailsAdapter;
import cn.dorreza.library.views.controls.DialogNgShare;
import cn.dorreza.library.views.controls.DialogTip;
import cn.dorreza.library.views.controls.ViewPagerCircleIndicator;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NgKidsDetailsActivity extends Activity implements View.OnClickListener {

    private ViewPagerCircleIndicator mCircleIndicator;
    private ViewPager mViewPager;
    private ArrayList<Content> mContents;
    private Course mCourse;
    private NgKidsDetailsAdapter mAdapter;
    private ImageButton mBackBtn;
    private ImageButton mShareBtn;
    /**
     * Created while the activity is constructed on the main thread, so mUpdateUi runs on the main
     * looper, where it may touch the views.
     */
    private final Handler mHandler = new Handler();
    private ImageButton praiseBtn;
    private TextView praiseTxt;
    /**
     * Public static, like shareType, so these values are shared by every instance and each new
     * onCreate overwrites them; initViews sets these two and parseJson sets shareType.
     */
    public static String courseId;
    public static String facadeId;
    private SimpleDraweeView ng_bg;
    public static String shareType;
    private String parameter;
    private String ngShareUrl;
    private String memberURL;
    private String memberName;

    private static final String FACADE_EVENT = "Course-Facade";
    private static final String REPORT_EVENT = "Course-Report";
    private static final String PAGENAME = "CourseFacade";

    private static final String COURSE_URL = "course/content";
    private static final String PRAISE_URL = "course/praise";
    public static final String COURSE_ID = "CourseId";
    public static final String FACADE_ID = "FacadeId";
    public static final String MemberProductURL = "MemberProductURL";
    public static final String MemberName = "MemberName";
    private static final String SHARE_PARAMETER_URL = "course/share/parameter";
    private static final String  SHARE_URL = "http://m.edu-app.example/CoursePack/Entire?";
    private static final String FANCY_API_VERSION = "v1.1";
    private static final int WEI_XIN_REQUEST_CODE= 0;

    /**
     * Runs 500 ms after a RESULT_OK comes back. A page index equal to mContents.size() shows the
     * share dialog; any other index moves one page forward. With 3 contents, pages 0 to 2 advance
     * and page 3 opens the dialog.
     */
    private Runnable mUpdateUi = new Runnable() {
        @Override
        public void run() {
            if (mViewPager.getCurrentItem() == mContents.size()) {
                new DialogNgShare(NgKidsDetailsActivity.this, mCourse.getAlertPicture(), mCourse.getSummary(),ngShareUrl,mCourse,mCourse.getSysNo(),mCourse.getTitle()).show();
            } else {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ngkids_details);
        initViews();
        getNgKidsDetails();
        getShareParameters();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntExtra falls back to 0, which is RESULT_CANCELED, so only an explicit RESULT_OK in
        // "RESULT" schedules the page change.
        if (intent.getIntExtra("RESULT", 0) == Activity.RESULT_OK) {
            mHandler.postDelayed(mUpdateUi, 500);
        }
    }

    private void initViews() {
        // These ids must be read before onCreate starts either request, since both requests send
        // them.
        courseId = getIntent().getStringExtra(COURSE_ID);
        facadeId =  getIntent().getStringExtra(FACADE_ID);
        mCircleIndicator = (ViewPagerCircleIndicator) findViewById(R.id.card_circle_indicator);
        mViewPager = (ViewPager) findViewById(R.id.card_view_pager);

        mBackBtn = (ImageButton) findViewById(R.id.btn_colse);
        mShareBtn = (ImageButton) findViewById(R.id.btn_share);
        praiseBtn = (ImageButton) findViewById(R.id.btn_praise);
        praiseTxt = (TextView)findViewById(R.id.ng_praise_txt);

        ng_bg = (SimpleDraweeView)findViewById(R.id.ng_details_bg);

        mShareBtn.setOnClickListener(this);
        praiseBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
    }

    /**
     * Called only from the success branch of getNgKidsDetails, after mContents and mCourse are
     * set; courseEvent and the adapter both rely on them.
     */
    private void initData() {
        courseEvent(FACADE_EVENT);
        ng_bg.setImageURI(Utils.getImgUri(mCourse.getBgPicture()));
        mAdapter = new NgKidsDetailsAdapter(this, mContents, mCourse,courseId,facadeId);
        mViewPager.setAdapter(mAdapter);
        mCircleIndicator.setViewPager(mViewPager);


        praiseTxt.setText(String.valueOf(mCourse.getPraiseCount()));
        // The icon and count start from the server's state; postPraise changes them after a
        // successful praise.
        if(mCourse.isPraised()){
            praiseBtn.setImageResource(R.drawable.rank_praiseed);
        }else{
            praiseBtn.setImageResource(R.drawable.rank_praise);
        }

    }

    /**
     * memberURL and memberName are stored here for showError, which runs from this request's
     * callback.
     */
    private void getNgKidsDetails() {
        memberURL = getIntent().getStringExtra(MemberProductURL);
        memberName = getIntent().getStringExtra(MemberName);
        String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", timeStamp);
        params.put(COURSE_ID, courseId);
        params.put(FACADE_ID, facadeId);

        // The same params map yields both the JSON body and the name-value pairs, and timeStamp is
        // also passed to the client on its own.
        JsonObject postObject = RequestUtil.generateRequestJson(params);

        ApiClient.postBusinessWithToken(this, COURSE_URL, FANCY_API_VERSION, RequestUtil.generateRequestNameValuePair(params), postObject, timeStamp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                KLog.json(responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    String code = object.getString("Code");
                    String message = object.getString("Message");
                    // Only "OK" fills the page; "NoPermission" goes to showError, and any other
                    // code shows the server's Message.
                    if (code.equals("OK")) {
                        JSONObject result = object.getJSONObject("Result");
                        mContents = (ArrayList<Content>) JSON.parseArray(result.getString("Contents"), Content.class);
                        mCourse = JSON.parseObject(result.getString("Course"), Course.class);
                        // SysConfig is read again from the raw JSON, after mCourse exists, because
                        // parseJson writes its values into mCourse.
                        parseJson(result.getJSONObject("Course").getJSONArray("SysConfig"));
                        initData();
                    }else  if (code.equals("NoPermission")) {
                          showError();
                    }else {
                        Utils.ToastError(NgKidsDetailsActivity.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastError(NgKidsDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.ToastError(NgKidsDetailsActivity.this);
            }
        });

    }


    /**
     * Each SysConfig entry is an Id/Name pair. TextColour and BackgroundColour get "#" prefixed,
     * so a Name of "336699" becomes "#336699". IndexAdUrl uses optString, so a missing Name does
     * not throw. ShareType goes to the static shareType. An empty array gets the fallback colours.
     */
    private void parseJson(JSONArray sysConfigArray) {

        try {

            if (sysConfigArray.length() == 0) {
                mCourse.setTextColour("#ffffff");
                mCourse.setBackgroundColour("#395b96");
            }
            for (int i = 0; i < sysConfigArray.length(); i++) {

                JSONObject jsonObject = sysConfigArray.getJSONObject(i);
                if (jsonObject.getString("Id").equals("TextColour")) {
                    mCourse.setTextColour("#" + jsonObject.getString("Name"));
                }
                if (jsonObject.getString("Id").equals("BackgroundColour")) {
                    mCourse.setBackgroundColour("#" + jsonObject.getString("Name"));
                }

                if (jsonObject.getString("Id").equals("IndexAdUrl")) {
                    mCourse.setIndexAdUrl(jsonObject.optString("Name"));
                }

                if(jsonObject.getString("Id").equals("ShareType")){
                    shareType = jsonObject.getString("Name");
                }
            }
        } catch (JSONException e) {

            // An entry without Id, or a colour or ShareType entry without Name, throws; both
            // colours are then reset to the fallback, even ones set by earlier entries, while
            // other settings already applied stay.
            e.printStackTrace();
            mCourse.setTextColour("#ffffff");
            mCourse.setBackgroundColour("#395b96");
        }

    }

    private void postPraise(){

        // The praise request needs a loaded course; before getNgKidsDetails succeeds, the click
        // does nothing.
        if(mCourse == null){
            return;
        }

        String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", timeStamp);
        // Reads the id from this activity's own Intent rather than from the static courseId.
        params.put(COURSE_ID, getIntent().getStringExtra(COURSE_ID));

        JsonObject postObject = RequestUtil.generateRequestJson(params);

        ApiClient.postBusinessWithToken(this, PRAISE_URL, RequestUtil.generateRequestNameValuePair(params), postObject, timeStamp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    String code = object.getString("Code");
                    String message = object.getString("Message");
                    if (code.equals("OK")) {
                        // Only the shown count gains one, so 5 becomes 6 while mCourse keeps its
                        // old count. isPraised now being true stops onClick from sending another
                        // praise.
                        mCourse.setPraised(true);
                        praiseBtn.setImageResource(R.drawable.rank_praiseed);
                        praiseTxt.setText(String.valueOf(mCourse.getPraiseCount()+1));
                    }else {
                        Utils.ToastError(NgKidsDetailsActivity.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastError(NgKidsDetailsActivity.this);
                }
            }

            // Network failures are ignored, leaving the button unchanged so the user can tap
            // again.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });

    }

    private void getShareParameters() {
        String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", timeStamp);
        params.put(COURSE_ID, courseId);
        params.put(FACADE_ID, facadeId);

        JsonObject postObject = RequestUtil.generateRequestJson(params);

        ApiClient.postBusinessWithToken(this, SHARE_PARAMETER_URL, RequestUtil.generateRequestNameValuePair(params), postObject, timeStamp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                KLog.json(responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    String code = object.getString("Code");
                    String message = object.getString("Message");
                    if (code.equals("OK")) {

                        // For example, a Result of "abc" gives SHARE_URL followed by
                        // "Parameters=abc".
                        parameter = "Parameters="+object.getString("Result");
                        ngShareUrl = SHARE_URL+parameter;
                    } else {
                        Utils.ToastError(NgKidsDetailsActivity.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastError(NgKidsDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });

    }

    private void showError() {
        // A known member name without "Our World" opens UnLockActivity for a result that
        // onActivityResult handles under WEI_XIN_REQUEST_CODE; otherwise the dialog below is
        // shown.
        if(memberName != null && !memberName.contains("Our World")){
            Intent intent = new Intent();
            intent.setClass(this, UnLockActivity.class);
            intent.putExtra("is_finish_start_activity", true);
            startActivityForResult(intent, WEI_XIN_REQUEST_CODE);
            return;
        }
        DialogTip tip = new DialogTip(this, "无法查看该内容","您不是"+memberName, "取消", "加入会员");

        tip.setListenser(new DialogTip.OnChooseDialog() {
            @Override
            public void ChooseResult(Boolean obj) {
                if (obj) {
                    startActivity(new Intent(NgKidsDetailsActivity.this, MallCommonH5Activity.class).putExtra("url", memberURL));
                    finish();
                } else {
                    finish();
                }
            }
        });
        // Not cancelable, so the user must choose. Both choices finish this activity, and the join
        // choice first opens memberURL in MallCommonH5Activity.
        tip.setCancelable(false);


        tip.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != RESULT_OK){
            return;
        }

        // Results under WEI_XIN_REQUEST_CODE (0) that carry data always finish this activity,
        // passing the data back to the caller only for wei_xin_share_type 1 or 2. Every other
        // RESULT_OK, including one without data, advances the pager through mUpdateUi.
        if(requestCode == WEI_XIN_REQUEST_CODE && data != null){
            int type = data.getIntExtra("wei_xin_share_type",0);
            if(type == 1 || type == 2){
                setResult(RESULT_OK,data);
            }
            finish();
        }else{
            mHandler.postDelayed(mUpdateUi, 500);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_colse) {
            finish();
        } else if (id == R.id.btn_share) {
            // The share URL comes from getShareParameters; until that reply arrives, the share
            // button does nothing.
            if(ngShareUrl == null){
                return ;
            }
            // courseEvent reads mCourse, so the report event is sent only once the course is
            // loaded, though the share page still opens.
            if (mCourse != null) {
                courseEvent(REPORT_EVENT);
            }
            startActivity(new Intent(this, MallCommonH5Activity.class).putExtra("url",ngShareUrl));
        } else if (id == R.id.btn_praise) {
            // Nothing is sent before the course loads, or once it is marked praised.
            if (mCourse != null && !mCourse.isPraised()) {
                postPraise();
            }
        }
    }

    /**
     * Properties is a Hashtable, so a null Sysno, Title or FID throws NullPointerException. The
     * event name tells a facade view from a share report.
     */
    private void courseEvent(String eventName){
        Properties properties = new Properties();
        properties.put("Sysno",mCourse.getSysNo());
        properties.put("Title",mCourse.getTitle());
        properties.put("FID",FFApp.getInstance().getSharePreference().getFID());
        Utils.trackCustomKVEvent(this,eventName,properties);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
