/*
 * Plays a list of story radio items in sequence through one shared AudioPlayer and tells a
 * listener which row is playing or paused. initAudioRelate must run first to supply the context,
 * list and start index; playAudioItem then handles taps. When a track completes, the next one
 * starts automatically until the list ends. resetAudioRelate stops and drops the player, so the
 * next play builds a new one.
 */
package cn.dorreza.library.common;

import android.content.Context;
import android.media.MediaPlayer;

import cn.dorreza.library.model.StoryRadioSet;
import cn.dorreza.library.views.controls.AudioPlayer;

import java.util.ArrayList;

public class AudioManager {
    private Context mContext;
    private AudioPlayer audioPlayer;
    private ArrayList<StoryRadioSet> storyRadioSets =new ArrayList<>();
    private int currentPlayIndex;
    OnRefreshViewListener mOnRefreshViewListener;

    private AudioManager() {

    }
    public void setRefreshViewListener(OnRefreshViewListener onRefreshViewListener){
        this.mOnRefreshViewListener = onRefreshViewListener;
    }

    private static class SingletonHolder {
        static AudioManager sInstance = new AudioManager();
    }

    public static AudioManager getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * The first call creates the player and attaches the completion listener; later calls swap the
     * data source on the same player. For example, with three items, completing index 1 plays the
     * third item's first URL; at index 2 the check 3 < 3 fails, so playback stops and a toast is
     * shown.
     */
    public void playAudioOneByOne(String playUrl) {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(mContext, playUrl);
            audioPlayer.play();
            audioPlayer.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (currentPlayIndex + 1 < storyRadioSets.size()) {
                        currentPlayIndex++;
                        playAudioOneByOne(storyRadioSets.get(currentPlayIndex).getStoryRadioUrl().get(0));
                        setPlayStatus(currentPlayIndex,false);
                    } else {
                        audioPlayer.stop();
                        Utils.ToastError(mContext, "该音频已经是最后一首");
                    }
                }
            });
        } else {
            audioPlayer.setDataSource(playUrl);
            audioPlayer.play();
        }
            setPlayStatus(currentPlayIndex,false);

    }
    public void playAudioItem(int position){
        // isCanPlay true means the row is idle, so a tap starts it; false means it is playing, so
        // a tap stops the player and marks the row playable again.
        if (storyRadioSets.get(position).isCanPlay())//控制状态显示//点击播放
        {
           currentPlayIndex = position;
            playAudioOneByOne(storyRadioSets.get(position).getStoryRadioUrl().get(0));
        } else{//点击暂停
            audioPlayer.stop();
            setPlayStatus(position,true);
        }

    }

    /**
     * The boolean passes through as isCanPlay, so false marks the row as playing.
     */
    private void setPlayStatus(int position,boolean isCanPlay) {
        if (mOnRefreshViewListener!=null)
           mOnRefreshViewListener.refreshView(position,isCanPlay);
    }

    public void initAudioRelate(Context context, ArrayList<StoryRadioSet> list,int playIndex) {
        // Keeps the application context, so the long-lived singleton holds no activity.
        this.mContext = context.getApplicationContext();
        storyRadioSets = list;
        currentPlayIndex = playIndex;
    }
    public void resetAudioRelate(){
        currentPlayIndex = 0;
        if (audioPlayer!=null){
            audioPlayer.stop();
            audioPlayer =null;
        }
    }

    public interface OnRefreshViewListener{
        void refreshView(int position,boolean isCanPlay);
    }

}
