/*
 * Records a spoken follow-along track for a course item as an MP3, and lets the user replay it,
 * re-record it and publish it. The first tap on the record button checks microphone and storage
 * permissions, creates the Mp3Recorder with its output file and starts recording; later taps
 * toggle playback of that file. mUpdateTimer reposts itself every 500 ms and shows either
 * recording progress or playback position, chosen by isShowPlayTime, until a caller removes it.
 * isUpload marks that a recording exists: Complete then publishes it through RecordManager, and
 * Back asks before deleting it.
 */
package cn.dorreza.library;

import android.Manifest;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.AppDirConstants;
import cn.dorreza.library.common.RecordManager;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.AudioBook;
import cn.dorreza.library.model.CourseRecord;
import cn.dorreza.library.record.Mp3Recorder;
import cn.dorreza.library.record.OnMaxDurationReached;
import cn.dorreza.library.views.controls.CircleProgressBar;
import cn.dorreza.library.views.controls.DialogTip;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

/**
 * Description:课程跟读录音界面
 */

public class NgRecordActivity extends BaseActivity  {
    private SimpleDraweeView recordImg;
    private TextView recordContentTxt,recordTimeTxt,mRetakeTxt;
    private Button mCompleteBtn;
    private Mp3Recorder mp3Recorder;
    private CircleProgressBar cpbProgress;
    private ImageView recordStartBtn;
    private RelativeLayout rlRecordProgress;
    /**
     * isShowPlayTime picks what the timer shows: recorder progress when true, player position when
     * false. isUpload becomes true once a recorder is created and is never set back to false in
     * this class.
     */
    private boolean isShowPlayTime,isUpload = false;
    private MediaPlayer mediaPlayer;
    private CourseRecord mCourseRecord;
    private static final String PAGENAME = "CourseRecording";
    /**
     * The recording's output path, set when the recorder is created. Re-recording writes to the
     * same path, and both publishing and discarding delete it.
     */
    private String fileName;

    @Override
    protected String getPageName() {
        return PAGENAME;
    }

    @Override
    protected String getPageTitle() {
        return mCourseRecord.getTitle1();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ng_record_complete;
    }

    @Override
    protected void initRes() {
        // The record is read before super.initRes() because getPageTitle dereferences
        // mCourseRecord.
        mCourseRecord = (CourseRecord) getIntent().getSerializableExtra("Record");
        super.initRes();
        recordImg = (SimpleDraweeView) findViewById(R.id.record_top);
        recordContentTxt = (TextView) findViewById(R.id.ng_book_content_txt);
        recordStartBtn = (ImageView) findViewById(R.id.ng_record_start);
        rlRecordProgress = (RelativeLayout) findViewById(R.id.rl_progressbar);
        cpbProgress = (CircleProgressBar) findViewById(R.id.progressbar1);
        recordTimeTxt = (TextView) findViewById(R.id.txt_record_time);
        mRetakeTxt = (TextView) findViewById(R.id.btn_record_retake);
        mCompleteBtn = (Button) findViewById(R.id.btn_complete);
        // The record's colour strings must be in a form Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        txt_title.setTextColor(Color.parseColor(mCourseRecord.getTextColour()));
        recordContentTxt.setTextColor(Color.parseColor(mCourseRecord.getTextColour()));
        findViewById(R.id.rl_content_bg).setBackgroundColor(Color.parseColor(mCourseRecord.getBackgroundColour()));
        initData();
    }

