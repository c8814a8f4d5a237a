/*
 * Runs one dubbing session for a video. It fetches the dubbing video, a background video, silence
 * clips and a caption list. It then lets the user replay each caption's video segment, record
 * their voice over it and play the take back. A Handler on the main looper is the hub: download
 * callbacks count flagInit down to 20 to reveal the list, VideoPositionWatcher and message 4 loop
 * a segment, and message 7 ends a timed recording. Once every caption is recorded, the takes are
 * spliced between the silence clips into record.mp3, which is previewed over the background video
 * and then uploaded. Shared fields such as current_point, isRecording, isSilent and
 * isPlayAllRecordingOver carry the state, and the touch, key and lifecycle handlers reset them in
 * much the same order.
 */
package cn.dorreza.library.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.FileUtils;
import cn.dorreza.library.common.MyAudioManager;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.db.CapTionManager;
import cn.dorreza.library.common.db.DbCapTion;
import cn.dorreza.library.db.DubShowDB;
import cn.dorreza.library.model.Caption;
import cn.dorreza.library.model.DubShowLocallBean;
import cn.dorreza.library.model.DubUploadBean;
import cn.dorreza.library.model.SlienceDetailBean;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;
import cn.dorreza.library.net.NetLoadinDialog;
import cn.dorreza.library.ui.adapter.DubRecordAdapter;
import cn.dorreza.library.ui.adapter.PeoPraiseAdapter;
import cn.dorreza.library.ui.view.MyProgressBar;
import cn.dorreza.library.ui.view.MyTouchListView;
import cn.dorreza.library.ui.view.SafeProgressDialog;
import cn.dorreza.library.ui.view.WebViewEx;

import com.czt.mp3recorder.MP3Recorder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Implements the VideoView's MediaPlayer callbacks itself; settingVideo registers this activity
 * for prepared, completion, error and, from API 17, info events each time a video source is set.
 */
