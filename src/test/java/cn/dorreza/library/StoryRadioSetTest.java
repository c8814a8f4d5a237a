package cn.dorreza.library;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The story station of the home page: two channels' stories, and the account's collected ones. */
@RunWith(RobolectricTestRunner.class)
public class StoryRadioSetTest {
    private final AppHost host = new AppHost();

    @Test
    public void theChannelListsItsStoriesAndTheCollectTabTheCollected() throws Exception {
        host.login("13800000001", "abc123");
        host.open(StoryRadioSetActivity.class, null, 1500);
        assertTrue(host.texts().containsAll(Arrays.asList("睡前故事", "猜猜我有多爱你（妈妈讲）", "播放230次")));

        host.click("tv_my_collect", 1500);
        assertTrue(host.texts().contains("好饿的毛毛虫（妈妈讲）"));
        assertFalse(host.texts().contains("猜猜我有多爱你（妈妈讲）"));

        host.click("tv_sleep_story", 1500);
        assertTrue(host.texts().contains("猜猜我有多爱你（妈妈讲）"));
        assertFalse(host.texts().contains("好饿的毛毛虫（妈妈讲）"));

        // a story collected in its channel is listed with the channel's count, one up from 3
        host.click("tv_my_collect", 1500);
        host.click("tv_story_radio_collect", 1000);
        host.click("tv_sleep_story", 1500);
        assertTrue(host.texts().containsAll(Arrays.asList("好饿的毛毛虫（妈妈讲）", "4")));
    }
}
