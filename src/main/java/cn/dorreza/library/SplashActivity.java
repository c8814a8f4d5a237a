/*
 * Runs the app's launch screen and decides between a first-run path and a returning-user path
 * before handing off to MainActivity. On first run, or when the installed version code is higher
 * than the stored one, it shows swipeable guide pages and a policy panel, and the setup work waits
 * for the agree button. Otherwise it sends config, payment and community requests, asks for a
 * start ad and begins polling for the answer. Timer tasks post messages to one main-thread
 * Handler, which drives both the ad wait and the on-screen skip countdown. Every exit goes through
 * goToMainActivity, which also starts a mall login page in a hidden WebView.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorreza.library.common.AdManagerUtils;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.HookUtils;
import cn.dorreza.library.common.LibraryManager;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.SharePreferenceUtil;
import cn.dorreza.library.common.StatusBarUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.AdDataBean;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.ui.Utils.AgreementContentUtils;
import cn.dorreza.library.ui.Utils.AppStartUtils;
import cn.dorreza.library.ui.Utils.GetAppManagerUtils;
import cn.dorreza.library.ui.Utils.GlideUtils;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

public class SplashActivity extends Activity  implements
        View.OnClickListener{
    /**
     * Poll budget for the ad lookup. Each CHECKADV message spends one unit while no ad answer has
     * arrived and posts again after 100 ms. With 30 units, the wait is capped at roughly three
     * seconds before the app moves on without an ad.
     */
    private int numTime=30;
    /**
     * Seconds left on the visible ad countdown. Each PLAY_ADVERTISING message shows the current
     * value and then decrements it. Starting at 3, the label reads 3, 2, 1, and the fourth message
     * (value 0) leaves the splash.
     */
    private int advTime=3;
    private ViewPager viewPager;
    /**
     * True when no token is stored, as set in gotoMain. On the automatic and skip exits it decides
     * whether the server time request is sent before leaving.
     */
    private boolean startFlag=true;
    private ArrayList<View> pageViews;
    private ImageView[] imageViews;
    private ImageView imageView;
    private ViewGroup group;
    private ImageView clickImage;
    private TextView timeNum;
    private ImageView advImg;
    private LayoutInflater mInflater;
    private SharePreferenceUtil util;
    private Timer timer;
    private Timer advTimer;
    private FrameLayout avd_root;
    /**
     * "blank" means the ad request has not answered yet. loadLocation replaces it with the first
     * ad's cover image, or with an empty string on failure, which makes CHECKADV skip the ad.
     */
    private String advURL="blank";
    private String SysNo="blank";
    private String Title="blank";
    /**
     * Makes the ad image load and the click listeners attach only on the first countdown tick.
     */
    private boolean urlFlag=true;
    Map<String, String> itemData;
    private final static  int FIRST_LOGIN=1;
    private final static  int PLAY_ADVERTISING=3;
    private final static  int CHECKADV=4;
    private AdDataBean.AdvertBean advertBean;
   private final static String CURRENTTIME_URL = "AppConfig/CurrentTime";
    /**
     * Created on the main thread, so messages posted from the Timer threads are handled on the UI
     * thread, where the views may be touched.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Sent only after the user taps the button on the last guide page.
                case FIRST_LOGIN:
                    getCurrentTime(SplashActivity.this);
                    goToMainActivity(null);
                    break;

                case PLAY_ADVERTISING:
                    // The countdown has finished, so stop the one-second timer and leave. The
                    // server time request is sent first only when no token is stored.
                    if(advTime <= 0){
                        if (timer != null) {
                            timer.cancel();
                        }
                        if (startFlag){
                            getCurrentTime(SplashActivity.this);
                            goToMainActivity(null);

                        }else{
                            goToMainActivity(null);
                            if (!FFApp.getInstance().getSharePreference().getFID().equals("")){
                            }
                        }
                    }else{
                        // urlFlag is cleared after the first tick, so the image is fetched once
                        // even though this branch runs every second.
                        if (urlFlag){
                            advImg.setOnClickListener(SplashActivity.this);
                            timeNum.setOnClickListener(SplashActivity.this);

                            GlideUtils.getInstance().setImage(SplashActivity.this,advImg, Utils.getImgUriStr(advURL));

                            urlFlag=false;
                        }

                        // Builds the skip label with the remaining seconds in a second colour; for
                        // example, advTime 2 renders the skip text followed by an orange "2".
                        String timeTtitle="<font color=\"#ffffff\">跳过  </font>"+"<font color=\"#ff5f00\">"+advTime+" </font>";
                        timeNum.setText(Html.fromHtml(timeTtitle));
                        timeNum.setVisibility(View.VISIBLE);
                        avd_root.setVisibility(View.VISIBLE);
                        // Decrementing after drawing makes the label show the value this second
                        // started with. Then the next tick is scheduled one second later.
                        advTime--;
                        startAdvertise();
                    }
                    break;
                case CHECKADV:
                    // The poll budget is used up without an ad answer, so leave without showing
                    // one.
                    if (numTime<=0){
                        if (startFlag){

                            getCurrentTime(SplashActivity.this);
                            goToMainActivity(null);

                        }else{
                            goToMainActivity(null);
                            if (!FFApp.getInstance().getSharePreference().getFID().equals("")){
                            }
                        }
                    }else{
                        numTime--;
                        // A value still at "blank" means no ad callback yet, so poll again in 100
                        // ms.
                        if(advURL.equals("blank")){
                            startADVTimew();
                        }else{
                            advTimer.cancel();
                            // An empty URL, set by the failure callback, ends the wait and goes
                            // straight to the main screen.
                            if(Utils.isBlank(advURL)) {
                                if (startFlag){

                                    getCurrentTime(SplashActivity.this);
                                    goToMainActivity(null);

                                }else{
                                    goToMainActivity(null);
                                    if (!FFApp.getInstance().getSharePreference().getFID().equals("")){
                                    }
                                }
                            }else{
                                // An ad URL is present, so polling stops and the countdown starts
                                // on the separate timer; its first tick arrives one second later.
                                advTimer.cancel();
                                startAdvertise();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashactivity);
        avd_root=(FrameLayout) findViewById(R.id.avd_root);
        timeNum=(TextView) findViewById(R.id.Time);
        advImg=(ImageView)findViewById(R.id.advImg);
        mInflater = LayoutInflater.from(this);
        util= FFApp.getInstance().getSharePreference();
        FFApp.getInstance().getSharePreference().setRefundSwitch("off");//每次启动默认先设置成退货功能不可用

        // A first launch, or an upgrade to a higher version code, takes the guide path. Here the
        // timers, SDK init and network requests are deferred until the user accepts the policy in
        // onClick.
        if(util.getisFirst() || GetAppManagerUtils.getInstance().getVersionCode(this) > util.getPreVersion()){
            HookUtils.hookMacAddress("Z-Application",getApplicationContext());
            HookUtils.hookMacAddress("Z-Activity",this);
            // The ad area is hidden and the splash background removed, so the guide pages are what
            // the user sees.
            avd_root.setVisibility(View.GONE);
            findViewById(R.id.ll_root).setBackground(null);
            FFApp.getInstance().getSharePreference().setIsGuideLayerShow(true);
            FFApp.getInstance().getSharePreference().setIsMineGuideLayerShow(true);
            FFApp.getInstance().getSharePreference().setIsNGGuideLayerShow(true);
            FFApp.getInstance().getSharePreference().setIsCommunityGuideLayerShow(true);
            FFApp.getInstance().getSharePreference().setVersion(Utils.getVersion(this));
            // curFrameLayout is assigned only on this path.
            curFrameLayout=(FrameLayout) findViewById(R.id.guide_layout);
            curFrameLayout.setVisibility(View.VISIBLE);
            InitGroup();
            initPolicy();
        }else{
            // initData must run before gotoMain because it creates the timers that startADVTimew
            // and startAdvertise schedule on.
            initData();
            FFApp.getInstance().initSDK();
            FFApp.getInstance().getMallSharePreferenceUtils().setADV(true);
            String oldV = FFApp.getInstance().getSharePreference().getVersion();
            String cuV = Utils.getVersion(this);
            // The guide overlays stay hidden when the stored version name matches the current one.
            // After a version change they are enabled again and the library list is fetched.
            if (oldV.equals(cuV)){
                FFApp.getInstance().getSharePreference().setIsGuideLayerShow(false);
                FFApp.getInstance().getSharePreference().setIsMineGuideLayerShow(false);
                FFApp.getInstance().getSharePreference().setIsNGGuideLayerShow(false);
                FFApp.getInstance().getSharePreference().setIsCommunityGuideLayerShow(false);
            }
            else{
                FFApp.getInstance().getSharePreference().setIsGuideLayerShow(true);
                FFApp.getInstance().getSharePreference().setIsMineGuideLayerShow(true);
                FFApp.getInstance().getSharePreference().setIsNGGuideLayerShow(true);
                FFApp.getInstance().getSharePreference().setIsCommunityGuideLayerShow(true);
                LibraryManager.getInstance().getLibrary(this, false);
            }
            // Storing the current version after the comparison makes the next launch treat this
            // version as already seen.
            FFApp.getInstance().getSharePreference().setVersion(cuV);
            getCurrentTime(this);
            // Starts the 100 ms ad poll at once. loadLocation below fills advURL asynchronously,
            // and the poll keeps waiting while advURL is still "blank".
            gotoMain(false);
            String fid = FFApp.getInstance().getSharePreference().getFID();
            if (!TextUtils.isEmpty(fid)){
            }else {
                FFApp.getInstance().getSharePreference().setFID(fid);
            }
            loadLocation();
        }

    }

    /**
     * Setup shared by both paths. It creates fresh timers and makes the status bar translucent. It
     * also sends the payment channel and community requests, whose answers only update stored
     * preferences.
     */
    private void initData() {
        timer=new Timer();
        advTimer=new Timer();
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, 0xffffff);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        getPayType();
        getCommunityRedPoint();

    }
    /**
     * *查询社区动态Id
     * */
    private void getCommunityRedPoint(){
        // Asks the community service for the newest post id. An id higher than the stored one is
        // saved and marks community content as unread. optInt gives 0 for a missing Result, which
        // only counts as new when the stored id is below 0.
        final String time = String.valueOf(Utils.getCurrentTimeMillis());// 当前时时间戳
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("time",time);
        JsonObject requestJson = RequestUtil.generateRequestJson(map);
        ApiClient.postCommunity(this, "community/getnews", RequestUtil.generateRequestNameValuePair(map),
                requestJson, time, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                    }
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String strRs) {
                        try {
                            JSONObject object = new JSONObject(strRs);
                            int communityReadId=object.optInt("Result");
                            if( FFApp.getInstance().getSharePreference().getLastCommunityNo()<communityReadId){
                                FFApp.getInstance().getSharePreference().setLastCommunityNo(communityReadId);
                                FFApp.getInstance().getSharePreference().setIsReadNewCommunity(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 支付方式
     */
    private void getPayType() {
        // cleanPay runs before the request is sent, so whatever it resets stays reset if the
        // request fails.
        FFApp.getInstance().getMallSharePreferenceUtils().cleanPay();
        final String time = String.valueOf(Utils.getCurrentTimeMillis());// 当前时时间戳
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("time",time);
        JsonObject requestJson = RequestUtil.generateRequestJson(map);
        ApiClient.postPayWithToken(this, "payment/channels", RequestUtil.generateRequestNameValuePair(map),
                requestJson, time, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                    }
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String strRs) {
                        try {
                            JSONObject object = new JSONObject(strRs);
                            JSONArray resultArray=object.getJSONArray("Result");
                            // Only entries with Type 1 count. Category 0 and Category 1 each
                            // enable one wallet and store its channel id, while other categories
                            // only set the general pay flag. A malformed entry throws and stops
                            // the loop, keeping flags already set by earlier entries.
                            for (int i=0;i<resultArray.length();i++){
                                JSONObject itemObject= (JSONObject) resultArray.get(i);
                                if (itemObject.getInt("Type") == 1) {
                                    FFApp.getInstance().getMallSharePreferenceUtils().setPay(true);
                                    if (itemObject.getInt("Category") == 0) {
                                        FFApp.getInstance().getMallSharePreferenceUtils().setAiPay(true);
                                        FFApp.getInstance().getMallSharePreferenceUtils().setAiChannelId(itemObject.getString("ChannelId"));
                                    } else if (itemObject.getInt("Category") == 1) {
                                        FFApp.getInstance().getMallSharePreferenceUtils().setWXPay(true);
                                        FFApp.getInstance().getMallSharePreferenceUtils().setWXChannelId(itemObject.getString("ChannelId"));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * true is the guide-finish path and is routed through the Handler. false chooses startFlag
     * from whether a token is stored and starts the ad poll, so it relies on the timers created in
     * initData.
     */
    public void gotoMain(boolean bfirst) {
        if (bfirst) {
            Message message=handler.obtainMessage();
            message.what=FIRST_LOGIN;
            handler.sendMessage(message);
        } else {
            if (util.getTonken().equals("")){
                startFlag=true;
            }
            else{
                startFlag=false;
            }
            startADVTimew();
        }
    }

    /**
     * Each call schedules a single CHECKADV after 100 ms; the handler calls it again to keep
     * polling.
     */
    private void startADVTimew() {
        advTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message=handler.obtainMessage();
                message.what=CHECKADV;
                handler.sendMessage(message);
            }
        }, 100);
    }

    /**
     * A one-shot, one-second tick; the PLAY_ADVERTISING branch schedules it again until the
     * countdown ends.
     */
    private void startAdvertise() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message=handler.obtainMessage();
                message.what=PLAY_ADVERTISING;
                handler.sendMessage(message);
            }
        }, 1000);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The guide finish button marks the first run as done and leaves through the FIRST_LOGIN
        // message.
        if (i == R.id.clickImage) {
            AppStartUtils.getInstance().AppFristStart(this);

            util.setIsFirst(false);

            gotoMain(true);
        }
        // On the skip label, both timers are cancelled so no later scheduled tick fires, and the
        // exit follows the same startFlag rule as the countdown.
        if (R.id.Time == v.getId()) {
            timer.cancel();
            advTimer.cancel();
            if (startFlag){
                getCurrentTime(this);
                goToMainActivity(null);


            }else{
                goToMainActivity(null);
                if (!FFApp.getInstance().getSharePreference().getFID().equals("")){
                }
            }
        }
        // Tapping the ad passes its bean to MainActivity. Here the server time request is sent
        // only when a token exists, the reverse of the skip and timeout exits.
        if (R.id.advImg==v.getId()){
            timer.cancel();
            advTimer.cancel();
            if (startFlag){
                goToMainActivity(advertBean);
            }else{
                goToMainActivity(advertBean);
                getCurrentTime(this);
                if (!FFApp.getInstance().getSharePreference().getFID().equals("")){
                }
            }
        }
        // Accepting the policy runs the setup that was deferred on first launch and records the
        // current version code. The user then continues through the guide pages.
        if (R.id.bt_agree == v.getId()){
            initData();
            FFApp.getInstance().initSDK();
            policyLayout.setVisibility(View.GONE);
            util.setNowVersionCode(GetAppManagerUtils.getInstance().getVersionCode(this));
        }
        // Declining closes the splash and shows a short notice that the agreement was not
        // accepted.
        if (R.id.bt_exit == v.getId()){
            finish();
            Toast.makeText(this,"未同意协议，退出当前APP",Toast.LENGTH_SHORT).show();
        }
    }
    private LinearLayout policyLayout;
    /**
     * Fills the policy text from an HTML string whose custom tags MyTagHandler turns into coloured
     * links. LinkMovementMethod is needed for those spans to receive taps.
     */
    private void initPolicy() {
        policyLayout = (LinearLayout) findViewById(R.id.fl_policy);
        TextView tvPolicy = (TextView) policyLayout.findViewById(R.id.tv_policy);
        Button btAgree = (Button) policyLayout.findViewById(R.id.bt_agree);
        Button      btExit = (Button) policyLayout.findViewById(R.id.bt_exit);
        policyLayout.setVisibility(View.VISIBLE);
        tvPolicy.setText(Html.fromHtml(AgreementContentUtils.htmlStr,null, new MyTagHandler(this, getResources().getColor(R.color.red_packet_detail_blue1))));
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        btAgree.setOnClickListener(this);
        btExit.setOnClickListener(this);
    }

    /**
     * Inflates three guide pages and keeps a reference to the button on the third. It builds one
     * 30 by 30 indicator image per page, although the indicator row is then hidden.
     */
    public void InitGroup() {
        pageViews = new ArrayList<View>();
        pageViews.add(mInflater.inflate(R.layout.layout_welcome_one, null));
        pageViews.add(mInflater.inflate(R.layout.layout_welcome_two, null));
        View view = mInflater.inflate(R.layout.layout_welcome_three, null);
        clickImage = (ImageView) view.findViewById(R.id.clickImage);
        pageViews.add(view);
        imageViews = new ImageView[pageViews.size()];
        group = (ViewGroup) findViewById(R.id.viewGroup);
        viewPager = (ViewPager) findViewById(R.id.guidePages);
        clickImage.setOnClickListener(this);
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
            params.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(params);
            imageViews[i] = imageView;
            group.addView(imageViews[i]);
        }
        group.setVisibility(View.GONE);
        viewPager.setAdapter(new GuidePageAdapter());
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }
    /**
     * Serves the prebuilt page views directly. instantiateItem adds the stored view for a position
     * and returns that view as the key, so isViewFromObject can compare by identity.
     */
    class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }


        /**
         * Removes the same stored view, so it can be added again when the page scrolls back into
         * range.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));

            return pageViews.get(position);
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        /**
         * Returning null means the pager saves no state of its own.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        /**
         * The finish button shows only while the last page is the leftmost visible position, which
         * is position 2 for three pages. Dragging back from it hides the button again.
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (arg0 == pageViews.size() - 1) {
                clickImage.setVisibility(View.VISIBLE);
            } else {
                clickImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageSelected(int arg0) {

        }

    }

    /**
     * Sends the token-authenticated server time request. When Code is "OK", it stores server time
     * minus Utils.getCurrentTime() as an offset; for example, 1,000,500 against 1,000,000 stores
     * 500. It then chains the config and followed-library requests. A failure stores 0, and any
     * other code stores nothing and skips the chained calls.
     */
    private  void  getCurrentTime(Context context){
        final String time = String.valueOf(Utils.getCurrentTimeMillis());// 当前时时间戳
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("time",time);
        JsonObject requestJson = RequestUtil.generateRequestJson(map);
        ApiClient.postBusinessWithToken(context, CURRENTTIME_URL, RequestUtil.generateRequestNameValuePair(map),
                requestJson, time, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        util.setTime(0L);
                    }
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject resultObject=new JSONObject(responseString);
                            String code=resultObject.getString("Code");
                            if(code.equals("OK")){
                                long result=resultObject.getLong("Result");
                                long timeOffset=result-Utils.getCurrentTime();
                                util.setTime(timeOffset);
                                getValidate();
                                getAttentionLibrary();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Joins the local library numbers into a bracketed list; for example, numbers 12 and 34 give
     * "12,34," and then "[12,34]" once the trailing comma is dropped. An empty list sends nothing,
     * which also keeps substring off an empty string.
     */
    private void getAttentionLibrary() {
        String str ="";
        ArrayList<Library> librarys=LibraryManager.getInstance().getLocalLibrary();
        int count_str = librarys.size();
        if(count_str != 0){
            for (int j = 0; j < count_str; j++) {
                str += librarys.get(j).getLibraryNo() + ",";
            }
            str = "[" + str.substring(0, str.length() - 1) + "]";
            LibraryManager.getInstance().getAttentionLibrary(SplashActivity.this, str);
        }
    }

    /**
     * 获取配置列表
     */
    public void getValidate() {
        // Fetches the app configuration and copies its fields into preferences in the order shown.
        // getString throws on a missing key, so one absent field aborts the rest, while fields
        // saved before it remain.
        final String time = String.valueOf(Utils.getCurrentTimeMillis());// 当前时时间戳
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("time",time);
        map.put("AppNo","1001");
        JsonObject requestJson = RequestUtil.generateRequestJson(map);
        ApiClient.postBusinessWithToken(SplashActivity.this, "AppConfig/Normal",
                RequestUtil.generateRequestNameValuePair(map),
                requestJson, time, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Utils.TLog("Normal", responseString);
                    }
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Utils.TLog("Normal", responseString);
                        Utils.MyLog("Normal","====="+"Normal"+"====="+responseString);
                        try {
                            JSONObject resultObject=new JSONObject(responseString);
                            String code=resultObject.getString("Code");
                            if(code.equals("OK")){
                                JSONObject result=resultObject.getJSONObject("Result");
                                String imgUrl=result.getString("ReaderInfo");
                                FFApp.getInstance().getSharePreference().setActivitiesDesImgUrl(imgUrl);
                                String ngClubConfiguration= result.getString("NGClubConfiguration");
                                FFApp.getInstance().getSharePreference().setNGClubConfiguration(ngClubConfiguration.toString());
                                FFApp.getInstance().getSharePreference().setAppVersionCheck(result.getString("AppVersionCheck"));
                                FFApp.getInstance().getSharePreference().setEducationListInfo(result.getString("EducationListInfo"));
                                FFApp.getInstance().getSharePreference().setSendFlowerOption(result.getString("SendFlowerOption"));
                                FFApp.getInstance().getSharePreference().setOperationTips(result.getString("OperationTips"));
                                FFApp.getInstance().getSharePreference().setUrlConfig(result.getString("UrlConfig"));
                                FFApp.getInstance().getSharePreference().setNavigationMallSwitch(result.getInt("NavigationMallSwitch"));
                                FFApp.getInstance().getSharePreference().setMaiTaoSwitch(result.getInt("MaitaoSwitch"));
                                //判断是否要隐藏退货信息
                                if (!TextUtils.isEmpty(result.getString("AppVersionCheck"))){
                                    try {
                                        JSONArray jArray=new JSONArray(result.getString("AppVersionCheck"));
                                        int lenth=jArray.length();
                                        for (int i = 0; i < lenth; i++) {
                                            JSONObject object=jArray.getJSONObject(i);
                                            if(object.optString("Platform").equals("Android")){
                                                FFApp.getInstance().getSharePreference().setRefundSwitch(object.optString("ExchangeSwitch"));
                                                break;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // MallCategory holds a JSON object string that wraps an array of
                                // the same name, and only that inner array is stored.
                                if(!Utils.isBlank(result.getString("MallCategory"))){
                                    JSONObject mallCate = new JSONObject(result.getString("MallCategory"));
                                    FFApp.getInstance().getSharePreference().setMallCategory(mallCate.getJSONArray("MallCategory").toString());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void goToActivity(){
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Overridden so that every exit, including declining the policy, stops both timers.
     */
    @Override
    public void finish() {
        super.finish();
        // timers only exist once initData() has run
        if (timer != null) {
            timer.cancel();
        }
        if (advTimer != null) {
            advTimer.cancel();
        }
    }
    /**
     * Intent extra key under which the tapped ad's bean reaches MainActivity.
     */
    public static String SPLAH_AD = "advertBean";
    /**
     * Runs LoginMall before starting MainActivity, so the hidden WebView begins the mall login.
     * The ad bean is attached only when the ad image was tapped, and the splash finishes right
     * after.
     */
    private void goToMainActivity(AdDataBean.AdvertBean advertBean) {
        LoginMall();
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        if (null != advertBean){
            Utils.MyLog("advertBean","=========advertBean======");
            intent.putExtra(SPLAH_AD,advertBean);
        }else{
            Utils.MyLog("advertBean","=========null======");
        }
        startActivity(intent);
        finish();
    }


    /**
     * Builds the mall login URL by appending query parameters to the base address. A base ending
     * in ".html" gets only fid, token and requestType=1. Any other base also gets the URL-encoded
     * city, the app and OS versions, the device model and the source app name.
     */
    private void LoginMall() {
        WebView mWebView = (WebView) findViewById(R.id.mWebView);
        String LOGIN_H5 = ApiClient.getMallLoginUrl();
        String fid = FFApp.getInstance().getSharePreference().getFID();
        String tonken = FFApp.getInstance().getSharePreference().getTonken();
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_H5);
        if (LOGIN_H5.endsWith(".html")) {
            sb.append("&fid=").append(fid);
            sb.append("&token=").append(tonken);
            sb.append("&requestType=").append("1");
        } else {
            // URLEncoder.encode declares UnsupportedEncodingException, hence the try. If it
            // throws, the parameters appended so far stay in the URL.
            try {
                sb.append("&fid=").append(fid);
                sb.append("&token=").append(tonken);
                sb.append("&location=").append(URLEncoder.encode(FFApp.getInstance().getSharePreference().getCity(),"utf-8"));
                sb.append("&userVs=").append(FFApp.getInstance().getVersionName());
                sb.append("&developVs=").append(FFApp.getInstance().getVersionCode());
                sb.append("&os=").append("Android");
                sb.append("&osVs=").append(Build.VERSION.RELEASE);
                sb.append("&deviceType=").append(Build.MODEL);
                sb.append("&fromApp=").append(URLEncoder.encode("非凡学习","utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // clear old cookies before loading the login page
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.getCookie(sb.toString());
        cookieManager.removeAllCookie();
        Utils.MyLog("登录sbUrl","========sbUrl=========="+LOGIN_H5);
        mWebView.loadUrl(sb.toString());
        // The client is attached after loadUrl. Returning true after loading the URL keeps links
        // opened by the page inside this WebView.
        mWebView.setWebViewClient(new WebViewClient(){
            public boolean shouldOverrideUrlLoading(WebView view, String url) {    //覆写shouldOverrideUrlLoading实现内部显示网页
                view.loadUrl(url);// 如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                Utils.MyLog("登录sbUrl","=========错误=====");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                CookieManager cookieManager = CookieManager.getInstance();
                String CookieStr = cookieManager.getCookie(url);

                super.onPageFinished(view, url);
            }
        });
    }

    private FrameLayout curFrameLayout;

    /**
     * Requests the ad list for the "Start" slot and uses only the first advert. An empty list
     * leaves advURL at "blank", so the poll runs out its budget. The failure callback sets it
     * empty, so the next poll leaves at once.
     */
    public void loadLocation() {
        AdManagerUtils.getInstance().getAdlist(this, "Start", new AdManagerUtils.AdCallBack() {

            @Override
            public void getAdSuccessCallBack(AdDataBean adDataBean) {
                if(adDataBean.getAdvert() != null && adDataBean.getAdvert().size() != 0){
                    advURL = adDataBean.getAdvert().get(0).getCoverImg();
                    advertBean = adDataBean.getAdvert().get(0);
                    Utils.MyLog("onReceiveLocation","==图片获取=="+advURL);
                }
            }

            @Override
            public void getAdFalseCallBack() {

                advURL="";
            }
        });

    }

    /**
     * Handles the custom taguser and tagsecret tags in the policy HTML. The opening tag records
     * the current text length, and the closing tag wraps the text since then in a clickable span,
     * type 0 for user and 1 for privacy. start and stop are shared, so these tags must not nest.
     */
    public class MyTagHandler implements Html.TagHandler {
        int start;
        int stop;
        Context context;
        int color;
        public MyTagHandler(Context context, int color) {
            this.context = context;
            this.color = color;
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Lower-casing makes the tag match regardless of how it is cased in the source HTML.
            if (tag.toLowerCase().equals("taguser")) {
                if (opening) {
                    start = output.length();
                } else {
                    stop = output.length();
                    String content = output.subSequence(start, stop).toString();
                    output.setSpan(new MySpan(context, color, content, 0), start, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (tag.toLowerCase().equals("tagsecret")) {
                if (opening) {
                     start = output.length();

                } else {
                     stop = output.length();
                    String content = output.subSequence(start, stop).toString();
                    output.setSpan(new MySpan(context, color, content, 1), start, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        /**
         * Opens the user agreement page for type 0 and the privacy page for any other type, titled
         * with the link's own text. The link is drawn in the given colour without an underline.
         */
        class MySpan extends ClickableSpan implements View.OnClickListener{
            int color;
            Context context;
            String content;
            int type;
            public MySpan(Context context, int color, String str, int type) {
                this.context = context;
                this.color = color;
                this.content = str;
                this.type = type;
            }

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(SplashActivity.this, WebPolicyActivity.class)
                        .putExtra("URL_H5",type == 0 ? ApiClient.getWebH5PolicyUser() : ApiClient.getWebH5PolicySecret())
                        .putExtra("titleStr", content));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }
    }
}
