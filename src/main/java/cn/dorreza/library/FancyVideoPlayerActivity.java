/*
 * Plays a single video URL passed in the intent, with a back button that closes the screen.
 * onCreate binds the player view, installs a state listener, starts playback through playVideo,
 * and switches screen orientation whenever the player toggles full screen. The player is paused in
 * onPause and released in onDestroy.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.brarovik.library.R;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.ArrayList;

public class FancyVideoPlayerActivity extends Activity {
    public static final String VIDEO_URL = "video_url";
    /**
     * Boolean extra; when true, reaching player state 6 returns RESULT_OK and closes the activity.
     */
    public static final String VIDEO_COLSE ="video_colse";
    private String videoUrl;
    private VideoRootFrame fancyVideoPlayer;
    private final String mPageName = "BookDetailVideo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_player);
        videoUrl = getIntent().getStringExtra(VIDEO_URL);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FancyVideoPlayerActivity.this.finish();
            }
        });

        this.fancyVideoPlayer = (VideoRootFrame) findViewById(R.id.video_player);
        this.fancyVideoPlayer.setListener(new PlayerListener() {
            @Override
            public void onError(Exception ex) {

            }

            @Override
            public void onStateChanged(int newState) {
                // Without the extra set to true, state 6 leaves the activity open.
                if(newState == 6 && getIntent().getBooleanExtra(VIDEO_COLSE,false)){
                    FancyVideoPlayerActivity.this.setResult(RESULT_OK);
                    FancyVideoPlayerActivity.this.finish();
                }
            }
        });
        // Playback starts after the listener is installed, so the listener receives state changes
        // from the start.
        playVideo();
        this.fancyVideoPlayer.setToggleFullScreenHandler(new UiChangeInterface() {
            @Override
            public void OnChange() {
                // Portrait when leaving full screen, landscape when entering it.
                if(!fancyVideoPlayer.isFullScreen())
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                else
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });


    }
    private void playVideo()
    {
        // The playlist holds exactly one MP4 entry for the intent's URL; a missing extra leaves
        // url null.
        ArrayList<VideoInfo> playList = null;
        playList = new ArrayList<VideoInfo>();

        VideoInfo info = new VideoInfo();
        info.description = "标清";
        info.type = VideoInfo.VideoType.MP4;
        info.url = videoUrl;
        playList.add(info);
        this.fancyVideoPlayer.play(playList);
    }

    @Override
    public void onResume(){
        super.onResume();
    }
    @Override
    public void onPause(){
        super.onPause();
        this.fancyVideoPlayer.pause();
    }
    @Override
    protected void onDestroy() {
        // The null check means release runs only if the player view was bound in onCreate.
        if(this.fancyVideoPlayer != null)
        {
            this.fancyVideoPlayer.release();
        }
        super.onDestroy();
    }
}
