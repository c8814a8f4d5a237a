package cn.dorreza.library.service;

import android.content.Intent;
import android.os.Looper;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.lib.http.NetClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = FFApp.class)
public class FloatingMusicServiceTest {

    @Test
    public void playsPausesAndClosesOnTheAppsBroadcasts() throws Exception {
        FFApp app = (FFApp) RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        String url = "http://audio.example/story.mp3";
        // The player streams from where NetClient sends the address (the local server in a run).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.net.Uri.parse(NetClient.redirect(url)), null),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
        Robolectric.buildService(FloatingMusicService.class, new Intent()).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(FloatingMusicService.NOTIFY_PLAY_MUSIC)
                .putExtra(FloatingMusicService.START_PLAY_URL, url)
                .putExtra(FloatingMusicService.START_PLAY_NAME, "Story"));
        idle();
        assertEquals(FloatingMusicService.PLAY_PLAYING_START, app.getPlayStatus());
        assertTrue(FloatingMusicService.bShowWindow);

        app.sendBroadcast(new Intent(FloatingMusicService.NOTIFY_PAUSE_MUSIC));
        idle();
        assertEquals(FloatingMusicService.PLAY_PLAYING_PAUSE, app.getPlayStatus());

        app.sendBroadcast(new Intent(FloatingMusicService.NOTIFY_PLAY_MUSIC)
                .putExtra(FloatingMusicService.START_PLAY_URL, url));
        idle();
        assertEquals(FloatingMusicService.PLAY_PLAYING_START, app.getPlayStatus());

        app.sendBroadcast(new Intent(FloatingMusicService.NOTIFY_STOP_MUSIC));
        idle();
        assertEquals(FloatingMusicService.PLAY_PLAYING_CLOSE, app.getPlayStatus());
        assertTrue(!FloatingMusicService.bShowWindow);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
