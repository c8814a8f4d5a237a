/*
 * Plays one course audio clip received as the serializable "Audio" intent extra. The clip's
 * colours, cover and texts are applied to a card whose cover face and description face flip with a
 * two-stage 3D rotation. While audio plays the cover spins, and the play button steps through
 * play, pause and replay according to three state flags. A seek bar maps its position to
 * milliseconds of the clip. A phone-state listener tells the player when a call rings or ends, and
 * it is unregistered in onDestroy together with stopping the player and the spin.
 */
package cn.dorreza.library;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.CourseAudio;
import cn.dorreza.library.views.controls.AudioPlayer;
import cn.dorreza.library.views.controls.Rotate3dAnimation;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class NgAudioActivity extends BaseActivity implements View.OnClickListener {
    private static final String PAGENAME = "CourseAudio";

    private LinearLayout audioCoverLayout;
    private LinearLayout audioLyricsLayout;

    private int centerX;
    private int centerY;
    /**
     * depthZ is passed to every Rotate3dAnimation, and duration is the length in milliseconds of
     * each half of a flip.
     */
    private int depthZ = 400;
    private int duration = 300;

    private SimpleDraweeView audioCoverImg;
    private TextView audioContentTxt;
    private TextView audioTitleTxT;
    private TextView tvAudioLyricsContent;
    private TextView tvAudioLyricsTitle;
    private TextView mFinishBtn;
    private TextView tvAudioRunTime;
    private TextView tvAudioTotalTime;
    private SeekBar skbProgress;

    private ImageView playImg;
    /**
     * After the initial state and after each setPlayState call, exactly one of the three flags is
     * true, and onClick checks them in the order play, pause, replay.
     */
    private boolean isCanPlay = true;
    private boolean isCanPause;
    private boolean isCanReplay;

    private CourseAudio mCourseAudio;
    private AudioPlayer audioPlayer;
    private MyPhoneListener myPhoneListener;

    private RelativeLayout mContentRl;
    private Rotate3dAnimation nextRotateAnim;
    private Rotate3dAnimation previousRotateAnim;
    /**
     * When true, the cover face is showing and the next flip turns to the description face.
     * initData sets it to false when the description face is shown first.
     */
    private boolean isNext = true;

    /**
     * Holds the cover's last rotation angle, so a restarted spin continues from where the previous
     * one stopped.
     */
    private float currentValue = 0;
    private ObjectAnimator mMusicPlayerWheelAnim = null;
    /**
     * Single tap and long press on the description both flip the card back. onDown returns false,
     * so onTouch does not consume the touch and the TextView's own scrolling still gets the
     * events.
     */
    private GestureDetector mVfDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            //点击歌词时翻转回专辑封面
            flipCard(audioLyricsLayout);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            flipCard(audioLyricsLayout);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    });

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ng_audio;
    }

    @Override
    protected String getPageTitle() {
        return mCourseAudio.getTitle1();
    }

    @Override
    protected String getPageName() {
        return PAGENAME;
    }

    @Override
    protected void initRes() {
        // The extra is read first because getPageTitle and initData dereference mCourseAudio, so
        // the field must be set before any code asks for the title.
        mCourseAudio = (CourseAudio) getIntent().getSerializableExtra("Audio");
        super.initRes();
        audioCoverImg = (SimpleDraweeView) findViewById(R.id.audio_cover_img);
        audioContentTxt = (TextView) findViewById(R.id.audio_content_txt);
        audioTitleTxT = (TextView) findViewById(R.id.audio_title_txt);
        tvAudioLyricsContent = (TextView) findViewById(R.id.tv_audio_content);
        tvAudioLyricsTitle = (TextView) findViewById(R.id.tv_audio_name);

        mFinishBtn = (TextView) findViewById(R.id.audio_finish_btn);

        tvAudioRunTime = (TextView) findViewById(R.id.tv_audio_run_time);
        tvAudioTotalTime = (TextView) findViewById(R.id.tv_audio_total_time);

        skbProgress = (SeekBar) findViewById(R.id.sb_audio);
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        playImg = (ImageView) findViewById(R.id.audio_play_img);

        mContentRl = (RelativeLayout) findViewById(R.id.ng_audio_fl_container);
        audioCoverLayout = (LinearLayout) findViewById(R.id.audio_cover_layout);
        audioLyricsLayout = (LinearLayout) findViewById(R.id.audio_lyrics_layout);

        playImg.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        tvAudioLyricsContent.setOnClickListener(this);
        tvAudioLyricsContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mVfDetector.onTouchEvent(event);
            }
        });

        initData();
    }

    private void initData() {
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so both
        // colour fields must hold valid colour strings such as "#RRGGBB".
        tvAudioLyricsTitle.setTextColor(Color.parseColor(mCourseAudio.getTextColour()));
        tvAudioLyricsContent.setTextColor(Color.parseColor(mCourseAudio.getTextColour()));
        audioTitleTxT.setTextColor(Color.parseColor(mCourseAudio.getTextColour()));
        audioContentTxt.setTextColor(Color.parseColor(mCourseAudio.getTextColour()));
        txt_title.setTextColor(Color.parseColor(mCourseAudio.getTextColour()));
        findViewById(R.id.rl_content_bg).setBackgroundColor(Color.parseColor(mCourseAudio.getBackgroundColour()));

        audioCoverImg.setImageURI(Utils.getImgUri(mCourseAudio.getPicture()));
        audioTitleTxT.setText(mCourseAudio.getTitle());
        audioContentTxt.setText(mCourseAudio.getDescription());
        tvAudioLyricsTitle.setText(mCourseAudio.getTitle());
        tvAudioLyricsContent.setText(mCourseAudio.getAudioDescription());
        tvAudioLyricsContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // With a non-empty description, the description face is shown first and the first flip
        // goes back to the cover. With an empty description the cover stays, and flipCard does
        // nothing.
        if (mCourseAudio.getAudioDescription() != null && !mCourseAudio.getAudioDescription().equals("")) {
            audioLyricsLayout.setVisibility(View.VISIBLE);
            audioCoverLayout.setVisibility(View.GONE);
            isNext = false;
        }

        // The player is created only once, from a fixed host prefix plus the resource path, and it
        // is wired to the seek bar and both time labels.
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(this, skbProgress, "http://v.media-host.example/" + mCourseAudio.getResource().getResourcePath(), tvAudioRunTime, tvAudioTotalTime);
        }
        // When the clip ends, the state moves to replay, the spin stops at its current angle, and
        // the play icon returns.
        audioPlayer.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlayState(false, false, true);
                pauseAnimation();
                playImg.setImageResource(R.drawable.record_audio_play);
            }
        });

        // Playback starts as soon as the screen opens, so the initial "can play" state is replaced
        // by "can pause" straight away.
        playAudio();

        TelephonyManager tpmManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        myPhoneListener = new MyPhoneListener();
        // Registered for call-state changes only, and removed in onDestroy with LISTEN_NONE.
        tpmManager.listen(myPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void startAnimation() {
        // Animates from currentValue-360 to currentValue. For example, a spin stopped at 90°
        // restarts from -270°, which looks the same as 90°, so the turn continues smoothly.
        mMusicPlayerWheelAnim = ObjectAnimator.ofFloat(audioCoverImg, "Rotation", currentValue - 360, currentValue);
        // One full turn every 20 seconds, repeated without end, at constant speed through the
        // linear interpolator set below.
        mMusicPlayerWheelAnim.setDuration(20000);
        mMusicPlayerWheelAnim.setRepeatCount(ObjectAnimator.INFINITE);
        mMusicPlayerWheelAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (float) animation.getAnimatedValue();
            }
        });

        mMusicPlayerWheelAnim.setInterpolator(new LinearInterpolator());
        mMusicPlayerWheelAnim.start();
    }

    private void pauseAnimation() {
        if (mMusicPlayerWheelAnim != null) {
            // cancel leaves the cover at its current angle, and currentValue keeps that angle for
            // the next startAnimation.
            mMusicPlayerWheelAnim.cancel();
        }
    }

    private void stopAnimation() {
        if (mMusicPlayerWheelAnim != null) {
            // end jumps to the final value, so currentValue is reset to 0 afterwards.
            mMusicPlayerWheelAnim.end();
            currentValue = 0;
        }
    }

    //处理音乐播放时间，显示开始播放时间和结束播放时间
    private String formatPlayTime(Long time) {
        // Formats a millisecond count in UTC so that no device time-zone offset is added. For
        // example, 83000 gives "01:23". Hours are not shown, so 3723000 ms gives "02:03".
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date(time));
    }

    /**
     * Sets the spin, the state, the icon and then the player, in that order.
     */
    private void playAudio() {
        startAnimation();
        setPlayState(false, true, false);
        playImg.setImageResource(R.drawable.record_audio_pause);
        audioPlayer.play();
    }

    private void pauseAudio() {
        // The state stays at "can pause" whatever happens, so repeated clicks keep toggling
        // through pauseAudio. A true result from audioPlayer.pause means playback is now paused,
        // so the spin stops and the play icon shows. A false result restarts the spin and shows
        // the pause icon.
        setPlayState(false, true, false);
        boolean result = audioPlayer.pause();
        if (result) {
            pauseAnimation();
        } else {
            startAnimation();
        }
        playImg.setImageResource(result ? R.drawable.record_audio_play : R.drawable.record_audio_pause);
    }

    private void replayAudio() {
        // Used after completion. Like playAudio, but it asks the player to replay and returns the
        // state to "can pause".
        startAnimation();
        setPlayState(false, true, false);
        playImg.setImageResource(R.drawable.record_audio_pause);
        audioPlayer.replay();
    }

    private void setPlayState(boolean canPlay, boolean canPause, boolean canReplay) {
        this.isCanPlay = canPlay;
        this.isCanPause = canPause;
        this.isCanReplay = canReplay;
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with a fade-out.
        this.overridePendingTransition(0, R.anim.abc_fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myPhoneListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(myPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
        // The player is stopped and the spin ended when the screen is destroyed, so neither
        // outlives the activity.
        audioPlayer.stop();

        stopAnimation();
    }

    @Override
    public void onClick(View v) {
        // For the play button, the first true flag decides the action: play, then pause, otherwise
        // replay.
        switch (v.getId()) {
            case R.id.audio_play_img:
                if (isCanPlay) {
                    playAudio();
                } else if (isCanPause) {
                    pauseAudio();
                } else {
                    replayAudio();
                }
                break;
            case R.id.audio_finish_btn:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    //进度条调
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * The target position in milliseconds, not in bar units. It is set on every progress
         * change and used when the user lets go of the bar.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The value is converted only once the total-time label no longer reads "00:00".
            // fromUser is not checked, so any progress change rewrites the run-time label. For
            // example, with a bar max of 100, progress 25 and a 200000 ms clip, the result is
            // 50000 ms, shown as "00:50".
            if (!tvAudioTotalTime.getText().equals("00:00")) {
                this.progress = progress * audioPlayer.mediaPlayer.getDuration()
                        / seekBar.getMax();
                String timeStr = formatPlayTime(Long.valueOf(this.progress));
                tvAudioRunTime.setText(timeStr);
            }
        }


        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeking happens only on release, using the last millisecond value computed above.
            audioPlayer.mediaPlayer.seekTo(progress);
        }
    }

    /**
     * The centre is recomputed on every call. The two first-half animations are built once, on the
     * first call, with that call's centre. The second-half animations created in their end
     * callbacks use the centre from the latest call.
     */
    public void flipCard(View view) {
        // 获取中心点
        centerX = mContentRl.getWidth() / 2;
        centerY = mContentRl.getHeight() / 2;

        if (null == nextRotateAnim) {
            initOpenAnim();
            initCloseAnim();
        }


        // Flips only when there is a description face. Taps while either first-half turn is still
        // running are ignored, and each accepted flip toggles isNext.
        if (mCourseAudio.getAudioDescription() != null && !mCourseAudio.getAudioDescription().equals("")) {
            // 判断两个动画是否执行完毕
            if (nextRotateAnim.hasStarted() && !nextRotateAnim.hasEnded()) {
                return;
            }
            if (previousRotateAnim.hasStarted() && !previousRotateAnim.hasEnded()) {
                return;
            }
            // 判断当前点击的是哪个区域,从而确定是正向旋转还是反向
            if (isNext) {
                // 开始执行动画
				mContentRl.startAnimation(nextRotateAnim);
            } else {
                // 开始执行动画
				mContentRl.startAnimation(previousRotateAnim);
            }
            // 在每次执行动画的时候改变状态
            isNext = !isNext;
        }

    }

    /**
     * 初始化正向动画
     */
    private void initOpenAnim() {
        // 确定正方向旋转坐标
        nextRotateAnim = new Rotate3dAnimation(0, 90, centerX, centerY, depthZ, true);
        // The first half turns 0° to 90° and speeds up. setFillAfter keeps the card edge-on at 90°
        // until the second half starts.
        nextRotateAnim.setDuration(duration);
        nextRotateAnim.setFillAfter(true);
        nextRotateAnim.setInterpolator(new AccelerateInterpolator());
        // 监听旋转动画,从而使第二个界面在第一个界面90度的时候旋转
        nextRotateAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // At the edge-on point the faces swap, and the new face turns from 270° to 360° while
            // slowing down, finishing a full turn.
            @Override
            public void onAnimationEnd(Animation animation) {
                // 开始执行第二个View控件中的动画 从270度旋转到360度
                audioCoverLayout.setVisibility(View.GONE);
                audioLyricsLayout.setVisibility(View.VISIBLE);
                Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(270, 360, centerX, centerY, depthZ, false);
                rotateAnimation.setDuration(duration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                mContentRl.startAnimation(rotateAnimation);
            }
        });
    }

    /**
     * 初始化反向动画
     */
    private void initCloseAnim() {
        // 确定反方向旋转坐标
        previousRotateAnim = new Rotate3dAnimation(360, 270, centerX, centerY, depthZ, true);
        // The mirror of the open animation: 360° to 270° first, then the cover face turns from 90°
        // back to 0°.
        previousRotateAnim.setDuration(duration);
        previousRotateAnim.setFillAfter(true);
        previousRotateAnim.setInterpolator(new AccelerateInterpolator());
        previousRotateAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 开始执行第一个View中的动画
                audioCoverLayout.setVisibility(View.VISIBLE);
                audioLyricsLayout.setVisibility(View.GONE);
                Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(90, 0, centerX, centerY, depthZ, false);
                rotateAnimation.setDuration(duration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                mContentRl.startAnimation(rotateAnimation);
            }
        });
    }

    /**
     * 电话状态监听类
     */
    private final class MyPhoneListener extends PhoneStateListener {
        /**
         * Idle, reached after a call ends, and ringing are passed to the player. Other states,
         * such as an answered call, are ignored here.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: //挂断
                    audioPlayer.callIsDown();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:  //响铃
                    audioPlayer.callIsComing();
                    break;
                default:
                    break;
            }
        }

    }

}
