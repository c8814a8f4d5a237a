// Stand-in for MP3Recorder (com.czt.mp3recorder, not served): the microphone is a device, so a take is silence, written as MP3 frames for as long as it ran.
package com.czt.mp3recorder;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {

    /** MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono: 417 bytes and 1152 samples a frame. */
    private static final byte[] FRAME_HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC0};
    private static final int FRAME_BYTES = 417;
    private static final double FRAME_MILLIS = 1152 * 1000.0 / 44100;

    private static MP3Recorder instance;

    private File mRecordFile;
    private boolean mIsRecording;
    private long startedAt;

    public static MP3Recorder getInstance() {
        if (instance == null) {
            instance = new MP3Recorder();
        }
        return instance;
    }

    /** The file that the next take is written to. */
    public void setmRecordFile(File recordFile) {
        mRecordFile = recordFile;
    }

    public void setmIsRecording(boolean isRecording) {
        mIsRecording = isRecording;
    }

    public void start() throws IOException {
        if (mIsRecording) {
            return;
        }
        mIsRecording = true;
        startedAt = SystemClock.elapsedRealtime();
    }

    /** Ends the take and writes it to the record file: silent frames for the time it ran. */
    public void stop() {
        if (!mIsRecording) {
            return;
        }
        mIsRecording = false;
        int frames = (int) Math.ceil((SystemClock.elapsedRealtime() - startedAt) / FRAME_MILLIS);
        byte[] frame = new byte[FRAME_BYTES];
        System.arraycopy(FRAME_HEADER, 0, frame, 0, FRAME_HEADER.length);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(mRecordFile);
            for (int i = 0; i < Math.max(1, frames); i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
