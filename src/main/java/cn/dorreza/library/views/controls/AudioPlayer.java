/*
 * Streams audio from a URL through a MediaPlayer and reflects its progress in optional views.
 * Construction calls init, which builds the player and schedules a timer task once a second. While
 * audio plays, that task posts to a Handler, which formats the position as mm:ss and scales it
 * onto the seek bar. playAudio resets the player, sets the source and prepares asynchronously; a
 * per-call prepared listener then starts playback, shows the total time and seeks to a saved
 * position. stop cancels the timer, releases the player and nulls the field, which the task and
 * the Handler check before use.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private static final String TAG = "AudioPlayer";

    public MediaPlayer mediaPlayer;  //音频播放器

    private SeekBar skbProgress;  //进度条

    private ProgressBar audioProgressBar;  //加载缓冲进度条

    private TextView playTimeTxt;   //当前播放时长

    private TextView totalTimeTxt;   //总时长

    /**
     * init schedules mTimerTask here, and a TimerTask can be scheduled only once, so init runs
     * once per instance; after stop cancels the timer, nothing can be scheduled on it again.
     */
    private Timer mTimer = new Timer();

    private Context mContext;

    private  String videoUrl;

    /**
     * Set only when pause() pauses a playing player, so pause() can tell its own pause apart from
     * a stopped or unstarted player.
     */
    private boolean pause;

    /**
     * Millisecond position saved when a call interrupts playback; 0 means there is nothing to
     * resume.
     */
    private int playPosition;

    public AudioPlayer(Context mContext,SeekBar skbProgress,String videoUrl,TextView playTimeTxt,TextView totalTimeTxt){
        this.mContext=mContext;
        this.skbProgress=skbProgress;
        this.videoUrl = videoUrl;
        this.playTimeTxt=playTimeTxt;
        this.totalTimeTxt=totalTimeTxt;
        init();
    }

   public AudioPlayer(Context mContext,String videoUrl){
        this.mContext=mContext;
        this.videoUrl = videoUrl;
        init();
   }

    public AudioPlayer(Context mContext,String videoUrl,ProgressBar audioProgressBar,TextView playTimeTxt,TextView totalTimeTxt){
        this.mContext=mContext;
        this.videoUrl = videoUrl;
        this.audioProgressBar=audioProgressBar;
        this.playTimeTxt=playTimeTxt;
        this.totalTimeTxt=totalTimeTxt;
        init();
    }

    public void init(){
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            Log.e("AudioPlayer","error",e);
        }


        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Formats milliseconds as minutes:seconds in UTC so no zone offset shifts the value: 125000
     * gives 02:05, and because minutes wrap at 60, 3725000 also gives 02:05.
     */
    private String formatPlayTime(Long time){
        SimpleDateFormat sdr = new SimpleDateFormat("mm:ss");
        sdr.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdr.format(new Date(time)); // 时间戳转换成时间
    }

    /**
     * Runs on the timer's background thread and only posts a message, so view updates happen on
     * the Handler's thread. It reads the field once into a local, so a stop() that nulls the field
     * cannot empty it between the check and the use.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            MediaPlayer player = mediaPlayer;
            if (player == null)
                return;

            try {
                if (skbProgress != null) {

                    // Skips the update while the user holds the seek bar, so the timer does not
                    // overwrite the drag.
                    if (player.isPlaying() && !skbProgress.isPressed()) {
                        handleProgress.sendEmptyMessage(0);
                    }

                }else{
                    if (player.isPlaying()){
                        handleProgress.sendEmptyMessage(0);
                    }
                }
            } catch (IllegalStateException e) {
                // stop() released the player meanwhile; this tick is skipped.
            }
        }
    };

    /**
     * Bound to the Looper of the thread that constructs the AudioPlayer, so construction needs a
     * thread with a Looper, normally the main thread that owns the views.
     */
    Handler handleProgress = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (mediaPlayer != null) {

                int position = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();

                String playTime=formatPlayTime((long) position);

                if (playTimeTxt!=null){
                    playTimeTxt.setText(playTime);
                }


                if (skbProgress != null && duration>0){
                    // Maps the millisecond position onto the bar's range: with max 100, position
                    // 30000 and duration 120000, the result is 100*30000/120000 = 25. The
                    // duration>0 test avoids dividing by zero before the duration is known.
                    long pos = skbProgress.getMax() * position / duration;
                    skbProgress.setProgress((int) pos);
                }


            }

        };
    };



    /**
     * Stops rather than pauses, so callIsDown must prepare the stream again; a position is saved
     * only if audio was playing.
     */
    public void callIsComing(){
      if (mediaPlayer.isPlaying()){
          playPosition=mediaPlayer.getCurrentPosition();
          mediaPlayer.stop();
      }
    }

    public void callIsDown(){
       // Resumes only when a position was saved, then clears it so a second call does nothing.
       if (playPosition>0) {
           playAudio(playPosition);
             playPosition=0;
       }
    }

    public void play(){
       playAudio(0);
    }

    /**
     * While playing, it seeks back to 0 in place; otherwise it rebuilds playback through
     * playAudio.
     */
    public void replay(){
       if (mediaPlayer.isPlaying()){
           mediaPlayer.seekTo(0);
       }else {
           playAudio(0);
       }

    }

    /**
     * Returns true after pausing and false after resuming; when the player is neither playing nor
     * paused by this method, nothing changes and it returns false.
     */
    public boolean pause(){
        if (mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            pause=true;
        }else if (pause){
            mediaPlayer.start();
            pause=false;
        }
        return pause;
    }

    /**
     * Unlike stop, it keeps the player and the timer; playing again goes through playAudio, which
     * resets the player first.
     */
    public void stopRadio(){
        if(mediaPlayer!=null){
            if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
        }
    }

    /**
     * The timer is cancelled first so no new ticks are posted; reset and release free the player,
     * and the null field is what the task and the Handler test.
     */
    public void stop(){
        mTimer.cancel();
        if(mediaPlayer!=null){
            if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }

            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }



    /**
     * Starts playback for players set up by init or setData and prepared through setDataSource;
     * playAudio replaces this listener with MyPreparedListener.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // 当流媒体缓冲到了满足播放条件之后，会回到这个回调函数上来。重新开始播放
        mediaPlayer.start();
        Log.e("AudioPlayer","onPrepared");
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.e("AudioPlayer","onCompletion");
    }

    /**
     * bufferingProgress is the buffered percentage, 0 to 100, and is copied unchanged, so it
     * matches the bar only when the bar's max is 100.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int bufferingProgress) {
        if (skbProgress!=null) {
            skbProgress.setSecondaryProgress(bufferingProgress);
        }
    }

    /**
     * Every call resets the player and drops any current playback. Playback starts only in
     * MyPreparedListener, which carries the position to resume from.
     */
    private void playAudio(int playPosition) {
        try {

            mediaPlayer.reset();
            // 播放连接网络的音频
            mediaPlayer.setDataSource(videoUrl);
            // 设置预加载,因为这里播放的是网络的视频音频文件。当文件没加载完成时，
            // 调用start()方法会报错，所以这里不调用start()，而是用setOnPreparedListener()
            // 在监听里面调用start(),这个方法是属于异步执行的方法
            mediaPlayer.prepareAsync();
            // 加载完以后调用start()
            mediaPlayer.setOnPreparedListener(new MyPreparedListener( playPosition));

            //设置播放错误监听(主要是针对无法播放的错误监听)
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
                    Utils.ToastError(mContext,"无法播放此音频文件");
                    if (audioProgressBar!=null){
                        audioProgressBar.setVisibility(View.GONE);
                    }
                    // Returning false marks the error as unhandled, so MediaPlayer goes on to its
                    // completion callback.
                    return false;
                }
            });
        } catch (Exception e) {
            // Failures from setDataSource or from a wrong player state get the same toast and
            // hidden spinner as the asynchronous error path.
            e.printStackTrace();
            Utils.ToastError(mContext,"无法播放此音频文件");
            if (audioProgressBar!=null){
                audioProgressBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Releases the old player and builds a new one with the default listeners before preparing the
     * new URL; unlike playAudio, it sets no error listener and no resume position.
     */
    public void setData(String mediaUrl) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            Log.e("AudioPlayer","error",e);
        }

        setDataSource(mediaUrl);
    }

    public void setDataSource(String mediaUrl){
        try {
            // videoUrl is updated even when no player exists, so a later playAudio uses the new
            // address.
            videoUrl = mediaUrl;
            if (mediaPlayer!=null){
                mediaPlayer.reset();

                mediaPlayer.setDataSource(videoUrl);

                mediaPlayer.prepareAsync();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One instance is made per playAudio call and holds that call's resume position.
     */
    private final class MyPreparedListener implements MediaPlayer.OnPreparedListener {

        private int playPosition;

        public MyPreparedListener( int playPosition) {
            this.playPosition = playPosition;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // 加载完以后调用start()
            mediaPlayer.start();
            if (audioProgressBar != null) {
                audioProgressBar.setVisibility(View.GONE);
            }

            if (mediaPlayer!=null){
                String totalTime=formatPlayTime((long) mediaPlayer.getDuration());

                if (totalTimeTxt!=null){
                    totalTimeTxt.setText(totalTime);
                }
            }
            // A position of 0 plays from the start without seeking; if callIsComing saved 45000,
            // playback restarts and then jumps to 0:45.
            if (playPosition > 0) {
                mediaPlayer.seekTo(playPosition);
            }
        }

    }



}
