package cn.dorreza.library.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.dorreza.library.common.OnRecorderListener;
import cn.dorreza.library.views.controls.WaveformView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records the microphone into the output file, with pause and resume, a maximum length and the
 * level shown on a waveform view. Each stretch between a start (or resume) and a pause (or stop)
 * is recorded by the platform's encoder as a stream of self-contained audio frames and appended to
 * the output file, so the file can be played or uploaded whenever the recording is paused.
 * States: -1 stopped, 1 prepared, 2 recording, 3 paused.
 */
public class Mp3Recorder {

    public static final int STATE_STOPPED = -1;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_PAUSED = 3;

    /** How often the level and the length are looked at, in milliseconds. */
    private static final int TICK_MS = 100;

    private final Context context;
    private final WaveformView waveform;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final short[] levels = new short[320];

    private String outputFile;
    private int maxDuration;
    private OnMaxDurationReached onMaxDurationReached;
    private OnRecorderListener onRecorderListener;

    private MediaRecorder recorder;
    private File stretch;
    private int state = STATE_STOPPED;
    private long recordedMs;
    private long stretchStart;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_RECORDING) {
                return;
            }
            if (waveform != null) {
                System.arraycopy(levels, 1, levels, 0, levels.length - 1);
                levels[levels.length - 1] = (short) Math.min(Short.MAX_VALUE, recorder.getMaxAmplitude());
                waveform.updateAudioData(levels.clone());
            }
            if (maxDuration > 0 && progress() >= maxDuration * 1000L) {
                pause();
                if (onMaxDurationReached != null) {
                    onMaxDurationReached.onMaxDurationReached();
                }
                return;
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    /** waveform may be null: nothing then shows the level. */
    public Mp3Recorder(Context context, WaveformView waveform) {
        this.context = context;
        this.waveform = waveform;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    public String getOutputFile() {
        return outputFile;
    }

    /** The longest recording, in seconds (0: no limit). */
    public void setmMaxDuration(int seconds) {
        this.maxDuration = seconds;
    }

    public void setOnMaxDurationReachedListener(OnMaxDurationReached listener) {
        this.onMaxDurationReached = listener;
    }

    public void setOnRecorderListener(OnRecorderListener listener) {
        this.onRecorderListener = listener;
    }

    public int getRecorderState() {
        return state;
    }

    /** The length recorded so far, in milliseconds, pauses left out. */
    public long progress() {
        return recordedMs + (state == STATE_RECORDING ? SystemClock.elapsedRealtime() - stretchStart : 0);
    }

    /** Starts a new recording: the output file and the length begin empty. */
    public void prepare() {
        stopStretch(false);
        new File(outputFile).delete();
        recordedMs = 0;
        state = STATE_PREPARED;
    }

    public void startRecording() {
        if (state != STATE_RECORDING) {
            startStretch();
        }
    }

    public void pause() {
        if (state == STATE_RECORDING) {
            stopStretch(true);
            if (state == STATE_RECORDING) {
                state = STATE_PAUSED;
            }
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            startStretch();
        }
    }

    public void stop() {
        if (state == STATE_RECORDING) {
            stopStretch(true);
        }
        state = STATE_STOPPED;
    }

    private void startStretch() {
        try {
            File out = new File(outputFile);
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            stretch = new File(context.getCacheDir(), "recording.part");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(64000);
            recorder.setOutputFile(stretch.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            stretchStart = SystemClock.elapsedRealtime();
            state = STATE_RECORDING;
            handler.postDelayed(tick, TICK_MS);
        } catch (Exception e) {
            fail();
        }
    }

    /** Ends the running stretch; with keep, adds its length and its sound to the recording. */
    private void stopStretch(boolean keep) {
        handler.removeCallbacks(tick);
        if (recorder == null) {
            return;
        }
        long length = SystemClock.elapsedRealtime() - stretchStart;
        try {
            recorder.stop();
            recorder.release();
            recorder = null;
            if (keep) {
                recordedMs += length;
                append(stretch, new File(outputFile));
            }
        } catch (Exception e) {
            fail();
        } finally {
            stretch.delete();
        }
    }

    private static void append(File from, File to) throws IOException {
        if (!from.exists()) {
            return;
        }
        InputStream in = new FileInputStream(from);
        OutputStream out;
        try {
            out = new FileOutputStream(to, true);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private void fail() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        state = STATE_STOPPED;
        if (onRecorderListener != null) {
            onRecorderListener.onError();
        }
    }
}
