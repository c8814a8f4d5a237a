/*
 * Shows one published dub. It loads the dub's details from the server, downloads the background
 * video, the dub audio tracks and the caption file to local storage, then plays the video with the
 * first audio track over it and captions kept in step with the position. A countdown in dubInit
 * counts finished loading steps through the handler, and when it reaches DUD_NUM the loading
 * dialog closes and the player is wired up. Below the player a RecyclerView shows the discussion
 * and, when opened with IS_MY true, a guess-you-like list, sharing totalBeanList with its adapter.
 * Pausing, resuming and rotating keep the video and the audio at one position through currentPoint
 * and videoState.
 */
package cn.dorreza.library.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.LoginActivity;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.common.DubShareDialog;
import cn.dorreza.library.common.FileUtils;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.RequestParams;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.BaseDataBean;
import cn.dorreza.library.model.Caption;
import cn.dorreza.library.model.DiscussDataBean;
import cn.dorreza.library.model.DubShowDetailDataBean;
import cn.dorreza.library.model.DubShowDetailDubNumDataBean;
import cn.dorreza.library.model.DubShowLocallBean;
import cn.dorreza.library.model.DubShowPeoDetailDataBean;
import cn.dorreza.library.model.DubSystemTotalBean;
import cn.dorreza.library.model.DubUploadBean;
import cn.dorreza.library.model.MallWXShare;
import cn.dorreza.library.model.NewBaseDataBean;
import cn.dorreza.library.model.PlayDetailsBean;
import cn.dorreza.library.model.ResourceDetailsBean;
import cn.dorreza.library.model.SilenceFlagBean;
import cn.dorreza.library.model.SlienceDetailBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.net.HttpException;
import cn.dorreza.library.net.NetLoadinDialog;
import cn.dorreza.library.ui.view.ShareDialog;
import cn.dorreza.library.views.PopupWindowSendDiscuss;
import cn.dorreza.library.views.controls.CustomHeaderView;
import cn.dorreza.library.views.controls.DialogShare;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.http.Header;

import retrofit2.Response;

