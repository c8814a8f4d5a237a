package cn.dorreza.library;

import android.media.MediaRecorder;

import com.czt.mp3recorder.MP3Recorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * The host's android.media.MediaRecorder (Robolectric's own shadow writes no file): no microphone,
 * so a take is silence, written to the output file as the mp3recorder stand-in writes its takes
 * (silent frames at 128 kbit/s) for as long as it recorded.
 */
@Implements(MediaRecorder.class)
public class ShadowSilentMediaRecorder extends ShadowMediaRecorder {
    private final MP3Recorder take = new MP3Recorder();

    @Implementation
    protected void start() {
        super.start();
        take.setmRecordFile(new File(getOutputPath()));
        try {
            take.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void stop() {
        super.stop();
        take.stop();
    }
}
