/*
 * Checks, by driving the main looper's clock by hand, that Mp3Recorder counts only recorded time
 * and stops itself at its limit. It records 1000 ms, sits paused for 5000 ms, then resumes until
 * the limit pauses it. The listener must fire once, and a stop followed by prepare starts progress
 * again from zero.
 */
package cn.dorreza.library.record;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Mp3RecorderTest {

    @Test
    public void pausesAtItsMaximumLengthAndCountsOnlyWhatWasRecorded() {
        // A one-slot array, so the anonymous listener can count calls through a captured final
        // reference.
        final int[] reached = new int[1];
        Mp3Recorder recorder = new Mp3Recorder(RuntimeEnvironment.getApplication(), null);
        recorder.setOutputFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.mp3").getPath());
        recorder.setmMaxDuration(2);
        recorder.setOnMaxDurationReachedListener(new OnMaxDurationReached() {
            @Override
            public void onMaxDurationReached() {
                reached[0]++;
            }
        });
        recorder.prepare();
        recorder.startRecording();
        assertEquals(Mp3Recorder.STATE_RECORDING, recorder.getRecorderState());
        idle(1000);
        recorder.pause();
        idle(5000);
        assertEquals(Mp3Recorder.STATE_PAUSED, recorder.getRecorderState());
        // The 5000 ms spent paused adds nothing.
        assertEquals(1000, recorder.progress());
        recorder.resume();
        idle(1500);
        assertEquals(1, reached[0]);
        assertEquals(Mp3Recorder.STATE_PAUSED, recorder.getRecorderState());
        // 1000 ms before the pause plus 1000 ms after resuming reaches the limit; the last 500 ms
        // of the 1500 ms idle are not counted.
        assertEquals(2000, recorder.progress());
        recorder.stop();
        recorder.prepare();
        assertEquals(0, recorder.progress());
    }

    /**
     * Advances Robolectric's paused main looper by ms and runs the tasks that fall due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
