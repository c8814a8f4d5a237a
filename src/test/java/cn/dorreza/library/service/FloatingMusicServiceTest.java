/*
 * Drives FloatingMusicService through the broadcasts that the app's play, pause and stop controls
 * send, and checks the shared play status on FFApp and the overlay window the service adds. Each
 * test grants overlay permission and registers the stream's duration with the shadow media player.
 * It also fixes the running task, then creates and starts the service before any broadcast. The
 * second test starts the service a second time while it plays and expects still one window, which
 * a stop then removes.
 */
package cn.dorreza.library.service;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.lib.http.NetClient;
import com.brarovik.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatingMusicServiceTest {

    /**
     * Sent as playUrl in the broadcasts, and passed through NetClient.redirect to name the stream
     * the shadow player knows.
     */
    private static final String STORY = "http://static.media-host.example/audio/tale/951.mp3";

    /**
     * The views the service has added through its window manager, read from Robolectric's shadow;
     * the overlay window is among them.
     */
    private static List<View> windows(Context service) {
        ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    /**
     * Idling the main looper after sending lets the service's receiver handle the broadcast before
     * the next assertion.
     */
    private static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsPausesAndStopsTheChosenStoryInItsWindow() {
        Application app = RuntimeEnvironment.getApplication();
        // Without overlay permission granted, the service could not be expected to add its window.
        ShadowSettings.setCanDrawOverlays(true);
        // the player streams from where NetClient sends the address
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(NetClient.redirect(STORY)), null),
                new ShadowMediaPlayer.MediaInfo(95000, 0));
        // the task that the window's receiver asks the system for
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "cn.dorreza.library.ui.activity.BookInfoStoryDetailActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Flags 0 and start id 1, like the first start of the service.
        FloatingMusicService service = Robolectric.buildService(FloatingMusicService.class).create().startCommand(0, 1).get();

        // what a story's play button sends (BookInfoStoryDetailActivity.playAudioOneByOne)
        send(new Intent(FloatingMusicService.NOTIFY_PLAY_MUSIC).putExtra("playUrl", STORY)
                .putExtra("playTime", "95").putExtra("playName", "猜猜我有多爱你").putExtra("playBookPicPath", ""));
        assertEquals(FloatingMusicService.PLAY_PLAYING_START, FFApp.getInstance().getPlayStatus());
        // The last view added is taken as the player's window, since the play broadcast is what
        // adds it.
        View window = windows(service).get(windows(service).size() - 1);
        assertEquals("猜猜我有多爱你", ((TextView) window.findViewById(R.id.textViewBookName)).getText().toString());
        // playTime "95" is seconds: 95 = 1 × 60 + 35, shown as 01:35.
        assertEquals("01:35", ((TextView) window.findViewById(R.id.textViewTotalTime)).getText().toString());

        send(new Intent(FloatingMusicService.NOTIFY_PAUSE_MUSIC));
        assertEquals(FloatingMusicService.PLAY_PLAYING_PAUSE, FFApp.getInstance().getPlayStatus());

        // the same story again goes on from where it paused
        send(new Intent(FloatingMusicService.NOTIFY_PLAY_MUSIC).putExtra("playUrl", STORY));
        assertEquals(FloatingMusicService.PLAY_PLAYING_START, FFApp.getInstance().getPlayStatus());

        send(new Intent(FloatingMusicService.NOTIFY_STOP_MUSIC));
        // The check uses the window object kept from the first play, so it proves that this very
        // view was removed.
        assertFalse(windows(service).contains(window));
        assertEquals(FloatingMusicService.PLAY_PLAYING_CLOSE, FFApp.getInstance().getPlayStatus());
    }

    @Test
    public void aSecondStartWhilePlayingLeavesOneWindowThatStopCloses() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(NetClient.redirect(STORY)), null),
                new ShadowMediaPlayer.MediaInfo(95000, 0));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Unlike the first test, the top task here is MainActivity.
        task.topActivity = new ComponentName(app, "cn.dorreza.library.MainActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // The controller is kept so that the same service instance can receive a second
        // startCommand.
        ServiceController<FloatingMusicService> controller = Robolectric.buildService(FloatingMusicService.class).create().startCommand(0, 1);
        send(new Intent(FloatingMusicService.NOTIFY_PLAY_MUSIC).putExtra("playUrl", STORY)
                .putExtra("playTime", "95").putExtra("playName", "猜猜我有多爱你").putExtra("playBookPicPath", ""));
        assertEquals(1, windows(controller.get()).size());

        // as MainActivity starts the service again when it is created anew
        controller.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The second start must neither add a second window nor replace the first with another.
        assertEquals(1, windows(controller.get()).size());

        send(new Intent(FloatingMusicService.NOTIFY_STOP_MUSIC));
        assertTrue(windows(controller.get()).isEmpty());
    }
}
