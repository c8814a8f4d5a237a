/*
 * Plays one looping background track chosen by index from four raw resources, through a single
 * shared MediaPlayer. Each playBackgroundMusic call releases the current player and creates a new
 * one for the chosen track. pause and startPlayBackgroundMusic toggle that player using the pause
 * flag. release stops the player and drops the shared instance, so the next getInstance builds a
 * fresh manager.
 */
package cn.dorreza.library.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.brarovik.library.R;

import java.util.HashMap;

/**
 * 背景音乐播放类
 */
public class BackgroundMusicManger {

    private static BackgroundMusicManger backgroundMusicManger;
    private HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

    public MediaPlayer mp;
    private boolean pause;

    /**
     * Public, so instances can be made outside getInstance. The player created here is released
     * and replaced on the first playBackgroundMusic call.
     */
    public BackgroundMusicManger() {
        mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_SYSTEM);
        loadBackgroundMusic();
    }

    private void loadBackgroundMusic() {
        map.put(0, R.raw.lyric);
        map.put(1, R.raw.freshness);
        map.put(2, R.raw.cure);
        map.put(3, R.raw.happy);
    }

    public static BackgroundMusicManger getInstance() {
        if (backgroundMusicManger == null) {
            backgroundMusicManger = new BackgroundMusicManger();
        }

        return backgroundMusicManger;
    }

    /**
     * index must be a key from 0 to 3. Any other value gets null from the map, which fails when
     * unboxed to a resource id.
     */
    public void playBackgroundMusic(Context context, int index) {
        mp.release();
        mp = MediaPlayer.create(context, map.get(index));
        mp.setLooping(true);
        mp.start();
    }

    public void release() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
            // Clearing the static instance makes getInstance rebuild a manager with a new player.
            backgroundMusicManger = null;
        }
    }

    public void pause() {

        if (mp != null) {
            pause = true;
            mp.pause();
        }
    }

    public void startPlayBackgroundMusic(int index) {
        if (mp != null) {
            // Resumes only if paused and index is not -1. Any other call pauses, so -1 always
            // forces a pause.
            if (pause && index != -1) {
                pause = false;
                mp.start();
            } else {
                pause = true;
                mp.pause();
            }
        }

    }
}
