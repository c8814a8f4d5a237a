/*
 * Plays one recorded audio clip on a full-screen page. onCreate reads the title, cover image,
 * audio location and total length from the launching Intent, binds the views, builds an
 * AudioPlayer and starts playback at once. A single play button moves between play, pause and
 * replay, steered by the two flags isCanPlay and isCanPause, which each action resets through
 * setPlayState. The seek bar listener turns bar position into milliseconds and seeks when the drag
 * ends. A phone-state listener registered in initControl forwards ringing and idle call states to
 * the player, and onDestroy stops the player and unregisters that listener.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.common.WeiXinUtils;
import cn.dorreza.library.views.controls.AudioPlayer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class RecordAudioPlayActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "RecordAudioPlayActivity";

    public static final String IS_LOCAL_AUDIO = "is_local_audio";
    public static final String AUDIO_NO = "audio_no";
    public static final String AUDIO_TITLE = "audio_title";
    public static final String BOOK_NAME = "book_name";
    public static final String AUDIO_BOOK_IMG_URL = "audio_book_img_url";
    public static final String RECORD_BOOK_AUDIO_URL = "record_book_audio_url";
    /**
     * Total length is read as seconds; initControl multiplies it by 1000 before formatting it.
     */
    public static final String RECORD_BOOK_TOTAL_TIME = "record_book_total_time";

    private boolean isLocalAudio;
    private String audioNo;
    private String audioTitle;
    private String audioBookPicUrl;
    private String bookName;
    private String recordBookAudioUrl;
    private long  recordBookTotalTime;

    private ImageView closeImg;
    private TextView tvAudioTitle;
    private TextView tvAudioRunTime;
    private TextView tvAudioTotalTime;
    private SimpleDraweeView bookImg;

    private SeekBar skbProgress;
    private ImageView playImg;

    private ImageView audioShareImg;

    private AudioPlayer audioPlayer;

    private MyPhoneListener phoneListener;

    /**
     * Although this starts true, playAudio in onCreate sets it to false at once, so the first tap
     * after opening goes to pauseAudio.
     */
    private boolean isCanPlay = true;
    private boolean isCanPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_play);

        // Order matters: initView reads isLocalAudio from initData, initControl needs both views
        // and data, and playAudio needs the AudioPlayer that initControl creates.
        initData();
        initView();
        initControl();
        playAudio();
    }

    private void initData(){
        isLocalAudio = getIntent().getBooleanExtra(IS_LOCAL_AUDIO,false);
        audioNo = getIntent().getStringExtra(AUDIO_NO);
        audioTitle = getIntent().getStringExtra(AUDIO_TITLE);
        bookName = getIntent().getStringExtra(BOOK_NAME);
        audioBookPicUrl = getIntent().getStringExtra(AUDIO_BOOK_IMG_URL);
        recordBookAudioUrl = getIntent().getStringExtra(RECORD_BOOK_AUDIO_URL);
        recordBookTotalTime = getIntent().getLongExtra(RECORD_BOOK_TOTAL_TIME,0);
    }

    private void initView() {

        closeImg = (ImageView) findViewById(R.id.audio_book_close_img);
        closeImg.setOnClickListener(this);

        tvAudioTitle = (TextView) findViewById(R.id.tv_audio_title);
        tvAudioRunTime = (TextView) findViewById(R.id.tv_audio_run_time);
        tvAudioTotalTime = (TextView) findViewById(R.id.tv_audio_total_time);
        bookImg = (SimpleDraweeView) findViewById(R.id.audio_play_book_img);

        skbProgress = (SeekBar) findViewById(R.id.sb_audio);
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        playImg = (ImageView) findViewById(R.id.audio_play_img);
        playImg.setOnClickListener(this);

        audioShareImg = (ImageView) findViewById(R.id.audio_share_img);
        audioShareImg.setOnClickListener(this);

        // Local recordings have no audio number to share, so the share button is removed from the
        // layout for them.
        audioShareImg.setVisibility(isLocalAudio ? View.GONE : View.VISIBLE);
    }

    private void initControl(){
        tvAudioTitle.setText(audioTitle);
        bookImg.setImageURI(Uri.parse(audioBookPicUrl));
        // Seconds become milliseconds for formatPlayTime, e.g. 95 becomes 95000 ms and shows as
        // "01:35".
        tvAudioTotalTime.setText(formatPlayTime(recordBookTotalTime * 1000));

        // The player is created only once, even if initControl ran again.
        if(audioPlayer==null)
            audioPlayer = new AudioPlayer(this, skbProgress, recordBookAudioUrl, tvAudioRunTime, tvAudioTotalTime);

        // When playback ends both flags are cleared, so the next tap on the play button reaches
        // replayAudio rather than play or pause.
        audioPlayer.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlayState(false,false);
                playImg.setImageResource(R.drawable.record_audio_play);
            }
        });

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneListener = new MyPhoneListener();
        // This registration must be matched by the LISTEN_NONE call in onDestroy, or the listener
        // outlives the page.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Treats the value as a duration in milliseconds and shows minutes and seconds of the hour;
     * UTC keeps the device time zone from shifting it. Durations of an hour or more wrap, e.g.
     * 3725000 ms shows "02:05".
     */
    private String formatPlayTime(Long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(new Date(time));
    }

    private void playAudio(){
        setPlayState(false,true);
        playImg.setImageResource(R.drawable.record_audio_pause);
        audioPlayer.play();
    }

    private void pauseAudio(){
        setPlayState(false, true);
        // Flags stay (false, true), so later taps keep coming here, and the icon follows whatever
        // pause() reports: the play icon when it returns true.
        boolean isPause = audioPlayer.pause();
        playImg.setImageResource(isPause ? R.drawable.record_audio_play : R.drawable.record_audio_pause);
    }

    /**
     * Reached only after completion has cleared both flags; it restarts the clip and puts the
     * flags back into the pause state.
     */
    private void replayAudio(){
        setPlayState(false, true);
        playImg.setImageResource(R.drawable.record_audio_pause);
        audioPlayer.replay();
    }

    private void setPlayState(boolean isCanPlay, boolean isCanPause) {
        this.isCanPlay = isCanPlay;
        this.isCanPause = isCanPause;
    }

    @Override
    public void finish() {
        super.finish();
        // Closes with no enter animation and a fade-out of this page.
        overridePendingTransition(0, R.anim.abc_fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the player, then unregisters the call-state listener by listening for LISTEN_NONE.
        audioPlayer.stop();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audio_book_close_img:
                finish();
                break;
            case R.id.audio_play_img:
                // isCanPlay is checked first, then isCanPause, and only when both are false does
                // the tap replay.
                if (isCanPlay) {
                    playAudio();
                } else if (isCanPause) {
                    pauseAudio();
                } else if (isCanPlay == false && isCanPause == false) {
                   replayAudio();
                }
                break;
            case R.id.audio_share_img:
                //音频分享
                WeiXinUtils.getInstance().newshareAudio(this,"",bookName,audioBookPicUrl,audioNo);
                break;
        }
    }

    /**
     * Holds the last computed target position in milliseconds, so onStopTrackingTouch can seek to
     * where the drag ended.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // While the total still reads "00:00" no position is computed. fromUser is not
            // checked, so any change to the bar recomputes the target and the run-time text.
            // Example: max 100, duration 200000 ms, bar at 25 gives 25 * 200000 / 100 = 50000 ms,
            // shown as "00:50".
            if(!tvAudioTotalTime.getText().equals("00:00")) {
                this.progress = progress * audioPlayer.mediaPlayer.getDuration()
                        / seekBar.getMax();
                String playTime = formatPlayTime((long) this.progress);
                tvAudioRunTime.setText(playTime);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks to the last value onProgressChanged stored, which stays 0 if it never ran past
            // the "00:00" check.
            audioPlayer.mediaPlayer.seekTo(progress);
        }
    }



    /**
     * Only ringing and idle states are passed on; other states, such as off-hook, are ignored.
     */
    private final class MyPhoneListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    audioPlayer.callIsDown();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    audioPlayer.callIsComing();
                    break;
                default:
                    break;
            }
        }
    }
}
