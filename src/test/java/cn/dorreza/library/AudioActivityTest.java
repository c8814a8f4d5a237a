/*
 * Drives the recordings screen through AppHost. Each test fills an Intent with the ISBN, name,
 * audio and cover extras the screen reads, opens the screen, then clicks its rows and checks the
 * texts, the toast and which activity ends up on top.
 */
package cn.dorreza.library;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A book's recordings (a screen that nothing in the app opens: started here with the extras it reads). */
@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {
    private final AppHost host = new AppHost();

    /**
     * Puts the four extras that AudioActivity reads into one Intent. A test that needs a user logs
     * in before calling this.
     */
    private void openBook() throws Exception {
        Intent book = new Intent();
        book.putExtra(AudioActivity.ISBN, "9787533259563");
        book.putExtra(AudioActivity.BOOK_NAME, "猜猜我有多爱你");
        book.putExtra(AudioActivity.OFFICIAL_AUDIO_URL, "http://static.media-host.example/audio/tale/951.mp3");
        book.putExtra(AudioActivity.BOOK_IMG_URL, "http://image.media-host.example/cover/9787533259563.png");
        host.open(AudioActivity.class, book, 1500);
    }

    @Test
    public void theRecordingsListALikeCountsOnceAndARowPlaysInThePlayer() throws Exception {
        host.login("13800000002", "abc123");
        openBook();
        assertTrue(host.texts().containsAll(Arrays.asList("豆豆爸爸", "猜猜我有多爱你（妈妈讲）", "2024-04-28", "01:35", "230", "18")));
        // Two clicks on the like row raise the count shown from 18 to 19, not 20, so the second
        // click adds no further like.
        host.click("rl_like_audio", 1500);
        host.click("rl_like_audio", 1500);
        assertEquals("点赞成功", String.valueOf(host.toast()));
        assertTrue(host.texts().contains("19"));

        // Registers a 95000 ms duration for the URL the player loads, because ShadowMediaPlayer
        // needs MediaInfo for a data source before it can play it. 95000 ms is 1 min 35 s, which
        // is the 01:35 total expected in the player's texts below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://v.audio-host.example/audio/tale/951.mp3"),
                new ShadowMediaPlayer.MediaInfo(95000, 0));
        host.click("rl_audio_content", 1500);
        assertEquals(AudioPopActivity.class, host.current().getClass());
        host.click("audio_play_img", 1000);
        // The exact list shows the player at 00:00 of the registered 01:35.
        assertEquals(Arrays.asList("关闭", "播放/暂停", "分享", "豆豆爸爸", "00:00", "01:35"), host.texts());
    }

    @Test
    public void aLikeAsksForTheLoginFirst() throws Exception {
        openBook();
        host.click("rl_like_audio", 1500);
        assertEquals(LoginActivity.class, host.current().getClass());
    }
}
