/*
 * Records an MP3 narration for a book and lets the user pause, audition, retake or finish it, with
 * optional background music mixed in. initRes wires the views and builds the book record from
 * intent extras. It then creates the recorder and player on one timestamped output file and starts
 * two 500 ms loops. A main-thread runnable shows the elapsed recording time, and a Timer task
 * posts to a handler that shows playback position while the player is playing. onClick moves the
 * record button through the recorder's stopped, recording and paused states; finishing hands the
 * book record to SaveRecordActivity, while leaving deletes the file. The player field is read from
 * the Timer thread, so releaseMp, updateDisplay and the timer task all synchronize on the activity
 * instance.
 */
package cn.dorreza.library;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.dorreza.library.common.AppDirConstants;
import cn.dorreza.library.common.BackgroundMusicManger;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.AudioBook;
import cn.dorreza.library.record.Mp3Recorder;
import cn.dorreza.library.record.OnMaxDurationReached;
import cn.dorreza.library.ui.Utils.GlideUtils;
import cn.dorreza.library.ui.view.AddVipBabyDialog;
import cn.dorreza.library.views.controls.BarGraphRenderer;
import cn.dorreza.library.views.controls.DialogTip;
import cn.dorreza.library.views.controls.VerticalSeekBar;
import cn.dorreza.library.views.controls.WaveformView;

