/*
 * Plays one audio stream from a URL with a MediaPlayer and shows it in a floating overlay panel
 * with a cover image, a title, elapsed and total time, a progress bar and play and close buttons.
 * Other components drive it through broadcasts: the play, pause and stop actions go to
 * ServicePlayPauseReceiver, and show or hide requests go to FloatingWindowBroadcastReceiver. The
 * player, the playing flag, the current URL, the last play intent and the window parameters are
 * static, so they outlive one service instance. Each start command inflates a new panel and, if
 * audio is already playing, refills it from the saved intent without creating a new player. Every
 * state change is written to the application object's play status and announced on
 * NOTIFY_SERVICE_MSG.
 */
package cn.dorreza.library.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.NetClient;
import cn.dorreza.library.ui.Utils.GlideUtils;

import com.andview.refreshview.utils.LogUtils;
import com.brarovik.library.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FloatingMusicService extends Service {
    /**
     * Outgoing action; the extra PLAY_NOTIFY_TYPE carries one of the status codes below.
     */
    public static final String NOTIFY_SERVICE_MSG = "cn.dorreza.library.notify_service_message";
    /**
     * Incoming show or hide request; when the boolean extra is missing it counts as show.
     */
    public static final String NOTIFY_FLOATING_WINDOW = "cn.dorreza.library.notify_floating_window";
    public static final String NOTIFY_VALUE_BSHOW = "bShow";

    /**
     * Actions handled by ServicePlayPauseReceiver; any action other than play or pause is treated
     * as stop.
     */
    public static final String NOTIFY_PLAY_MUSIC = "cn.dorreza.library.notify_play_music";
    public static final String NOTIFY_PAUSE_MUSIC = "cn.dorreza.library.notify_pause_music";
    public static final String NOTIFY_STOP_MUSIC = "cn.dorreza.library.notify_stop_music";
    public static final String PLAY_NOTIFY_TYPE = "playNotifyType";
    /**
     * Status codes kept in the application play status; FloatingWindowBroadcastReceiver hides the
     * panel for 0 to 2 and shows it for 3 and 4.
     */
    public static final int PLAY_BUFFERING_COMPLETION = 0;
    public static final int PLAY_PLAYING_COMPLETION = 1;
    public static final int PLAY_PLAYING_CLOSE = 2;
    public static final int PLAY_PLAYING_PAUSE = 3;
    public static final int PLAY_PLAYING_START = 4;

    /**
     * True while displayView is added to the window manager; both add paths check it so the same
     * view is never added twice.
     */
    public static boolean bShowWindow = false;
    public static boolean bDestroy = false;
    private static Intent playIntent;
    private static Intent startIntent;
    private static MediaPlayer mediaPlayer;
    /**
     * Becomes true only in startPlayTimer and is cleared on completion and on stop; it gates
     * showFloatingWindow and whether stopPlayMusic calls stop().
     */
    private static boolean isPlaying;
    private static String playingUrl = "";
    private static String playBookCoverPath = "";
    /**
     * Elapsed seconds counted by the timer, one per tick, not read from the player; reset to 0
     * when a new track is prepared.
     */
    private static int playProcess;

    /**
     * Total length in seconds, as text, taken from the intent or else from the prepared player.
     */
    public String playTime;

    private static WindowManager.LayoutParams layoutParams;

    private View displayView;
    private SeekBar playSeekBar;
    private ImageView bookCoverImageView;
    private TextView playNameTextView;
    private TextView passTimeTextView;
    private TextView totalTimeTextView;
    private ImageButton playButton;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Timer ticks are skipped while this is true.
     */
    private boolean isChanging = false;

    private static WindowManager windowManager;

    public static final String START_PLAY_NAME = "playName";
    public static final String START_PLAY_URL = "playUrl";
    public static final String START_PLAY_TIME = "playTime";
    public static final String START_PLAY_BOOKPICPATH = "playBookPicPath";

    private static FloatingWindowBroadcastReceiver floatingWindowBroadcastReceiver;
    private static ServicePlayPauseReceiver servicePlayPauseReceiver;

    /**
     * Created with the service, so it is bound to the main thread; timer ticks post their text
     * updates through it.
     */
    Handler handler = new Handler();

    /**
     * Buffering percentage above which the buffering-complete message is broadcast.
     */
    public static final int PLAY_BUFFER_PERCENT = 30;

    public FloatingMusicService() {

    }

    /**
     * Builds the shared window parameters once per instance. Example: on a 1080 by 2400 screen the
     * panel is 1000 px wide with x = 40, leaving 40 px on each side. It is 300 px high, and y =
     * 300 lifts it one panel height above the bottom edge, because gravity is bottom.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.e("onCreate======");


        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        // NOT_FOCUSABLE leaves key input with the app underneath; NOT_TOUCH_MODAL passes touches
        // outside the panel to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;
        layoutParams.width = screenWidth - 80;
        layoutParams.height = screenHeight / 8;
        layoutParams.x = 40;
        layoutParams.y = layoutParams.height;

        // Registered here and unregistered in onDestroy, so the receivers live exactly as long as
        // the service.
        registerFloatingBroadcast();
    }

    private void registerFloatingBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NOTIFY_FLOATING_WINDOW);//只有持有相同的action的接受者才能接收此广播
        floatingWindowBroadcastReceiver = new FloatingWindowBroadcastReceiver();
        registerAppReceiver(floatingWindowBroadcastReceiver, intentFilter);

        // One receiver instance is registered with three filters; the single unregisterReceiver
        // call in onDestroy removes all three.
        servicePlayPauseReceiver = new ServicePlayPauseReceiver();

        IntentFilter playMusicIntentFilter = new IntentFilter();
        playMusicIntentFilter.addAction(NOTIFY_PLAY_MUSIC);
        registerAppReceiver(servicePlayPauseReceiver, playMusicIntentFilter);

        IntentFilter pauseMusicIntentFilter = new IntentFilter();
        pauseMusicIntentFilter.addAction(NOTIFY_PAUSE_MUSIC);
        registerAppReceiver(servicePlayPauseReceiver, pauseMusicIntentFilter);

        IntentFilter stopMusicIntentFilter = new IntentFilter();
        stopMusicIntentFilter.addAction(NOTIFY_STOP_MUSIC);
        registerAppReceiver(servicePlayPauseReceiver, stopMusicIntentFilter);

    }

    /**
     * From API 33 the receiver is registered as not exported, so only broadcasts sent by this app
     * reach it.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The receivers are removed first, so no broadcast can re-show the panel while the timer and
     * the window are being torn down.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(floatingWindowBroadcastReceiver);
        unregisterReceiver(servicePlayPauseReceiver);
        stopPlayTimer();
        hideFloatingWindow();
        bDestroy = true;
        super.onDestroy();
    }

    /**
     * Each start re-creates the panel. The old view is removed before displayView is replaced;
     * otherwise it would stay on screen with no reference left to remove it. If audio is playing,
     * the panel is re-shown and refilled from playIntent with bRestart true, which keeps the
     * existing player and only restarts the timer.
     */
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        hideFloatingWindow();
        initFloatingWindow();
        if (isPlaying) {
            // Received by this service's own FloatingWindowBroadcastReceiver, which picks the
            // panel offset from the top activity before showing it.
            Intent broadcastIntent = new Intent(FloatingMusicService.NOTIFY_FLOATING_WINDOW);
            broadcastIntent.putExtra(FloatingMusicService.NOTIFY_VALUE_BSHOW, true);
            sendBroadcast(broadcastIntent);
            startPlayMusic(playIntent, true);
        }
        startIntent = intent;
        bDestroy = false;
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    /**
     * Creates the notification channel and puts the service in the foreground with a notification,
     * as API 26 and later require for a started service that keeps running.
     */
    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = "my_hudongBaby_channel";
        String appName = getString(com.shehuan.niv.R.string.app_name);
        String channelName = getString(com.shehuan.niv.R.string.app_name);
        String channelDescription = getString(R.string.channel_description);

        NotificationChannel channel = new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(channelDescription);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        //手机震动
        channel.enableVibration(true);
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        notificationManager.createNotificationChannel(channel);
        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(appName)
                .setContentText("服务进行中...")
                .setSmallIcon(R.drawable.icon)
                .build();

        this.startForeground(1, notification);//id不能为0

        // Math.random() is in [0,1), so notificationId lies from 1 to 10 and is never 0.
        int notificationId = (int) (Math.random() * 10 + 1);
        startForeground(notificationId, notification);
    }

    /**
     * Chooses the panel's vertical offset from the class name of the top activity. For the three
     * named activities, y is one panel height; elsewhere it is 40 px. Example: with a 300 px panel
     * showing at y = 300, moving to another activity sets y to 40. The view is then removed and
     * re-added, because showFloatingWindow will not add a view that is already shown.
     */
    public class FloatingWindowBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
            // Takes the first entry of the list without checking that it has one.
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
            String shortClassName = runningTaskInfo.topActivity.getShortClassName();
            String className = runningTaskInfo.topActivity.getClassName();
            runningTaskInfo.topActivity.getPackageName();
            System.out.println("类名：" + shortClassName);
            System.out.println("完整类名：" + className);

            int yPos = 40;
            if (className.equals("cn.dorreza.library.MainActivity")
                    || className.equals("cn.dorreza.library.BookInfoActivity")) {
                yPos = layoutParams.height;
            } else if (className.equals("cn.dorreza.library.ui.activity.BookInfoStoryDetailActivity")) {
                yPos = layoutParams.height;
            }

            boolean bShow = intent.getBooleanExtra(FloatingMusicService.NOTIFY_VALUE_BSHOW, true);
            if (bShow) {
                int status = ((FFApp) getApplication()).getPlayStatus();
                // A status outside 0 to 4 matches no case and leaves the panel as it is.
                switch (status) {
                    case FloatingMusicService.PLAY_BUFFERING_COMPLETION:
                    case FloatingMusicService.PLAY_PLAYING_COMPLETION:
                    case FloatingMusicService.PLAY_PLAYING_CLOSE:
                        hideFloatingWindow();
                        break;
                    case FloatingMusicService.PLAY_PLAYING_PAUSE:
                    case FloatingMusicService.PLAY_PLAYING_START:
                        if (yPos != layoutParams.y) {
                            layoutParams.y = yPos;
                            hideFloatingWindow();
                        }
                        showFloatingWindow();
                        break;
                }
            } else {
                hideFloatingWindow();
            }
        }

    }

    /**
     * The play action resumes the existing player only when the status is not already START, a
     * player exists and the URL matches the one last prepared. Otherwise it releases any player
     * and prepares a new one from the broadcast intent, which must then carry the START_PLAY_*
     * extras. Pause acts only while isPlaying is set, and any other action stops playback and
     * closes the panel.
     */
    public class ServicePlayPauseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String playurl = intent.getStringExtra(START_PLAY_URL);
            String action = intent.getAction();
            if (action.equals(NOTIFY_PLAY_MUSIC)) {
                // playingUrl starts as an empty string, so a broadcast without a URL does not
                // throw here; it simply does not match.
                if (((FFApp) getApplication()).getPlayStatus() != FloatingMusicService.PLAY_PLAYING_START && mediaPlayer != null && playingUrl.equals(playurl)) {
                    mediaPlayer.start();
                    playButton.setImageResource(R.mipmap.pause_bt);
                    ((FFApp) getApplication()).setPlayStatus(FloatingMusicService.PLAY_PLAYING_START);
                } else {
                    stopPlayMusic();
                    startPlayMusic(intent, false);
                }
            } else if (action.equals(NOTIFY_PAUSE_MUSIC)) {
                if (mediaPlayer != null && isPlaying) {
                    mediaPlayer.pause();
                    playButton.setImageResource(R.mipmap.play_bt);
                    ((FFApp) getApplication()).setPlayStatus(FloatingMusicService.PLAY_PLAYING_PAUSE);
                }
            } else {
                // isPlaying is cleared only after stopPlayMusic, which needs the flag still set to
                // call stop() on a playing player.
                stopPlayMusic();
                isPlaying = false;
                closeFloatingWindow();
            }
        }
    }

    /**
     * Needs isPlaying, so before the first timer start this adds nothing; onPrepared adds the view
     * itself in that case.
     */
    private void showFloatingWindow() {
        if (!bShowWindow && isPlaying) {
            windowManager.addView(displayView, layoutParams);
            bShowWindow = true;
        }
    }

    /**
     * The attachment check keeps removeViewImmediate from throwing when the flag and the view
     * disagree; the flag is cleared either way.
     */
    private void hideFloatingWindow() {
        if (bShowWindow) {
            if (displayView != null && displayView.isAttachedToWindow()) {
                windowManager.removeViewImmediate(displayView);
            }
            bShowWindow = false;
        }
    }

    /**
     * Unlike stopPlayMusic, this always calls stop() before release. It also hides the panel and
     * sets the status to CLOSE, but leaves isPlaying as it is.
     */
    private void closeFloatingWindow() {
        stopPlayTimer();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        hideFloatingWindow();
        ((FFApp) getApplication()).setPlayStatus(FloatingMusicService.PLAY_PLAYING_CLOSE);
    }

    /**
     * Runs only when overlay permission is granted; otherwise displayView keeps its earlier value,
     * and while that is null startPlayMusic returns at once.
     */
    private void initFloatingWindow() {
        if (Settings.canDrawOverlays(FloatingMusicService.this)) {
            displayView = LayoutInflater.from(this).inflate(R.layout.music_display, null);
            displayView.setTranslationZ(120);

            bookCoverImageView = (ImageView) displayView.findViewById(R.id.imageViewCover);
            playNameTextView = (TextView) displayView.findViewById(R.id.textViewBookName);
            totalTimeTextView = (TextView) displayView.findViewById(R.id.textViewTotalTime);
            passTimeTextView = (TextView) displayView.findViewById(R.id.textViewPassTime);

            ImageButton closeButton = (ImageButton) displayView.findViewById(R.id.imageButtonClose);
            // A background alpha of 0 leaves only the button icons visible.
            closeButton.getBackground().setAlpha(0);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendPlayStopBroadcast(FloatingMusicService.PLAY_PLAYING_CLOSE);
                    closeFloatingWindow();
                }
            });

            playButton = (ImageButton) displayView.findViewById(R.id.imageButtonPlay);
            playButton.getBackground().setAlpha(0);
            // Toggles on the player's own isPlaying() rather than the static flag, then updates
            // the icon, the application status and the broadcast together.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            playButton.setImageResource(R.mipmap.play_bt);
                            ((FFApp) getApplication()).setPlayStatus(FloatingMusicService.PLAY_PLAYING_PAUSE);
                            sendPlayStopBroadcast(FloatingMusicService.PLAY_PLAYING_PAUSE);
                        } else {
                            mediaPlayer.start();
                            playButton.setImageResource(R.mipmap.pause_bt);
                            ((FFApp) getApplication()).setPlayStatus(FloatingMusicService.PLAY_PLAYING_START);
                            sendPlayStopBroadcast(FloatingMusicService.PLAY_PLAYING_START);
                        }
                    }
                }
            });

            playSeekBar = (SeekBar) displayView.findViewById(R.id.play_seekbar);
            // With clicks and focus off, progress changes only through the timer.
            playSeekBar.setClickable(false);
            playSeekBar.setFocusable(false);
            playSeekBar.getProgressDrawable().setColorFilter(Color.parseColor("#FFFFDE02"), PorterDuff.Mode.MULTIPLY);
            // Created but never attached to the seek bar
            SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    isChanging = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    isChanging = false;
                }
            };
        }
    }

    /**
     * With bRestart false it resets the UI, creates a new player and prepares it asynchronously;
     * playback starts in onPrepared. With bRestart true it refills a newly inflated panel from the
     * saved intent and restarts the timer, leaving the running player untouched.
     */
    private void startPlayMusic(Intent intent, boolean bRestart) {
        if (intent == null || displayView == null) {
            return;
        }
        String playName = intent.getStringExtra(FloatingMusicService.START_PLAY_NAME);
        String playUrl = intent.getStringExtra(FloatingMusicService.START_PLAY_URL);
        playTime = intent.getStringExtra(FloatingMusicService.START_PLAY_TIME);
        // This local shadows the static field, which is set from it at 412.
        String playBookCoverPath = intent.getStringExtra(FloatingMusicService.START_PLAY_BOOKPICPATH);
        playNameTextView.setText(playName);

        GlideUtils.getInstance().setRoundImage(displayView.getContext(), bookCoverImageView, playBookCoverPath);

        FloatingMusicService.playBookCoverPath = playBookCoverPath;
        // An empty time leaves the total blank until onPrepared fills it from the player.
        if (!TextUtils.isEmpty(playTime)) {
            setTimeView(playTime);
        }
        if (!bRestart) {
            playSeekBar.setProgress(0);
        }
        playButton.setImageResource(R.mipmap.pause_bt);

        // Saved so a later start command can refill a new panel with the same title, cover and
        // time.
        playIntent = intent;

        if (bRestart) {
            startPlayTimer();
            return;
        }
        // The field is overwritten here, so callers release any previous player first, as the play
        // receiver does through stopPlayMusic.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //进行异步准备的方法
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                int duration = mediaPlayer.getDuration();
                LogUtils.e("==============" + duration);
                //没有播放时长时,用实际时长更新播放时间
                if (TextUtils.isEmpty(playTime)) {
                    playTime = "" + (duration / 1000);
                    setTimeView(playTime);
                }

                if (!bShowWindow) {
                    windowManager.addView(displayView, layoutParams);
                    bShowWindow = true;
                }
                playProcess = 0;
                mediaPlayer.start();
                startPlayTimer();
                playingUrl = playUrl;
                ((FFApp) getApplication()).setPlayStatus(FloatingMusicService.PLAY_PLAYING_START);
            }
        });

        // closeFloatingWindow sets the status to CLOSE; it is then overwritten with COMPLETION,
        // after the completion broadcast is sent.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                closeFloatingWindow();
                isPlaying = false;
                sendPlayStopBroadcast(FloatingMusicService.PLAY_PLAYING_COMPLETION);
                ((FFApp) getApplication()).setPlayStatus(FloatingMusicService.PLAY_PLAYING_COMPLETION);
            }
        });
        // The message is sent on every buffering update above the threshold, not just once.
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (percent > PLAY_BUFFER_PERCENT) {
                    Intent intent = new Intent(NOTIFY_SERVICE_MSG);
                    intent.putExtra(FloatingMusicService.PLAY_NOTIFY_TYPE, FloatingMusicService.PLAY_BUFFERING_COMPLETION);
                    sendBroadcast(intent);
                }
            }
        });
        // The player is given the URL returned by NetClient.redirect. When that differs from
        // playUrl, the value of NetClient.originalHost for the original URL is sent as a header
        // named by NetClient.ORIGINAL_HOST.
        try {
            String target = NetClient.redirect(playUrl);
            Map<String, String> headers = new HashMap<String, String>();
            if (!target.equals(playUrl)) {
                headers.put(NetClient.ORIGINAL_HOST, NetClient.originalHost(playUrl));
            }
            mediaPlayer.setDataSource(this, Uri.parse(target), headers);
            //异步准备,防止网络阻塞
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // The unprepared player stays in mediaPlayer; the broadcast says CLOSE while the
            // stored status becomes COMPLETION.
            Toast.makeText(this, "无法打开音频源", Toast.LENGTH_LONG).show();
            sendPlayStopBroadcast(FloatingMusicService.PLAY_PLAYING_CLOSE);
            ((FFApp) getApplication()).setPlayStatus(FloatingMusicService.PLAY_PLAYING_COMPLETION);
        }
    }

    /**
     * Takes whole seconds as text. Example: "185" becomes 185000 ms for Utils.formatPlayTime, and
     * the bar maximum becomes 185, so each one-second timer tick moves it one step. Text that is
     * not a number throws NumberFormatException.
     */
    private void setTimeView(String playTime) {
        String totTime = Utils.formatPlayTime(Long.valueOf(Long.parseLong(playTime)) * 1000);
        totalTimeTextView.setText(totTime);
        playSeekBar.setMax(Integer.parseInt(playTime));
    }

    /**
     * stop() is called only while isPlaying is set, but release() always runs when a player
     * exists. The status is set to COMPLETION only in that case, and the panel and isPlaying are
     * left unchanged.
     */
    private void stopPlayMusic() {
        stopPlayTimer();
        if (mediaPlayer != null) {
            if (isPlaying) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            ((FFApp) getApplication()).setPlayStatus(FloatingMusicService.PLAY_PLAYING_COMPLETION);
        }
    }

    /**
     * Any earlier Timer is cancelled first, so only one ticks at a time. Ticks start at once and
     * repeat every 1000 ms, and this is the only place that sets isPlaying to true.
     */
    private void startPlayTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (isChanging) {     //用户正在拖动进度条，不再跟新进度
                    return;
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // The count advances only on ticks while the player is playing, so pausing
                    // stops it. Example: after 65 such ticks it is 65, formatted from 65000 ms;
                    // the text is posted to the main thread, because TimerTask runs on the timer's
                    // own thread.
                    playSeekBar.setProgress(++playProcess);
                    final String str = Utils.formatPlayTime(Long.valueOf(playProcess) * 1000);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            passTimeTextView.setText(str);
                        }
                    });
                }

            }
        };
        mTimer.schedule(mTimerTask, 0, 1000);

        isPlaying = true;
    }

    /**
     * Besides cancelling the timer, this resets the button, the bar and the elapsed text; the null
     * check covers the case before any panel is inflated. playProcess itself is reset only in
     * onPrepared.
     */
    private void stopPlayTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.play_bt);
            playSeekBar.setProgress(0);
            passTimeTextView.setText("00:00");
        }
    }

    /**
     * Used for close, pause, start and completion as well, with the type in PLAY_NOTIFY_TYPE.
     */
    private void sendPlayStopBroadcast(int type) {
        Intent intent = new Intent(NOTIFY_SERVICE_MSG);
        intent.putExtra(FloatingMusicService.PLAY_NOTIFY_TYPE, type);
        sendBroadcast(intent);
    }
}