    private void initData() {
        mediaPlayer = new MediaPlayer();//初始化一个空的MediaPlayer对象。
        // When playback ends the button shows the play image again and the timer stops, so the
        // time label keeps the final position.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                recordStartBtn.setBackgroundResource(R.drawable.ng_play);
                mHandler.removeCallbacks(mUpdateTimer);
            }
        });
        recordImg.setImageURI(Utils.getImgUri(mCourseRecord.getPicture()));
        recordContentTxt.setText(mCourseRecord.getDescription());
        recordStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null recorder means nothing has been recorded yet. The storage check runs only
                // once the microphone check passes, and recording starts only when both pass.
                if(mp3Recorder==null){
                    if(FFApp.getInstance().isHavePermission(Manifest.permission.RECORD_AUDIO,"语音（麦克风）权限","1、跟读功能需要使用你的麦克风录制音频。")&&
                            FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,"读写手机内存权限","1、录音功能需要存储文件，所以需要读写手机内存权限。")){
                        initMp3Recorder();
                        mp3RecorderStartRecording();
                    }
                }else{
                    // Once a recording exists the button toggles playback, and starting playback
                    // also shows the retake option.
                    if(!mediaPlayer.isPlaying()){
                        mRetakeTxt.setVisibility(View.VISIBLE);
                        recordStartBtn.setBackgroundResource(R.drawable.movie_recording);
                        playRecord(mp3Recorder.getOutputFile());
                    }else{
                        recordStartBtn.setBackgroundResource(R.drawable.ng_play);
                        mHandler.removeCallbacks(mUpdateTimer);
                        mediaPlayer.pause();
                    }
                }

            }
        });
        mRetakeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DialogTip tips = new DialogTip(NgRecordActivity.this,"重录","重录将丢失录音数据，是否确认重录","取消","重录");
                tips.setListenser(new DialogTip.OnChooseDialog() {
                    @Override
                    public void ChooseResult(Boolean result) {
                        // After the user confirms, both permissions are checked again and playback
                        // is paused. Recording then restarts with the existing recorder and output
                        // file.
                        if(result){
                            if(FFApp.getInstance().isHavePermission(Manifest.permission.RECORD_AUDIO,"语音（麦克风）权限","1、跟读功能需要使用你的麦克风录制音频。")&&
                                    FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,"读写手机内存权限","1、录音功能需要存储文件，所以需要读写手机内存权限。")){
                                if(mediaPlayer.isPlaying()){
                                    mediaPlayer.pause();
                                }
                                mp3RecorderStartRecording();
                            }
                        }
                    }
                });
                tips.show();
            }
        });
        mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a recording present, Complete publishes it and the result is set only after
                // the upload succeeds. With none, the activity returns RESULT_OK at once.
                if(isUpload){
                    uploadAudio();
                }else{
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        rlRecordProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp3RecordPause();
            }
        });
    }

    /**
     * Switches the timer to playback mode and plays the file from the start; MediaPlayer.prepare
     * is synchronous, so start can follow directly. Errors are only printed, and the button keeps
     * whatever image the caller set.
     */
    private void playRecord(String sources) {
        try {
            isShowPlayTime = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(sources);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mHandler.postDelayed(mUpdateTimer, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final Handler mHandler = new Handler();
    /**
     * Schedules its own next run before doing any work, so it keeps ticking every 500 ms until
     * removeCallbacks is called.
     */
    private Runnable mUpdateTimer = new Runnable() {
        public void run() {
            mHandler.postDelayed(mUpdateTimer, 500);
            if (isShowPlayTime) {
                // state 2: recorder is recording
                boolean recording = (mp3Recorder.getRecorderState() == Mp3Recorder.STATE_RECORDING);
                if (recording) {
                    String playTime = Utils.formatPlayTime(mp3Recorder.progress());// 毫秒
                    recordTimeTxt.setText(playTime);
                    // Progress is in milliseconds and the ring takes whole seconds, so 12,750 ms
                    // shows as 12.
                    cpbProgress.setProgress((int) (mp3Recorder.progress() / 1000));
                }
            } else {
                // In playback mode the label shows the player's current position instead.
                recordTimeTxt.setText(Utils.formatPlayTime(Long.valueOf(mediaPlayer.getCurrentPosition())));
            }
        }
    };

    /**
     * Marks that a recording exists and builds a time-stamped file name under
     * AppDirConstants.WORK_DIR. The recorder gets a maximum duration of 60 and pauses itself
     * through mp3RecordPause when that is reached.
     */
    private void initMp3Recorder() {
        isUpload = true;
        fileName = AppDirConstants.WORK_DIR + Utils.getCurrentTime() + ".mp3";
        mp3Recorder = new Mp3Recorder(NgRecordActivity.this, null);
        mp3Recorder.setmMaxDuration(60);
        mp3Recorder.setOutputFile(fileName);
        mp3Recorder.setOnMaxDurationReachedListener(new OnMaxDurationReached() {
            @Override
            public void onMaxDurationReached() {
                mp3RecordPause();
            }
        });
    }

    /**
     * Shows the progress ring in place of the play button and starts the timer in recording mode.
     * prepare is called before startRecording on every start, including retakes.
     */
    private void mp3RecorderStartRecording(){
        isShowPlayTime = true;
        mp3Recorder.prepare();
        mp3Recorder.startRecording();
        recordStartBtn.setVisibility(View.GONE);
        rlRecordProgress.setVisibility(View.VISIBLE);
        mHandler.postDelayed(mUpdateTimer, 500);
    }

    /**
     * Runs on a tap on the progress ring or when the maximum duration is reached. The recorder is
     * paused rather than stopped, and the play and retake controls come back.
     */
    private void mp3RecordPause(){
        recordStartBtn.setBackgroundResource(R.drawable.ng_play);
        rlRecordProgress.setVisibility(View.GONE);
        recordStartBtn.setVisibility(View.VISIBLE);
        mRetakeTxt.setVisibility(View.VISIBLE);
        mp3Recorder.pause();
        mHandler.removeCallbacks(mUpdateTimer);
    }

    /**
     * The duration is sent in whole seconds, so 45,300 ms becomes "45". On success the local file
     * is deleted and the activity returns RESULT_OK.
     */
    private void uploadAudio() {
        RecordManager.getInstance().publishAudio(this,fileName, NgKidsDetailsActivity.courseId,
                NgKidsDetailsActivity.facadeId,String.valueOf(mp3Recorder.progress() / 1000));
        RecordManager.getInstance().setRecordListener(new RecordManager.OnRecordListener() {
            @Override
            public void OnPublishSuccess() {
                Utils.deleteFiles(fileName);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void OnDeleteSuccess(AudioBook audio) {

            }
        });
    }

    /**
     * With a recording present, leaving needs confirmation. On confirm an active recording is
     * paused, the timer stopped and the file deleted before the activity finishes.
     */
    @Override
    protected void onBack() {
        if(isUpload){
            final DialogTip tips = new DialogTip(this,"退出","直接退出将丢失录音数据，是否确认退出","取消","退出");
            tips.setListenser(new DialogTip.OnChooseDialog() {
                @Override
                public void ChooseResult(Boolean result) {
                    if(result){
                        if(mp3Recorder.getRecorderState() == Mp3Recorder.STATE_RECORDING){
                            mp3Recorder.pause();
                        }
                        mHandler.removeCallbacks(mUpdateTimer);
                        Utils.deleteFiles(fileName);
                        finish();
                    }
                }
            });
            tips.show();

        }else{
            finish();
        }
    }

    /**
     * The timer callbacks are removed before the player is released, so no queued run reads a
     * released player.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mUpdateTimer);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

}