public class DubDetailInfoActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.top_right_img)
    ImageView topRightImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.praiseImg)
    ImageView praiseImg;
    @BindView(R.id.praise_root)
    LinearLayout praiseRoot;
    @BindView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.notice_top)
    LinearLayout noticeTop;
    @BindView(R.id.dubshow)
    RelativeLayout dubshow;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.rl_discuss)
    TextView rlDiscuss;

    private List<DubShowDetailDubNumDataBean.DubbingListBean> peoDataList;

    /**
     * Adapter built on the same totalBeanList instance, so request callbacks change that list in
     * place and then call notifyDataSetChanged instead of handing the adapter new data.
     */
    private DubSystemAdapter systemAdapter;
    /**
     * Intent extra keys for the dub id string and for whether the dub belongs to the current user;
     * initView reads both, and the second defaults to false.
     */
    public static String DUB_ID = "dub_id";
    public static String IS_MY = "is_my";
    SimpleDraweeView headImg;
    TextView peoName;//发布人昵称
    TextView peoTime;//发布日期
    TextView praiseNum;//点赞数
    TextView playerNum;//播放次数
    private List<DubSystemTotalBean> totalBeanList;

    private String coverUrl;


    private String dubbingResourceId;

    private boolean isCollect = false;
    /**
     * Target value of the dubInit countdown. Each finished loading step posts the decremented
     * counter as a handler message. Only the message whose what equals 7 runs the player setup,
     * and higher intermediate values fall to the default branch.
     */
    private final static int DUD_NUM = 7;


    private int playAllReorderIndex = 0;

    /**
     * Id of the shown dub, taken from the DUB_ID extra. It is sent as dubbingId or entityId in the
     * requests here and is part of the local audio file names.
     */
    String dubbingId = "";
    /**
     * True for two seconds after a touch on the video; while it or isFlagVideo is true, the tick
     * keeps the control bar and the play button visible.
     */
    boolean isShowSeekBar = false;
    /**
     * Time of the last accepted play/pause click, used to drop clicks that come less than 500 ms
     * apart.
     */
    private long lastClickTime = 0;
    /**
     * Video position in milliseconds to resume from. It is set on pause, used by startVideo for
     * both video and audio, and reset to 0 when playback completes.
     */
    private int currentPoint = 0;
    Dialog dialog = null;
    /**
     * Playback state read by the tick loop, the play button and the pause/resume lifecycle code;
     * this class only ever assigns IDLE, PLAYING and PAUSED.
     */
    private VIDEO_STATE videoState = VIDEO_STATE.IDLE;
    /**
     * Requests the guess-you-like list for the same dubbing resource and appends it as one
     * TYPE_LIKE entry after the discussion entry that getDiscuss has already added. The adapter is
     * refreshed in the success callback. It is only started from getDiscuss, on a full load of the
     * user's own dub.
     */
    private void dubGuessLike() {

        Map<String, Object> params = new HashMap<>();
        params.put("dubbingResourceId", dubbingResourceId);
        params.put("bizCode", Constants.bizCodeSystem);

        HttpClientUtil.getInstance().dubGuessLike(params, new CustomObserver<NewBaseDataBean>(this) {
            @Override
            public void onNextCallBack(NewBaseDataBean dubGuessLikeDataBeanNewBaseDataBean) {
                DubSystemTotalBean dubSystemTotalBean=new DubSystemTotalBean();//猜你喜欢
                dubSystemTotalBean.setGuessLike(dubGuessLikeDataBeanNewBaseDataBean.getData());
                dubSystemTotalBean.setType(DubSystemAdapter.TYPE_LIKE);
                totalBeanList.add(dubSystemTotalBean);
            }

            @Override
            public void onSuccessCallBack(boolean sucss) {
                systemAdapter.notifyDataSetChanged();
            }
        });

    }
    /**
     * States of the video player. The handler tick only runs in PLAYING, and the play button
     * pauses from PLAYING and starts from PAUSED or IDLE.
     */
    private enum VIDEO_STATE {
        IDLE,
        STOP,
        PLAYING,
        PAUSED,
        ERROR
    }

    /**
     * Comment input popup, created on the first tap of the comment bar and reused afterwards.
     */
    PopupWindowSendDiscuss discussPopupWindow;
    //============================播放视频
    @BindView(R.id.vv_video)
    VideoView vvVideo;
    @BindView(R.id.iv_background)
    SimpleDraweeView ivBackground;
    @BindView(R.id.rl_videoview)
    RelativeLayout rlVideoview;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_title_ch)
    TextView tvTitleCh;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.sb_seek_bar)
    SeekBar sbSeekBar;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.iv_fullscreen)
    ImageView ivFullscreen;
    @BindView(R.id.ll_box)
    LinearLayout llBox;

    private boolean fullScreenOnly;
    /**
     * Whether the last configuration change reported portrait; the orientation listener reads it
     * to decide when to release a forced orientation.
     */
    private boolean portrait;
    /**
     * Height of the video container, read when the player is set up and restored when the screen
     * returns to portrait.
     */
    private int initHeight;
    /**
     * Subtitle setting from the server. 0 forces both caption lines visible while a caption
     * matches, 1 hides both, and any other value leaves visibility to whether the caption has
     * text.
     */
    private int isHaveSubtitle;
    private String videoUrl = "";
    private String bgVideoUrl="";
    private String audioUrl = "";
    private String captionsUrl = "";
    private List<DubShowDetailDataBean.ResourceDetailsBean> resourceList = new ArrayList<>();
    /**
     * Captions parsed from the caption file. Their start and end values are compared directly with
     * the video position in milliseconds, and the tick scans them in list order.
     */
    private List<Caption> mCurList = new ArrayList<>();
    /**
     * Slice details from the detail response, which saveToSharePreference turns into the stored
     * silence flag and URL strings; reset to an empty list at the start of every load.
     */
    ArrayList<SlienceDetailBean> silenceList;
    /**
     * Countdown of outstanding loading steps. The detail response sets it to the number of audio
     * tracks plus 10. Each audio track, the background video, the caption file and the detail
     * request itself take off one, so n tracks give n+3 steps ending at DUD_NUM. Example: 2 tracks
     * start at 12, and five steps reach 7. The initial 14 is kept only when the response lists no
     * tracks.
     */
    private int dubInit = 14;//资源下载
    private int videoId;
    /**
     * Player for the dub audio. playRecorder creates it lazily and reuses it for later plays, and
     * onDestroy releases it.
     */
    private MediaPlayer orginalMeidaPlayer = null;
    private boolean is_my = false;
    /**
     * Video information built from the detail response and handed to DubPlayActivity when the user
     * starts their own dub.
     */
    private DubShowLocallBean locallBean;
    private boolean isPause=false;//是否暂停
    private int peopleVoicePosition=0;

    /**
     * Main-thread message loop. Message 0 is the playback tick, 1 hides the control bar, 2 shows
     * it for 2 seconds, and DUD_NUM finishes loading. Any other value, such as an intermediate
     * countdown value, is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // The tick does work only while playing and reposts itself from inside this
                    // check, so pausing, completion or any state other than PLAYING ends the
                    // chain.
                    if (null != vvVideo && videoState==VIDEO_STATE.PLAYING) {
                        tvStartTime.setText(Utils.formatTime(vvVideo.getCurrentPosition()));
                        sbSeekBar.setProgress(vvVideo.getCurrentPosition());
                        // The bar stays shown while either two-second flag, set by a touch or by a
                        // play button click, is true.
                        if (isShowSeekBar || isFlagVideo) {
                            llBox.setVisibility(View.VISIBLE);
                            ivStart.setVisibility(View.VISIBLE);
                        } else {
                            llBox.setVisibility(View.INVISIBLE);
                            ivStart.setVisibility(View.INVISIBLE);
                        }

                        Log.i("isHaveSubtitle",""+isHaveSubtitle);
                        // Takes the first caption whose start and end enclose the position. Each
                        // caption checked before a match hides both lines, so a gap between
                        // captions clears them. Example: at 5000 with captions 0–3000 and
                        // 4000–6000, the first hides the lines and the second shows its text.
                        for (int i = 0; i < mCurList.size(); i++) {
                            if (vvVideo.getCurrentPosition() >= mCurList.get(i).getCurStart() && vvVideo.getCurrentPosition() <= mCurList.get(i).getCurEnd()) {
                                if(!TextUtils.isEmpty(mCurList.get(i).getTranscript())){
                                    tvSubtitle.setText(mCurList.get(i).getTranscript());
                                    tvSubtitle.setVisibility(View.VISIBLE);
                                }
                                if (!TextUtils.isEmpty(mCurList.get(i).getTranslation())) {
                                    tvTitleCh.setText(mCurList.get(i).getTranslation());
                                    tvTitleCh.setVisibility(View.VISIBLE);
                                }
                                // The subtitle setting overrides the visibility chosen from the
                                // caption text above.
                                if (isHaveSubtitle == 0) {
                                    tvTitleCh.setVisibility(View.VISIBLE);
                                    tvSubtitle.setVisibility(View.VISIBLE);
                                } else if (isHaveSubtitle == 1) {
                                    tvTitleCh.setVisibility(View.GONE);
                                    tvSubtitle.setVisibility(View.GONE);
                                }
                                break;
                            } else {
                                tvTitleCh.setVisibility(View.GONE);
                                tvSubtitle.setVisibility(View.GONE);
                            }
                        }

                        // Reposted with no delay, so the time, the seek bar and the captions
                        // refresh as often as the main queue allows.
                        handler.sendEmptyMessage(0);
                    }
                    break;
                }
                case 1: {
                    llBox.setVisibility(View.GONE);
                    break;
                }
                case 2: {
                    llBox.setVisibility(View.VISIBLE);

                    // Queues the hide message, so a bar shown this way disappears after 2 seconds.
                    handler.sendEmptyMessageDelayed(1, 2000);
                    break;
                }
                // Reached once every loading step has been counted. It closes the loading dialog,
                // installs the player listeners and only then sets the local video source, so the
                // prepared listener is in place before the video can prepare.
                case DUD_NUM: {
                    hideDialog();
                    videoSetting();//视频方法
                    initVideo();
                    break;
                }
                default:
                    break;
            }
        }
    };

    private String shareUrl = "";
    private String shareTitle = "";
    private String shareIntro = "";
    private String shareImg = "";
    ShareDialog shareDialog;
    /**
     * Binds the views, sets up the list and listeners, then starts the first load with the loading
     * dialog shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dub_detail_info);
        ButterKnife.bind(this);
        initView();
        initData(false);

    }

    /**
     * Starts a load, and the detail request drives everything else. A pull refresh passes true, so
     * no loading dialog is shown and the refresh view is stopped when the detail request ends.
     */
    @SuppressLint("CheckResult")
    private void initData(boolean isRefresh) {
        // Replaced before the request because the response only reassigns this list inside its
        // resource loop; a response with no resources therefore leaves an empty list.
        silenceList = new ArrayList<>();
        if (!isRefresh) {
            showDialog();
        }

        getDubShowQueryPeoDetail();


    }

    /**
     * Reads the intent extras before any request is made, because the first detail request needs
     * dubbingId and position is sent back after a delete.
     */
    private void initView() {
        totalBeanList=new ArrayList<>();
        dubbingId = getIntent().getStringExtra(DUB_ID);
        is_my = getIntent().getBooleanExtra(IS_MY, false);
        position=getIntent().getStringExtra("position");
        // For the user's own dub the bottom action bar and the dub button are hidden, and the
        // toolbar's right icon opens the share/delete menu.
        if (is_my) {//我的配音
            bottom.setVisibility(View.GONE);
            dubshow.setVisibility(View.GONE);
            initToolbar("", R.mipmap.dub_more, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dubShareDialog(DubDetailInfoActivity.this);
                }
            });
        }
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        // A pull refresh reloads everything through initData without the loading dialog.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                initData(true);
            }
        });
        initRecyceView();

        // These header views are looked up by id rather than bound, and the detail response fills
        // them.
        headImg = findViewById(R.id.head_img);
        peoName = findViewById(R.id.name);
        peoTime = findViewById(R.id.time);
        praiseNum = findViewById(R.id.praise);
        playerNum = findViewById(R.id.player_num);
        praiseImg = findViewById(R.id.praiseImg);
        praiseRoot = findViewById(R.id.praise_root);
        praiseRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPraise();//点赞

            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Menu for the user's own dub: type 1 shares, type 2 asks to confirm deletion, and other types
     * do nothing.
     */
    private void dubShareDialog(final Activity context) {
        DubShareDialog dubShareDialog = new DubShareDialog(context);
        dubShareDialog.show();
        dubShareDialog.setShareCallback(new DialogShare.ShareCallback() {
            @Override
            public void shareType(int type) {
                switch (type){
                    case 1:
                        nativeShare();//分享
                        break;
                    case 2:
                        deleteDialog();//删除
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void setPlayTimeNum() {//播放次数
        Map<String, Object> params = new HashMap<>();
        params.put("dubbingId", dubbingId);

        HttpClientUtil.getInstance().duPeoPlayTimeNum(params, new CustomObserver<BaseDataBean>(this) {
            @Override
            public void onNextCallBack(BaseDataBean baseDataBean) {

            }

            @Override
            public void onSuccessCallBack(boolean sucss) {
                dubInit--;
                handler.sendEmptyMessage(dubInit);

            }
        });
    }
    /**
     * Row position from the launching intent, returned unchanged with RESULT_OK after a delete.
     */
    String position;
    /**
     * Deletes the dub on the server. On success it puts the incoming position back into the
     * launching intent, sets that intent as the result and closes, so the caller can drop that
     * row.
     */
    private void deleteMyDub() {//删除

        Map<String, Object> params = new HashMap<>();
        params.put("dubbingId", dubbingId);

        HttpClientUtil.getInstance().deleteMyDub(params, new CustomObserver<DubUploadBean>(this, true) {
            @Override
            public void onNextCallBack(DubUploadBean s) {
                ToastUtils.showTextToast(DubDetailInfoActivity.this, "删除成功");
                Intent intent=getIntent();
                intent.putExtra("position",position);
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onSuccessCallBack(boolean sucss) {

            }
        });


    }
    /**
     * Confirmation dialog 60% of the screen wide, so a 1080 px wide screen gives 648 px after
     * truncation to int. Touches outside do not close it, so the user has to confirm or cancel.
     */
    private void deleteDialog(){

        final Dialog deleteDialog = new Dialog(DubDetailInfoActivity.this,R.style.cursondialog);
        deleteDialog.show();
        deleteDialog.setCanceledOnTouchOutside(false);
        Window window = deleteDialog.getWindow();
        window.setContentView(R.layout.layout_delete_dialog);
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int)(Utils.getScreenWidth(DubDetailInfoActivity.this)*0.6);
        window.setLayout(params.width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvQuit = window.findViewById(R.id.btn_quit);
        TextView tvCancel = window.findViewById(R.id.btn_cancel);
        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteDialog != null) {
                       // Confirm starts the delete request and closes the dialog at once; the
                       // activity itself closes later, only if the request succeeds.
                       deleteMyDub();
                }
                deleteDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteDialog!= null) {
                    deleteDialog.dismiss();
                }
            }
        });
    }

    /**
     * Vertical list over totalBeanList. It is set up in initView before initData, so the adapter
     * exists before any request callback adds entries and notifies it.
     */
    private void initRecyceView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        systemAdapter = new DubSystemAdapter(this, totalBeanList);
        recycleView.setAdapter(systemAdapter);

    }
    /**
     * Click handler for the comment bar, the share button and the dub button.
     */
    @OnClick({ R.id.dubshow,R.id.rl_discuss,  R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_discuss: {//发送评论
                // The popup is anchored to the list, and its send callback posts the entered text
                // through addDiscuss.
                if (null == discussPopupWindow) {
                    discussPopupWindow = new PopupWindowSendDiscuss(DubDetailInfoActivity.this, recycleView);
                    discussPopupWindow.setSendDisCallBack(new PopupWindowSendDiscuss.SendDisCallBack() {
                        @Override
                        public void sendDiscuss() {
                            addDiscuss(discussPopupWindow.getDiscuss());
                        }
                    });
                }
                discussPopupWindow.showPop();
                break;
            }
            case R.id.share:{//分享
                nativeShare();
                break;
            }
            case R.id.dubshow: {//我要配音
                // Opening the dub screen needs a login; without one the login screen opens
                // instead.
                if (Utils.checkLogin()) {
                    Intent intent = new Intent(DubDetailInfoActivity.this, DubPlayActivity.class);
                    // The resource id is passed as an Integer, so it must hold a number; it is
                    // only set once the detail response has arrived.
                    if (!TextUtils.isEmpty(dubbingResourceId)){
                        intent.putExtra("dubbingResourceId",Integer.valueOf(dubbingResourceId));
                    }
                    intent.putExtra("video_info",locallBean);
                    // When idle nothing is playing, so the video is stopped, the audio paused and
                    // every pending handler message dropped. Otherwise playback is paused, so it
                    // can resume from currentPoint when this screen returns.
                    if (videoState == VIDEO_STATE.IDLE) {
                        if (null!=vvVideo){
                            vvVideo.stopPlayback();//停止视频播放
                        }
                        if (null!=orginalMeidaPlayer){
                            orginalMeidaPlayer.pause();//音频
                        }
                        handler.removeCallbacksAndMessages(null);//停止所有任务
                    } else {
                        pausedVideo();//暂停视频播放
                    }
                    startActivity(intent);
                } else {
                    Utils.goToLoginActivity(DubDetailInfoActivity.this);
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * Builds the share data from the fields the detail response filled. The dialog is created once
     * and reused, and a successful share is reported to the server with the platform type string
     * the dialog passes back.
     */
    private void nativeShare() {
        MallWXShare mallWXShare = new MallWXShare();

        mallWXShare.title = shareTitle;
        mallWXShare.content = shareIntro;
        mallWXShare.shareType = "3";
        mallWXShare.webpageUrl = shareUrl;
        mallWXShare.pictureSrc = shareImg;
        if (shareDialog==null){
            shareDialog=new ShareDialog(DubDetailInfoActivity.this);
            shareDialog.setShareCallBack(new ShareDialog.ShareCallBack() {
                @Override
                public void shareSuccess(String type) {
                    postShareCallBack(type,shareUrl);
                }

                @Override
                public void shareFail() {
                    Utils.MyLog("nativeShare","=====shareFail===");
                }

                @Override
                public void shareCancel() {
                    Utils.MyLog("nativeShare","=====shareCancel===");
                }
            });
        }

        shareDialog.setShareData(mallWXShare);

        shareDialog.showDialog();
    }
    /**
     * Tells the share dialog it is no longer shown before the activity finishes.
     */
    @Override
    public void finish() {
        if (null!=shareDialog){
            shareDialog.setShow(false);
        }
        super.finish();
    }

    /**
     * Loads the dub detail and fans out from it: it records the media URLs, starts the audio,
     * video and caption downloads, loads the discussion, fills the header and builds locallBean.
     * The success callback counts one countdown step whatever its flag says, and it hides the
     * dialog when the request failed.
     */
    private void getDubShowQueryPeoDetail() {

        Map<String, Object> params = new HashMap<>();
        params.put("dubbingId", dubbingId);
        HttpClientUtil.getInstance().getDubShowQueryPeoDetail(params, new CustomObserver<DubShowPeoDetailDataBean>(this) {
            @Override
            public void onNextCallBack(DubShowPeoDetailDataBean dubDataBean) {
                List<ResourceDetailsBean> list = dubDataBean.getMaDubbing().getResourceDetails();

                // Type 2 resources are videos split by category, type 4 is the caption file, and
                // other types are skipped. If one kind appears more than once, the last URL wins.
                for (int i = 0; i < list.size(); i++) {
                    switch (list.get(i).getType()) {
                        case 2: {
                            // BGM_VIDEO is the video downloaded and played here; FULL_VIDEO is
                            // only passed on in locallBean.
                            if ("BGM_VIDEO".equals(list.get(i).getbCategory())){
                                bgVideoUrl=list.get(i).getResourceUrl();
                            }else if ("FULL_VIDEO".equals(list.get(i).getbCategory())){
                                videoUrl = list.get(i).getResourceUrl();
                            }

                            break;
                        }
                        case 4: {
                            captionsUrl = list.get(i).getResourceUrl();
                            break;
                        }
                        default:
                            break;
                    }
                    // Assigned on every pass with the same value, so it is only replaced when the
                    // resource list is not empty.
                    silenceList = dubDataBean.getMaDubbing().getSliceDetails();

                }
                coverUrl=dubDataBean.getMaDubbing().getCoverResourceUrl();
                isHaveSubtitle = dubDataBean.getMaDubbing().getIsHaveSubtitle();
                ivBackground.setImageURI(coverUrl);
                // Set before any download starts, because the local video and audio file names
                // include it.
                dubbingResourceId = dubDataBean.getMaDubbing().getDubbingResourceId()+"";
                List<PlayDetailsBean> playDetailsBeanList = dubDataBean.getMaDubbing().getPlayDetails();

                // Sets the countdown so that n audio tracks plus the video, caption and detail
                // steps end exactly at DUD_NUM.
                if (playDetailsBeanList != null && playDetailsBeanList.size() > 0) {
                    dubInit = playDetailsBeanList.size() + 10;
                }

                // Tracks are numbered from 1 in their file names, and startVideo plays track 1.
                for (int i = 0; playDetailsBeanList != null && i < playDetailsBeanList.size(); i++) {
                    setMp3FileName(i + 1, playDetailsBeanList.get(i).getResourceUrl());
                }

                // A full discussion load, which for the user's own dub also loads the
                // guess-you-like list.
                getDiscuss(true);//讨论列表信息
                // The background video and the caption file each count one countdown step when
                // they finish or fail.
                setMp4File();//背景视频
                getCaptionData(captionsUrl);
                // "1" marks that the current user has already praised this dub.
                if (dubDataBean.getMaDubbing().getIsPraise().equals("1")) {
                    praiseImg.setImageResource(R.mipmap.priase_select);
                } else {
                    praiseImg.setImageResource(R.mipmap.praise_gray);
                }
                initTopTitle(dubDataBean.getMaDubbing().getName());
                headImg.setImageURI(dubDataBean.getMaDubbing().getHeadImageUrl());
                peoName.setText(dubDataBean.getMaDubbing().getNickname());
                peoTime.setText(dubDataBean.getMaDubbing().getModifyTime());
                praiseNum.setText(dubDataBean.getMaDubbing().getPraiseNum());
                playerNum.setText(dubDataBean.getMaDubbing().getPlayNum() + "次播放");


                locallBean = new DubShowLocallBean();
                locallBean.setVideoUrl(videoUrl);
                locallBean.setBgVideoUrl(bgVideoUrl);
                locallBean.setCaptionUrl(captionsUrl);
                locallBean.setIsHaveSubtitle(isHaveSubtitle);
                locallBean.setLevel(String.valueOf(dubDataBean.getMaDubbing().getLevel()));

                // The numeric resource id keys the stored silence data, so it is set before
                // saveToSharePreference runs.
                videoId = Integer.valueOf(dubDataBean.getMaDubbing().getDubbingResourceId());
                locallBean.setVideoId(videoId);
                saveToSharePreference();
                locallBean.setUserId(FFApp.getInstance().getSharePreference().getFID());

                if (!TextUtils.isEmpty(dubDataBean.getMaDubbing().getCoverResourceUrl())){
                    locallBean.setImageUrl(dubDataBean.getMaDubbing().getCoverResourceUrl());
                }
                if (!TextUtils.isEmpty(dubDataBean.getMaDubbing().getName())){
                    locallBean.setTitle(dubDataBean.getMaDubbing().getName());
                }
                if (!TextUtils.isEmpty(dubDataBean.getMaDubbing().getDubbingDuration())){
                    // The duration must be a numeric string, because it is parsed with
                    // Integer.valueOf before Utils.localDubTimeLength formats it.
                    locallBean.setVideoLength(Utils.localDubTimeLength(Integer.valueOf(dubDataBean.getMaDubbing().getDubbingDuration())));
                }
                // Share fields are kept both for nativeShare and in locallBean for the dub screen.
                shareUrl = dubDataBean.getMaDubbing().getShareUrl();
                shareTitle = dubDataBean.getMaDubbing().getShareTitle();
                shareIntro = dubDataBean.getMaDubbing().getShareDescription();
                shareImg = dubDataBean.getMaDubbing().getShareCoverImg();

                locallBean.setShareCoverImg(shareImg);
                locallBean.setShareTitle(shareTitle);
                locallBean.setShareUrl(shareUrl);
                locallBean.setShareIntro(shareIntro);
            }

            @Override
            public void onSuccessCallBack(boolean sucss) {
                // Runs whatever the outcome. It hides the dialog on failure, stops the
                // pull-refresh animation and counts the detail request as one step.
                if (!sucss) {
                    hideDialog();
                }
                xRefreshView.stopRefresh();
                dubInit--;
                handler.sendEmptyMessage(dubInit);
            }
        });

    }


    /**
     * Stores this video's silence flags and slice URLs as single strings joined by "######".
     * An empty URL is written as "empty" so positions stay aligned.
     * Example: flags a and b give "a######b".
     */
    private void saveToSharePreference() {
        String audioFlag = "";
        String url = "";

        Gson gson = new Gson();
        if (null != silenceList) {
            SilenceFlagBean bean = null;
            for (int i = 0; i < silenceList.size(); i++) {
                bean = gson.fromJson(silenceList.get(i).getAttributeJson(), SilenceFlagBean.class);
                // Every slice except the last gets a trailing separator, so n slices give n-1
                // separators in each stored string.
                if (i != silenceList.size() - 1) {
                    audioFlag += bean.getAudioFlag() + "######";
                    if (TextUtils.isEmpty(silenceList.get(i).getResourceUrl())) {
                        url += "empty######";
                    } else {
                        url += silenceList.get(i).getResourceUrl() + "######";

                    }
                } else {

                    audioFlag += bean.getAudioFlag();
                    url += TextUtils.isEmpty(silenceList.get(i).getResourceUrl()) ? "empty" : silenceList.get(i).getResourceUrl();
                }
            }
        }
        FFApp.getInstance().getSharePreference().setDubSilenceFlag(String.valueOf(videoId), audioFlag);
        FFApp.getInstance().getSharePreference().setDubSilence(String.valueOf(videoId), url);
    }

    /**
     * Reports one play to the server, ignoring the result. startVideo calls it on every start, so
     * resuming after a pause counts again.
     */
    private void addDubShowPeoPlayNum() {
        Map<String, Object> params = new HashMap<>();
        params.put("dubbingId", dubbingId);

        HttpClientUtil.getInstance().duPeoPlayTimeNum(params, new CustomObserver<BaseDataBean>(this) {
            @Override
            public void onNextCallBack(BaseDataBean baseDataBean) {

            }

            @Override
            public void onSuccessCallBack(boolean sucss) {
            }
        });
    }

    /**
     * Posts a comment on this dub. On success it reloads the discussion without the guess-you-like
     * list, and the popup is dismissed in the success callback without checking its flag.
     */
    private void addDiscuss(String discuss) {
        Map<String, Object> params = new HashMap<>();
        params.put("entityId", dubbingId);
        params.put("content", discuss);
        params.put("type", "1");
        params.put("bizCode",Constants.bizCodePeople);
        HttpClientUtil.getInstance().addDicuss(params, new CustomObserver<DubUploadBean>(this) {
            @Override
            public void onNextCallBack(DubUploadBean s) {
                ToastUtils.showTextToast(DubDetailInfoActivity.this, "评论成功");
                // false keeps getDiscuss from appending a second guess-you-like entry.
                getDiscuss(false);
            }

            @Override
            public void onSuccessCallBack(boolean sucss) {
                discussPopupWindow.dismiss();
            }
        });
    }

    /**
     * Rebuilds the list from scratch. It clears it, then adds one discussion entry from the
     * response, or an empty discussion entry on failure so that section still appears. isAll true,
     * for the user's own dub, also appends the guess-you-like entry.
     */
    private void getDiscuss(final boolean isAll) {
        // Cleared before the request, but the adapter is only told in the callback, after the new
        // entry is added.
        totalBeanList.clear();
        final Map<String, Object> params = new HashMap<>();
        params.put("entityId", dubbingId);
        params.put("type", "1");
        params.put("bizCode",Constants.bizCodePeople);
        HttpClientUtil.getInstance().getDicuss(params, new CustomObserver<DiscussDataBean>(this) {
            @Override
            public void onNextCallBack(DiscussDataBean discussDataBean) {
                DubSystemTotalBean dubSystemTotalBean=new DubSystemTotalBean();//讨论
                dubSystemTotalBean.setDiscussData(discussDataBean);
                dubSystemTotalBean.setType(DubSystemAdapter.TYPE_DISCUSS);
                totalBeanList.add(dubSystemTotalBean);
            }

            @Override
            public void onSuccessCallBack(boolean sucss) {
                if (!sucss) {
                    hideDialog();
                    DubSystemTotalBean dubSystemTotalBean=new DubSystemTotalBean();//讨论
                    dubSystemTotalBean.setType(DubSystemAdapter.TYPE_DISCUSS);
                    totalBeanList.add(dubSystemTotalBean);
                }
                systemAdapter.notifyDataSetChanged();
                if (is_my && isAll) {//猜你喜欢
                    dubGuessLike();
                }
            }
        });
    }

    private void addFavorites() {
        Map<String, Object> params = new HashMap<>();
        params.put("entityId", dubbingId);
        params.put("type", "1");
        params.put("bizCode",Constants.bizCodePeople);
        HttpClientUtil.getInstance().addFavorites(params, new CustomObserver<DubUploadBean>(this) {
            @Override
            public void onNextCallBack(DubUploadBean s) {
                isCollect = true;
                topRightImage.setImageResource(R.mipmap.favorites_pressed);
            }

            @Override
            public void onSuccessCallBack(boolean sucss) {
            }
        });
    }

    private void cancleFavorites() {
        Map<String, Object> params = new HashMap<>();
        params.put("entityId", dubbingId);
        params.put("type", "1");
        params.put("bizCode",Constants.bizCodePeople);
        HttpClientUtil.getInstance().cancleFavorites(params, new CustomObserver<DubUploadBean>(this) {
            @Override
            public void onNextCallBack(DubUploadBean s) {
                isCollect = false;
                topRightImage.setImageResource(R.mipmap.favorites_round);
            }

            @Override
            public void onSuccessCallBack(boolean sucss) {
            }
        });
    }

    /**
     * Praises this dub on the server and updates the header when it succeeds.
     */
    private void addPraise() {
        Map<String, Object> params = new HashMap<>();
        params.put("entityId", dubbingId);
        params.put("type", "1");
        params.put("bizCode",Constants.bizCodePeople);
        HttpClientUtil.getInstance().addPraise(params, new CustomObserver<DubUploadBean>(this) {
            @Override
            public void onNextCallBack(DubUploadBean s) {

                // The shown count is bumped locally rather than reloaded, and only when its text
                // is a plain number: "12" becomes "13".
                if (Utils.isNumeric(praiseNum.getText().toString())) {
                    int result = Integer.parseInt(praiseNum.getText().toString()) + 1;
                    praiseNum.setText("" + result);
                }
                praiseImg.setImageResource(R.mipmap.priase_select);
            }

            @Override
            public void onSuccessCallBack(boolean sucss) {
            }

            @Override
            public void onError(Throwable e) {
                // Coded errors carry the code after the HttpException.codeSeparator marker, taken from
                // array[1]. 503 shows the notice bar for 2 s, and 501 opens login.
                if (e.getMessage() != null && e.getMessage().contains(HttpException.codeSeparator)) {
                    String[] array = e.getMessage().split(HttpException.codeSeparator);
                    String errorCode = array[1];
                    if (errorCode.equals("503")) {
                        noticeTop.setVisibility(View.VISIBLE);
                        noticeTop.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                noticeTop.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }else if(errorCode.equals("501")){
                        Intent intent = new Intent(DubDetailInfoActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private boolean is_play_audio = true;

    /**
     * Makes sure the background video folder exists. If a finished .td file for this resource is
     * already there, it counts the step at once; otherwise it downloads the video.
     */
    private void setMp4File() {

        if (!FileUtils.checKFileExists(FileUtils.SDPATHBGVIDEO)) {
            FileUtils.createFileSD(FileUtils.SDPATHBGVIDEO);
        }
        FileUtils.save5File(FileUtils.SDPATHBGVIDEO);
        // The file base name is the resource id alone, so dubs of the same resource share one
        // background video file.
        String basePath = FileUtils.SDPATHBGVIDEO + "" + dubbingResourceId;

        FileUtils.checkVideoLine(basePath + ".temp");

        if (FileUtils.checKFileExists(basePath + ".td")) {
            dubInit--;
            handler.sendEmptyMessage(dubInit);

        } else {

            downloadMp4File(basePath);
        }
    }

    /**
     * With an empty URL a toast is shown and one countdown step is still posted.
     */
    private void downloadMp4File(final String video) {
        if (!TextUtils.isEmpty(bgVideoUrl)) {
            HttpClientUtil.getInstance().downloadFile(bgVideoUrl, new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<ResponseBody> response) {
                    // Copies the body in 2 KB chunks into a temporary file and renames it to .td
                    // only after the whole stream is written. An exception during the copy skips
                    // the rename, so setMp4File and initVideo do not find a partly written .td.
                    FileOutputStream fileOutputStream = null;
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    try {
                        is = response.body().byteStream();
                        final File file1 = new File(FileUtils.createTempFilename(video));
                        fileOutputStream = new FileOutputStream(file1);
                        while ((len = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, len);
                        }
                        fileOutputStream.flush();
                        File file2 = new File(video + ".td");
                        file1.renameTo(file2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (is != null) try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (fileOutputStream != null) try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }

                // Each terminal callback counts one step. A stream ends in exactly one of them, so
                // the video download counts once, whether or not it worked.
                @Override
                public void onError(Throwable e) {
                    dubInit--;
                    handler.sendEmptyMessage(dubInit);
                }

                @Override
                public void onComplete() {
                    dubInit--;
                    handler.sendEmptyMessage(dubInit);
                }
            });
        } else {
            ToastUtils.showTextToast(DubDetailInfoActivity.this, "视频地址不正确");
            dubInit--;
            handler.sendEmptyMessage(dubInit);
        }
    }

    /**
     * Names each audio track from the dub id, the resource id and its 1-based position: dub 88,
     * resource 12, track 2 gives 88_12_2 in the people-sound folder. An existing .mp3 counts the
     * step at once; otherwise the track is downloaded.
     */
    private void setMp3FileName(int position, String audioUrl) {

        if (!FileUtils.checKFileExists(FileUtils.SDPATHPEOPLESOUND)) {
            FileUtils.createFileSD(FileUtils.SDPATHPEOPLESOUND);
        }
        FileUtils.save5PopleMp3File(FileUtils.SDPATHPEOPLESOUND);
        String basePath = FileUtils.SDPATHPEOPLESOUND + "" + dubbingId + "_" + dubbingResourceId + "_" + position;
        FileUtils.checkVideoLine(basePath + ".temp");
        if (FileUtils.checKFileExists(basePath + ".mp3")) {
            dubInit--;
            handler.sendEmptyMessage(dubInit);
        } else {

            downMp3File(basePath, audioUrl);
        }
    }

    /**
     * Uses the same copy-then-rename scheme as the video download, ending in .mp3, and counts one
     * step on error or on completion.
     */
    private void downMp3File(final String mp3Name, String audioUrl) {
        if (!TextUtils.isEmpty(audioUrl)) {
            HttpClientUtil.getInstance().downloadFile(audioUrl, new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<ResponseBody> response) {
                    FileOutputStream fileOutputStream = null;
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    try {
                        is = response.body().byteStream();
                        File file1 = new File(FileUtils.createTempFilename(mp3Name));
                        fileOutputStream = new FileOutputStream(file1);
                        while ((len = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, len);
                        }
                        fileOutputStream.flush();
                        File file2 = new File(mp3Name + ".mp3");
                        file1.renameTo(file2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (is != null) try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (fileOutputStream != null) try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onError(Throwable e) {
                    dubInit--;
                    handler.sendEmptyMessage(dubInit);
                }

                @Override
                public void onComplete() {
                    dubInit--;
                    handler.sendEmptyMessage(dubInit);
                }
            });
        } else {
            // With an empty URL a toast is shown and one countdown step is still posted.
            ToastUtils.showTextToast(DubDetailInfoActivity.this, "音频地址有误");
            dubInit--;
            handler.sendEmptyMessage(dubInit);
        }
    }

    /**
     * Downloads the caption JSON and parses it into mCurList, counting one step on error, on
     * completion or when the URL is empty.
     */
    private void getCaptionData(String url) {
        if (!TextUtils.isEmpty(url)) {
            HttpClientUtil.getInstance().downloadFile(url, new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<ResponseBody> responseBodyResponse) {
                    Gson gson = new Gson();
                    ArrayList<Caption> captionList = null;
                    try {

                        captionList = gson.fromJson(responseBodyResponse.body().string(),
                                new TypeToken<List<Caption>>() {
                                }.getType());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Cleared even when reading failed, so after a refresh the old file's captions
                    // are not kept.
                    mCurList.clear();
                    if (captionList != null) {
                        mCurList.addAll(captionList);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dubInit--;
                    handler.sendEmptyMessage(dubInit);
                }

                @Override
                public void onComplete() {
                    dubInit--;
                    handler.sendEmptyMessage(dubInit);
                }
            });
        } else {
            ToastUtils.showTextToast(DubDetailInfoActivity.this, "字幕文件有误");
            dubInit--;
            handler.sendEmptyMessage(dubInit);
        }
    }


    /**
     * Creates the loading dialog once and shows the same one on later loads.
     */
    private void showDialog(){
        if (dialog == null) {
            dialog = NetLoadinDialog.creatRequestDialog(DubDetailInfoActivity.this, "正在发送电波");
        }
        dialog.show();
    }

    /**
     * Does nothing when the dialog was never created.
     */
    private void hideDialog(){
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Points the player at a local file. The downloaded background .td file is tried first, then a
     * .local file named with the user id and the resource id; with neither present, no source is
     * set.
     */
    private void initVideo(){
        File file = new File(FileUtils.SDPATHBGVIDEO + dubbingResourceId + ".td");
        File finish = new File(FileUtils.SDPATHBGVIDEO + FFApp.getInstance().getSharePreference().getFID() + "_" + dubbingResourceId + ".local");
        if (file.exists()) {
            vvVideo.setVideoURI(Uri.parse("file://" +FileUtils.SDPATHBGVIDEO + dubbingResourceId + ".td"));

        }else if(finish.exists()){//配音完成
            vvVideo.setVideoURI(Uri.parse("file://" + FileUtils.SDPATHBGVIDEO + FFApp.getInstance().getSharePreference().getFID() + "_" + dubbingResourceId + ".local"));
        }
    }

    /**
     * Plays a local audio file through the shared player. reset returns a reused player to its
     * idle state, which setDataSource needs. Preparing is asynchronous, so the caller sets the
     * prepared listener that seeks and starts.
     */
    private void playRecorder(String path) {
        final File file = new File(path);

        if (orginalMeidaPlayer != null && orginalMeidaPlayer.isPlaying()) {
            orginalMeidaPlayer.pause();
        }
        if (orginalMeidaPlayer == null) {
            orginalMeidaPlayer = new MediaPlayer();

        }
        Log.i("play_audio", "audio" + playAllReorderIndex);
        orginalMeidaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        orginalMeidaPlayer.reset();
        try {
            orginalMeidaPlayer.setDataSource(file.getAbsolutePath());
            orginalMeidaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        orginalMeidaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        orginalMeidaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                is_play_audio = true;
            }
        });

    }

    /**
     * Sets the video source again. If the screen was left while paused part-way, it shows the
     * cover and resumes from currentPoint, which also restarts the audio track.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initVideo();

        // A position above 0 together with PAUSED means playback was stopped mid-video, either by
        // the user or by onPause.
        if (currentPoint > 0 && videoState==VIDEO_STATE.PAUSED) {
            ivBackground.setVisibility(View.VISIBLE);
            vvVideo.seekTo(currentPoint);
            ivStart.setImageResource(R.mipmap.dub_pause);

            startVideo();
        }


    }
    private boolean isFlagVideo=false;
    /**
     * Installs the player listeners, the orientation listener and the control handlers. It runs
     * when the countdown reaches DUD_NUM, and the video source is set right after it.
     */
    private void videoSetting() {


        vvVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The seek bar maximum is the duration in ms, so progress, seekTo and the tick
                // share one unit: for a 90000 ms video, a drag to 45000 seeks to 45 s.
                sbSeekBar.setMax(vvVideo.getDuration());
                mediaPlayer.setVolume(1.0f,1.0f);
                tvEndTime.setText(Utils.formatTime(vvVideo.getDuration()));
            }
        });
        // Completion returns to IDLE with the cover, the play icon and a zero position. This ends
        // the tick chain, and resetting currentPoint makes the next start begin at 0.
        vvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                ivStart.setVisibility(View.VISIBLE);
                videoState = VIDEO_STATE.IDLE;
                ivStart.setImageResource(R.mipmap.icon_topic_start_normal);
                ivBackground.setImageURI(coverUrl);
                ivBackground.setVisibility(View.VISIBLE);
                sbSeekBar.setProgress(0);
                playAllReorderIndex=0;
                currentPoint = 0;
                tvStartTime.setText(Utils.formatTime(0));
                tvTitleCh.setVisibility(View.GONE);
                tvSubtitle.setVisibility(View.GONE);
            }
        });
        vvVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });


        vvVideo.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what== MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){  //开始渲染后隐藏封面
                    ivBackground.setVisibility(View.GONE);
                }
                return false;
            }
        });

        if (fullScreenOnly) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Read here, before any rotation enlarges the container, so that portrait can restore it.
        initHeight = rlVideoview.getLayoutParams().height;
        // Used after a forced rotation: once the device's physical angle matches the current
        // layout, it hands orientation back to the sensor and disables itself. Near upright (0–30,
        // 330 and up, 150–210) releases when portrait is true, and near sideways (90–120, 240–300)
        // releases when it is false. Other angles, including the unknown value -1, do nothing.
        // Example: forced landscape, device turned to 100°, orientation returns to the sensor.
        orientationEventListener = new OrientationEventListener(this) {
            public void onOrientationChanged(int orientation) {
                if ((orientation >= 0 && orientation <= 30) || orientation >= 330 || (orientation >= 150 && orientation <= 210)) {
                    if (DubDetailInfoActivity.this.portrait) {
                        DubDetailInfoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        DubDetailInfoActivity.this.orientationEventListener.disable();
                    }
                } else if (((orientation < 90 || orientation > 120) && (orientation < 240 || orientation > 300)) || DubDetailInfoActivity.this.portrait) {
                    // nothing
                } else {
                    DubDetailInfoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    DubDetailInfoActivity.this.orientationEventListener.disable();
                }
            }
        };

        // Debounced play/pause toggle that drops clicks within 500 ms of the last accepted one.
        // The cover is hidden first; a playing video pauses, and a paused or idle one starts.
        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > 500) {
                    ivBackground.setImageURI(coverUrl);
                    ivBackground.setVisibility(View.GONE);
                    lastClickTime = currentTime;
                    if (videoState == VIDEO_STATE.PLAYING) {
                        ivStart.setImageResource(R.mipmap.icon_topic_start_normal);
                        pausedVideo();
                    } else if (videoState == VIDEO_STATE.PAUSED || videoState == VIDEO_STATE.IDLE) {
                        if (ivStart.getVisibility() != View.GONE) {
                            ivStart.setVisibility(View.GONE);
                        }
                        startVideo();
                    }
                    // Keeps the controls shown for 2 seconds through a background thread that
                    // clears the flag; a click while the flag is set does not extend that time.
                    if (!isFlagVideo) {
                        isFlagVideo = true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(2000);
                                    isFlagVideo = false;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        }).start();
                    }
                }
            }
        });

        // Forces the orientation opposite to the current one; the resulting configuration change
        // resizes the player.
        ivFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getScreenOrientation(DubDetailInfoActivity.this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                updateFullScreenButton();// 更新横屏按钮图片

            }
        });
        sbSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is true only for user drags. The tick's setProgress calls pass false, so they
                // never seek. The dub audio is moved too, to stay aligned with the video.
                if (null != vvVideo && fromUser) { //判断非null后，并且是用户滑动
                    vvVideo.seekTo(progress);//改为滑动到的位置
                    if (orginalMeidaPlayer!=null && fromUser) { //判断非null后，并且是用户滑动
                        orginalMeidaPlayer.seekTo(progress);//改为滑动到的位置
                    }
                    // Queues a tick one second later to refresh the time and captions after the
                    // jump.
                    handler.sendEmptyMessageDelayed(0, 1000);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // A touch shows the controls for 2 seconds through the same flag-and-thread scheme as the
        // play button. Returning false leaves the touch for the view to handle.
        vvVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isShowSeekBar) {
                    isShowSeekBar = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                                isShowSeekBar = false;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                    }).start();
                }
                return false;

            }
        });


    }

    /**
     * The icon follows the current orientation, so it has to be updated after the orientation has
     * changed.
     */
    private void updateFullScreenButton() {
        if (Utils.getScreenOrientation(this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ivFullscreen.setBackgroundResource(R.drawable.icon_full_2);
        } else {
            ivFullscreen.setBackgroundResource(R.mipmap.icon_full_1);
        }
    }

    /**
     * Resumes both streams from currentPoint. The video seeks and starts, one play is reported,
     * and audio track 1 plays from the same point once prepared. PLAYING is set before the first
     * tick is queued, because the tick does nothing in any other state.
     */
    private void startVideo() {
        Log.i("currentPoint-----",""+currentPoint);
        vvVideo.seekTo(currentPoint);
        vvVideo.start();
        ivStart.setVisibility(View.VISIBLE);
        ivStart.setImageResource(R.mipmap.dub_pause);


        addDubShowPeoPlayNum();// 播放统计

        // Only the first track's file is played; its path is built the same way as in
        // setMp3FileName.
        String mP3Name = FileUtils.SDPATHPEOPLESOUND + dubbingId + "_" + dubbingResourceId + "_" + 1 + ".mp3";
        if (FileUtils.checKFileExists(mP3Name)) {
            playRecorder(mP3Name);
            // Set right after prepareAsync. The prepared event is delivered later on this thread,
            // so the listener is in place in time.
            orginalMeidaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setVolume(1.0f,1.0f);
                    mp.seekTo(currentPoint);
                    mp.start();
                }});

        }

        videoState = VIDEO_STATE.PLAYING;

        handler.sendEmptyMessage(0);

    }

    /**
     * Reports a successful share with the dub id, the platform type, the user id and the share
     * URL; both response callbacks are empty.
     */
    private void postShareCallBack(String entityType,String shareUrl) {
        final RequestParams params = new RequestParams();
        params.put("entityId", dubbingId);
        params.put("entityType", entityType);
        params.put("fid", FFApp.getInstance().getSharePreference().getFID());
        params.put("shareUrl", shareUrl);
        ApiClient.postRequest(
                DubDetailInfoActivity.this,
                ApiClient.getShareFIDCallBack(),
                params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String error, Throwable throwable) {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String response) {
                    }
                });
    }

    /**
     * Acts only while playing. It pauses the video and the audio and saves both positions, so a
     * call in any other state changes nothing.
     */
    private void pausedVideo() {
        if (null != vvVideo && videoState == VIDEO_STATE.PLAYING) {
            vvVideo.pause();
            videoState = VIDEO_STATE.PAUSED;
            currentPoint = vvVideo.getCurrentPosition();
            if (orginalMeidaPlayer != null) {
                orginalMeidaPlayer.pause();
                isPause=true;

                peopleVoicePosition=orginalMeidaPlayer.getCurrentPosition();
                Log.i("peopleVoicePosition",""+peopleVoicePosition);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read before pausing. pausedVideo sets the same value again when playing, while in other
        // states this read is the one kept.
        currentPoint = vvVideo.getCurrentPosition();
        pausedVideo();//暂停播放
    }

    /**
     * Sets the video source again when the user comes back to this screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("activity----","onRestart");

        initVideo();
    }

    /**
     * Tears down in this order: the orientation listener, the pending handler messages including
     * the tick, the video playback, then the audio player, which is nulled after release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != vvVideo) {
            vvVideo.stopPlayback();//停止视频播放
        }
        if (orginalMeidaPlayer != null) {
            orginalMeidaPlayer.pause();
            orginalMeidaPlayer.release();
            orginalMeidaPlayer = null;
        }
    }
    private OrientationEventListener orientationEventListener;
    /**
     * The new orientation is applied to the player layout only when the video view exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (vvVideo!=null) {
            onActivityConfigurationChanged(newConfig);
        }
    }

    public void onActivityConfigurationChanged(Configuration configuration) {
        portrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        doOnConfigurationChanged(portrait);
    }

    /**
     * Runs in a posted runnable, so it takes effect after the configuration change has been
     * dispatched. Landscape goes full screen with the container as tall as the display's shorter
     * side, and portrait restores initHeight. The orientation listener is then enabled so it can
     * release the forced orientation later. Example: a 1920 × 1080 display gives a container 1080
     * px high.
     */
    private void doOnConfigurationChanged(final boolean portrait) {
        if (vvVideo!=null && !fullScreenOnly) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tryFullScreen(!portrait);
                    if (portrait) {
                        Utils.height(DubDetailInfoActivity.this,rlVideoview, initHeight,false);
                    } else {
                        int height = getResources().getDisplayMetrics().heightPixels;
                        int realWidth = getResources().getDisplayMetrics().widthPixels;
                        Utils.height(DubDetailInfoActivity.this,rlVideoview, Math.min(height, realWidth),false);
                    }
                    updateFullScreenButton();
                }
            });
            orientationEventListener.enable();
        }
    }

    private void tryFullScreen(boolean fullScreen) {

        setFullScreen(fullScreen);
    }

    /**
     * Entering full screen sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, so the status bar is
     * hidden and the window may extend past the screen decorations; leaving clears both.
     */
    private void setFullScreen(boolean fullScreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
