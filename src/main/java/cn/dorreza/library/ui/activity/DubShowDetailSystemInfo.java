/*
 * Shows the detail page of one dubbing resource. It fetches the resource's metadata, caption list,
 * participant list and praise ranking from the server, caches the video file locally, and plays it
 * in a VideoView with a seek bar and timed subtitles. The counter dubInit coordinates loading: it
 * starts at 13 and is decremented by five separate completions (detail, captions, video file,
 * participants, praise). Each decrement is posted to the handler, and only the value 8 (DUD_NUM)
 * wires up the player and hides the loading dialog. While videoState is PLAYING, a 100 ms handler
 * loop on message 0 drives the seek bar, the time label and subtitle visibility. Orientation
 * changes resize the video area and toggle window full-screen flags, and the page also handles
 * favorites, sharing and opening the dubbing screen.
 */
package cn.dorreza.library.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.common.FileUtils;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.common.callback.BookCategoryImpl;
import cn.dorreza.library.lib.http.RequestParams;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.BaseDataBean;
import cn.dorreza.library.model.Caption;
import cn.dorreza.library.model.DubShowDetailDataBean;
import cn.dorreza.library.model.DubShowDetailDubNumDataBean;
import cn.dorreza.library.model.DubShowLocallBean;
import cn.dorreza.library.model.DubShowPraiseRankDataBean;
import cn.dorreza.library.model.DubSystemTotalBean;
import cn.dorreza.library.model.DubUploadBean;
import cn.dorreza.library.model.MallWXShare;
import cn.dorreza.library.model.NewBaseDataBean;
import cn.dorreza.library.model.SilenceFlagBean;
import cn.dorreza.library.model.SlienceDetailBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.net.NetLoadinDialog;
import cn.dorreza.library.ui.adapter.DubShowHotAdatpter;
import cn.dorreza.library.ui.view.ShareDialog;
import cn.dorreza.library.ui.view.StarBarView;
import cn.dorreza.library.views.controls.CustomHeaderView;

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

