/*
 * Plays a single recording full screen. The intent supplies the audio number, user name and
 * avatar, book name and cover, and the audio URL, and AudioPlayer drives playback, the seek bar
 * and the two time labels. onCreate reads the extras, binds the views, creates the player and then
 * loads the images, so the player already has its views and URL when it is built. The play button
 * moves between play, pause and replay through the isCanPlay and isCanPause flags, and the end of
 * a track sets it up for replay. A call-state listener passes ringing and hang-up to the player
 * and is removed in onDestroy.
 */
package cn.dorreza.library;

import android.app.Service;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.views.controls.AudioPlayer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AudioPopActivity extends FragmentActivity implements View.OnClickListener {
    public static final String AUDIO_NO = "audio_no";
    public static final String USER_HEAD_URL = "user_head_url";
    public static final String USER_NAME = "user_name";
    public static final String BOOK_NAME = "book_isbn";
    public static final String BOOK_ISBN = "book_name";
    public static final String BOOK_IMG_URL = "book_img_url";
    public static final String BOOK_AUDIO_URL = "book_audio_url";

    private int audioNo;
    private SimpleDraweeView userHeadImg, backgroundImg;
    private String bookImgUrl;
    private String bookName;
    private String bookAudioUrl;
    private TextView tvUserName, tvAudioRunTime, tvAudioTotalTime;
    private String userName;
    private SeekBar sbAudio;
    private ImageView playAudioImg;
    public AudioPlayer audioPlayer;
    private String userHeadUrl;
    private PhoneStateListener psl;
    /**
     * Together with isCanPause this picks what the play button does: (true, false) at start means
     * play, (false, true) means toggle pause, and (false, false) after completion means replay.
     */
    private boolean isCanPlay = true;
    private boolean isCanPause;//此处的播放指暂停播放音乐，默认暂停属性为false


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_pop);
        getExtraData();
        initView();
        initAudioPlayer();
        initData();
    }

    private void getExtraData() {
        // A missing audio number defaults to 0, and that value is what shareAudio later receives.
        audioNo = getIntent().getIntExtra(AUDIO_NO, 0);
        userHeadUrl = getIntent().getStringExtra(USER_HEAD_URL);
        userName = getIntent().getStringExtra(USER_NAME);
        bookName = getIntent().getStringExtra(BOOK_NAME);
        bookImgUrl = getIntent().getStringExtra(BOOK_IMG_URL);
        bookAudioUrl = getIntent().getStringExtra(BOOK_AUDIO_URL);
    }

    private void initData() {
        userHeadImg.setImageURI(Uri.parse(userHeadUrl));
        backgroundImg.setImageURI(Uri.parse(bookImgUrl));
        tvUserName.setText(userName);
    }

    private void initView() {
        ImageView closeImg = (ImageView) findViewById(R.id.close_img);
        playAudioImg = (ImageView) findViewById(R.id.audio_play_img);
        ImageView shareImg = (ImageView) findViewById(R.id.audio_share_img);
        userHeadImg = (SimpleDraweeView) findViewById(R.id.audio_user_head_img);
        backgroundImg = (SimpleDraweeView) findViewById(R.id.background_img);
        tvUserName = (TextView) findViewById(R.id.tv_audio_user_name);
        sbAudio = (SeekBar) findViewById(R.id.sb_audio);
        sbAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While the total time label still reads 00:00 the run time is left alone.
                // Otherwise the bar position is mapped to milliseconds: with max 100 and a 200000
                // ms track, position 25 gives 50000 ms, shown as 00:50.
                if (!tvAudioTotalTime.getText().equals("00:00")) {
                    this.progress = (progress * audioPlayer.mediaPlayer.getDuration()) / seekBar.getMax();
                    String sTime = formatPlayTime(((long) this.progress));
                    tvAudioRunTime.setText(sTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks only when the finger lifts, to the last time worked out in
                // onProgressChanged, so dragging does not make the audio jump at every step.
                audioPlayer.mediaPlayer.seekTo(progress);
            }
        });
        tvAudioRunTime = (TextView) findViewById(R.id.tv_audio_run_time);
        tvAudioTotalTime = (TextView) findViewById(R.id.tv_audio_total_time);
        closeImg.setOnClickListener(this);
        playAudioImg.setOnClickListener(this);
        shareImg.setOnClickListener(this);
    }

    /**
     * Formats a millisecond count as minutes and seconds, using UTC so the device's time zone
     * offset is not added; 65000 gives 01:05. Only minutes and seconds are shown, so 3660000 ms
     * also reads 01:00.
     */
    private String formatPlayTime(Long createDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date(createDate));
    }

    private void initAudioPlayer() {//初始化audio播放器
        // The player is built only once, and sbAudio, tvAudioRunTime and tvAudioTotalTime must
        // already be bound by initView when it is.
        if (audioPlayer == null)
            audioPlayer = new AudioPlayer(this, sbAudio, bookAudioUrl, tvAudioRunTime, tvAudioTotalTime);

        //播放完成后执行
        audioPlayer.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Both flags go false at the end of a track, so the next press calls replayAudio
                // and the icon returns to play.
                setPlayState(false, false);
                playAudioImg.setImageResource(R.drawable.item_audio_play);
            }
        });

        // 来电监听
        TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        // Kept in a field so onDestroy can unregister the same listener instance.
        psl = new MyPhoneListener();
        tm.listen(psl, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Hands call states to the player: ringing calls callIsComing, returning to idle calls
     * callIsDown, and an answered call does nothing here.
     */
    private final class MyPhoneListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE://挂断
                    audioPlayer.callIsDown();
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK://摘机

                    break;

                case TelephonyManager.CALL_STATE_RINGING://响铃
                    audioPlayer.callIsComing();
                    break;
            }
        }
    }

    private void playAudio(ImageView playAudioImg) {
        setPlayState(false, true);
        playAudioImg.setImageResource(R.drawable.item_audio_pause);
        audioPlayer.play();
    }


    private void pauseAudio(ImageView playAudioImg) {
        // The flags stay at (false, true), so every later press toggles pause again; the icon
        // shows play when pause() returns true and pause otherwise.
        setPlayState(false, true);
        playAudioImg.setImageResource(audioPlayer.pause() ? R.drawable.item_audio_play : R.drawable.item_audio_pause);
    }

    private void replayAudio(ImageView playAudioImg) {
        setPlayState(false, true);
        playAudioImg.setImageResource(R.drawable.item_audio_pause);
        audioPlayer.replay();
    }

    /**
     * The only place where the two button flags change; each play, pause, replay or completion
     * path goes through it.
     */
    private void setPlayState(boolean canPlay, boolean canPause) {
        isCanPlay = canPlay;
        isCanPause = canPause;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing screen fades out instead of using the default
        // exit animation.
        overridePendingTransition(0, R.anim.abc_fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and unregisters the call listener, so neither outlives the screen.
        audioPlayer.stop();//销毁activity的时候停止mediaPlayer
        TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(psl, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_img:
                finish();
                break;
            case R.id.audio_play_img:

                if (isCanPlay) {
                    playAudio(playAudioImg);
                } else {
                    if (isCanPause) {
                        pauseAudio(playAudioImg);
                    } else {
                        replayAudio(playAudioImg);
                    }
                }
                break;
            case R.id.audio_share_img:
                WeiXinUtils.getInstance().shareAudio(this, "", bookName, bookImgUrl, audioNo);
                break;
        }
    }
}
