package cn.dorreza.library;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.Button;

import cn.dorreza.library.net.bean.Practice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reading tips' pages. Nothing in the app opens this screen (no intent, class name, bridge or
 * push names it), so it is run directly with the Practice that it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class TipActivityTest {
    private final AppHost host = new AppHost();

    @Test
    public void eachPageIsReadAndTurnsToTheNextUntilTheLast() throws Exception {
        host.login("13800000001", "abc123");
        host.open(TipActivity.class, practice("1"), 1500);
        assertTrue(host.texts().containsAll(Arrays.asList("1/2", "小兔子紧紧抓住大兔子的长耳朵。")));
        // the device's speech engine comes up, and reads the page asked for meanwhile
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("小兔子紧紧抓住大兔子的长耳朵。", engine.getLastSpokenText());

        engine.getUtteranceProgressListener().onDone("page");
        host.settle(300);
        assertEquals("2/2", host.texts().get(1));
        assertEquals("我爱你一直到月亮那里。", engine.getLastSpokenText());
        engine.getUtteranceProgressListener().onDone("page");
        host.settle(300);
        assertEquals("播放", host.texts().get(2));

        // a practice without pages offers to try again
        host.open(TipActivity.class, practice("9"), 1500);
        assertTrue(host.view("retry").isShown());
    }

    @Test
    public void theFirstPressAfterLoadingPausesTheReading() throws Exception {
        host.login("13800000001", "abc123");
        host.open(TipActivity.class, practice("1"), 1500);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        host.click("btn_play", 300);
        assertEquals("播放", ((Button) host.view("btn_play")).getText().toString());
    }

    private static Intent practice(String id) {
        Practice practice = new Practice();
        practice.practiceId = id;
        return new Intent().putExtra("Practice", practice).putExtra("bookId", "9787533259563");
    }
}