public class DubShowDetailSystemInfo extends BaseActivity {
    /**
     * Message code the handler treats as "all loads finished"; it is the value dubInit reaches
     * after exactly five decrements from 13.
     */
    private static final int DUD_NUM = 0x08;
    LinearLayout bottom;
    //底部
    @BindView(R.id.collect_icon)
    ImageView collectIcon;
    @BindView(R.id.collect)
    LinearLayout collect;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.dubshow_layout)
    RelativeLayout dubShowLayout;
    @BindView(R.id.iv_background)
    SimpleDraweeView ivBackground;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    /**
     * Playback position in milliseconds, captured in onPause; onResume and the permission callback
     * seek back to it when resuming a paused video.
     */
    private int currentPoint = 0;
    VideoView vvVideo;
    RelativeLayout rlVideoview;
    RelativeLayout main;
    ImageView ivFullscreen;
    RelativeLayout toolbar;
    LinearLayout llBox;
    SeekBar sbSeekBar;
    TextView tvSubtitle, tvSubtitleCh;
    TextView tvStartTime;
    TextView tvEndTime;

    /**
     * Playback state of this page; message 0's update loop only reschedules itself while this is
     * PLAYING.
     */
    private VIDEO_STATE videoState = VIDEO_STATE.IDLE;
    Dialog dialog = null;

    /**
     * All four start as empty strings and are filled by getDetailData from the resource entries;
     * an empty videoUrl or captionsUrl makes the download steps show a toast instead of sending a
     * request.
     */
    private String videoUrl = "", bgVideoUrl = "", audioUrl = "", captionsUrl = "";
    /**
     * Caption cues parsed from the caption JSON; the list is replaced wholesale on each download
     * and scanned by message 0 every 100 ms.
     */
    private List<Caption> mCurList = new ArrayList<>();

    /**
     * When true, videoSetting forces landscape and doOnConfigurationChanged skips its resize work.
     */
    private boolean fullScreenOnly;
    /**
     * Recorded from the latest configuration change; the orientation listener compares it with the
     * physical device angle.
     */
    private boolean portrait;
    /**
     * Height of the video container, captured in videoSetting so that returning to portrait can
     * restore it.
     */
    private int initHeight;
    private OrientationEventListener orientationEventListener;
    /**
     * Countdown shared by the five loading callbacks, each of which does --dubInit and then posts
     * the new value. The values 12, 11, 10 and 9 fall through the handler's switch, and 8 triggers
     * setup. initData resets it to 13 before every load, including pull-to-refresh.
     */
    private int dubInit = 13;
    private MediaPlayer orginalMeidaPlayer = null;
    private String coverlUrl = "";
    /**
     * isShowSeekBar and isFlagVideo are each raised for two seconds by a background thread, after
     * a touch on the video or a tap on the play button; while either is true, the 100 ms loop
     * keeps the control bar and play button visible.
     */
    private boolean isShowSeekBar = false;
    private boolean isFlagVideo = false;
    /**
     * Time of the last accepted tap on the play button; taps within 500 ms of it are ignored.
     */
    private long lastClickTime = 0;

    /**
     * Runs on the main thread, so view updates from the network and timer paths are funnelled
     * through here. Messages 1 and 2 hide and briefly show the control bar, 0 is the playback
     * tick, and DUD_NUM finishes loading.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    llBox.setVisibility(View.GONE);
                    break;
                case 2:
                    llBox.setVisibility(View.VISIBLE);
                    // Shows the bar now and queues message 1 to hide it two seconds later.
                    handler.sendEmptyMessageDelayed(1, 2000);
                    break;
                case 0:
                    if (vvVideo != null) {
                        if (videoState == VIDEO_STATE.PLAYING) {
                            tvStartTime.setText(Utils.formatTime(vvVideo.getCurrentPosition()));
                            sbSeekBar.setProgress(vvVideo.getCurrentPosition());
                            // Either two-second flag keeps the controls on screen; otherwise they
                            // are made INVISIBLE, which keeps their layout space.
                            if (isShowSeekBar || isFlagVideo) {
                                llBox.setVisibility(View.VISIBLE);
                                ivStart.setVisibility(View.VISIBLE);
                            } else {
                                llBox.setVisibility(View.INVISIBLE);
                                ivStart.setVisibility(View.INVISIBLE);
                            }

                            //添加字幕
                            Log.i("isHaveSubtitle", isHaveSubtitle + "");
                            // Finds the first cue whose [curStart, curEnd] range contains the
                            // current position; each non-matching cue hides both lines first, so
                            // when no cue matches both lines end up hidden. Example: at 5200 ms
                            // with cues [0,3000] and [4000,6000], the first cue hides the lines,
                            // the second shows its texts, and the loop stops there.
                            for (int i = 0; i < mCurList.size(); i++) {
                                if (vvVideo.getCurrentPosition() < mCurList.get(i).getCurStart() ||
                                        vvVideo.getCurrentPosition() > mCurList.get(i).getCurEnd()) {
                                    tvSubtitleCh.setVisibility(View.GONE);
                                    tvSubtitle.setVisibility(View.GONE);
                                    continue;
                                } else {
                                    if (!TextUtils.isEmpty(mCurList.get(i).getTranscript())) {
                                        tvSubtitle.setText(mCurList.get(i).getTranscript());
                                        tvSubtitle.setVisibility(View.VISIBLE);
                                    }
                                    if (!TextUtils.isEmpty(mCurList.get(i).getTranslation())) {
                                        tvSubtitleCh.setText(mCurList.get(i).getTranslation());
                                        tvSubtitleCh.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Once a cue matches, isHaveSubtitle overrides the per-text
                                // visibility: 0 forces both lines visible, 1 hides them, and any
                                // other value keeps what the text checks chose.
                                if (isHaveSubtitle == 0) {
                                    tvSubtitleCh.setVisibility(View.VISIBLE);
                                    tvSubtitle.setVisibility(View.VISIBLE);
                                } else if (isHaveSubtitle == 1) {
                                    tvSubtitleCh.setVisibility(View.GONE);
                                    tvSubtitle.setVisibility(View.GONE);
                                }
                                break;
                            }
                            // Rescheduling only inside the PLAYING branch means the tick stops by
                            // itself once playback pauses or ends; startVideo, onResume and the
                            // seek bar restart it.
                            handler.sendEmptyMessageDelayed(0, 100);
                        }
                    }
                    break;
                // Reached only when all five loading steps have counted down. It makes the dubbing
                // area clickable again, dismisses the loading dialog, and attaches the listeners
                // and the local file to the VideoView.
                case DUD_NUM:
                    dubShowLayout.setClickable(true);
                    hideDialog();
                    videoSetting();
                    initVideo();
                    break;
            }
        }
    };
    /**
     * Slice details from the detail response; they are passed to the dubbing screen and serialized
     * by saveToSharePreference.
     */
    private ArrayList<SlienceDetailBean> silenceList;

    /**
     * Filled by the detail response, then used by nativeShare and copied into locallBean.
     */
    private String shareUrl = "", shareTitle = "", shareIntro = "", shareImg = "";
    ShareDialog shareDialog;
    private boolean isCollect = false;
    private DubShowLocallBean locallBean;
    private PopupWindow guideLayerPop;
    private ImageView guideLayer01, guideLayer02, guideLayer03, guideLayer04;
    private RelativeLayout rlGuideLayer;

    private  String dubbingResourceId;
    private int isHaveSubtitle;//1不要字幕
    XRefreshView xRefreshView;
    RecyclerView recyclerViewRatingNum;
    /**
     * Rows for the RecyclerView adapter, filled in the order people, praise, guess-like, because
     * each request is started from the previous one's completion.
     */
    private List<DubSystemTotalBean> totalBeanList;
    DubSystemAdapter systemAdapter;
    private List<DubShowDetailDubNumDataBean.DubbingListBean> peoDataList;
    TextView tvTopRight;
    TextView tvRightText;
    ImageView topRightImg;
    private List<DubShowPraiseRankDataBean> peoPraise;
    private TextView movieName, intro;
    private android.view.View headView;
    private StarBarView starBarView;
    private android.view.View guessLikeView;
    private List<DubShowDetailDataBean.ResourceDetailsBean> resourceList = new ArrayList<>();
    TextView txtTitle;
    private String userId;
    /**
     * Same value as dubbingResourceId, copied in initData; it is the preference key for the
     * silence data.
     */
    private String videoId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwant_to_dud);
        ButterKnife.bind(this);
        getIntent().getStringExtra("dubID");
        Utils.MyLog("resouceKey",getIntent().getStringExtra("dubID")+"====");
        // The header views and the list and refresh setup must exist before initData, because the
        // detail and participant callbacks write into them.
        initHeadView();
        initView();
        initData(false);
    }

    /**
     * Creates the loading dialog once and reuses it; hideDialog only dismisses it, so repeated
     * loads show the same instance.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = NetLoadinDialog.creatRequestDialog(this, "正在发送电波");
        }
        dialog.show();
    }

    private void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void initVideo() {
        // Picks the playback source from cached files: the downloaded .td file wins, otherwise a
        // .local file prefixed with the current user's FID. When neither exists, the VideoView
        // keeps whatever URI it had. Example: id 42 and FID 7 check "42.td" first, then
        // "7_42.local".
        File file = new File(FileUtils.SDPATHVIDEOSOUND + dubbingResourceId + ".td");
        File localFile = new File(FileUtils.SDPATHVIDEOSOUND + FFApp.getInstance().getSharePreference().getFID() + "_" + dubbingResourceId + ".local");
        if (file.exists()) {
            vvVideo.setVideoURI(Uri.parse("file://" + FileUtils.SDPATHVIDEOSOUND + dubbingResourceId + ".td"));
        } else if (localFile.exists()) {
            vvVideo.setVideoURI(Uri.parse("file://" + FileUtils.SDPATHVIDEOSOUND + FFApp.getInstance().getSharePreference().getFID() + "_" + dubbingResourceId + ".local"));
        }

    }

    @Override
    public void onBackPressed() {

        // In landscape, Back first returns to portrait instead of leaving the page; a second Back
        // then finishes normally.
        if (Utils.getScreenOrientation(DubShowDetailSystemInfo.this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reading the cached file needs storage permission; unless isHavePermission reports it,
        // the page neither reloads the source nor resumes playback.
        if (FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写手机内存权限", "1、为了减少用户流量，视频播放过程会对视频进行缓存，提升播放体验。")) {
            initVideo();
            // Resumes only a video that onPause actually paused past its start; an IDLE or
            // finished video stays on its cover.
            if (currentPoint > 0 && videoState == VIDEO_STATE.PAUSED) {
                if (vvVideo != null) {
                    vvVideo.seekTo(currentPoint);
                    vvVideo.start();//使视频开始播放
                    ivStart.setImageResource(R.mipmap.dub_pause);
                    videoState = VIDEO_STATE.PLAYING;
                    handler.sendEmptyMessage(0);
                }
            }
        }

    }

    private void showGuideLayerPopupWindow(View v) {
        // Builds the four-step guide overlay once and reuses it. Each tap on the overlay hides the
        // visible step and shows the next one, and a tap on the fourth step dismisses the popup.
        if (guideLayerPop == null) {
            android.view.View view = getLayoutInflater().inflate(R.layout.layout_dub_guide_layout, null);
            rlGuideLayer = (RelativeLayout) view.findViewById(R.id.rl_guide_layer);
            // The listener reads guideLayer01 to 04, which are assigned just below; this works
            // because taps only arrive after the popup is shown.
            rlGuideLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (guideLayer01.getVisibility() == android.view.View.VISIBLE) {
                        guideLayer02.setVisibility(android.view.View.VISIBLE);
                        guideLayer01.setVisibility(android.view.View.GONE);
                    } else if (guideLayer02.getVisibility() == android.view.View.VISIBLE) {
                        guideLayer02.setVisibility(android.view.View.GONE);
                        guideLayer03.setVisibility(android.view.View.VISIBLE);
                    } else if (guideLayer03.getVisibility() == android.view.View.VISIBLE) {
                        guideLayer03.setVisibility(android.view.View.GONE);
                        guideLayer04.setVisibility(android.view.View.VISIBLE);
                    } else if (guideLayer04.getVisibility() == android.view.View.VISIBLE) {
                        if (guideLayerPop != null) {
                            guideLayerPop.dismiss();
                        }
                    }
                }
            });

            guideLayer01 = (ImageView) view.findViewById(R.id.guide_layer_img);
            guideLayer02 = (ImageView) view.findViewById(R.id.guide_layer_one_img);
            guideLayer03 = (ImageView) view.findViewById(R.id.guide_layer_two_img);
            guideLayer04 = (ImageView) view.findViewById(R.id.guide_layer_three_img);
            guideLayerPop = new PopupWindow(view, DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT);
        }
        guideLayer01.setImageResource(R.mipmap.dub_guide_1);
        guideLayerPop.setFocusable(true);
        guideLayer02.setImageResource(R.mipmap.dub_guide_2);
        guideLayer03.setImageResource(R.mipmap.dub_guide_3);
        guideLayer04.setImageResource(R.mipmap.dub_guide_4);
        guideLayerPop.setAnimationStyle(R.style.PopupFadeAnimation);
        guideLayerPop.showAtLocation(v, Gravity.CENTER, 0, 0);
        guideLayerPop.update();
        // Marks the guide as seen, so onStart will not show it again.
        FFApp.getInstance().getSharePreference().setIsDubGuideLayerShow(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("activity----", "onRestart");
    }

    private void videoSetting() {
        // Called from the DUD_NUM message each time a load completes. Each setOn...Listener call
        // replaces the previous listener rather than adding another, so repeated loads do not
        // stack handlers.
        vvVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The seek bar range is the duration in milliseconds, matching getCurrentPosition,
                // so progress values can be passed straight to seekTo.
                sbSeekBar.setMax(vvVideo.getDuration());
                sbSeekBar.setVisibility(View.VISIBLE);
                tvEndTime.setText(Utils.formatTime(vvVideo.getDuration()));
            }
        });
        vvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // Completion resets the state to IDLE and returns the cover, seek bar and time
                // label to zero, so the next tap starts from the beginning.
                ivStart.setVisibility(View.VISIBLE);
                videoState = VIDEO_STATE.IDLE;
                ivStart.setImageResource(R.mipmap.icon_topic_start_normal);
                ivStart.setVisibility(View.VISIBLE);
                ivBackground.setVisibility(View.VISIBLE);
                ivBackground.setImageURI(coverlUrl);
                sbSeekBar.setProgress(0);
                sbSeekBar.setVisibility(View.VISIBLE);
                tvStartTime.setText(Utils.formatTime(0));
                tvSubtitle.setVisibility(View.GONE);
                tvSubtitleCh.setVisibility(View.GONE);
            }
        });
        vvVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false leaves the error to VideoView's default handling.
                return false;
            }
        });
        vvVideo.setOnInfoListener(new MediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {


                // The cover image hides only once the first video frame is rendered, so there is
                // no blank gap between the cover and the video.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    ivBackground.setVisibility(View.GONE);
                    ivBackground.setImageURI(coverlUrl);
                }
                return false;
            }
        });
        if (fullScreenOnly) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Captured before any rotation, so the portrait height can be restored later.
        initHeight = rlVideoview.getLayoutParams().height;
        // Enabled by doOnConfigurationChanged after a rotation. Angles 0–30, 330 and above, and
        // 150–210 count as upright; 90–120 and 240–300 count as sideways. Once the device is
        // physically held the way the screen now is, control returns to the sensor and the
        // listener disables itself. Example: after tapping full screen into landscape, portrait is
        // false, and tilting the phone to 100° restores SENSOR.
        orientationEventListener = new OrientationEventListener(this) {

            @Override
            public void onOrientationChanged(int orientation) {
                if (((orientation >= 0) && (orientation <= 30)) || (orientation >= 330) || (orientation >= 150) && (orientation <= 210)) {
                    //竖屏
                    if (portrait) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                    }
                } else if (((orientation >= 90) && (orientation <= 120)) || ((orientation >= 240) && (orientation <= 300))) {
                    //横屏
                    if (!portrait) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                    }
                }
            }
        };

        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stop-music broadcast goes out on every tap, including taps the debounce then
                // ignores.
                Intent intent = new Intent("cn.dorreza.library.notify_stop_music");
                sendBroadcast(intent);
                long currentTime = System.currentTimeMillis();
                // Taps less than 500 ms after the last accepted one are ignored, so a double tap
                // cannot start and pause playback in one go.
                if (currentTime - lastClickTime > 500) {
                    lastClickTime = currentTime;

                    if (videoState == VIDEO_STATE.PLAYING) {
                        ivStart.setImageResource(R.mipmap.icon_topic_start_normal);
                        pausedVideo();
                    } else if ((videoState == VIDEO_STATE.PAUSED) || (videoState == VIDEO_STATE.IDLE)) {
                        if (ivStart.getVisibility() != View.GONE) {
                            ivStart.setVisibility(View.GONE);
                        }
                        ivStart.setImageResource(R.mipmap.dub_pause);
                        startVideo();
                    }
                    // Keeps the controls visible for two seconds after a tap; the background
                    // thread clears the flag, and message 0 reads it on its next tick.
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
        ivFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles between forced portrait and forced landscape based on the current
                // orientation; the container resize follows from the configuration change
                // callback.
                if (Utils.getScreenOrientation(DubShowDetailSystemInfo.this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                updateFullScreenButton();
            }
        });

        sbSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the players; the tick's own setProgress calls arrive with
                // fromUser false and would otherwise feed back into seekTo.
                if (vvVideo != null && fromUser) {
                    vvVideo.seekTo(progress);
                        if(orginalMeidaPlayer !=null && fromUser){
                            orginalMeidaPlayer.seekTo(progress);

                        }

                    // Clearing pending ticks before posting one delayed by a second keeps a single
                    // update loop queued.
                    handler.removeMessages(0);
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
    }


    private void updateFullScreenButton() {
        // The icon reflects the orientation at the moment of the call: the landscape icon while in
        // landscape, the other one otherwise.
        if (Utils.getScreenOrientation(DubShowDetailSystemInfo.this) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ivFullscreen.setBackgroundResource(R.drawable.icon_full_2);
        } else {
            ivFullscreen.setBackgroundResource(R.mipmap.icon_full_1);
        }

    }

    private void startVideo() {
        // Sets PLAYING before posting message 0, so the first tick sees the state and keeps the
        // loop running. setPlayTimeNum is called on every start.
        vvVideo.start();//使视频开始播放
        videoState = VIDEO_STATE.PLAYING;
        handler.sendEmptyMessage(0);
        setPlayTimeNum();
        ivBackground.setImageURI(coverlUrl);
        ivBackground.setVisibility(View.GONE);
        // The second MediaPlayer, when present, is started alongside the video at full volume.
        if(orginalMeidaPlayer !=null){
            orginalMeidaPlayer.setVolume(1,1);
            orginalMeidaPlayer.start();

        }

    }

    private void pausedVideo() {
        // Pauses only from PLAYING, so calling it in any other state changes nothing.
        if (vvVideo != null && videoState == VIDEO_STATE.PLAYING) {
            vvVideo.pause();
            videoState = VIDEO_STATE.PAUSED;
            if(orginalMeidaPlayer !=null){
                orginalMeidaPlayer.pause();

            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停时的进度点
        currentPoint = vvVideo.getCurrentPosition();
        Log.i("onPause----currentPoint", currentPoint + "");
        pausedVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.i("log", "onPause");
        // Teardown: stop orientation callbacks, drop all queued handler messages so no tick
        // touches views after destruction, stop the VideoView, then release the extra player.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (vvVideo != null) {
            vvVideo.stopPlayback();
        }
        if(orginalMeidaPlayer != null){
            orginalMeidaPlayer.pause();
            orginalMeidaPlayer.release();
            orginalMeidaPlayer = null;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (vvVideo != null) {
            onActivityConfigurationChanged(newConfig);
        }
    }

    public void onActivityConfigurationChanged(Configuration newConfig) {
        // Stored in the field, because the orientation listener compares it with the physical
        // angle.
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        doOnConfigurationChanged(portrait);
    }

    private void doOnConfigurationChanged(final boolean portrait) {
        // The resize is posted to the handler, so it runs after the current configuration callback
        // returns. In landscape the container takes the shorter screen side as its height, e.g.
        // 1080 for a 1080×1920 display either way round; in portrait, initHeight is restored. The
        // listener is re-enabled so it can hand control back to the sensor.
        if (vvVideo != null && !this.fullScreenOnly) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tryFullScreen(!portrait);
                    if (portrait) {
                        Utils.height(DubShowDetailSystemInfo.this, rlVideoview, initHeight, false);
                    } else {
                        int w = getResources().getDisplayMetrics().heightPixels;
                        int h = getResources().getDisplayMetrics().widthPixels;
                        Utils.height(DubShowDetailSystemInfo.this, rlVideoview, Math.min(w, h), false);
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

    private void setFullScreen(boolean fullScreen) {
        // Entering full screen sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, and leaving clears
        // both, so the two directions are symmetric.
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


    /**
     * States set on this page: startVideo and the resume paths set PLAYING, pausedVideo sets
     * PAUSED, and completion sets IDLE.
     */
    private enum VIDEO_STATE {
        IDLE, // 没有资源
        STOP, // 停止
        PLAYING, // 正在播放
        PAUSED, // 暂停
        ERROR  // 出错
    }


    private void initData(boolean isRefresh) {
        // Reads the resource id from the current intent, so onNewIntent must call setIntent first.
        // Starts three requests: detail (which then starts the caption and video downloads), the
        // play count, and participants (which chains praise and then guess-like). Pull-to-refresh
        // passes true and skips the loading dialog.
        dubInit = 13;
        silenceList = new ArrayList<SlienceDetailBean>();
        dubbingResourceId = getIntent().getStringExtra(DubShowHotAdatpter.ID);
        userId = FFApp.getInstance().getSharePreference().getFID();
        videoId = dubbingResourceId;
        if (!isRefresh) {
            showDialog();
        }

        getDetailData();
        setPlayTimeNum();//视频播放量
        getDetailPersonNum();//视频参与人

    }

    private void dubGuessLike() {
        // Last request in the chain; its data becomes the guess-like row, appended after the
        // people and praise rows.
        Map<String, Object> param = new HashMap<>();
        param.put("dubbingResourceId", dubbingResourceId);
        param.put("bizCode", Constants.bizCodeSystem);
        HttpClientUtil.getInstance().dubGuessLike(param, new CustomObserver<NewBaseDataBean>(this) {

            @Override
            public void onNextCallBack(NewBaseDataBean baseDataBean) {
                DubSystemTotalBean dubSystemTotalBean = new DubSystemTotalBean();
                dubSystemTotalBean.setGuessLike(baseDataBean.getData());
                dubSystemTotalBean.setType(DubSystemAdapter.TYPE_LIKE);
                totalBeanList.add(dubSystemTotalBean);
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent is what lets initData read the new resource id.
        setIntent(intent);
        initData(false);
    }

    private void isLoadVideo() {
        // Without storage permission this returns before anything is downloaded, so the caption
        // and video steps do not decrement dubInit until onRequestPermissionsResult calls it
        // again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (!FileUtils.checKFileExists(FileUtils.SDPATHVIDEOSOUND)) {
            FileUtils.createFileSD(FileUtils.SDPATHVIDEOSOUND);
        }
        FileUtils.save5File(FileUtils.SDPATHVIDEOSOUND);
        final String name = FileUtils.SDPATHVIDEOSOUND + dubbingResourceId;
        FileUtils.checkVideoLine(name + ".temp");
        boolean tdChecked = FileUtils.checKFileExists(name + ".td");
        getCaptionData(captionsUrl);
        // A cached .td file counts as the finished video step at once; otherwise the download's
        // callbacks do the decrement.
        if (tdChecked) {
            handler.sendEmptyMessage(--dubInit);

        } else {
          downloadMp4File(name);
       }
    }

    private void downloadMp4File(final String name){
        // Streams the video into a temp file derived from name and renames it to name.td only
        // after the full copy, so an exception mid-copy leaves no .td file behind. Both onError
        // and onComplete decrement dubInit, so a failed download still lets loading finish. With
        // an empty URL nothing decrements: the dialog is hidden and the dubbing area is made
        // unclickable.
        if (!TextUtils.isEmpty(videoUrl)) {
            HttpClientUtil.getInstance().downloadFile(videoUrl, new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<ResponseBody> value) {
                    InputStream is = null;
                    // 2048-byte copy buffer; read returns -1 at the end of the stream.
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = value.body().byteStream();
                        File file = new File(FileUtils.createTempFilename(name));
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {

                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        file.renameTo(new File(name + ".td"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Each stream is closed in its own try, so a failure closing the input
                        // still lets the output be closed.
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onError(Throwable e) {
                    --dubInit;
                    handler.sendEmptyMessage(dubInit);

                }

                @Override
                public void onComplete() {
                    --dubInit;
                    handler.sendEmptyMessage(dubInit);

                }
            });

        }else {
            ToastUtils.showTextToast(this,"视频地址不正确");
            hideDialog();
            dubShowLayout.setClickable(false);

        }
    }


    /**
     * 下载字幕文件
     */
    private void getCaptionData(String urls) {
        // Replaces mCurList with the parsed cue list. Completion or error decrements dubInit once,
        // and an empty URL shows a toast and decrements right away, so captions never block
        // loading.
        if (!TextUtils.isEmpty(urls)) {
            HttpClientUtil.getInstance().downloadFile(urls, new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<ResponseBody> value) {
                    Gson gson = new Gson();
                    ArrayList<Caption> parsedCaptions = null;
                    String jsonString = null;
                    try {
                        jsonString = value.body().string();
                        parsedCaptions = gson.fromJson(jsonString, new TypeToken<List<Caption>>() {
                        }.getType());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Cleared even when reading failed, so cues from a previous resource are not
                    // shown; an IOException leaves the list empty.
                    mCurList.clear();
                    if (parsedCaptions != null) {
                        mCurList.addAll(parsedCaptions);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    --dubInit;
                    handler.sendEmptyMessage(dubInit);
                }

                @Override
                public void onComplete() {
                    --dubInit;
                    handler.sendEmptyMessage(dubInit);

                }
            });
        }else {
            ToastUtils.showTextToast(this,"字幕文件有误");
            handler.sendEmptyMessage(--dubInit);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shown only until showGuideLayerPopupWindow records it as seen. Posting to vvVideo defers
        // it until the view is attached, since showAtLocation needs a window.
        if (!FFApp.getInstance().getSharePreference().getIsDubGuideLayerShow()) {
            vvVideo.post(new Runnable() {
                @Override
                public void run() {

                    showGuideLayerPopupWindow(vvVideo);
                }
            });

        }
    }

    private void initView() {
        totalBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewRatingNum.setLayoutManager(linearLayoutManager);
        systemAdapter = new DubSystemAdapter(this, totalBeanList);
        recyclerViewRatingNum.setAdapter(systemAdapter);
        systemAdapter.setPeopleClickListener(new BookCategoryImpl() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(DubShowDetailSystemInfo.this, DubDetailInfoActivity.class);
                // The position indexes the people row's dubbing list, which relies on that row
                // being first in totalBeanList.
                intent.putExtra("dub_id", totalBeanList.get(0).getPeopleNum().getDubbingList().get(position).getId());
                intent.putExtra("dubbingResourceId", dubbingResourceId);
                intent.putExtra("video_url", videoUrl);
                intent.putExtra("caption_url", captionsUrl);
                startActivity(intent);
            }
        });
        btnBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onBackPressed();
            }
        });

        xRefreshView.setCustomHeaderView(new CustomHeaderView(this));
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                super.onRefresh();
                // Refresh reruns the whole load with the counter reset; stopRefresh is called from
                // the detail response.
                initData(true);
            }
        });
        vvVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                // A touch only starts the two-second control window and returns false, so the
                // VideoView still receives the event.
                if (!isShowSeekBar) {
                    isShowSeekBar = true;
                    Log.i("isShowSeekBar----", isShowSeekBar + "");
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

    private void initHeadView() {
        movieName = (TextView) findViewById(R.id.video_name);
        intro = (TextView) findViewById(R.id.intro);
        starBarView = (StarBarView) findViewById(R.id.star_bar_view);
        // The rating starts at 1 until the detail response sets the real level.
        starBarView.setRating(1);

    }

    private void nativeShare() {
        // Builds the share content from fields filled by getDetailData. The dialog and its
        // callback are created once and reused; only the data is replaced for each share.
        MallWXShare shareContent = new MallWXShare();
        shareContent.title = shareTitle;
        shareContent.content = shareIntro;
        shareContent.shareType = "3";
        shareContent.webpageUrl = shareUrl;
        shareContent.pictureSrc = shareImg;
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setShareCallBack(new ShareDialog.ShareCallBack() {

                @Override
                public void shareSuccess(String value) {
                    postShareCallBack(value, shareUrl);
                }

                @Override
                public void shareFail() {
                    Utils.MyLog("nativeShare", "=====shareFail===");

                }

                @Override
                public void shareCancel() {
                    Utils.MyLog("nativeShare", "=====shareCancel===");
                }
            });
        }
        shareDialog.setShareData(shareContent);
        shareDialog.showDialog();
    }

    private void postShareCallBack(String entityType, String shareUrl) {
        // Reports a completed share, sending the value from the share callback as entityType. Both
        // response handlers are empty, so the result is not used.
        RequestParams params = new RequestParams();
        params.put("entityId", dubbingResourceId);
        params.put("entityType", entityType);
        params.put("fid", FFApp.getInstance().getSharePreference().getFID());
        params.put("shareUrl", shareUrl);

        ApiClient.postRequest(this, ApiClient.getShareFIDCallBack(), params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        if (shareDialog != null) {
            shareDialog.setShow(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same resume path as onResume, followed by isLoadVideo, because the earlier call returned
        // early without the permission.
        if (requestCode == FFApp.REQUEST_SINGLE_PERMISSION_CODE) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initVideo();
                    if (currentPoint > 0 && videoState == VIDEO_STATE.PAUSED) {
                        if (vvVideo != null) {
                            vvVideo.seekTo(currentPoint);
                            vvVideo.start();//使视频开始播放
                            ivStart.setImageResource(R.mipmap.dub_pause);
                            videoState = VIDEO_STATE.PLAYING;
                            handler.sendEmptyMessage(0);
                        }
                    }
                    isLoadVideo();
                }
            }
        }
    }
    @OnClick({R.id.collect_icon,R.id.share, R.id.dubshow})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.collect_icon:
                // isCollect follows the server state from the detail response and flips only when
                // an add or cancel returns data, so each tap requests the opposite of the last
                // confirmed state.
                if (isCollect) {
                    cancleFavorites();
                } else {
                    addFavorites();
                }
                break;
            case R.id.share:
                WeiXinUtils.getInstance().init(this, "YOUR_WECHAT_APP_ID");
                nativeShare();
                break;
            case R.id.dubshow:
                if (Utils.checkLogin()) {
                    Intent intent = new Intent(this, DubPlayActivity.class);
                    // Integer.valueOf throws NumberFormatException for a non-numeric id.
                    intent.putExtra("dubbingResourceId", Integer.valueOf(dubbingResourceId));
                    intent.putExtra("video_info", locallBean);
                    intent.putParcelableArrayListExtra("silence_list", silenceList);
                    // An IDLE page fully releases its players and drops all handler messages
                    // before leaving; otherwise it only pauses, so the video can resume on return.
                    if (videoState == VIDEO_STATE.IDLE) {
                        if (vvVideo != null) {
                            vvVideo.stopPlayback();
                        }
                        if(orginalMeidaPlayer != null){
                            orginalMeidaPlayer.pause();
                            orginalMeidaPlayer.release();
                            orginalMeidaPlayer = null;
                        }

                        handler.removeCallbacksAndMessages(null);
                    } else {
                        pausedVideo();
                    }
                    startActivity(intent);
                } else {
                    Utils.goToLoginActivity(this);
                }
                break;
        }
    }

    private void setPlayTimeNum() {
        // Both callbacks are empty, so the response is ignored; it is called from initData and
        // from every startVideo.
        Map<String, Object> param = new HashMap<>();
        param.put("dubbingResourceId", dubbingResourceId);
        HttpClientUtil.getInstance().dubPlayTimeNum(param, new CustomObserver<BaseDataBean>(this) {
            @Override
            public void onNextCallBack(BaseDataBean baseDataBean) {

            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

        });
    }

    private void getDetailData() {
        Map<String, Object> param = new HashMap<>();
        param.put("dubbingResourceId", dubbingResourceId);
        param.put("bizCode", Constants.bizCodeSystem);//系统
        HttpClientUtil.getInstance().dudShowDetail(param, new CustomObserver<DubShowDetailDataBean>(this) {
            @Override
            public void onNextCallBack(DubShowDetailDataBean baseDataBean) {
                // Sorts the resources by type: type 2 is the full or background video depending on
                // its category, 3 the audio, and 4 the caption URL. When the list is null or
                // empty, the URLs keep their previous values and the silence data is not saved.
                resourceList = baseDataBean.getResourceDetails();
                if ((resourceList != null) && (resourceList.size() > 0)) {

                    for (int i = 0; i < resourceList.size(); i++) {
                        switch (resourceList.get(i).getType()) {
                            case 2://视频资源
                                if ("FULL_VIDEO".equals(resourceList.get(i).getbCategory())) {
                                    videoUrl = resourceList.get(i).getResourceUrl();
                                } else if ("BGM_VIDEO".equals(resourceList.get(i).getbCategory())) {
                                    bgVideoUrl = resourceList.get(i).getResourceUrl();
                                }
                                break;
                            case 3://转码后的音频文件
                                audioUrl = resourceList.get(i).getResourceUrl();
                                break;
                            case 4:
                                captionsUrl = resourceList.get(i).getResourceUrl();
                                break;
                        }
                    }
                    silenceList = baseDataBean.getSliceDetails();
                    saveToSharePreference();
                }
                //获取字幕
                isHaveSubtitle = baseDataBean.getIsHaveSubtitle();
                // The cover is shown immediately and reused whenever playback completes.
                coverlUrl = baseDataBean.getCoverResourceUrl();
                ivBackground.setImageURI(coverlUrl);
                ivBackground.setVisibility(View.VISIBLE);
                // locallBean gathers what the dubbing screen needs and is passed to it as
                // video_info.
                locallBean = new DubShowLocallBean();
                locallBean.setVideoUrl(videoUrl);
                locallBean.setBgVideoUrl(bgVideoUrl);
                locallBean.setCaptionUrl(captionsUrl);
                locallBean.setLevel(String.valueOf(baseDataBean.getLevel()));
                locallBean.setIsHaveSubtitle(baseDataBean.getIsHaveSubtitle());


                // Integer.valueOf on the id and on the duration string throws for non-numeric
                // text.
                locallBean.setVideoId(Integer.valueOf(dubbingResourceId));
                locallBean.setUserId(FFApp.getInstance().getSharePreference().getFID());
                locallBean.setLevel(baseDataBean.getLevel() + ""); //档位
                if (!TextUtils.isEmpty(baseDataBean.getCoverResourceUrl())) {
                    locallBean.setImageUrl(baseDataBean.getCoverResourceUrl());
                }
                if (!TextUtils.isEmpty(baseDataBean.getName())) {
                    locallBean.setTitle(baseDataBean.getName());
                }
                if (!TextUtils.isEmpty(baseDataBean.getResourceDuration())) {
                    locallBean.setVideoLength(Utils.localDubTimeLength(Integer.valueOf(baseDataBean.getResourceDuration())));
                }



                // Starts the caption and video downloads now that the URLs are known; they count
                // down dubInit alongside this request.
                isLoadVideo();

               starBarView.setRating(baseDataBean.getLevel());
                movieName.setText(baseDataBean.getName());
                // 1 means favorited; any other value is shown as not favorited.
                if (baseDataBean.getIsFavorites() == 1) {
                    isCollect = true;
                    collectIcon.setImageResource(R.mipmap.dub_has_favorites);
                } else {
                    isCollect = false;
                    collectIcon.setImageResource(R.mipmap.favorites);
                }
                intro.setText(baseDataBean.getCopyrightInfo());
                shareUrl = baseDataBean.getShareUrl();
                shareTitle = baseDataBean.getShareTitle();
                shareIntro = baseDataBean.getShareDescription();
                shareImg = baseDataBean.getShareCoverImg();

                locallBean.setShareIntro(shareIntro);
                locallBean.setShareUrl(shareUrl);
                locallBean.setShareTitle(shareTitle);
                locallBean.setShareCoverImg(shareImg);
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {
                    // Success counts as one of the five loading steps. On failure the dialog is
                    // hidden, the dubbing area is disabled, and dubInit does not reach DUD_NUM
                    // from this load.
                    if (isSucss) {
                        --dubInit;
                        handler.sendEmptyMessage(dubInit);
                    } else {
                        hideDialog();
                        dubShowLayout.setClickable(false);
                    }

                xRefreshView.stopRefresh();

            }
        });
    }
    private void saveToSharePreference() {
        // Stores two strings per video: the audio flags and the slice resource URLs, each joined
        // by "######", with the literal "empty" in place of a missing URL so positions stay
        // aligned. Example: three slices with flags a, b, c and URLs u1, none, u3 give
        // "a######b######c" and "u1######empty######u3". A null list stores two empty strings.
        String flagStr = "";
        String audioStr = "";
        if (silenceList != null) {
            for (int i = 0; i < silenceList.size(); i++) {
                Gson gson = new Gson();
                // Each slice's attributeJson is parsed for its audio flag.
                SilenceFlagBean bean = gson.fromJson(silenceList.get(i).getAttributeJson(), SilenceFlagBean.class);
                if (i != silenceList.size() - 1) {
                    flagStr = flagStr + bean.getAudioFlag() + "######";
                    if (!TextUtils.isEmpty(silenceList.get(i).getResourceUrl())) {
                        audioStr = audioStr + silenceList.get(i).getResourceUrl() + "######";
                    } else {
                        audioStr = audioStr + "empty" + "######";
                    }
                } else {
                    flagStr = flagStr + bean.getAudioFlag();
                    audioStr = audioStr + (TextUtils.isEmpty(silenceList.get(i).getResourceUrl()) ? "empty" : silenceList.get(i).getResourceUrl());
                }
            }
        }
        FFApp.getInstance().getSharePreference().setDubSilenceFlag(String.valueOf(videoId), flagStr);
        FFApp.getInstance().getSharePreference().setDubSilence(String.valueOf(videoId), audioStr);
    }

    /**
     * 参与人数
     */
    private void getDetailPersonNum() {
        Map<String, Object> param = new HashMap<>();
        param.put("dubbingResourceId", dubbingResourceId);

        HttpClientUtil.getInstance().getDubShowDetailPlayPersonNum(param, new CustomObserver<DubShowDetailDubNumDataBean>(this) {
            @Override
            public void onNextCallBack(DubShowDetailDubNumDataBean baseDataBeen) {
                // On success the list is cleared and rebuilt starting with the people row, which
                // keeps that row first for the click listener.
                totalBeanList.clear();
                DubSystemTotalBean  dubSystemTotalBean = new DubSystemTotalBean();
                dubSystemTotalBean.setPeopleNum(baseDataBeen);
                dubSystemTotalBean.setType(DubSystemAdapter.TYPE_PEOPLE);
                totalBeanList.add(dubSystemTotalBean);
                systemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {
                // Decrements for the participants step whether or not it succeeded, then chains
                // the praise request; on failure an empty people row is added instead.
                --dubInit;
                handler.sendEmptyMessage(dubInit);
                getDetailPraise();
                if (!isSucss) {
                    DubSystemTotalBean  dubSystemTotalBean = new DubSystemTotalBean();
                    dubSystemTotalBean.setType(DubSystemAdapter.TYPE_PEOPLE);
                    totalBeanList.add(dubSystemTotalBean);
                }
            }


        });
    }

    /**
     * 点赞列表
     */
    private void getDetailPraise() {
        Map<String, Object> param = new HashMap<>();
        param.put("dubbingResourceId", dubbingResourceId);
        param.put("type", "1");
        param.put("bizCode", Constants.bizCodePeople);
        HttpClientUtil.getInstance().getDubShowDetailPraise(param, new CustomObserver<List<DubShowPraiseRankDataBean>>(this) {
            @Override
            public void onNextCallBack(List<DubShowPraiseRankDataBean> baseDataBeen) {
                DubSystemTotalBean  dubSystemTotalBean = new DubSystemTotalBean();
                dubSystemTotalBean.setPeoPraiseList(baseDataBeen);
                dubSystemTotalBean.setType(DubSystemAdapter.TYPE_PRAISE);
                totalBeanList.add(dubSystemTotalBean);
                systemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {
                // Decrements for the praise step regardless of outcome and chains the guess-like
                // request; a failure adds an empty praise row.
                --dubInit;
                handler.sendEmptyMessage(dubInit);
                dubGuessLike();
                if (!isSucss) {
                    DubSystemTotalBean  dubSystemTotalBean = new DubSystemTotalBean();
                    dubSystemTotalBean.setType(DubSystemAdapter.TYPE_PRAISE);
                    totalBeanList.add(dubSystemTotalBean);
                }
            }

        });
    }
    private void addFavorites() {
        // The icon and isCollect change only in onNextCallBack, that is, once the server returns
        // data.
        Map<String, Object> param = new HashMap<>();
        param.put("entityId", dubbingResourceId);
        param.put("type", "1");
        param.put("bizCode", Constants.bizCodeSystem);
        HttpClientUtil.getInstance().addFavorites(param, new CustomObserver<DubUploadBean>(this) {
            @Override
            public void onNextCallBack(DubUploadBean baseDataBean) {
                isCollect = true;
                collectIcon.setImageResource(R.mipmap.dub_has_favorites);
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

        });
    }

    private void cancleFavorites() {
        // Mirrors addFavorites, with the same entityId, type and bizCode.
        Map<String, Object> param = new HashMap<>();
        param.put("entityId", dubbingResourceId);
        param.put("type", "1");
        param.put("bizCode", Constants.bizCodeSystem);
        HttpClientUtil.getInstance().cancleFavorites(param, new CustomObserver<DubUploadBean>(this) {
            @Override
            public void onNextCallBack(DubUploadBean baseDataBean) {
                isCollect = false;
                collectIcon.setImageResource(R.mipmap.favorites);
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {

            }

        });
    }
}
