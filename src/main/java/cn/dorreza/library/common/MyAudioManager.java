/*
 * Records microphone audio into a caller-chosen file as AMR narrowband. setmRecordFile must be
 * called before start, which configures, prepares and starts one MediaRecorder. isPrepared blocks
 * a second start until stop clears it. release tears the recorder down, so the next start creates
 * a new one.
 */
package cn.dorreza.library.common;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class MyAudioManager {
    private MediaRecorder mRecorder;
    private File mRecordFile;


    private boolean isPrepared;

    public MyAudioManager() {

    }

    public File getmRecordFile() {
        return mRecordFile;
    }

    public void setmRecordFile(File mRecordFile) {
        this.mRecordFile = mRecordFile;
    }

    /**
     * Returns at once while a recording is active. If prepare throws, isPrepared stays false so
     * start can be retried. A null record file throws before any recorder setup.
     */
    public void start() throws IOException {
        if (isPrepared) {
            return;
        }

        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
        }

        mRecorder.setOutputFile(getmRecordFile().getAbsolutePath());
        /**
         * 配置音频源
         */
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        /**
         * 设置音频格式
         */
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);

        /***
         * 设置音频编码
         */
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        mRecorder.prepare();

        // Set before the recorder starts, so a start that throws still leaves stop able to act.
        isPrepared = true;

        mRecorder.start();

    }

    public void stop() {
        if (mRecorder != null && isPrepared) {
            mRecorder.stop();
            isPrepared = false;
        }
    }

    /**
     * 重置
     */
    public void release() {

        try {

            if (mRecorder != null) {
                mRecorder.reset();
                mRecorder.setOnErrorListener(null);
                mRecorder.setOnInfoListener(null);
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;

            }

        } catch (Exception e) {

            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
        }

    }

}
