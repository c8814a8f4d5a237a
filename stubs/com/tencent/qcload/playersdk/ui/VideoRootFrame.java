// Stand-in for the Tencent cloud player's VideoRootFrame (com.tencent.qcload.playersdk, not served): a video renderer is not rebuilt; this frame keeps the play list and reports playing and paused.
package com.tencent.qcload.playersdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qcload.playersdk.util.BuildUtil;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoRootFrame extends FrameLayout {

    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYING = 5;

    private final List<VideoInfo> videos = new ArrayList<VideoInfo>();
    private PlayerListener listener;
    private UiChangeInterface toggleFullScreenHandler;
    private boolean fullScreen;
    private int status;

    public VideoRootFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        BuildUtil.init(context);
        FrameLayout root = new FrameLayout(context);
        root.setId(BuildUtil.getResourceIdByName("id", "root"));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setToggleFullScreenHandler(UiChangeInterface handler) {
        toggleFullScreenHandler = handler;
    }

    public void play(List<VideoInfo> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
        play();
    }

    /** Plays the list given last (again, after a pause). */
    public void play() {
        if (!videos.isEmpty()) {
            setStatus(STATE_PLAYING);
        }
    }

    public void pause() {
        if (status == STATE_PLAYING) {
            setStatus(STATE_PAUSED);
        }
    }

    public void release() {
        videos.clear();
        status = 0;
    }

    public int getCurrentStatus() {
        return status;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void toggleFullScreen() {
        fullScreen = !fullScreen;
        if (toggleFullScreenHandler != null) {
            toggleFullScreenHandler.OnChange();
        }
    }

    /** The listener hears of it after the caller's current step, as from a player's own thread. */
    private void setStatus(final int status) {
        this.status = status;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(status);
                }
            }
        });
    }
}