public class DubPlayActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
    /**
     * Minimum gap in milliseconds between two accepted record clicks in onRecordingView.
     */
    private static final long DELAYED_TIME = 1500;
    private MyTouchListView mListView;
    private DubRecordAdapter adapter;
    private VideoView myvideoview;
    private TextView tv_subtitle;
    private RelativeLayout rl_videoview;
    private ImageView btn_back;
    /**
     * Index into mCurList of the caption being played, recorded or played back. The playback and
     * discard paths also use it as the last number of the take name userId_videoId_1_<n>.mp3.
     */
    private int current_point = 0;
    /**
     * Caption index and video position saved by onPause. onResume replays only when the saved
     * position is above 0, and then clears both.
     */
    private int temp_current_point = 0;
    private int temp_CurrentPosition = 0;
    private String itemWordColor = "#000000";
    /**
     * Word index and color of the word highlighted for the open word popup, handed back to
     * updataItemLessening when the popup closes.
     */
    private int itemWordIndex = 0;
    private List<Caption> mCurList = new ArrayList<>();// 当前台词集合
    private WebViewEx webview_word;
    private PopupWindow window = null;
    private boolean isPause = true;
    private MyAudioManager mAudioManager = new MyAudioManager();// 录音基类
    /**
     * True while the user's own audio is in use: a take being recorded, a take playing back, or
     * the preview. The pause paths check it to know they must stop mMediaPlay and set the video
     * volume back to 1.0.
     */
    private boolean isSilent = false;
    private boolean isRecording = false;// 是否正在录音
    private TextView btn_submint;
    /**
     * True in preview mode, where the background video plays with record.mp3. It selects the
     * preview branch in onResume, onInfo and the video tap handler, and it is the flag passed to
     * playRecorder.
     */
    private boolean isPlayAllRecordingOver = false;// 是否可以播放录音
    /**
     * Caption index the preview starts from; current_point is set to it before the background
     * video starts.
     */
    private int playAllReorderIndex = 0;// 第一条需要录音位置 用于发布后预览
    /**
     * One MediaPlayer reused for single-caption takes and for record.mp3. playRecorder resets it
     * for each new file, and onDestroy releases it.
     */
    private MediaPlayer mMediaPlay = null;// 整个配音Mp3
    private CapTionManager mCapTionManager = null;
    private VIDEO_STATE videoState = VIDEO_STATE.IDLE;
    /**
     * Fake progress of the preview build. The thread in showSubmintShareDialog raises it by 19
     * each second, and message 10 reads it.
     */
    private int previewProgress = 0;
    private Button btn_submint_share;// 选配完成 发布好友按钮
    private LinearLayout ll_submint_share;// 选配完成 发布好友布局
    private MyProgressBar pb_submintshare_progressBar;
    /**
     * Set once message 10 has built the preview; from then on the play icon replays the preview
     * instead of a caption.
     */
    private boolean isSubmintShareRecoreding = false;// 是否能够预览
    /**
     * The VideoView's own MediaPlayer, captured in onPrepared. Setting its volume to 0 mutes the
     * video while the user records or hears a take, and 1.0 restores it.
     */
    private MediaPlayer noSoundMediaPlayer = null;// 视频的mediaplay，录音和播放个人录音时静音
    /**
     * Position in the take where onRecordingPauseClick paused playback. A value above 0 makes the
     * next play or pause click resume from there instead of restarting the file.
     */
    private int mediaplayRecordingPoint = 0;
    private String captionUrl = "";
    /**
     * State of mMediaPlay as tracked by this class; the player itself is only queried through
     * isPlaying in playRecorder.
     */
    private MEDIAPLAYER_STATE mediaplayState = MEDIAPLAYER_STATE.IDLE;
    Dialog dialog = null;
    int dubbingResourceId;
    /**
     * Time of the last record click that reached the debounce check.
     */
    private long downTime = 0;
    private ImageView iv_control;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private MyProgressBar pb_progressBar;
    private HomeKeyEventBroadCastReceiver receiver = null;
    /**
     * True from the first touch move on the list until the finger lifts. While it is set,
     * VideoPositionWatcher stops itself and play and record clicks are ignored.
     */
    private boolean isListViewMove = false;
    private PopupWindow guideLayerPop;
    private RelativeLayout rlGuideLayer;
    private ImageView guideLayer01;
    private ImageView guideLayer02;
    //播放加载动画
    private SimpleDraweeView loading;
    private SimpleDraweeView iv_logo;
    private LinearLayout ll_box;
    private Dialog submintShareDialog;
    private ArrayList<SlienceDetailBean> slienceDetailBeen;
    private boolean isLocal = false;
    private DubShowLocallBean locallBean;
    /**
     * Set on the first touch move and cleared when the snap-to-item animation ends, so a record
     * click during the snap is ignored.
     */
    private boolean isAnimFinish = false;
    private int videoId, isHaveSubtitle;
    private String userId;
    private String videoUrl, bgVideoUrl;
    /**
     * Countdown of pending loads. onCreate adds the number of silence clips to 22. Each silence
     * clip, the background video and the caption list subtract 1 when done and send the new value
     * as a message. With 3 clips it starts at 25, and the fifth result sends 20, the value the
     * handler acts on; 21 to 24 fall to the default branch.
     */
    private int flagInit = 22;
    private Gson gson = new Gson();
    /**
     * One flag per silence slot, in the same order as slience_<h>.mp3. Slots flagged "2" are where
     * the user's takes go: composeFile moves the takes into those slots in order, and
     * returnToOrginalFile copies them back.
     */
    private List<String> flagList = new ArrayList<>();
    private boolean isMessage14 = false;
    /**
     * In preview, false while record.mp3 is still playing. playRecorder's completion sets it true
     * so that the next message 14 ends the preview.
     */
    private boolean is_play_audio = true;//判断播放个人录音完后 是否开始播放配音声音
    private GestureDetector mGesture;
    /**
     * The watcher for the current caption's end time. Only one is kept, so removeCallbacks can
     * stop it.
     */
    private VideoPositionWatcher mVideoPositionWatcher;
    private int mFirstVisibleItem;
    private long mClickItemTime;
    /**
     * Path of the background video file, chosen in setBgVideo and used by startVideo() for the
     * preview.
     */
    private String bgFilePath;
    private String coverUrl;//封面图片地址
    private String activity_name;
    private SafeProgressDialog pdLoad;


    public MediaPlayer getNoSoundMediaPlayer() {
        return noSoundMediaPlayer;
    }

    public void setNoSoundMediaPlayer(MediaPlayer noSoundMediaPlayer) {
        this.noSoundMediaPlayer = noSoundMediaPlayer;
    }

    /**
     * handler消息机制
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 0 sets up media once the main video file exists; 1 and 6 clear every
            // pending message, and 1 also resets the controls; 3 refreshes the progress bar; 4
            // replays the current caption; 7 ends a recording; 9 ends a take's playback; 10 drives
            // the preview build; 11 reports a load failure; 12 stops the caption watcher; 13 hides
            // the loading animation; 14 drives the preview subtitle loop; 20 shows the caption
            // list once all loads have finished.
            switch (msg.what) {
                case 3:// 播放更新播放条
                    // Reposts itself every 50 ms while the video plays, so the times and bar
                    // update about 20 times a second. Any pause ends the chain, because videoState
                    // is then no longer PLAYING.
                    if (myvideoview != null && videoState == VIDEO_STATE.PLAYING) {
                        tv_start_time.setText(Utils.formatTime(myvideoview.getCurrentPosition()));
                        tv_end_time.setText(Utils.formatTime(myvideoview.getDuration()));
                        pb_progressBar.setProgreeBar(myvideoview.getCurrentPosition());
                        handler.sendEmptyMessageDelayed(3, 50);
                    }
                    break;
                // Sent by onePlayFinish when transfer is set, and by onCompletion. Restarting with
                // transfer true keeps the caption segment looping.
                case 4:
                    startVideo(true);
                    break;
                case 6:
                    handler.removeCallbacksAndMessages(null);
                    break;
                // Arrives once the delay set in onRecordingView has passed, which equals the
                // caption's length.
                case 7:// 录音结束
                    adapter.updataItemView(current_point, mListView, true);
                    isRecording = false;
                    mListView.setMove(false);
                    if (MP3Recorder.getInstance() != null) {
                        MP3Recorder.getInstance().stop();
                    }
                    // Stores status 1 (recorded) for this caption in the database; the preview and
                    // quit checks read these rows.
                    mCapTionManager.addVideoInfo(videoId, userId, current_point, 1);
                    adapter.updateRecordingState(mListView, current_point, true);
                    // The in-memory caption with the matching index is marked too, so the list
                    // shows it as recorded without a reload.
                    for (Caption caption : mCurList) {
                        if (caption.getIndex() == current_point) {
                            caption.setStatus(1);
                            break;
                        }
                    }
                    // Plays the new take back at once, with the video still muted from recording
                    // and its segment restarted in single-play mode. playRecorder's completion
                    // then sends message 9.
                    if (current_point < mCurList.size() && current_point >= 0) {
                        String path = FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/" + userId + "_" + videoId
                                + "_1_" + current_point + ".mp3";
                        isPlayAllRecordingOver = false;
                        playRecorder(path, isPlayAllRecordingOver);
                        mediaplayState = MEDIAPLAYER_STATE.PLAYING;
                        if (!isPlayAllRecordingOver) {
                            isSilent = true;
                            startVideo(false);
                        }

                        // Drops any other pending end-of-recording message so the take is not
                        // ended twice.
                        handler.removeMessages(7);
                    }

                    break;
                // Sent when a single take finishes playing: restores the video's volume, clears
                // the saved resume point and pauses with the play icon showing.
                case 9:
                    isSilent = false;
                    mediaplayRecordingPoint = 0;
                    if (getNoSoundMediaPlayer() != null) {
                        getNoSoundMediaPlayer().setVolume(1.0f, 1.0f);
                    }
                    mediaplayState = MEDIAPLAYER_STATE.IDLE;
                    adapter.updateRecordingState(mListView, current_point, false);
                    pauseVideo();
                    iv_control.setVisibility(View.VISIBLE);
                    iv_control.setTag(VIDEO_STATE.PAUSED);
                    break;
                // Fake build progress. The thread adds 19 per second, so the values 19, 38 and 57
                // only move the bar. 76 is the first value at or above the maximum of 60, and it
                // switches to the preview about 3 s after the dialog opens. previewProgress is never reset, so
                // a later preview switches on the first tick.
                case 10:// 预览生成进度
                    if (previewProgress >= 60) {
                        submintShareDialog.dismiss();
                        mListView.setVisibility(View.GONE);
                        ll_submint_share.setVisibility(View.VISIBLE);
                        isSubmintShareRecoreding = true;
                        isSilent = true;
                        current_point = playAllReorderIndex;
                        // The background video starts from 0 together with record.mp3, then
                        // message 14 starts the subtitle loop; onInfo pauses and resumes
                        // record.mp3 around buffering.
                        startVideo();
                        isPlayAllRecordingOver = true;
                        String path = FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/record.mp3";
                        is_play_audio = false;
                        playRecorder(path, isPlayAllRecordingOver);
                        ll_box.setVisibility(View.GONE);
                        handler.sendEmptyMessage(14);
                    } else {
                        pb_submintshare_progressBar.setProgreeBar(previewProgress);
                    }
                    break;
                // Carries the failure text in msg.obj, as sent by downloadMp4File's onError.
                case 11://加载失败
                    hideLoading();
                    String msgfail = (String) msg.obj;
                    Toast.makeText(DubPlayActivity.this, msgfail, Toast.LENGTH_SHORT).show();
                    break;
                // Sent by VideoPositionWatcher while the list is being dragged. Dropping the
                // watcher and any pending replay lets onAnimFinish start the newly chosen caption
                // from scratch.
                case 12:// 停止视频进度监听
                    if (mVideoPositionWatcher != null) {
                        handler.removeMessages(4);
                        handler.removeCallbacks(mVideoPositionWatcher);
                        mVideoPositionWatcher = null;
                    }
                    loading.setVisibility(View.GONE);
                    break;
                // Sent by the thread in initView 7300 ms after start, whatever the load state is
                // by then.
                case 13:
                    loading.setVisibility(View.GONE);
                    break;
                // Preview subtitle loop, resent with no delay on every pass of the main looper.
                case 14:// 播放配音声音
                    // Once record.mp3 has finished, message 1 clears all pending messages, which
                    // also ends this loop, and the controls return to the caption list state.
                    if (is_play_audio) {
                        Log.i("handler_1", "handler_1");
                        handler.sendEmptyMessage(1);
                        pauseVideo();
                        playAllReorderIndex = 0;
                        current_point = 0;
                        tv_subtitle.setVisibility(View.GONE);
                        isPlayAllRecordingOver = false;
                        handler.removeMessages(14);
                        ll_box.setVisibility(View.VISIBLE);
                    } else {
                        // While record.mp3 plays, finds the caption whose start and end bracket
                        // the video position. It shows that caption's translation when
                        // isHaveSubtitle is 0 and hides the subtitle when it is 1. A position
                        // between captions leaves the last subtitle as it was.
                        isPlayAllRecordingOver = true;
                        for (int i = 0; i < mCurList.size(); i++) {
                            if (isPlayAllRecordingOver && myvideoview.getCurrentPosition() >= mCurList.get(i).getCurStart()
                                    && myvideoview.getCurrentPosition() <= mCurList.get(i).getCurEnd()) {
                                if (isHaveSubtitle == 0) {
                                    tv_subtitle.setText(mCurList.get(i).getTranslation());
                                    tv_subtitle.setVisibility(View.VISIBLE);
                                } else if (isHaveSubtitle == 1) {
                                    tv_subtitle.setVisibility(View.GONE);
                                }

                                Log.i("play------", "play");
                                break;
                            }
                        }
                        handler.sendEmptyMessage(14);
                        mediaplayState = MEDIAPLAYER_STATE.PLAYING;
                    }
                    break;
                // Also sent to stop everything. Removing all callbacks and messages ends the
                // progress chain, the caption watcher, the preview loop and any pending message 7
                // at once.
                case 1:
                    handler.removeCallbacksAndMessages(null);
                    iv_control.setVisibility(View.VISIBLE);
                    iv_control.setBackgroundResource(R.mipmap.icon_topic_start_normal);
                    tv_start_time.setText("00:00");
                    pb_progressBar.setStartProgreeBar();
                    break;

                // Runs once the main video file is on disk. The VideoView is pointed at it, then
                // the silence clips, background video and caption list are fetched, each counting
                // flagInit down.
                case 0:
                    String filePath;
                    if (isLocal) {
                        filePath = FileUtils.SDPATHVIDEOSOUND + locallBean.getVideoPath();
                    } else {
                        filePath = FileUtils.SDPATHVIDEOSOUND + dubbingResourceId + ".td";
                    }
                    settingVideo(filePath);
                    setMp3Recource();
                    setBgVideo();
                    getCaptionData(captionUrl);
                    break;
                // Reached when flagInit hits 20, after every load has reported. The first caption
                // is selected. Playback starts on its own only if the guide layer was shown on an
                // earlier visit; otherwise the guide is on screen and the user starts playback.
                case 20:
                    hideLoading();
                    mListView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged(mCurList);
                    adapter.setSelectItem(0, true);
                    current_point = 0;
                    isSilent = false;
                    if (FFApp.getInstance().getSharePreference().getIsDubWordGuideLayoutShow()) {
                        startVideo(true);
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

        setContentView(R.layout.activity_dub_play);
        receiver = new HomeKeyEventBroadCastReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The receiver watches ACTION_CLOSE_SYSTEM_DIALOGS to catch the home key; onDestroy
        // unregisters it.
        registerReceiver(receiver, homeFilter);
        // A DubShowLocallBean under video_info supplies the URLs, ids and paths and overrides
        // dubbingResourceId. Either way, videoId and dubbingResourceId end up equal.
        locallBean = (DubShowLocallBean) getIntent().getSerializableExtra("video_info");
        isLocal = getIntent().getBooleanExtra("is_local", false);
        dubbingResourceId = getIntent().getIntExtra("dubbingResourceId", 0);
        userId = FFApp.getInstance().getSharePreference().getFID();
        videoId = dubbingResourceId;
        if (locallBean != null) {
            videoUrl = locallBean.getVideoUrl();
            bgVideoUrl = locallBean.getBgVideoUrl();
            captionUrl = locallBean.getCaptionUrl();
            videoId = locallBean.getVideoId();
            dubbingResourceId = videoId;
            coverUrl = locallBean.getImageUrl();
            isHaveSubtitle = locallBean.getIsHaveSubtitle();
        }
        slienceDetailBeen = new ArrayList<>();
        // The saved silence list is one string with "######" between clip URLs. For example,
        // "a######empty######b" gives three slots, and the middle one is created as an empty file.
        String silence = FFApp.getInstance().getSharePreference().getDubSilence(String.valueOf(videoId));
        if (!TextUtils.isEmpty(silence)) {
            String[] silenceStr = silence.split("######");
            if (silenceStr != null) {
                for (int i = 0; i < silenceStr.length; i++) {
                    SlienceDetailBean slienceDetailBean = new SlienceDetailBean();
                    slienceDetailBean.setResourceUrl(silenceStr[i]);
                    slienceDetailBeen.add(slienceDetailBean);
                }
            }
        }
        // Flags are stored the same way and line up index by index with the silence slots.
        String silenceFlag = FFApp.getInstance().getSharePreference().getDubSilenceFlag(String.valueOf(videoId));
        if (!TextUtils.isEmpty(silenceFlag)) {
            String[] silenceStrFlag = silenceFlag.split("######");
            for (int j = 0; j < silenceStrFlag.length; j++) {
                flagList.add(silenceStrFlag[j]);
            }
        }
        // Adds one pending load per silence slot to flagInit; see the field's comment.
        if (slienceDetailBeen != null) {
            flagInit = flagInit + slienceDetailBeen.size();
        }
        // The footer is as tall as the visible window (screen minus status bar) minus 200 dp in
        // pixels, which leaves that much empty space below the last caption.
        int windowHeight = Utils.getScreenHeight(this) - Utils.getStatusBarHeight(this);
        int paddingTop = Utils.dip2pix(this, 200);
        int headerHeight = windowHeight - paddingTop;

        initView();
        mCapTionManager = new CapTionManager(DubPlayActivity.this);
        View footerView = LayoutInflater.from(this).inflate(R.layout.dub_play_footer_view, null);
        btn_submint = (TextView) footerView.findViewById(R.id.btn_submint);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                headerHeight);
        footerView.setLayoutParams(params);
        // Added before setAdapter, which ListView requires for footers before API 19.
        mListView.addFooterView(footerView);

        adapter = new DubRecordAdapter(this, mCurList);

        mListView.setAdapter(adapter);
        // Starts the load chain: message 0 runs now if the main video is cached, or after its
        // download completes.
        isLoadVideo();
        OnClickListener();
        mListView.setmOnListViewChange(new MyTouchListView.OnListViewChange() {
            /**
             * touch移动
             * @param position ListView当前选中条目
             */
            @Override
            public void onTouchMove(int position) {
                // Only the first move event of a drag runs this; isListViewMove stays set until
                // onTOuchUp.
                if (!isListViewMove) {
                    isListViewMove = true;
                    isAnimFinish = true;
                    // A position equal to the caption count is the footer row: everything stops
                    // and message 1 resets the controls.
                    if (position == mCurList.size()) { // 最后一句，尾部
                        if (myvideoview != null) {
                            pauseVideo();
                            iv_control.setVisibility(View.VISIBLE);
                            iv_control.setTag(VIDEO_STATE.PAUSED);
                        }
                        if (mMediaPlay != null) {
                            mMediaPlay.pause();
                            mediaplayState = MEDIAPLAYER_STATE.IDLE;
                        }
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    // Closing the word popup first lets its dismiss listener restart a paused
                    // video; the pause just below then stops it again.
                    if (window != null && window.isShowing()) {
                        window.dismiss();
                        if (webview_word != null) {
                            webview_word = null;
                        }
                        adapter.updataItemLessening(mListView, current_point, itemWordIndex, itemWordColor);
                    }
                    if (myvideoview != null) {
                        if (videoState == VIDEO_STATE.PLAYING) {
                            pauseVideo();
                        }
                    }
                    // A take that is playing back is stopped, and the video volume is restored.
                    if (mMediaPlay != null) {
                        if (mediaplayState == MEDIAPLAYER_STATE.PLAYING) {
                            if (isSilent) {
                                mMediaPlay.pause();
                                mediaplayState = MEDIAPLAYER_STATE.IDLE;
                                isSilent = false;
                                adapter.updateRecordingState(mListView, current_point, false);
                                if (getNoSoundMediaPlayer() != null) {
                                    getNoSoundMediaPlayer().setVolume(1.0f, 1.0f);
                                }
                                handler.removeCallbacksAndMessages(null);
                            }
                        }
                    }
                    // A recording in progress is dropped. The recorder stops, the take's path goes
                    // to FileUtils.checkVideoLine, and the caption returns to status 0 in memory
                    // and in the database.
                    if (isRecording) {
                        adapter.updateRecordingState(mListView, current_point, false);
                        handler.removeMessages(7);
                        isRecording = false;
                        isSilent = false;
                        if (getNoSoundMediaPlayer() != null) {
                            getNoSoundMediaPlayer().setVolume(1.0f, 1.0f);
                        }

                        if (MP3Recorder.getInstance() != null) {
                            MP3Recorder.getInstance().stop();
                        }

                        if (current_point >= 0) {
                            adapter.updataItemView(current_point, mListView, true);
                            FileUtils.checkVideoLine(FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/" + userId
                                    + "_" + videoId + "_1_" + current_point + ".mp3");
                            for (Caption caption : mCurList) {
                                if (caption.getIndex() == current_point) {
                                    caption.setStatus(0);
                                    mCapTionManager.updateOneHistoryInfo(videoId, userId, current_point, 0);
                                    break;
                                }
                            }
                            adapter.deleteItemView(mListView, current_point);
                        }
                    }
                }
            }

            /**
             * touch释放
             * @param position ListView当前选中条目
             */
            @Override
            public void onTOuchUp(int position) {
                // Lifting the finger on the footer row stops playback. On a caption row nothing
                // happens here, and onAnimFinish starts playback.
                isListViewMove = false;
                if (position == mCurList.size()) { // 最后一句，尾部
                    if (myvideoview != null) {
                        if (videoState == VIDEO_STATE.PLAYING) {
                            pauseVideo();
                            iv_control.setVisibility(View.VISIBLE);
                            iv_control.setTag(VIDEO_STATE.PAUSED);
                        }
                    }
                    if (mMediaPlay != null) {
                        if (mediaplayState == MEDIAPLAYER_STATE.PLAYING) {
                            mMediaPlay.pause();
                            mediaplayState = MEDIAPLAYER_STATE.IDLE;
                        }
                    }
                    handler.sendEmptyMessage(1);
                    return;
                }
            }

            /**
             * touch-next-item动画结束
             * @param position 动画结束后，手指所处下一条item
             */
            @Override
            public void onAnimFinish(int position) {
                // Called with the row the list settled on; that caption becomes current and its
                // segment loops.
                isAnimFinish = false;
                if (position == mCurList.size()) {
                    return;
                }
                current_point = position;
                startVideo(true);
            }

            /**
             * touchDown
             */
            @Override
            public void onTouchDown() {
            }
        });
    }

    /**
     * 逐个下载静音片段mp3
     */
    private void setMp3Recource() {
        // Each slot i is handled by downloadMp3, which targets slience_i.mp3 in the user's
        // recordings folder for this video.
        for (int i = 0; i < slienceDetailBeen.size(); i++) {
            downloadMp3(i, slienceDetailBeen.get(i).getResourceUrl());
        }
    }

    /**
     * 本地mp3没有，则下载
     *
     * @param position
     * @param mp3Url
     */
    private void downloadMp3(int position, String mp3Url) {
        // A clip already on disk is not fetched again. The URL "empty" instead creates an empty
        // file at the slot path, so the slot has a file for composeFile to concatenate.
        FileUtils.createFileSD(FileUtils.SDPATHRECORDING + userId + "/" + videoId);
        String silence = FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/slience_" + position + ".mp3";
        boolean strExist = FileUtils.checKFileExists(silence);
        if ("empty".equals(mp3Url)) {
            File f = new File(silence);
            FileUtils.createFile(f);
            flagInit = flagInit - 1;
            handler.sendEmptyMessage(flagInit);
        } else {
            if (!strExist) {
                downMp3(silence, mp3Url);
            } else {
                flagInit = flagInit - 1;
                handler.sendEmptyMessage(flagInit);
            }
        }
    }

    /**
     * Streams the body into the path from FileUtils.createTempFilename and renames it to strPath
     * only after the copy loop ends; a copy that throws skips the rename.
     */
    private void downMp3(final String strPath, String mp3Url) {
        if (!TextUtils.isEmpty(mp3Url)) {
            HttpClientUtil.getInstance().downloadFile(mp3Url, new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<ResponseBody> responseBodyResponse) {
                    File tempFile;
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = responseBodyResponse.body().byteStream();
                        String tempPath = FileUtils.createTempFilename(strPath);
                        tempFile = new File(tempPath);
                        fos = new FileOutputStream(tempFile);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        File realFile = new File(strPath);
                        tempFile.renameTo(realFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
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
                    // onError and onComplete both count down, so a failed clip still lets message
                    // 20 arrive; an RxJava Observer receives only one of the two per stream.
                    flagInit--;
                    handler.sendEmptyMessage(flagInit);
                }

                @Override
                public void onComplete() {
                    flagInit--;
                    handler.sendEmptyMessage(flagInit);
                }
            });
        }
    }

    /**
     * 显示帮助弹出框.
     * @param parent
     */
    private void showGuideLayerPopupWindow(View parent) {
        // The popup view is built once and reused. Tapping anywhere on it closes it and records
        // that the guide was shown, which gates auto-play in message 20.
        if (guideLayerPop == null) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.layout_guide_page, null);
            rlGuideLayer = (RelativeLayout) view.findViewById(R.id.rl_guide_layer);
            rlGuideLayer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (guideLayerPop != null) {
                        guideLayerPop.dismiss();
                        FFApp.getInstance().getSharePreference().setIsDubWordGuideLayerShow(true);
                    }
                }
            });
            guideLayer01 = (ImageView) view.findViewById(R.id.guide_layer_img);
            guideLayer02 = (ImageView) view.findViewById(R.id.guide_layer_one_img);
            // 创建弹出框
            guideLayerPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        guideLayer01.setImageResource(R.mipmap.dub_play_translation_guide);
        guideLayerPop.setFocusable(true);
        guideLayer02.setVisibility(View.GONE);
        guideLayerPop.setAnimationStyle(R.style.PopupFadeAnimation);
        guideLayerPop.showAtLocation(parent, Gravity.CENTER, 0, 0);
        guideLayerPop.update();

    }

    /**
     * 设置isLoadVideo
     */
    private void isLoadVideo() {
        // The list stays hidden until message 20. The main video is cached as
        // <dubbingResourceId>.td, or under the local bean's path when the session reopens saved
        // work.
        mListView.setVisibility(View.GONE);
        if (!FileUtils.checKFileExists(FileUtils.SDPATHVIDEOSOUND)) {
            FileUtils.createFileSD(FileUtils.SDPATHVIDEOSOUND);
        }
        FileUtils.save5File(FileUtils.SDPATHVIDEOSOUND);
        String path = FileUtils.SDPATHVIDEOSOUND + dubbingResourceId;
        String tempPath = path + ".temp";
        FileUtils.checkVideoLine(tempPath);
        String filePath;
        if (isLocal) {
            filePath = FileUtils.SDPATHVIDEOSOUND + locallBean.getVideoPath();
        } else {
            filePath = FileUtils.SDPATHVIDEOSOUND + dubbingResourceId + ".td";
        }
        boolean strExist = FileUtils.checKFileExists(filePath);
        showLoading();
        // The loading dialog shown here is closed by message 20 or message 11.
        if (!strExist) {
            downloadMp4File(filePath);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 设置背景视频
     */
    private void setBgVideo() {
        // Mirrors isLoadVideo for the background video, except that a cached file counts flagInit
        // down here instead of sending message 0.
        if (!FileUtils.checKFileExists(FileUtils.SDPATHBGVIDEO)) {
            FileUtils.createFileSD(FileUtils.SDPATHBGVIDEO);
        }
        FileUtils.save5File(FileUtils.SDPATHBGVIDEO);
        String path = FileUtils.SDPATHBGVIDEO + dubbingResourceId;
        String tempPath = path + ".temp";
        FileUtils.checkVideoLine(tempPath);
        if (isLocal) {
            bgFilePath = FileUtils.SDPATHBGVIDEO + locallBean.getBgVideoPath();
        } else {
            bgFilePath = FileUtils.SDPATHBGVIDEO + dubbingResourceId + ".td";
        }
        boolean strExist = FileUtils.checKFileExists(bgFilePath);
        if (!strExist) {
            downloadBgMp4File(bgFilePath);
        } else {
            flagInit = flagInit - 1;
            handler.sendEmptyMessage(flagInit);
        }

    }

    /**
     * 下载背景视频
     * @param strPath
     */
    private void downloadBgMp4File(final String strPath) {
        if (!TextUtils.isEmpty(bgVideoUrl)) {
            HttpClientUtil.getInstance().downloadFile(bgVideoUrl, new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<ResponseBody> responseBodyResponse) {
                    File tempFile;
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = responseBodyResponse.body().byteStream();
                        String tempPath = FileUtils.createTempFilename(strPath);
                        tempFile = new File(tempPath);
                        fos = new FileOutputStream(tempFile);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        File realFile = new File(strPath);
                        tempFile.renameTo(realFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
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
                    flagInit--;
                    handler.sendEmptyMessage(flagInit);
                }

                @Override
                public void onComplete() {
                    flagInit--;
                    handler.sendEmptyMessage(flagInit);
                }
            });
        }
    }

    /**
     * 取台词
     *
     * @param captionUrl
     */
    private void getCaptionData(String captionUrl) {
        // Only onNext fills mCurList, and onComplete's countdown follows it. So when the caption
        // list is the last load, message 20 sees the filled list.
        if (!TextUtils.isEmpty(captionUrl)) {
            HttpClientUtil.getInstance().downloadFile(captionUrl, new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<ResponseBody> responseBodyResponse) {
                    Gson gson = new Gson();
                    ArrayList<Caption> arrayList = null;
                    try {
                        Type type = new TypeToken<List<Caption>>() {
                        }.getType();
                        // An IOException while reading the body leaves arrayList null, and the
                        // list then ends up empty.
                        arrayList = gson.fromJson(responseBodyResponse.body().string(), type);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mCurList.clear();
                    if (arrayList != null) {
                        mCurList.addAll(arrayList);
                    }
                    // Merges saved progress: each database row's status is copied onto the caption
                    // with the same index, so earlier takes show as recorded.
                    List<DbCapTion> mList = mCapTionManager.getAllCalendar_HistoryInfoData(videoId, userId);
                    for (DbCapTion dbCapTion : mList) {
                        for (Caption caption : mCurList) {
                            if (dbCapTion.getPosition() == caption.getIndex()) {
                                caption.setStatus(dbCapTion.getStatus());
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    flagInit--;
                    handler.sendEmptyMessage(flagInit);
                }

                @Override
                public void onComplete() {
                    flagInit--;
                    handler.sendEmptyMessage(flagInit);
                }
            });
        }
    }

    /**
     * 下载视频
     *
     * @param strPath
     */
    private void downloadMp4File(final String strPath) {
        // This is the only download that reports failure to the user, through message 11; its
        // success leads to message 0.
        if (!TextUtils.isEmpty(videoUrl)) {
            HttpClientUtil.getInstance().downloadFile(videoUrl, new Observer<Response<ResponseBody>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<ResponseBody> responseBodyResponse) {
                    File tempFile;
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = responseBodyResponse.body().byteStream();
                        String tempPath = FileUtils.createTempFilename(strPath);
                        tempFile = new File(tempPath);
                        fos = new FileOutputStream(tempFile);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        File realFile = new File(strPath);
                        tempFile.renameTo(realFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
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
                    Message msg = handler.obtainMessage(11, "视频下载失败");
                    handler.sendMessage(msg);
                }

                @Override
                public void onComplete() {
                    // Video setup happens only after a completed download. onError reports the
                    // failure through message 11, which closes the loading dialog.
                    handler.sendEmptyMessage(0);
                }
            });
        }
    }

    /**
     * 设置视屏属性
     *
     * @param FileName
     */
    private void settingVideo(String FileName) {
        // startVideo() calls this again for the background video, so the listeners are set on
        // every source change.
        myvideoview.setOnPreparedListener(this);
        myvideoview.setOnCompletionListener(this);
        myvideoview.setOnErrorListener(this);
        // The info listener is needed for MEDIA_INFO_VIDEO_RENDERING_START, which exists from API
        // 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            myvideoview.setOnInfoListener(this);
        }
        myvideoview.setVideoURI(Uri.parse("file://" + FileName));
    }

    /**
     * 文件重命名
     *
     * @param path        当前文件
     * @param newFileName 新的文件名
     */
    private void renameFile(String path, String newFileName) {
        // Does nothing when the source is missing or the target already exists, so an existing
        // file is never replaced.
        File dubFile = new File(path);
        File newDubFile = new File(newFileName);
        if (!dubFile.exists()) {
            return;
        }
        if (newDubFile.exists()) {
            return;
        }
        dubFile.renameTo(newDubFile);
    }

    /**
     * 按文件编号升序排列文件
     *
     * @param path
     */
    private List<String> shengXuFile(String path) {
        // Sorts the directory's files by the number between the first and second underscore, with
        // .mp3 removed; for slience_3.mp3 the key is 3. Names without an underscore, such as
        // record.mp3, and directories are left out. The result holds absolute paths in ascending
        // key order.
        java.io.File myPath = new File(path);
        List<Map<String, Object>> files = new ArrayList<>();
        List<Integer> series = new ArrayList<>();
        List<String> resFiles = new ArrayList<>();
        java.io.File[] childs = myPath.listFiles();
        if (childs != null) {
            for (java.io.File child : childs) {
                String[] spilts = child.getName().split("_");
                if (spilts == null)
                    continue;
                if (child.isFile() && spilts.length > 1) {
                    String numberText = spilts[1].replace(".mp3", "");
                    int number = Integer.valueOf(numberText);
                    series.add(number);
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("index", number);
                    item.put("file", child);
                    files.add(item);
                }
            }
        }
        Collections.sort(series);
        for (int i = 0; i < series.size(); i++) {
            int index = series.get(i);
            for (int j = 0; j < files.size(); j++) {
                Map item = files.get(j);
                if (index == (int) item.get("index")) {
                    resFiles.add(((java.io.File) item.get("file")).getAbsolutePath());
                    break;
                }
            }
        }
        return resFiles;
    }

    /**
     * 合成混音Mp3文件
     */
    private void composeFile() {
        String path = FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/record.mp3";
        if (flagList != null) {
            int index = 0;
            // Moves the takes into the slots flagged "2". With flags 0,2,0,2, take _1_0.mp3
            // becomes slience_1.mp3 and take _1_1.mp3 becomes slience_3.mp3, each replacing the
            // silence clip there.
            for (int h = 0; h < flagList.size(); h++) {
                if ("2".equals(flagList.get(h))) {
                    String slienceHistory = FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/slience_" + h + ".mp3";
                    FileUtils.deleteFile(slienceHistory);
                    renameFile(FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/" + userId + "_" + videoId
                            + "_1_" + index + ".mp3", slienceHistory);
                    index++;
                }
            }
        }
        java.io.File audioPath = new File(FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/");
        java.io.File[] childs = audioPath.listFiles();
        // The sorted files are concatenated into record.mp3 by FileUtils.combine. On failure,
        // record.mp3 is deleted, so the preview check that follows finds nothing and no dialog
        // opens.
        String[] resFiles = shengXuFile(FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/").toArray(new String[0]);
        try {
            FileUtils.combine(path, resFiles);
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.deleteFile(path);
            hideLoading();
            ToastUtils.showTextToast(this, "资源损坏");
        }
    }

    /**
     * 恢复到单纯配音状态.
     */
    private void returnToOrginalFile() {
        // Undoes composeFile when the user quits. If record.mp3 exists it is deleted, and each
        // slot flagged "2" is copied back to its take name in the same order composeFile used.
        // Because this copies, the slot files keep the take audio.
        String path = FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/record.mp3";
        boolean strExist = FileUtils.checKFileExists(path);
        if (strExist) {
            FileUtils.deleteFile(path);
            if (flagList != null) {
                int index = 0;
                for (int h = 0; h < flagList.size(); h++) {
                    if ("2".equals(flagList.get(h))) {
                        String slienceHistory = FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/slience_" + h + ".mp3";
                        FileUtils.copyFile(slienceHistory, FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/" + userId + "_" + videoId
                                + "_1_" + index + ".mp3");
                        index++;
                    }
                }
            }

        }
    }

    /**
     * 发布配音
     */
    private void release() {
        // Uploads record.mp3 as a multipart request; the button stays disabled until a callback
        // re-enables it.
        btn_submint_share.setClickable(false);
        final String filePath = FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/record.mp3";
        showLoading();
        Map<String, RequestBody> map = new HashMap<>();
        File file = new File(filePath);
        RequestBody imgFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part key closes the quoted name and adds a filename. Once it sits inside a form-data
        // header as name="<key>", the upload is named userId_videoId_1_0.mp3.
        map.put("file\"; filename=\"" + userId + "_" + videoId + "_1_" + 0
                + ".mp3", imgFile);
        map.put("appNo", RequestBody.create(MediaType.parse("text/plain"), "1001"));
        map.put("fid", RequestBody.create(MediaType.parse("text/plain"), FFApp.getInstance().getSharePreference().getFID()));
        map.put("token", RequestBody.create(MediaType.parse("text/plain"), FFApp.getInstance().getSharePreference().getTonken()));
        map.put("dubbingResourceId", RequestBody.create(MediaType.parse("text/plain"), dubbingResourceId + ""));
        HttpClientUtil.getInstance().deployRecord(map, new CustomObserver<DubUploadBean>(DubPlayActivity.this) {
            @Override
            public void onNextCallBack(DubUploadBean o) {
                ToastUtils.showTextToast(DubPlayActivity.this, "发布成功");
                // Without a response body, the release screen gets dub_id 0 and an empty share
                // URL.
                long dub_id = 0;
                String shareUrl = "";
                if (o != null) {
                    dub_id = o.getDubbingId();
                    shareUrl = o.getShareUrl();
                    if (!TextUtils.isEmpty(o.getChannelId())) {
                        FFApp.getInstance().getSharePreference().setDubShowChannelId(String.valueOf(o.getChannelId()));
                    }
                }

                hideLoading();
                // After a successful upload, the local data for this video is deleted: the cached
                // videos of saved work, the stored silence list, the recordings folder, the
                // caption status rows and the saved-work database row.
                if (isLocal) {
                    FileUtils.deleteFile(FileUtils.SDPATHVIDEOSOUND + locallBean.getVideoPath());
                    FileUtils.deleteFile(FileUtils.SDPATHBGVIDEO + locallBean.getBgVideoPath());
                }
                if (!TextUtils.isEmpty(FFApp.getInstance().getSharePreference().getDubSilence(String.valueOf(videoId)))) {
                    FFApp.getInstance().getSharePreference().deleteDubSilence(String.valueOf(videoId));
                }
                FileUtils.deleteFile(filePath);
                FileUtils.deleteFile(FileUtils.SDPATHRECORDING + userId + "/" + videoId);
                mCapTionManager.delectAllData(videoId, userId);
                Cursor cursor = DubShowDB.getInstance(DubPlayActivity.this).queryVideoAndLine(videoId, userId);
                if (cursor != null) {
                    DubShowDB.getInstance(DubPlayActivity.this).deleteDubShowLocal(userId, videoId);
                    cursor.close();
                }
                btn_submint_share.setClickable(true);
                Intent otherIntent = new Intent(DubPlayActivity.this, DubReleaseAcitvity.class);
                otherIntent.putExtra(PeoPraiseAdapter.Id, String.valueOf(dubbingResourceId));
                otherIntent.putExtra("dub_id", String.valueOf(dub_id));
                otherIntent.putExtra("video_info", DubPlayActivity.this.locallBean);
                otherIntent.putExtra("share_url", shareUrl);
                DubPlayActivity.this.startActivity(otherIntent);
                // The release screen gets the resource id, the returned dubbing id, the local bean
                // and the share URL; this activity then finishes.
                DubPlayActivity.this.finish();
            }

            @Override
            public void onSuccessCallBack(boolean isSucss) {
                btn_submint_share.setClickable(true);
            }

        });

    }

    /**
     * OnClickListener执行内容
     */
    private void OnClickListener() {
        // Builds the preview, refused while a recording is in progress.
        btn_submint.setOnClickListener(new View.OnClickListener() // 预览点击事件
        {
            @Override
            public void onClick(View v) {
                if (isRecording) {
                    ToastUtils.showTextToast(DubPlayActivity.this, "请等待录音完毕!");
                    return;
                }
                // A take that is playing back is stopped first, as in the other pause paths.
                if (mMediaPlay != null && mediaplayState == MEDIAPLAYER_STATE.PLAYING) {
                    if (isSilent) {
                        mMediaPlay.pause();
                        mediaplayState = MEDIAPLAYER_STATE.IDLE;
                        isSilent = false;
                        adapter.updateRecordingState(mListView, current_point, false);
                        if (getNoSoundMediaPlayer() != null) {
                            getNoSoundMediaPlayer().setVolume(1.0f, 1.0f);
                        }
                        handler.removeCallbacksAndMessages(null);
                    }
                }

                isListViewMove = true;
                // Treats the press like reaching the footer: playback stops and message 1 resets
                // the controls.
                showAdapterBottom(mCurList.size());
                List<DbCapTion> dbCapTions = mCapTionManager.getAllCalendar_HistoryInfoData(videoId, userId);
                // Requires one database row per caption, none of them at status 0; message 7
                // writes these rows with status 1.
                if (dbCapTions.size() > 0 && dbCapTions.size() == mCurList.size()) {
                    for (DbCapTion dbCapTion : dbCapTions) {
                        if (dbCapTion.getStatus() == 0) {
                            ToastUtils.showTextToast(DubPlayActivity.this, "需要完成全部配音,才能预览哦!");
                            return;
                        }

                    }
                    final File audio = new File(FileUtils.SDPATHRECORDING + userId + "/" + videoId);
                    java.io.File[] childs = audio.listFiles();
                    if (childs != null) {
                        // The folder must hold one file per silence slot plus one take per
                        // caption; for 4 slots and 6 captions that is 10 files.
                        if (childs.length == flagList.size() + mCurList.size()) {
                            composeFile();
                            if (FileUtils.checKFileExists(FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/record.mp3")) {
                                showSubmintShareDialog();
                            }
                        } else {
                            ToastUtils.showTextToast(DubPlayActivity.this, "录音文件有丢失,无法生成预览");
                        }
                    }
                } else {
                    ToastUtils.showTextToast(DubPlayActivity.this, "需要完成全部配音,才能预览哦!");
                }

            }
        });
        btn_submint_share.setOnClickListener(new View.OnClickListener() // 发布点击事件
        {
            @Override
            public void onClick(View v) {
                // Upload requires no row at status 0 and a network connection.
                List<DbCapTion> dbCapTions = mCapTionManager.getAllCalendar_HistoryInfoData(videoId, userId);
                boolean isHandle = false;
                for (DbCapTion dbCapTion : dbCapTions) {
                    if (dbCapTion.getStatus() == 0) {
                        ToastUtils.showTextToast(DubPlayActivity.this, "还没全部录音完毕无法预览发布");
                        isHandle = true;
                        break;
                    }

                }
                final File audio = new File(FileUtils.SDPATHRECORDING + userId + "/" + videoId);
                if (isHandle == false) {
                    if (Utils.verifyConnection(DubPlayActivity.this)) {
                        release();
                    } else {
                        ToastUtils.showTextToast(DubPlayActivity.this, "离线状态无法发布,请检查网络!");
                    }
                }
            }
        });
        iv_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.verifyConnection(DubPlayActivity.this)) {
                    ToastUtils.showTextToast(DubPlayActivity.this, "视频播放失败，请检查网络连接");
                    return;
                }
                // Once a preview has been built, the play icon replays it: the background video
                // from 0, record.mp3 from its start, and the subtitle loop.
                if (isSubmintShareRecoreding) {
                    String path = FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/" + userId + "_" + videoId
                            + "_1_" + playAllReorderIndex + ".mp3";
                    isPlayAllRecordingOver = true;
                    isSilent = true;
                    current_point = playAllReorderIndex;
                    startVideo();
                    ll_box.setVisibility(View.GONE);
                    String recordPath = FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/record.mp3";
                    playRecorder(recordPath, isPlayAllRecordingOver);
                    is_play_audio = false;
                    handler.sendEmptyMessage(14);
                    iv_control.setTag(VIDEO_STATE.PLAYING);

                } else {
                    // Otherwise it starts the current caption looping, but only from the idle or
                    // paused tag, so a tap while playing does nothing.
                    if (iv_control.getTag() == VIDEO_STATE.IDLE || iv_control.getTag() == VIDEO_STATE.PAUSED) {
                        isSilent = false;
                        iv_control.setVisibility(View.GONE);
                        startVideo(true);
                        iv_control.setTag(VIDEO_STATE.PLAYING);
                    }
                }

            }
        });

        // Tapping the video pauses it. In preview it also pauses record.mp3 and clears all
        // messages, which ends the subtitle loop.
        rl_videoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iv_control.getTag() == VIDEO_STATE.PLAYING) {
                    if (myvideoview != null) {
                        if (videoState == VIDEO_STATE.PLAYING) {
                            pauseVideo();
                            iv_control.setVisibility(View.VISIBLE);
                            iv_control.setTag(VIDEO_STATE.PAUSED);
                        }
                    }
                    if (isPlayAllRecordingOver) {
                        if (mMediaPlay != null) {
                            mMediaPlay.pause();
                        }
                        ll_box.setVisibility(View.VISIBLE);
                        tv_subtitle.setVisibility(View.GONE);
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }
        });
        // Word tap: playback and any take stop first, and offline it stops there with a toast. The
        // tapped row becomes current, and the word's index and color are kept for the restore when
        // the popup closes.
        adapter.setmOnWordInfoClick(new DubRecordAdapter.OnWordInfoClick() {
            @Override
            public void onWordInfoView(String word, int index, int position, String color) {
                mListView.setMove(false);
                if (isRecording) {
                    return;
                }
                if (myvideoview.isPlaying() && videoState == VIDEO_STATE.PLAYING) {
                    pauseVideo();
                    iv_control.setTag(VIDEO_STATE.PAUSED);
                }
                if (mMediaPlay != null) {
                    if (mediaplayState == MEDIAPLAYER_STATE.PLAYING) {
                        if (isSilent) {
                            mMediaPlay.pause();
                            mediaplayState = MEDIAPLAYER_STATE.IDLE;
                            isSilent = false;
                            adapter.updateRecordingState(mListView, current_point, false);
                            handler.removeCallbacksAndMessages(null);
                            if (getNoSoundMediaPlayer() != null) {
                                getNoSoundMediaPlayer().setVolume(1.0f, 1.0f);
                            }
                        }
                    }
                }
                if (!Utils.verifyConnection(DubPlayActivity.this)) {
                    ToastUtils.showTextToast(DubPlayActivity.this, "离线状态下无法查看单词注解");
                    return;
                }
                showPopWordInfo(word);
                current_point = position;
                itemWordColor = color;
                itemWordIndex = index;
                adapter.updataItemWord(word, mListView, current_point, index);
            }
        });
        // Play-take button. Only the current row responds, and not while the list is being dragged
        // or when the index is out of range.
        adapter.setmOnPlayMp3Click(new DubRecordAdapter.OnPlayMp3Click() {
            @Override
            public void onPlayMp3View(final int position, Caption bean) {
                try {
                    mListView.setMove(false);
                    if (position != current_point) {
                        return;
                    }
                    if (isListViewMove) {
                        return;
                    }
                    if (position >= mCurList.size() || position < 0) {
                        return;
                    }
                    current_point = position;

                    // With a saved resume point, the take restarts from there; the video is muted
                    // and its segment is played once from the caption start.
                    if (mediaplayRecordingPoint > 0) {
                        if (mMediaPlay != null) {
                            mMediaPlay.seekTo(mediaplayRecordingPoint);
                            mMediaPlay.start();
                        }
                        mediaplayRecordingPoint = 0;
                        isSilent = true;
                        if (getNoSoundMediaPlayer() != null) {
                            getNoSoundMediaPlayer().setVolume(0.0f, 0.0f);
                        }
                        mediaplayState = MEDIAPLAYER_STATE.PLAYING;
                        startVideo(false);
                        adapter.updateRecordingState(mListView, current_point, true);
                    } else {
                        // Otherwise the take file is checked with FileUtils.checkRecordingLine.
                        // When the check fails, the caption is reset to status 0 and must be
                        // recorded again.
                        handler.removeCallbacksAndMessages(null);
                        if (videoState == VIDEO_STATE.PLAYING) {
                            try {
                                myvideoview.pause();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        String path = FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/" + userId + "_" + videoId
                                + "_1_" + position + ".mp3";
                        boolean strExist = FileUtils.checkRecordingLine(path);
                        if (!strExist) {
                            iv_control.setVisibility(View.VISIBLE);
                            iv_control.setTag(VIDEO_STATE.PAUSED);
                            ToastUtils.showTextToast(DubPlayActivity.this, "该句录音文件不存在或者录音文件丢失,请重新录音");
                            adapter.updataItemView(current_point, mListView, true);
                            FileUtils.checkVideoLine(FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/" + userId
                                    + "_" + videoId + "_1_" + current_point + ".mp3");
                            for (Caption caption : mCurList) {
                                if (caption.getIndex() == current_point) {
                                    bean.setStatus(0);
                                    mCapTionManager.updateOneHistoryInfo(videoId, userId, current_point, 0);
                                    break;
                                }
                            }
                            adapter.deleteItemView(mListView, current_point);
                            return;
                        } else {
                            // The take plays from its start with the video muted and its segment
                            // played once.
                            adapter.updateRecordingState(mListView, current_point, true);
                            isPlayAllRecordingOver = false;
                            playRecorder(path, isPlayAllRecordingOver);
                            mediaplayState = MEDIAPLAYER_STATE.PLAYING;
                            isSilent = true;
                            if (getNoSoundMediaPlayer() != null) {
                                getNoSoundMediaPlayer().setVolume(0.0f, 0.0f);
                            }
                            startVideo(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Record button. It is ignored while dragging, during the snap animation, while already
        // recording, or on a row other than the current one.
        adapter.setmOnRecordingClick(new DubRecordAdapter.OnRecordingClick() {
            @Override
            public void onRecordingView(final int position, Caption bean) {
                try {
                    if (isListViewMove) {
                        return;
                    }
                    if (isAnimFinish) {
                        return;
                    }
                    if (isRecording) {
                        return;
                    }
                    handler.removeMessages(7);
                    if (position != current_point) {
                        return;
                    }
                    if (videoState == VIDEO_STATE.PLAYING) {
                        pauseVideo();
                    }
                    // A take that is playing back is stopped, the video is unmuted and the play
                    // icon shows.
                    if (isSilent) {
                        if (mMediaPlay != null) {
                            mMediaPlay.pause();
                            isSilent = false;
                            mediaplayRecordingPoint = 0;
                            if (getNoSoundMediaPlayer() != null) {
                                getNoSoundMediaPlayer().setVolume(1.0f, 1.0f);
                            }
                            adapter.updateRecordingState(mListView, current_point, false);
                            handler.removeCallbacksAndMessages(null);
                            iv_control.setVisibility(View.VISIBLE);
                            iv_control.setTag(VIDEO_STATE.PAUSED);
                        }
                    }
                    // Clicks less than DELAYED_TIME (1500 ms) after downTime are dropped. downTime
                    // is updated on every click that reaches this check, and its start value 0
                    // lets the first click through.
                    if ((System.currentTimeMillis() - downTime) <= DELAYED_TIME) {
                        downTime = System.currentTimeMillis();
                        return;
                    }
                    downTime = System.currentTimeMillis();
                    current_point = position;
                    FileUtils.createFileSD(FileUtils.SDPATHRECORDING + userId + "/" + videoId);
                    // dubbingResourceId equals videoId after onCreate, so this matches the take
                    // names used elsewhere; the caption's own index is the last number.
                    String path = FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/" + userId + "_" + dubbingResourceId
                            + "_1_" + bean.getIndex() + ".mp3";
                    FileUtils.checkVideoLine(path);
                    File recordingFile = new File(path);
                    if (getNoSoundMediaPlayer() != null) {
                        getNoSoundMediaPlayer().setVolume(0.0f, 0.0f);
                    }
                    // The recorder is pointed at the take file and started. The video plays muted
                    // in single-play mode from the caption start, so the user speaks over it.
                    MP3Recorder.getInstance().setmRecordFile(new File(path));
                    MP3Recorder.getInstance().setmIsRecording(false);
                    MP3Recorder.getInstance().start();
                    adapter.displayTime(mListView, current_point, true);
                    isRecording = true;
                    mListView.setMove(true);
                    isSilent = true;
                    if (getNoSoundMediaPlayer() != null) {
                        getNoSoundMediaPlayer().setVolume(0.0f, 0.0f);
                    }
                    startVideo(false);
                    // Recording lasts the caption's length: message 7 fires after curEnd minus
                    // curStart milliseconds, which is 3500 for a caption from 12000 to 15500.
                    long time = bean.getCurEnd() - bean.getCurStart();
                    handler.sendEmptyMessageDelayed(7, time);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        // Pause/resume toggle for a playing take. Pausing on the current caption saves the
        // position in mediaplayRecordingPoint and pauses the video; pressing again seeks back
        // there and resumes with the video muted.
        adapter.setmOnRecordingPauseClick(new DubRecordAdapter.OnRecordingPauseClick() {
            @Override
            public void onRecordingPauseClick(int position, Caption bean) {
                mListView.setMove(false);
                if (mMediaPlay != null) {
                    if (mediaplayState == MEDIAPLAYER_STATE.PLAYING) {
                        mMediaPlay.pause();
                        if (current_point == position) {
                            mediaplayRecordingPoint = mMediaPlay.getCurrentPosition();
                            if (myvideoview != null) {
                                if (videoState == VIDEO_STATE.PLAYING) {
                                    pauseVideo();
                                    mediaplayState = MEDIAPLAYER_STATE.PAUSED;
                                }
                            }
                        }
                        adapter.updateRecordingState(mListView, current_point, false);
                    } else if (mediaplayState == MEDIAPLAYER_STATE.PAUSED && mediaplayRecordingPoint > 0) {
                        mMediaPlay.seekTo(mediaplayRecordingPoint);
                        mMediaPlay.start();
                        mediaplayRecordingPoint = 0;
                        isSilent = true;
                        if (getNoSoundMediaPlayer() != null) {
                            getNoSoundMediaPlayer().setVolume(0.0f, 0.0f);
                        }
                        mediaplayState = MEDIAPLAYER_STATE.PLAYING;
                        startVideo(false);
                        adapter.updateRecordingState(mListView, current_point, true);
                    }

                }
            }
        });

    }

    /**
     * 播放当前台词对应的视频片段，开启播放进度监听
     */
    private void startVideo(boolean transfer) {
        // Plays the segment of mCurList[current_point] from its start. With transfer true, the
        // watcher sends message 4 at the end, so the segment loops; with false, the video pauses
        // once the end is passed. An index outside the list throws inside the try, and the rest of
        // the steps are skipped.
        try {
            if (videoState == VIDEO_STATE.PLAYING) {
                myvideoview.pause();
            }
            iv_control.setVisibility(View.GONE);
            adapter.setSelectItem(current_point, isRecording);
            Caption caption = mCurList.get(current_point);
            myvideoview.seekTo(caption.getCurStart());
            myvideoview.start();
            tv_start_time.setText(Utils.formatTime(mCurList.get(current_point).getCurStart()));
            videoState = VIDEO_STATE.PLAYING;
            iv_control.setTag(VIDEO_STATE.PLAYING);
            // Starts the progress chain of message 3.
            handler.sendEmptyMessage(3);
            // A new watcher replaces the old one, so two never poll at once.
            if (mVideoPositionWatcher != null) {
                handler.removeCallbacks(mVideoPositionWatcher);
            }
            mVideoPositionWatcher = new VideoPositionWatcher(caption.getCurEnd(), transfer);
            handler.post(mVideoPositionWatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The back button's listener is assigned on each call. It stops playback, drops an
        // unfinished recording, stops a playing take and asks whether to quit.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myvideoview != null) {
                    if (videoState == VIDEO_STATE.PLAYING) {
                        pauseVideo();
                        iv_control.setVisibility(View.VISIBLE);
                        iv_control.setTag(VIDEO_STATE.PAUSED);
                    }
                }
                if (isRecording) {
                    handler.removeMessages(7);
                    isRecording = false;
                    isSilent = false;
                    if (getNoSoundMediaPlayer() != null) {
                        getNoSoundMediaPlayer().setVolume(1.0f, 1.0f);
                    }
                    if (MP3Recorder.getInstance() != null) {
                        MP3Recorder.getInstance().stop();
                    }
                    if (current_point >= 0) {
                        adapter.updataItemView(current_point, mListView, true);
                        FileUtils.checkVideoLine(FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/" + userId
                                + "_" + videoId + "_1_" + current_point + ".mp3");
                        for (Caption caption : mCurList) {
                            if (caption.getIndex() == current_point) {
                                caption.setStatus(0);
                                mCapTionManager.updateOneHistoryInfo(videoId, userId, current_point, 0);
                                break;
                            }
                        }
                        adapter.deleteItemView(mListView, current_point);
                    }
                }
                if (mMediaPlay != null) {
                    if (mediaplayState == MEDIAPLAYER_STATE.PLAYING) {
                        mMediaPlay.pause();
                        mediaplayState = MEDIAPLAYER_STATE.IDLE;
                        isSilent = false;
                        adapter.updateRecordingState(mListView, current_point, false);
                        if (getNoSoundMediaPlayer() != null) {
                            getNoSoundMediaPlayer().setVolume(1.0f, 1.0f);
                        }
                        handler.removeCallbacksAndMessages(null);
                    }
                }
                quitDialog();
            }
        });

    }

    /**
     * Switches the VideoView to the background video and plays it from 0 for the preview.
     * VideoView holds the seek and start until the new source is prepared, and onPrepared then
     * captures the new MediaPlayer.
     */
    public void startVideo() {
        settingVideo(bgFilePath);
        iv_control.setVisibility(View.GONE);
        myvideoview.seekTo(0);
        myvideoview.start();
        videoState = VIDEO_STATE.PLAYING;
        iv_control.setTag(VIDEO_STATE.PLAYING);
        handler.sendEmptyMessage(3);
    }

    private boolean isVideoOnPlay() {
        return videoState == VIDEO_STATE.PLAYING;
    }

    /**
     * Both clauses hold exactly when the video is more than 5 ms past endTime. For endTime 4200,
     * position 4206 ends the line and 4205 does not.
     */
    private boolean isCurrentPositionOnLineEnd(int endTime) {
        return (endTime + 5 < myvideoview.getCurrentPosition())
                || (!hasNextLine() && (myvideoview.getCurrentPosition() - endTime > 5));
    }

    /**
     * True while current_point is not the last caption.
     */
    private boolean hasNextLine() {
        return current_point + 1 < mCurList.size();
    }

    /**
     * With transfer set, the pause is followed by message 4, which restarts the same segment.
     */
    public void onePlayFinish(boolean transfer) {
        isPause = true;

        pauseVideo();
        if (transfer) {
            Message msg = handler.obtainMessage();
            msg.what = 4;
            handler.sendMessage(msg);
        }
    }

    /**
     * Only a playing video that canPause is paused, and only then does videoState change, so
     * calling this on a paused video changes nothing.
     */
    private void pauseVideo() {
        if (isVideoOnPlay() && myvideoview.canPause()) {
            try {
                myvideoview.pause();
                videoState = VIDEO_STATE.PAUSED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获得对象
     */
    private void initView() {
        rl_videoview = (RelativeLayout) findViewById(R.id.rl_videoview);
        myvideoview = (VideoView) findViewById(R.id.myvideoview);
        mListView = (MyTouchListView) findViewById(R.id.myrv);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        // Scroll friction is 20 times the platform default, so a fling travels a short distance.
        mListView.setFriction(ViewConfiguration.getScrollFriction() * 20);// 设置滑动摩擦
        tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
        ll_box = (LinearLayout) findViewById(R.id.ll_box);
        iv_control = (ImageView) findViewById(R.id.iv_control);
        iv_control.setTag(VIDEO_STATE.IDLE);// 设置标签状态
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        pb_progressBar = (MyProgressBar) findViewById(R.id.pb_progressBar);
        iv_logo = (SimpleDraweeView) findViewById(R.id.iv_logo);
        iv_logo.setImageURI(coverUrl);
        ll_submint_share = (LinearLayout) findViewById(R.id.ll_submint_share);
        btn_submint_share = (Button) findViewById(R.id.btn_submint_share);
        // The guide is shown from a post, after layout, because a PopupWindow needs its anchor
        // attached to a window.
        if (!FFApp.getInstance().getSharePreference().getIsDubWordGuideLayoutShow()) {
            rl_videoview.post(new Runnable() {
                @Override
                public void run() {
                    showGuideLayerPopupWindow(rl_videoview);
                }
            });
        }

        //播放加载动画
        loading = (SimpleDraweeView) this.findViewById(R.id.loading);
        String url = "res://" + getPackageName() + "/2131558469";
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setOldController(loading.getController())
                .setAutoPlayAnimations(true)
                .build();
        loading.setController(controller);
        //延时后隐藏加载动画
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(7300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(13);
            }
        }).start();
    }

    /**
     * 被恢复运行
     */
    @Override
    protected void onResume() {
        // Resumes only when onPause saved a position above 0. The saved caption loops again from
        // its start, or in preview the whole preview restarts.
        super.onResume();
        Log.i("temp_onResume", "" + temp_CurrentPosition);
        if (!isPlayAllRecordingOver) {
            if (myvideoview != null && temp_CurrentPosition > 0) {
                iv_logo.setVisibility(View.VISIBLE);
                iv_logo.setImageURI(coverUrl);
                current_point = temp_current_point;
                startVideo(true);
                temp_current_point = 0;
                temp_CurrentPosition = 0;
            }
        } else {
            if (myvideoview != null && temp_CurrentPosition > 0) {
                restartPlayAllRecord();
            }
        }
    }

    /**
     * Same steps as the preview branch of the play icon, used when coming back to the screen.
     */
    private void restartPlayAllRecord() {
        startVideo();
        ll_box.setVisibility(View.GONE);
        String recordPath = FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/record.mp3";
        playRecorder(recordPath, isPlayAllRecordingOver);
        is_play_audio = false;
        handler.sendEmptyMessage(14);
        iv_control.setTag(VIDEO_STATE.PLAYING);
    }

    @Override
    protected void onPause() {
        // Saves the position and caption before pausing. When mMediaPlay exists, all pending
        // messages are cleared as well.
        super.onPause();
        if (myvideoview != null) {
            temp_CurrentPosition = myvideoview.getCurrentPosition();
            Log.i("temp_onPause", "" + temp_CurrentPosition);
            temp_current_point = current_point;
            pauseVideo();
            if (mMediaPlay != null) {
                handler.removeCallbacksAndMessages(null);
                mMediaPlay.pause();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (myvideoview != null) {
            pauseVideo();
            if (mMediaPlay != null) {
                mMediaPlay.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are cleared first so no handler case runs against released players. The
        // video's own MediaPlayer is only dereferenced, since stopPlayback releases it.
        super.onDestroy();

        handler.removeCallbacksAndMessages(null);
        noSoundMediaPlayer = getNoSoundMediaPlayer();
        if (noSoundMediaPlayer != null) {
            noSoundMediaPlayer = null;
        }
        if (myvideoview != null) {
            myvideoview.stopPlayback();
        }
        if (mMediaPlay != null) {
            mMediaPlay.pause();
            mMediaPlay.release();
            mMediaPlay = null;
        }
        unregisterReceiver(receiver);
    }

    /**
     * The video reached its end: message 4 replays the current caption segment.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.sendEmptyMessage(4);
    }

    /**
     * 错误发生时的回调函数
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error to VideoView's own handling.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Each new source prepares a fresh MediaPlayer, so the muting handle and the progress bar
        // maximum are refreshed here.
        setNoSoundMediaPlayer(mp);
        pb_progressBar.setMaxPro(myvideoview.getDuration());
        Message msg = handler.obtainMessage();
        msg.what = 3;
        handler.sendMessage(msg);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // In preview, record.mp3 pauses while the video buffers and resumes when frames render,
        // keeping voice and picture in step. The cover image is hidden once frames appear.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (isPlayAllRecordingOver) {
                    if (mMediaPlay != null) {
                        mMediaPlay.pause();
                    }

                }
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                iv_logo.setVisibility(View.GONE);
                if (isPlayAllRecordingOver) {
                    if (mMediaPlay != null) {
                        mMediaPlay.start();
                    }

                }

                break;
        }
        return false;
    }

    /**
     * 显示网页弹窗显示内容
     *
     * @param word
     */
    private void showPopWordInfo(String word) {
        // Shows a bottom popup with a web page for the word. The loading dialog opens on page
        // start and closes on page finish, after the page's wdAppend(1) script has been invoked if
        // it exists.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        final LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.layout_pop_wordinfo, null);
        webview_word = (WebViewEx) view.findViewById(R.id.webview_word);
        final WebSettings settings = webview_word.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.getTextSize();
        // 设置网页字体自动调整
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        // 获取更改字体大小之后的字体大小
        int wantFontSize = settings.getTextZoom();
        settings.setTextZoom(wantFontSize);
        String url = "http://word.example/mobileDiv/qpy_word/?" + word;
        webview_word.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    webview_word.loadUrl("javascript:try{wdAppend(1);}catch(e){}");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();
                super.onPageStarted(view, url, favicon);
            }
        });
        webview_word.loadUrl(url);
        window = new PopupWindow(view, width, height);
        window.setFocusable(true);
        Drawable drawable = getResources().getDrawable(R.drawable.bg_popwin);
        window.setBackgroundDrawable(drawable);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation((View) DubPlayActivity.this.findViewById(R.id.myrv), Gravity.BOTTOM, 0, 0);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing here also fires the dismiss listener below, so the highlight restore
                // runs a second time.
                window.dismiss();
                if (webview_word != null) {
                    webview_word = null;
                }

                adapter.updataItemLessening(mListView, current_point, itemWordIndex, itemWordColor);
                if (myvideoview != null) {
                    if (videoState == VIDEO_STATE.PAUSED) {
                        myvideoview.start();
                        videoState = VIDEO_STATE.PLAYING;
                        iv_control.setTag(VIDEO_STATE.PLAYING);
                    }
                }
                if (iv_control.getVisibility() == View.VISIBLE) {
                    iv_control.setVisibility(View.GONE);
                }
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the word highlight and resumes a video that was paused for the popup.
                // It runs for outside taps, back and the close button alike.
                window.dismiss();
                if (webview_word != null) {
                    webview_word = null;
                }
                adapter.updataItemLessening(mListView, current_point, itemWordIndex, itemWordColor);
                if (myvideoview != null) {
                    if (videoState == VIDEO_STATE.PAUSED) {
                        myvideoview.start();
                        videoState = VIDEO_STATE.PLAYING;
                        iv_control.setTag(VIDEO_STATE.PLAYING);
                    }
                }
                if (iv_control.getVisibility() == View.VISIBLE) {
                    iv_control.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 播放指定Mp3录音文件
     */
    private void playRecorder(String path, final boolean isPlayAllRecordingOver) {
        // Plays a file through the shared mMediaPlay: a playing file is paused, the player is
        // reset and prepared asynchronously, and it starts when prepared. An IOException from
        // setDataSource is only logged, and nothing plays.
        File recordingFile = new File(path);
        if (mMediaPlay != null && mMediaPlay.isPlaying()) {
            mMediaPlay.pause();
        }
        if (mMediaPlay == null) {
            mMediaPlay = new MediaPlayer();
            mMediaPlay.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        try {
            mMediaPlay.reset();
            mMediaPlay.setDataSource(recordingFile.getAbsolutePath());
            mMediaPlay.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaPlay.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        // The listeners are set after prepareAsync. The prepared callback arrives later through
        // the looper, so it is in place in time when this runs on the main thread.
        mMediaPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });

        mMediaPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // In preview, the end only sets is_play_audio so that message 14 can finish; the
                // end of a single take sends message 9.
                if (isPlayAllRecordingOver) {
                    is_play_audio = true;
                } else {
                    handler.sendEmptyMessage(9);
                }
            }
        });
    }

    /**
     * 退出对话框
     */
    private void quitDialog() {
        // Asks before quitting. Quitting restores the takes from record.mp3. When at least one
        // caption has status 1, it also keeps the downloaded videos under .local names and saves
        // the work to the local database.
        final Dialog quitDialog = new Dialog(this, R.style.cursondialog);
        quitDialog.show();
        quitDialog.setCanceledOnTouchOutside(false); // 设置窗口外部点击事件
        Window window = quitDialog.getWindow();
        window.setContentView(R.layout.layout_quit_dialog);
        // 设置窗口的内容页面,layout.xml文件中定义view内容
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (Utils.getScreenWidth(this) * .6);
        window.setLayout(wl.width, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent); // 设置窗口背景为透明
        TextView btn_quit = (TextView) window.findViewById(R.id.btn_quit);
        TextView btn_cancel = (TextView) window.findViewById(R.id.btn_cancel);
        btn_quit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (quitDialog != null) {
                    returnToOrginalFile();
                    List<DbCapTion> dbCapTions = mCapTionManager.getAllCalendar_HistoryInfoData(videoId, userId);
                    boolean isHandle = false;
                    for (DbCapTion dbCapTion : dbCapTions) {
                        if (dbCapTion.getStatus() == 1) {
                            isHandle = true;
                            break;
                        }

                    }

                    if (isHandle) {
                        renameFile();
                        writeToLocalDb();
                    }
                }
                quitDialog.dismiss();
                finish();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (quitDialog != null) {
                    quitDialog.dismiss();
                }
            }
        });
    }

    /**
     * 保存数据到本地
     */
    private void writeToLocalDb() {
        // 如果数据库中不存在改video，那么存入数据库
        Cursor cursor = DubShowDB.getInstance(DubPlayActivity.this).queryVideoAndLine(videoId, userId);
        // Inserts the saved-work row only when none exists for this video and user, stamping the
        // creation time and caption count.
        if (cursor != null && cursor.moveToFirst()) {

        } else {
            locallBean.setCreateTime(Utils.getDate(System.currentTimeMillis()));
            if (mCurList != null) {
                locallBean.setCaptionNum(mCurList.size());
            }
            DubShowDB.getInstance(DubPlayActivity.this).saveDubLocalShow(locallBean);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 弹出选配完成结果对话框
     */
    private void showSubmintShareDialog() {
        // Stops everything before the preview dialog; message 1 also clears any running chains.
        if (myvideoview != null) {
            pauseVideo();
            handler.sendEmptyMessage(1);
        }
        if (mMediaPlay != null) {
            mMediaPlay.pause();
        }
        submintShareDialog = new Dialog(this, R.style.cursondialog);
        submintShareDialog.show();
        submintShareDialog.setCanceledOnTouchOutside(true); // 设置窗口外部点击事件
        Window window = submintShareDialog.getWindow();
        window.setContentView(R.layout.showubmintharedialog);// 设置窗口的内容页面,layout.xml文件中定义view内容
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = (int) (Utils.getScreenWidth(this) * .5);
        window.setLayout(wl.width, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent); // 设置窗口背景为透明
        pb_submintshare_progressBar = (MyProgressBar) window.findViewById(R.id.pb_progressBar);
        // The bar's maximum is 60, the same threshold message 10 checks.
        pb_submintshare_progressBar.setMaxPro(60);
        // Adds 19 every second until previewProgress reaches the maximum of 60. Each step is passed to message
        // 10 on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int maxProgress = pb_submintshare_progressBar.getMaxPro();
                try {
                    while (previewProgress < maxProgress) {
                        previewProgress += 19;
                        handler.sendEmptyMessage(10);
                        Thread.sleep(1000);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 将下载的视频和背景视频重命名为本地保存的文件名
     */
    private void renameFile() {

        // Renames the cached .td files to <fid>_<id>.local. The background file is handled only if
        // the main rename went ahead; a missing source or an existing target ends the method.
        File dubFile = new File(FileUtils.SDPATHVIDEOSOUND + dubbingResourceId + ".td");
        File newDubFile = new File(FileUtils.SDPATHVIDEOSOUND + FFApp.getInstance().getSharePreference().getFID() + "_" + dubbingResourceId + ".local");
        if (!dubFile.exists()) {
            return;
        }
        if (newDubFile.exists()) {
            return;
        }
        dubFile.renameTo(newDubFile);
        File dubBgFile = new File(FileUtils.SDPATHBGVIDEO + dubbingResourceId + ".td");
        File newBgDubFile = new File(FileUtils.SDPATHBGVIDEO + FFApp.getInstance().getSharePreference().getFID() + "_" + dubbingResourceId + ".local");
        if (!dubBgFile.exists()) {
            return;
        }
        if (newBgDubFile.exists()) {
            return;
        }
        dubBgFile.renameTo(newBgDubFile);
    }

    /**
     * Listens for the system-dialog close broadcast whose reason is "homekey". On it, this
     * receiver drops a recording in progress, stops a take and pauses the video; this is the same
     * cleanup as the back key, without the quit dialog.
     */
    public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

        static final String SYSTEM_REASON = "reason";
        static final String SYSTEM_HOME_KEY = "homekey";
        static final String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null) {
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        if (isRecording) {
                            handler.removeMessages(7);
                            isRecording = false;
                            isSilent = false;
                            if (getNoSoundMediaPlayer() != null) {
                                getNoSoundMediaPlayer().setVolume(1.0f, 1.0f);
                            }
                            if (MP3Recorder.getInstance() != null) {
                                MP3Recorder.getInstance().stop();
                            }
                            if (current_point >= 0) {
                                adapter.updataItemView(current_point, mListView, true);
                                FileUtils.checkVideoLine(FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/" + userId
                                        + "_" + videoId + "_1_" + current_point + ".mp3");
                                for (Caption caption : mCurList) {
                                    if (caption.getIndex() == current_point) {
                                        caption.setStatus(0);
                                        mCapTionManager.updateOneHistoryInfo(videoId, userId, current_point, 0);
                                        break;
                                    }
                                }
                                adapter.deleteItemView(mListView, current_point);
                            }
                        }
                        if (mMediaPlay != null) {
                            if (mediaplayState == MEDIAPLAYER_STATE.PLAYING) {
                                if (isSilent) {
                                    mMediaPlay.pause();
                                    mediaplayState = MEDIAPLAYER_STATE.IDLE;
                                    isSilent = false;
                                    adapter.updateRecordingState(mListView, current_point, false);
                                    handler.removeCallbacksAndMessages(null);
                                    if (getNoSoundMediaPlayer() != null) {
                                        getNoSoundMediaPlayer().setVolume(1.0f, 1.0f);
                                    }
                                }
                            }
                        }
                        if (myvideoview != null) {
                            if (videoState == VIDEO_STATE.PLAYING) {
                                pauseVideo();
                            }
                        }

                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: the same cleanup as the back button, then the quit dialog. Returning true
        // keeps the activity from finishing by itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (myvideoview != null) {
                if (videoState == VIDEO_STATE.PLAYING) {
                    pauseVideo();
                    iv_control.setVisibility(View.VISIBLE);
                    iv_control.setTag(VIDEO_STATE.PAUSED);
                }
            }
            if (isRecording) {
                handler.removeMessages(7);
                isRecording = false;
                isSilent = false;
                if (getNoSoundMediaPlayer() != null) {
                    getNoSoundMediaPlayer().setVolume(1.0f, 1.0f);
                }
                if (MP3Recorder.getInstance() != null) {
                    MP3Recorder.getInstance().stop();
                }
                if (current_point >= 0) {
                    adapter.updataItemView(current_point, mListView, true);
                    FileUtils.checkVideoLine(FileUtils.SDPATHRECORDING + userId + "/" + videoId + "/" + userId
                            + "_" + videoId + "_1_" + current_point + ".mp3");
                    for (Caption caption : mCurList) {
                        if (caption.getIndex() == current_point) {
                            caption.setStatus(0);
                            mCapTionManager.updateOneHistoryInfo(videoId, userId, current_point, 0);
                            break;
                        }
                    }
                    adapter.deleteItemView(mListView, current_point);
                }
            }
            if (mMediaPlay != null) {
                if (mediaplayState == MEDIAPLAYER_STATE.PLAYING) {
                    mMediaPlay.pause();
                    mediaplayState = MEDIAPLAYER_STATE.IDLE;
                    isSilent = false;
                    adapter.updateRecordingState(mListView, current_point, false);
                    if (getNoSoundMediaPlayer() != null) {
                        getNoSoundMediaPlayer().setVolume(1.0f, 1.0f);
                    }
                    handler.removeCallbacksAndMessages(null);
                }
            }
            quitDialog();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示加载框
     */
    private void showLoading() {
        // One dialog instance is created on first use and reused for every later load.
        if (dialog == null) {
            dialog = NetLoadinDialog.creatRequestDialog(DubPlayActivity.this, "正在发送电波");
        }
        dialog.show();
    }

    /**
     * 隐藏加载框
     */
    private void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Called with the caption count to treat the footer as reached. It clears isListViewMove
     * first; at the footer it then stops playback and resets the controls.
     */
    private void showAdapterBottom(int position) {
        isListViewMove = false;
        if (position == mCurList.size()) { // 最后一句，尾部
            handler.sendEmptyMessage(1);
            if (myvideoview != null) {
                pauseVideo();
                iv_control.setVisibility(View.VISIBLE);
                iv_control.setTag(VIDEO_STATE.PAUSED);
            }
            try {
                if (mMediaPlay != null) {
                    mMediaPlay.pause();
                    mediaplayState = MEDIAPLAYER_STATE.IDLE;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Watches for the end of the current line. Each run either finishes the line or posts itself
     * again with no delay, so it polls on every pass of the main looper. The posted instance is
     * the one stored in mVideoPositionWatcher, so removeCallbacks also ends the chain.
     */
    private class VideoPositionWatcher implements Runnable {

        /**
         * Whether the segment loops, through message 4, once its end is passed.
         */
        private boolean isRepeatPlay;
        /**
         * Caption end time, in milliseconds of video time.
         */
        private int endTime;

        public VideoPositionWatcher(int endTime, boolean isRepeatPlay) {
            this.endTime = endTime;
            this.isRepeatPlay = isRepeatPlay;
        }

        @Override
        public void run() {
            // A drag in progress ends the watcher through message 12.
            if (isListViewMove) {
                handler.sendEmptyMessage(12);
            } else {
                // Ends the segment once the playing video is past endTime; otherwise it polls
                // again on the next looper pass, and a paused video keeps it polling.
                if (isVideoOnPlay()
                        && isCurrentPositionOnLineEnd(endTime)) {
                    onePlayFinish(isRepeatPlay);
                } else {
                    handler.post(this);
                }
            }
        }

    }

    /**
     * 播放器当前状态
     */
    private enum VIDEO_STATE {
        /**
         * Tracked state of the VideoView, also stored as the play icon's tag to decide what a tap
         * does.
         */
        IDLE, STOP, PLAYING, PAUSED, ERROR
    }

    /**
     * Tracked state of mMediaPlay.
     */
    private enum MEDIAPLAYER_STATE {
        IDLE, STOP, PLAYING, PAUSED, ERROR
    }

}
