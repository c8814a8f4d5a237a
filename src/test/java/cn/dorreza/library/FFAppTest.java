/*
 * Checks that the floating music window follows the app's foreground. A media source is registered
 * with ShadowMediaPlayer, FloatingMusicService is started and told by broadcast to play, and then
 * one activity is moved through stop and start. The static FloatingMusicService.bShowWindow flag
 * is read after each step. A fake task list gives ActivityManager a top activity to report, and
 * the main looper is idled between steps so broadcasts and lifecycle callbacks are delivered
 * before the flag is read.
 */
package cn.dorreza.library;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.dorreza.library.lib.http.NetClient;
import cn.dorreza.library.service.FloatingMusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FFAppTest {

    @Test
    public void floatingPlayerHidesWhenTheLastScreenStopsAndShowsWhenOneStarts() throws Exception {
        FFApp app = (FFApp) RuntimeEnvironment.getApplication();
        // The overlay permission is granted so the window can be shown at all.
        ShadowSettings.setCanDrawOverlays(true);
        String url = "http://audio.example/story.mp3";
        // The media info is keyed by the URL as NetClient.redirect rewrites it, so the shadow
        // player recognises the source it is given. 125000 is the length in milliseconds, and the
        // 0 preparation delay lets it prepare at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.net.Uri.parse(NetClient.redirect(url)), null),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
        Robolectric.buildService(FloatingMusicService.class, new Intent()).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(FloatingMusicService.NOTIFY_PLAY_MUSIC).putExtra(FloatingMusicService.START_PLAY_URL, url));
        idle();

        // the task that the service asks the system for, with the screen on top
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, SelectWalletActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ActivityController<SelectWalletActivity> screen = Robolectric.buildActivity(SelectWalletActivity.class,
                new Intent().putStringArrayListExtra("wallets", new java.util.ArrayList<String>())).setup();
        idle();
        assertTrue(FloatingMusicService.bShowWindow);

        // Stopping the only screen takes the app to the background, so the window must hide.
        screen.pause().stop();
        idle();
        assertFalse(FloatingMusicService.bShowWindow);

        screen.start().resume();
        idle();
        assertTrue(FloatingMusicService.bShowWindow);
        // The music is stopped at the end so the test does not leave a playing source behind.
        app.sendBroadcast(new Intent(FloatingMusicService.NOTIFY_STOP_MUSIC));
        idle();
    }

    /**
     * Runs the main-looper tasks that fall due in the next 500 ms of fake time; posted work takes
     * effect only when the looper is idled like this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
