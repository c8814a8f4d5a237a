/*
 * Lists story-radio entries with a cover, a name and a play or pause icon, and plays audio through
 * one shared AudioPlayer. A row tap only records its position and passes the outer position, row
 * position and play URL to the AudioPlayerImpl callback. playAudioItem and stopStoryRadio start or
 * stop the player and rewrite every item's canPlay flag. bindView reads that flag to choose the
 * icon, so at most one row shows the pause icon.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.common.callback.AudioPlayerImpl;
import cn.dorreza.library.model.EntityExtBean;
import cn.dorreza.library.model.LibraryDataBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.views.controls.AudioPlayer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;

import java.util.List;

public class StoryRadioAdapter extends CommonRecycleViewAdapter<LibraryDataBean.ChannelRecommendDetailVOsBean> {
    /**
     * Receives row taps. The click handler itself never starts audio.
     */
    AudioPlayerImpl listener;
    /**
     * Position of this list within an enclosing list, passed back unchanged with each tap so the
     * callback can tell which nested adapter fired.
     */
    int outPosition;
    /**
     * Created by the first playAudioItem call and reused for every later URL.
     */
    public AudioPlayer audioPlayer;
    /**
     * Kept so playAudioItem and refreshVolumeView can change the items' canPlay flags by position.
     */
    List<LibraryDataBean.ChannelRecommendDetailVOsBean> itemDatas;

    public int getClosePosition() {
        return closePosition;
    }

    public void setClosePosition(int closePosition) {
        this.closePosition = closePosition;
    }

    /**
     * The last tapped row position. It is recorded before the play URL is checked, so it changes
     * even for rows that have nothing to play.
     */
    private int closePosition;

    public StoryRadioAdapter(Context mContext, List<LibraryDataBean.ChannelRecommendDetailVOsBean> itemDatas, int position, AudioPlayerImpl listener) {
        super(mContext, R.layout.story_radio_club_item_layout, itemDatas);
        this.itemDatas = itemDatas;
        this.listener = listener;
        this.outPosition = position;
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final LibraryDataBean.ChannelRecommendDetailVOsBean item, final int position) {
        TextView name = (TextView) customViewHold.getView(R.id.name);
        SimpleDraweeView cover = (SimpleDraweeView) customViewHold.getView(R.id.story_cover);

        ImageView playStatus = (ImageView) customViewHold.getView(R.id.play_status);

        cover.setImageURI(item.getCoverImg());
        name.setText(item.getEntityName());
        // Parsed on every bind; Gson gives null for a null or empty string, and the click
        // handler then plays nothing.
        final EntityExtBean extBean = new Gson().fromJson(item.getEntityExt(), EntityExtBean.class);

        // A true canPlay marks the item that refreshVolumeView last set as playing, and it shows
        // paly_pause. False shows story_play.
        if (!item.isCanPlay()) {
            playStatus.setImageResource(R.mipmap.story_play);
        } else {
            playStatus.setImageResource(R.mipmap.paly_pause);
        }
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClosePosition(position);
                if (extBean == null || extBean.getPlay_url() == null) {
                    return;
                }
                if (listener != null) {
                    // The URL passed on is a fixed prefix joined with the relative play_url from
                    // the parsed extension data.
                    listener.onClick(outPosition, position, "http://media.example/" + extBean.getPlay_url());
                }

            }
        });
    }


    /**
     * A false flag on the given item means it is not the playing one, so playback starts. A true
     * flag means it is playing, and this call stops it, which turns a second tap on the same row
     * into a stop.
     */
    public void playAudioItem(final int position, String playUrl) {
        if (!itemDatas.get(position).isCanPlay()) {
            if (audioPlayer == null) {
                // The first use creates the player with this URL and attaches the completion
                // handler. Later calls switch the source on the same player.
                audioPlayer = new AudioPlayer(mContext, playUrl);
                audioPlayer.play();
                audioPlayer.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        audioPlayer.pause();
                        refreshVolumeView(position, false, false);
                    }
                });
            } else {
                audioPlayer.setDataSource(playUrl);
                audioPlayer.play();
            }
            // Marks only this item as playing and refreshes every row, so the item that played
            // before goes back to the play icon.
            refreshVolumeView(position, true, true);
        } else {
            stopStoryRadio(position);
        }
    }

    /**
     * Does nothing while no player exists, and the flags stay as they are.
     */
    public void stopStoryRadio(int position) {
        if (audioPlayer != null) {
            audioPlayer.stop();
            refreshVolumeView(position, false, false);
        }
    }

    /**
     * Clears every item's flag first and then sets the given one, so at most one item is marked.
     * With three items and position 1, the flags become false, true, false.
     */
    private void refreshVolumeView(int position, boolean isVolumeVisible, boolean isCanPlay) {
        int nCount = itemDatas.size();
        for (int i = 0; i < nCount; i++) {
            itemDatas.get(i).setCanPlay(false);
        }
        itemDatas.get(position).setCanPlay(isVolumeVisible);
        // A full data-set refresh is used because two rows, the old one and the new one, can
        // change at once.
        notifyDataSetChanged();
    }
}