import com.brarovik.library.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class RecordActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton recordSwitchBtn;
    private RelativeLayout re_play_record;
    private TextView recordRetakeTxt,recordCompleteTxt,volumeTxt,recordTimeTxt;
    private ImageView playRecordImg, btn_back1,bookImg;
    private RadioGroup mRadioGroup;
    private VerticalSeekBar volumeSeekBar;
    private WaveformView recordWaveForm;
    public static final String BOOKISBN = "isbn";
    public static final String BOOKNAME = "name";
    public static final String BOOKPICURL = "picurl";
    public static final String AUDIOBOOK = "audiobook";
    private MediaPlayer mp;
    private Mp3Recorder mp3Recorder = null;
    private PowerManager.WakeLock wakeLock;
    private Timer mTimer = new Timer();
    /**
     * Index of the chosen background track: 0 to 3 from mChangeRadio, -1 for none; it is passed
     * again whenever recording resumes or restarts.
     */
    private int radioGroupIndex = -1;
    /**
     * isRecorderPause chooses what an audition tap does: true reloads the file from the start,
     * false resumes the player. isContinueRecord becomes true once the duration limit fires and
     * blocks the record button until a retake clears it.
     */
    private boolean isRecorderPause,isContinueRecord = false;
    private AudioBook mAudioBook;
    /**
     * Set by initData, which must run before initMp3Recorder reads it.
     */
    private String fileName;
    private File file;
    private TextView txt_play_hint;
    private SeekBar seekBar_voice;
    private AudioManager mAudioManager;
    private int maxVolume, soundPoolVolume;
    private static final String TAG = "Record";
    private final Handler mHandler = new Handler();
    /**
     * Reposts itself through updateTimerView, so it keeps running every 500 ms until onDestroy
     * removes it.
     */
    private Runnable mUpdateTimer = new Runnable(){
        public void run() {
            updateTimerView();
        }
    };
    /**
     * Last elapsed recording time formatted by updateTimerView; used as the denominator of the
     * playback label.
     */
    private String totalTime;
    /**
     * True while recording is resumed so playback ticks do not overwrite the recording timer;
     * cleared when the recorder pauses.
     */
    private boolean mStopUiUpdate;


    /**
     * Created during activity construction, so it uses that thread's looper; messages sent from
     * the Timer thread are handled there rather than on the Timer thread.
     */
    private Handler handleProgress = new Handler() {
        public void handleMessage(Message msg) {
            if(mp != null && !mStopUiUpdate){
                updateDisplay();
            }
        }
    };

    /**
     * Synchronized on the activity, like releaseMp, so mp cannot be nulled mid-read; writes e.g.
     * 00:12/01:30 only while the player is playing.
     */
    private synchronized void updateDisplay(){
        String playTime = Utils.formatPlayTime(mp.getCurrentPosition());
        if(recordTimeTxt != null && mp.isPlaying())
            recordTimeTxt.setText(playTime  + "/" + totalTime);
    }


    @Override
    protected void initRes() {
        super.initRes();
        // The wake lock must exist before onResume acquires it.
        initWakeLock();
        recordSwitchBtn=$(R.id.btn_record_start);
        re_play_record=$(R.id.re_play_record);
        recordRetakeTxt=$(R.id.btn_record_retake);
        recordCompleteTxt=$(R.id.btn_record_complete);
        playRecordImg=$(R.id.img_play_record);
        mRadioGroup = $(R.id.select_background_music);
        volumeSeekBar = $(R.id.bg_volume_bar);
        seekBar_voice = $(R.id.seekBar_voice);
        txt_play_hint = $(R.id.txt_play_hint);
        volumeTxt = $(R.id.volume_label);
        recordTimeTxt = $(R.id.txt_play_time);
        recordWaveForm = $(R.id.wave_view);
        bookImg = $(R.id.book_img);
        btn_back1 = $(R.id.btn_back1);
        recordSwitchBtn.setOnClickListener(this);
        recordRetakeTxt.setOnClickListener(this);
        recordCompleteTxt.setOnClickListener(this);
        btn_back1.setOnClickListener(this);
        playRecordImg.setOnClickListener(this);
        re_play_record.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(mChangeRadio);
        addBarGraphRenderers();
        // Order matters: initData sets fileName for initMp3Recorder, and initAudioManager must
        // precede initVolumeSize.
        initData();
        initMp3Recorder();
        initAudioManager();
        initVolumeSize();
        // First call starts the self-reposting timer loop; it reads mp3Recorder, so it must follow
        // initMp3Recorder.
        updateTimerView();
        // Audition stays disabled until the recorder is first paused.
        notPlayRecord();
        // Runs mTimerTask on the Timer's background thread immediately and then every 500 ms.
        mTimer.schedule(mTimerTask, 0, 500);
    }


    private void initWakeLock(){
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen bright while visible; acquired in onResume and released in onPause.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "hudongBaby:RecordActivity");
    }


    private void addBarGraphRenderers() {
        Paint paint = new Paint();
        paint.setStrokeWidth(22f);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#fe6000"));
        BarGraphRenderer barGraphRendererBottom = new BarGraphRenderer(10, paint, false);
        recordWaveForm.addRenderer(barGraphRendererBottom);
    }

    /**
     * The player and the recorder share one path: the recorder writes it and playRecord reads it
     * back.
     */
    private void initMp3Recorder(){
        mp = new MediaPlayer();
        file = new File(fileName);
        mp.setOnCompletionListener(onCompletionListener);
        mp3Recorder = new Mp3Recorder(this, recordWaveForm);
        // When this limit is reached the listener calls mp3RecorderStop, which pauses the recorder
        // rather than stopping it.
        mp3Recorder.setmMaxDuration(900);
        mp3Recorder.setOutputFile(fileName);
        mp3Recorder.setOnMaxDurationReachedListener(new OnMaxDurationReached() {
            @Override
            public void onMaxDurationReached() {
                mp3RecorderStop();
            }
        });
    }

    private void initData(){
        mAudioBook = new AudioBook();
        mAudioBook.setAudioBookISBN(getIntent().getStringExtra(BOOKISBN));
        mAudioBook.setAudioBookImg(getIntent().getStringExtra(BOOKPICURL));
        mAudioBook.setAudioTitle(getIntent().getStringExtra(BOOKNAME));
        // The round cover image is loaded only when getAudioBookImg2 returns non-null.
        if(mAudioBook.getAudioBookImg2() != null){
            GlideUtils.getInstance().setRoundImage(this,bookImg,mAudioBook.getAudioBookImg2());
        }
        // A timestamped name under WORK_DIR; recordRetake passes the same path to the recorder
        // again.
        fileName = AppDirConstants.WORK_DIR + Utils.getCurrentTime() +".mp3";
    }

    @Override
    protected void initEvent() {
        // Routes the inherited back button to onClick, whose btn_back case calls back().
        btn_back.setOnClickListener(this);
    }

    @Override
    protected String getPageTitle() {
        return "录音";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_record;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Generic shorthand for findViewById; the view type is inferred from the assignment target.
     */
    public <T extends View> T $(int id) {
        return findViewById(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_record_start:
                // After the duration limit, the button only repeats the limit toast until
                // recordRetake resets the flag.
                if(isContinueRecord){
                    Utils.ToastSuccess(this, "最长录音15分钟");
                    return;
                }
                // Recorder state decides the action: stopped starts recording, recording pauses
                // it, paused resumes it.
                switch (mp3Recorder.getRecorderState()){
                    //停止状态
                    case Mp3Recorder.STATE_STOPPED:
                        // Recording starts only when both isHavePermission checks return true.
                        if (FFApp.getInstance().isHavePermission(Manifest.permission.RECORD_AUDIO,
                                "语音（麦克风）权限", "1、跟读功能需要使用你的麦克风录制音频。"))
                            if(FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    "读写手机内存权限", "1、录音功能需要存储文件，所以需要读写手机内存权限。")){
                                mp3RecorderStartRecording();
                            }
                        break;
                    //录制状态
                    case Mp3Recorder.STATE_RECORDING:
                        mp3RecorderPause();
                        break;
                    //暂停状态
                    case Mp3Recorder.STATE_PAUSED:
                        mp3RecorderResume();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.btn_back1:
                showDialog();
                break;
            case R.id.btn_record_retake:
                if (FFApp.getInstance().isHavePermission(Manifest.permission.RECORD_AUDIO,
                        "语音（麦克风）权限", "1、跟读功能需要使用你的麦克风录制音频。"))
                    if(FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            "读写手机内存权限", "1、录音功能需要存储文件，所以需要读写手机内存权限。")){
                        // The retake runs only if the user picks the confirming choice in this
                        // dialog.
                        DialogTip tip = new DialogTip(this,"重录","重录将丢失录音数据，是否确认退出","取消","重录");
                        tip.setListenser(new DialogTip.OnChooseDialog() {
                            @Override
                            public void ChooseResult(Boolean select) {
                                if(select){
                                    recordRetake();
                                }
                            }
                        });
                        tip.show();
                    }
                break;
            case R.id.btn_record_complete:
                // A progress below 1 means nothing usable has been recorded, so the book is not
                // saved.
                if(mp3Recorder.progress() < 1) {
                    ToastUtils.showTextToast(this, "录音时间过短");
                }else{
                    // Music and player are released and the recorder stopped before
                    // SaveRecordActivity is started and this screen finishes.
                    BackgroundMusicManger.getInstance().release();
                    releaseMp();
                    mp3Recorder.stop();
                    startSaveBookRecord();
                    finish();
                }
                break;
            //返回
            case R.id.btn_back:
               back();
                break;
            case R.id.re_play_record:
                // Background music is paused so the audition is heard on its own.
                BackgroundMusicManger.getInstance().pause();
                // A tap while playing pauses playback, restores the audition look and returns
                // early.
                if(mp.isPlaying()){
                    isRecorderPause = false;
                    re_play_record.setEnabled(true);
                    playRecordImg.setImageResource(R.drawable.ic_audition);
                    txt_play_hint.setText("试听");
                    re_play_record.setBackground(getResources().getDrawable(R.drawable.bg_round_style_auditionstop));
                    mp.pause();
                    return;
                }
                txt_play_hint.setText("试听");
                // isRecorderPause true means a fresh recording segment exists, so the file is
                // reloaded; otherwise the paused player simply continues.
                if(isRecorderPause){
                    playRecord();
                }else{
                    recordStart();
                }
                break;
        }
    }

    /**
     * Packs the single output file, a creation time and the duration into mAudioBook. progress is
     * divided by 1000, so a progress of 65432 is stored as 65.
     */
    private void startSaveBookRecord() {
        ArrayList<String> filenames = new ArrayList<>();
        filenames.add(fileName);
        mAudioBook.setAudioUrlList(filenames);
        mAudioBook.setAudioCreateDate(Utils.getCurrentTime());
        mAudioBook.setAudioTime(mp3Recorder.progress()/1000);
        Intent intent = new Intent();
        intent.setClass(this,SaveRecordActivity.class);
        intent.putExtra(AUDIOBOOK,mAudioBook);
        startActivity(intent);
    }

    /**
     * Restarts recording on the same path, replays the chosen music and hides retake and complete.
     * isRecorderPause is set so the next audition reloads the file.
     */
    private void recordRetake() {
        mpPause();
        isContinueRecord = false;
        isRecorderPause = true;
        hideRecordControlview();
        mp3Recorder.setOutputFile(fileName);
        mp3Recorder.prepare();
        mp3Recorder.startRecording();
        BackgroundMusicManger.getInstance().startPlayBackgroundMusic(radioGroupIndex);
        recordSwitchBtn.setImageResource(R.drawable.record_pause);
        notPlayRecord();
    }

    /**
     * The recorder must be prepared before startRecording on each fresh start.
     */
    private void mp3RecorderStartRecording(){
        mp3Recorder.prepare();
        mp3Recorder.startRecording();
        recordSwitchBtn.setImageResource(R.drawable.record_pause);
    }

    /**
     * Pausing reveals retake, complete and audition, and lets the playback timer update the label
     * again.
     */
    private void mp3RecorderPause(){
        isRecorderPause = true;
        BackgroundMusicManger.getInstance().pause();
        recordSwitchBtn.setImageResource(R.drawable.record_btn);
        mp3Recorder.pause();
        showRecordControlview();
        setPlayRecordIcon();
        mStopUiUpdate = false;
    }

    /**
     * Called by the duration-limit listener: locks the record button, tells the user, then pauses
     * like a manual pause.
     */
    private void mp3RecorderStop(){
        isContinueRecord = true;
        Utils.ToastSuccess(this, "最长录音15分钟");
        mp3RecorderPause();
    }

    private void mpPause(){
        if(mp.isPlaying()){
            mp.pause();
        }
    }

    /**
     * Any audition is stopped first so playback does not run over the new recording; audition is
     * then disabled again.
     */
    private void mp3RecorderResume(){
        mpPause();
        BackgroundMusicManger.getInstance().startPlayBackgroundMusic(radioGroupIndex);
        recordSwitchBtn.setImageResource(R.drawable.record_pause);
        mp3Recorder.resume();
        notPlayRecord();
        hideRecordControlview();
        mStopUiUpdate = true;
    }

    /**
     * Resets the player and loads the whole file so newly recorded segments are included. A
     * prepare failure returns before start, leaving the UI unchanged.
     */
    private void playRecord(){
        if(!file.exists()){
            return;
        }
        if(file.exists()){
            try {
                mp.reset();
                mp.setDataSource(fileName);
                mp.prepare();
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
            mp.start();
            updateDisplay();
            // This pause path also sets isRecorderPause, so a later tap after a playback pause
            // takes the resume branch instead.
            mp3RecorderPause();
            setPauseRecordIcon();
        }else{
            ToastUtils.showTextToast(this,"请先录音");
        }
    }

    /**
     * Continues the already prepared player from its current position.
     */
    private void recordStart(){
        setPauseRecordIcon();
        mp.start();

    }

    /**
     * Synchronized with the timer task, which returns once mp is null; the null check makes
     * repeated calls harmless.
     */
    private synchronized void releaseMp(){
        if(mp != null){
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    /**
     * Called when playback completes; the next audition tap then resumes the player through
     * recordStart.
     */
    private void pauseRecord(){
        isRecorderPause = false;
        setPlayRecordIcon();
        mp.pause();
    }

    private void initAudioManager() {
        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Both bars span 0 to the music stream maximum and start at the current volume; volume 9 of
     * max 15 shows 60%.
     */
    private void initVolumeSize(){
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        soundPoolVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(maxVolume);
        seekBar_voice.setMax(maxVolume);
        volumeSeekBar.setProgress(soundPoolVolume);
        seekBar_voice.setProgress(soundPoolVolume);
        volumeTxt.setText((int)(((float)soundPoolVolume/(float)maxVolume) * 100)+"%");
        volumeSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        seekBar_voice.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    /**
     * Reposts itself first so the loop continues even when the recorder is not recording.
     */
    private void updateTimerView() {
        mHandler.postDelayed(mUpdateTimer, 500);
        // 2: recording
        boolean timerVisible = mp3Recorder.getRecorderState() == Mp3Recorder.STATE_RECORDING;
        if (timerVisible) {
            totalTime = Utils.formatPlayTime(mp3Recorder.progress());
            recordTimeTxt.setText(totalTime);
        }
    }

    private void setSoundPoolVolume(){
        // Applies soundPoolVolume to the system music stream, which affects both playback and
        // background music.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, soundPoolVolume, AudioManager.FLAG_VIBRATE);
    }

    /**
     * Disabled state used before anything is recorded and while recording.
     */
    private void notPlayRecord(){
        re_play_record.setEnabled(false);
        playRecordImg.setImageResource(R.drawable.ic_audition);
        txt_play_hint.setText("试听");
        re_play_record.setBackground(getResources().getDrawable(R.drawable.bg_round_style_audition));
    }

    /**
     * Enabled, idle audition look: ready to play.
     */
    private void setPlayRecordIcon(){
        re_play_record.setEnabled(true);
        playRecordImg.setImageResource(R.drawable.ic_audition);
        txt_play_hint.setText("试听");
        re_play_record.setBackground(getResources().getDrawable(R.drawable.bg_round_style_auditionstop));
    }

    /**
     * Enabled, playing look: the next tap stops playback.
     */
    private void setPauseRecordIcon(){
        re_play_record.setEnabled(true);
        txt_play_hint.setText("停止");
        playRecordImg.setImageResource(R.drawable.ic_voice_stop);
        re_play_record.setBackground(getResources().getDrawable(R.drawable.bg_round_style_audition));
    }

    private void showRecordControlview(){
        recordRetakeTxt.setVisibility(View.VISIBLE);
        recordCompleteTxt.setVisibility(View.VISIBLE);
    }

    private void hideRecordControlview(){
        recordRetakeTxt.setVisibility(View.GONE);
        recordCompleteTxt.setVisibility(View.GONE);
    }


    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Stores the level that setSoundPoolVolume pushes to the stream below.
            soundPoolVolume = progress;
            // When the horizontal bar moves, this re-fires the listener once for the vertical bar
            // with the same value. That second call stops here, because SeekBar reports only
            // actual progress changes.
            volumeSeekBar.setProgress(progress);
            // Shared by both seek bars; the vertical bar is kept at the same progress. Worked
            // example with maxVolume 15 and progress 6: (15 - 6) / 15 * 100 = 60, shown as 40%,
            // the same figure initVolumeSize computes as 6 / 15 * 100.
            int volumeProgress = (int) (((float)(maxVolume - progress)/(float)maxVolume) * 100f);
            volumeTxt.setText((100-volumeProgress)+"%");
            setSoundPoolVolume();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 捕获返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Treats a label of exactly 00:00 as nothing recorded. Otherwise it asks for confirmation; if
     * not, it releases the player, recorder and music and deletes the output file before
     * finishing.
     */
    public void back(){
        if(!recordTimeTxt.getText().equals("00:00")){
            showDialog();
        }else{
            releaseMp();
            mp3Recorder.stop();
            BackgroundMusicManger.getInstance().release();
            releaseMp();
            Utils.deleteFiles(fileName);
            finish();
        }
    }

    /**
     * On confirmation it releases the player, recorder and music, then deletes the unsaved
     * recording before finishing.
     */
    private void showDialog(){
        new AddVipBabyDialog(this,null,"直接退出将丢失录音数据，是否确认退出","取消","退出", new AddVipBabyDialog.OnCancleListener() {
            @Override
            public void onClick() {
                releaseMp();
                mp3Recorder.stop();
                BackgroundMusicManger.getInstance().release();
                releaseMp();
                Utils.deleteFiles(fileName);
                finish();
            }
        }).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The lock is acquired in every onResume, so each release here matches one acquire.
        if(wakeLock != null){
            wakeLock.release();
        }
    }

    @Override
    public void onDestroy() {
        // Stops both 500 ms loops so neither runs after the activity is destroyed.
        mTimer.cancel();
        mHandler.removeCallbacks(mUpdateTimer);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        wakeLock.acquire();
    }

    private RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener() {
        // Each music choice records its index and starts that track at once; the no-music choice
        // stores -1 and only pauses the player.
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.happy_background_music://快乐
                    radioGroupIndex = 0;
                    BackgroundMusicManger.getInstance().playBackgroundMusic(RecordActivity.this,radioGroupIndex);
                    break;
                case R.id.humorou_background_music://幽默
                    radioGroupIndex = 1;
                    BackgroundMusicManger.getInstance().playBackgroundMusic(RecordActivity.this,radioGroupIndex);
                    break;
                case R.id.express_background_music://肢体表达
                    radioGroupIndex = 2;
                    BackgroundMusicManger.getInstance().playBackgroundMusic(RecordActivity.this,radioGroupIndex);
                    break;
                case R.id.cure_background_music://治愈
                    radioGroupIndex = 3;
                    BackgroundMusicManger.getInstance().playBackgroundMusic(RecordActivity.this,radioGroupIndex);
                    break;
                case R.id.no_background_music://无background music
                    radioGroupIndex = -1;
                    BackgroundMusicManger.getInstance().pause();
                    break;
            }
        }
    };

    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            pauseRecord();
        }
    };


    TimerTask mTimerTask = new TimerTask() {
        public void run() {
            // Locks the same monitor as releaseMp and updateDisplay, so mp is not released while
            // this check runs.
            synchronized (RecordActivity.this) {
                if (mp == null)
                    return;
                if (mp.isPlaying()) {
                    // Only signals; the label is written on the handler's thread, which skips the
                    // update while mStopUiUpdate is set.
                    handleProgress.sendEmptyMessage(0);
                }
            }

        }
    };
}
