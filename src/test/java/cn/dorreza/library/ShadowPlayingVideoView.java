package cn.dorreza.library;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The host's android.widget.VideoView (Robolectric's own shadow neither prepares nor moves): a
 * player with no picture. A file is prepared with the duration of its movie header (0 without
 * one), told to the prepared listener after the caller's step; while it plays its position moves
 * with the main looper's clock; a pause holds it, a seek sets it, a stop puts it back to 0, and it
 * stops at the duration when one is known.
 */
@Implements(VideoView.class)
public class ShadowPlayingVideoView extends ShadowVideoView {
    private int position;
    private long startedAt = -1;

    @Implementation
    protected void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        int duration = 0;
        try {
            String file = new String(Files.readAllBytes(new File(uri.getPath()).toPath()), StandardCharsets.ISO_8859_1);
            int mvhd = file.indexOf("mvhd");
            if (mvhd >= 0) {
                ByteBuffer header = ByteBuffer.wrap(file.getBytes(StandardCharsets.ISO_8859_1), mvhd + 16, 8);
                int scale = header.getInt();
                duration = (int) (header.getInt() * 1000L / scale);
            }
        } catch (IOException | RuntimeException e) {
            duration = 0;
        }
        setDuration(duration);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getOnPreparedListener() != null) {
                    getOnPreparedListener().onPrepared(new MediaPlayer());
                }
            }
        });
    }

    @Implementation
    protected void start() {
        super.start();
        if (startedAt < 0) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    @Implementation
    protected void pause() {
        position = getCurrentPosition();
        startedAt = -1;
        super.pause();
    }

    @Implementation
    protected void stopPlayback() {
        position = 0;
        startedAt = -1;
        super.stopPlayback();
    }

    @Implementation
    protected void seekTo(int msec) {
        position = msec;
        startedAt = startedAt < 0 ? -1 : SystemClock.uptimeMillis();
        super.seekTo(msec);
    }

    @Implementation
    protected int getCurrentPosition() {
        long at = position + (startedAt < 0 ? 0 : SystemClock.uptimeMillis() - startedAt);
        return (int) (getDuration() > 0 ? Math.min(at, getDuration()) : at);
    }
}
