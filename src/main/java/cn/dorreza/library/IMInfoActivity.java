/*
 * Shows one info article and its optional video. onCreate takes the article id from the intent,
 * getIMInfo posts it to info/get, and on an "OK" reply stores the parsed TopInfo in mTopInfo and
 * calls initData to fill the views and start the first video. mTopInfo is the shared state for the
 * rest of the screen: it stays null until that reply arrives, so the click handlers check it
 * before collecting, praising, sharing or replaying video. Sharing is two steps: share builds a
 * WXShare and opens DialogShare, and the dialog later calls shareType with the chosen target.
 */
package cn.dorreza.library;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.TopInfo;
import cn.dorreza.library.model.WXShare;
import cn.dorreza.library.views.controls.DialogShare;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.JsonObject;
import com.socks.library.KLog;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.codeboy.android.aligntextview.AlignTextView;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class IMInfoActivity extends SwipeBackActivity implements View.OnClickListener,
        DialogShare.ShareCallback {

    @Override
    public void setFinishOnTouchOutside(boolean finish) {
        super.setFinishOnTouchOutside(finish);
    }

    private FrameLayout llVideo;
    private ImageView playIcon;
    private SimpleDraweeView mImageView;
    private ImageButton backImgBtn, collectImgBtn, praiseImgBtn, forwardImgBtn;

    /**
     * Tencent player frame; onPause pauses it, onDestroy releases it, and closePlayer only hides
     * and pauses it.
     */
    private VideoRootFrame mSuperVideoPlayer;
    private ImageButton playerClose;
    private AlignTextView titleTxt;
    private TextView timeTxt;
    private WebView contentWeb;
    private TextView authorTxt;
    /**
     * Article id read from the intent in onCreate and sent as "SysNo" in the info/get request.
     */
    private String imInfosysNo;

    private ScrollView mScrollView;

    private VideoInfo mVDVideoInfo;
    private List<VideoInfo> videos;
    /**
     * Fallback extra key, read only when the "infoSysNo" extra is absent.
     */
    public static final String INFO_SYSO_NO_Key = "Sysno";
    private static final String TAG = "IMInfoActivity";
    private static final String GET_INFO_URL = "info/get";
    private static final String UPDATE_PRICE_NUM_URL = "info/UpdatePriceNum";
    /**
     * Prefix joined to the first entry of the video list to form the playable MP4 url.
     */
    private static final String VIDEO_URL = "http://video.example/";
    /**
     * Null until info/get succeeds; it is replaced whole on each successful reply and edited in
     * place by the collect and praise callbacks.
     */
    private TopInfo mTopInfo;
    private static final String UTF8 = "utf-8";

    private static final String mPageName = "InfoDetail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From KitKat on, the status bar is made translucent so the layout can draw beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_iminfo);

        initView();
        // "infoSysNo" takes priority over INFO_SYSO_NO_Key; if neither extra is present no request
        // is sent and the views stay empty.
        if (getIntent().getStringExtra("infoSysNo") != null) {
            imInfosysNo = getIntent().getStringExtra("infoSysNo");
            getIMInfo();
        }
        else if (getIntent().getStringExtra(INFO_SYSO_NO_Key) != null) {
            imInfosysNo = getIntent().getStringExtra(INFO_SYSO_NO_Key);
            getIMInfo();
        }
    }

    private void initView() {
        llVideo = (FrameLayout) findViewById(R.id.ll_video);
        playIcon = (ImageView) findViewById(R.id.activity_iminfo_play);
        mImageView = (SimpleDraweeView) findViewById(R.id.activity_iminfo_img);
        backImgBtn = (ImageButton) findViewById(R.id.activity_iminfo_back);
        collectImgBtn = (ImageButton) findViewById(R.id.activity_iminfo_collect);
        praiseImgBtn = (ImageButton) findViewById(R.id.activity_iminfo_praiseed);
        forwardImgBtn = (ImageButton) findViewById(R.id.activity_iminfo_forward);
        mSuperVideoPlayer = (VideoRootFrame) findViewById(R.id.video_player);
        playerClose = (ImageButton) findViewById(R.id.video_player_close);
        titleTxt = (AlignTextView) findViewById(R.id.activity_iminfo_title);
        timeTxt = (TextView) findViewById(R.id.activity_iminfo_time);
        contentWeb = (WebView) findViewById(R.id.activity_iminfo_content);
        authorTxt = (TextView) findViewById(R.id.activity_iminfo_auther);
        mScrollView = (ScrollView) findViewById(R.id.activity_iminfo_scorll);

        praiseImgBtn.setOnClickListener(this);
        collectImgBtn.setOnClickListener(this);
        backImgBtn.setOnClickListener(this);
        forwardImgBtn.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        playerClose.setOnClickListener(this);
        // The video box keeps a fixed ratio of 0.56 of the screen width, e.g. 1080 px wide gives
        // (int)(604.8) = 604 px high.
        int iScreenWidth = Utils.getScreenWidth(this);
        llVideo.setLayoutParams(new FrameLayout.LayoutParams(iScreenWidth, (int)(iScreenWidth * 0.56)));
    }

    private void initData() {
        // createDate is in seconds, so it is multiplied by 1000 for Date; the interval text gets
        // "发布" appended.
        String time = Utils.getInterval(new Date(mTopInfo.getCreateDate() * 1000L)) + "发布";
        timeTxt.setText(time);
        mImageView.setImageURI(Utils.getImgUri(mTopInfo.getPicPath()));
        titleTxt.setText(mTopInfo.getTitle());
        authorTxt.setText(mTopInfo.getSource());
        // Both toolbar icons are set from the server's flags so they match the stored praise and
        // collect state.
        if (mTopInfo.isExistPraise()) {
            praiseImgBtn.setImageResource(R.drawable.iv_im_praiseed);
        }
        else {
            praiseImgBtn.setImageResource(R.drawable.iv_im_praise);
        }
        if (mTopInfo.isIsExistCollect()) {
            collectImgBtn.setImageResource(R.drawable.iv_im_collected);
        }
        else {
            collectImgBtn.setImageResource(R.drawable.iv_im_collect);
        }
        String data = mTopInfo.getInfoContent();
        contentWeb.getSettings().setDefaultTextEncodingName(UTF8);
        // The layout algorithm is picked by platform version here, before the content is loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                contentWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } else {
                contentWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // The body is wrapped by getHtmlData so images are scaled to the screen width before the
        // WebView renders it.
        contentWeb.loadData(getHtmlData(data), "text/html; charset=utf-8", UTF8);

        // JavaScript and SINGLE_COLUMN layout are set after loadData; SINGLE_COLUMN replaces the
        // version-based algorithm chosen above.
        contentWeb.getSettings().setJavaScriptEnabled(true);
        contentWeb.getSettings()
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Only the first entry of the video list is used, as a single MP4 VideoInfo, and it starts
        // playing at once; with no videos both the player and the play icon are hidden.
        if (mTopInfo.getVideoList() != null && mTopInfo.getVideoList().size() != 0) {
            playIcon.setVisibility(View.VISIBLE);
            videos = new ArrayList<VideoInfo>();
            mVDVideoInfo = new VideoInfo();
            mVDVideoInfo.description = "标清";
            mVDVideoInfo.type = VideoInfo.VideoType.MP4;
            mVDVideoInfo.url = VIDEO_URL + mTopInfo.getVideoList().get(0);
            videos.add(mVDVideoInfo);
            playVideo();
        }
        else {
            mSuperVideoPlayer.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
        }

        // When the player reports full screen, the page is forced to portrait, the box shrinks to
        // 210 dp and the close button returns; otherwise it turns to landscape with a box that
        // fills the parent and no close button.
        mSuperVideoPlayer.setToggleFullScreenHandler(new UiChangeInterface() {

            @Override
            public void OnChange() {
                if (mSuperVideoPlayer.isFullScreen()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    int videoHeight = Utils.dip2px(210.0f);

                    llVideo.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, videoHeight));
                    playerClose.setVisibility(View.VISIBLE);
                }
                else {
                    playerClose.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    llVideo.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
            }
        });

    }

    /**
     * Scrolls the page 70 dp down, shows the player and close button with a short scale-in, then
     * plays the list built in initData.
     */
    protected void playVideo() {
        mScrollView.scrollTo(mScrollView.getScrollX(), Utils.dip2pix(this, 70));
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        playerClose.setVisibility(View.VISIBLE);
        togetherRun(mSuperVideoPlayer);
        mSuperVideoPlayer.play(videos);
    }

    /**
     * Adds a viewport meta tag that disables user zoom and a style that caps img width at 100%, so
     * wide images shrink to the screen instead of scrolling sideways.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" + "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    @Override
    public void onClick(View v) {
        // Routes taps from the six views that initView registered with this listener.
        switch (v.getId()) {
        case R.id.activity_iminfo_back:
            // The back icon opens the main activity through Utils instead of just finishing this
            // one.
            goToMainActivity();
            break;
        case R.id.activity_iminfo_collect:
            // Collecting needs a logged-in user; otherwise the login screen is opened and nothing
            // is posted.
            if (Utils.checkLogin())
            {
                postCollect();
            }
            else
            {
                Utils.goToLoginActivity(this);
            }
            break;
        case R.id.activity_iminfo_forward:
            share();
            break;
        case R.id.activity_iminfo_img:
            // A tap on the cover replays only when the article has videos and the player is
            // hidden, as it is after closePlayer.
            if (mTopInfo != null && mTopInfo.getVideoList() != null
                    && mTopInfo.getVideoList().size() != 0
                    && mSuperVideoPlayer.getVisibility() == View.GONE) {
                playVideo();
            }
            break;
        case R.id.activity_iminfo_praiseed:
            if (Utils.checkLogin())
            {
                // Praise is one-way: once isExistPraise is true, further taps do nothing.
                if (mTopInfo != null && !mTopInfo.isExistPraise()) {
                    postPraise();
                }
            }
            else
            {
                Utils.goToLoginActivity(this);
            }
            break;
        case R.id.video_player_close:
            closePlayer();
            break;
        default:
            break;
        }
    }

    /**
     * Scales the view from 90% to full size on both axes in parallel, over 200 ms at constant
     * speed.
     */
    public void togetherRun(View view) {
        ObjectAnimator animatorx = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1.0f);
        ObjectAnimator animatory = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(animatorx, animatory);
        animatorSet.start();
    }

    /**
     * Pauses rather than releases, so playVideo can show and play the same player again.
     */
    private void closePlayer() {
        playerClose.setVisibility(View.GONE);
        mSuperVideoPlayer.pause();
        mSuperVideoPlayer.setVisibility(View.GONE);
    }

    // 分享
    private WXShare wxShare;

    /**
     * Does nothing until mTopInfo is loaded. The share text is the article HTML turned to plain
     * text and cut to 50 chars, e.g. 120 chars of text keeps the first 50; the link is the stored
     * article share url plus "?infoID=" and the article id.
     */
    private void share() {
        if (mTopInfo != null) {
            wxShare = new WXShare();
            wxShare.title = mTopInfo.getTitle();
            if (mTopInfo.getInfoContent() != null) {
                String content = Html.fromHtml(mTopInfo.getInfoContent()).toString();
                if (content.length() > 50) {
                    content = content.substring(0, 50);
                }
                wxShare.content = content;
            }
            wxShare.picture = mTopInfo.getPicPath();
            wxShare.webpageUrl = FFApp.getInstance().getSharePreference().getArticleshareurl() + "?infoID=" + mTopInfo.getSysNo();

            DialogShare shareDialog = new DialogShare(this);
            shareDialog.show();
            // The dialog reports the picked target through shareType, which reads the wxShare
            // stored above.
            shareDialog.setShareCallback(this);
        }
    }

    // 信息详情
    private void getIMInfo() {
        // The same timestamp goes in the params and as its own argument; the params are sent both
        // as name-value pairs and as JSON.
        String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", timeStamp);
        params.put("SysNo", imInfosysNo);
        JsonObject jsonObject = RequestUtil.generateRequestJson(params);
        ApiClient.postBusinessWithToken(this, GET_INFO_URL, RequestUtil.generateRequestNameValuePair(params),jsonObject , timeStamp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                KLog.json(responseBody);
                String code, message, result;
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    code = jsonObject.getString("Code");
                    message = jsonObject.getString("Message");
                    // Only Code "OK" loads the article; any other code shows the server's Message,
                    // and a parse failure, such as a missing key, shows a generic error.
                    if (code.equals("OK")) {
                        result = jsonObject.getString("Result");
                        // Result is a JSON string parsed with fastjson into TopInfo, and initData
                        // runs only after mTopInfo is set, because it reads every field from it.
                        mTopInfo = JSON.parseObject(result, TopInfo.class);
                        initData();
                    }
                    else {
                        Utils.ToastError(IMInfoActivity.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.ToastError(IMInfoActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody,
                    Throwable error) {
                // A failed request is logged and shown as a generic error toast.
                Utils.TLog(GET_INFO_URL+" onFailure", responseBody);
                Utils.ToastError(IMInfoActivity.this);
            }
        });
    }

    // 收藏 或取消收藏
    private void postCollect() {
        // Without a loaded article there is no id to send, so the tap is ignored.
        if (mTopInfo == null ) {
            return;
        }
        // The endpoint follows the current state: "info/UpdateCollectNum/" when not yet collected,
        // "info/CancelCollectNum/" when collected.
        String action = "UpdateCollectNum/";
        if (!mTopInfo.isIsExistCollect()) {
        }
        else {
            action = "CancelCollectNum/";
        }
        // Final copy so the anonymous handler can use the chosen action as its log tag.
        final String tag = action;
        String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", timeStamp);
        params.put("SysNo", mTopInfo.getSysNo() + "");
        JsonObject jsonObject = RequestUtil.generateRequestJson(params);
        List<NameValuePair> nameValuePairs = RequestUtil.generateRequestNameValuePair(params);
        ApiClient.postBusinessWithToken(this, "info/" + action, nameValuePairs,jsonObject , timeStamp,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                        Utils.TLog(tag, responseBody);
                        String code, message;
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            code = jsonObject.getString("Code");
                            message = jsonObject.getString("Message");
                            if (code.equals("OK")) {
                                // The new state is the opposite of mTopInfo's flag when the reply
                                // arrives, and the icon is swapped to match.
                                if (!mTopInfo.isIsExistCollect()) {
                                    mTopInfo.setIsExistCollect(true);
                                    ToastUtils
                                            .showTextToast(IMInfoActivity.this, "收藏成功");
                                    collectImgBtn.setImageResource(R.drawable.iv_im_collected);
                                }
                                else {
                                    mTopInfo.setIsExistCollect(false);
                                    Utils.ToastSuccess(IMInfoActivity.this, "取消收藏");
                                    collectImgBtn.setImageResource(R.drawable.iv_im_collect);
                                }
                            }
                            else {
                                Utils.ToastError(IMInfoActivity.this, message);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.ToastError(IMInfoActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody,
                            Throwable error) {
                        // A failed collect request is only logged; the user sees no toast and the
                        // icon does not change.
                        Utils.TLog(tag + " onFailure", responseBody);
                    }
                });
    }

    // 点赞
    private void postPraise() {
        // Reads mTopInfo without a null check; onClick calls this only when mTopInfo is non-null
        // and not yet praised.
        String timeStamp = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", timeStamp);
        params.put("SysNo", String.valueOf(mTopInfo.getSysNo()));
        JsonObject jsonObject = RequestUtil.generateRequestJson(params);
        ApiClient.postBusinessWithToken(this, UPDATE_PRICE_NUM_URL, RequestUtil.generateRequestNameValuePair(params),jsonObject,  timeStamp,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                        Utils.TLog(UPDATE_PRICE_NUM_URL, responseBody);
                        String code, message;
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            code = jsonObject.getString("Code");
                            message = jsonObject.getString("Message");
                            if (code.equals("OK")) {
                                // On success the local flag is set so later taps are ignored and
                                // the icon shows the praised state.
                                mTopInfo.setIsExistPraise(true);
                                ToastUtils.showTextToast(IMInfoActivity.this, "点赞成功");
                                praiseImgBtn.setImageResource(R.drawable.iv_im_praiseed);
                            }
                            else {
                                Utils.ToastError(IMInfoActivity.this, message);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.ToastError(IMInfoActivity.this);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody,
                            Throwable error) {
                        // A failed praise request is only logged; the icon keeps its unpraised
                        // state.
                        Utils.TLog(UPDATE_PRICE_NUM_URL + " onFailure", responseBody);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video stops when the screen leaves the foreground; onResume does not restart it.
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen, Back only leaves full screen: super is skipped for this press, so the
        // default back handling does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mSuperVideoPlayer.isFullScreen()) {
            mSuperVideoPlayer.toggleFullScreen();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void shareType(int type) {
        // wxShare is null until share has run with a loaded article, so a callback before that
        // shows an error instead.
        if (wxShare == null){
            Utils.ToastError(this, "数据异常");
            return;
        }

        // Types 1 and 2 are passed through unchanged to sendToWeiXin; any other type is ignored.
        switch (type) {
        case 1:
            WeiXinUtils.getInstance()
                    .sendToWeiXin(1, wxShare, true);
            break;
        case 2:
            WeiXinUtils.getInstance().sendToWeiXin(2, wxShare, true);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy; the null check covers the case where
        // onCreate did not reach initView.
        if (mSuperVideoPlayer != null){
            mSuperVideoPlayer.release();
        }
        super.onDestroy();
    }

    private void goToMainActivity() {
        Utils.goToMainActivity(this);
    }


}
