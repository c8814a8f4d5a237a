/*
 * Binds one story-audio row per BookStoryBean: the teacher avatar and name, a volume animation
 * shown only when the bean is flagged visible, the play count, a formatted duration, the collect
 * state and count, and the play state. Each bind attaches new click handlers for the avatar,
 * share, collect, play and flower views. Each handler forwards the bean, and sometimes its
 * position, to the one listener set through setOnBookStoryRadioRelateListener. Taps do nothing
 * until a listener is set. The adapter changes no bean data itself, so any new visibility or
 * collect state only appears on a later bind.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.BookStoryBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;

public class BookInfoStoryRadioAdapter extends CommonRecycleViewAdapter<BookStoryBean> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<BookStoryBean> bookStoryRadios = new ArrayList<>();

    /**
     * The passed list goes to the base class together with the row layout, and this adapter also
     * keeps it in bookStoryRadios.
     */
    public BookInfoStoryRadioAdapter(Context context, List<BookStoryBean> datas) {
        super(context, R.layout.item_book_audio, datas);
        mContext = context;
        bookStoryRadios = datas;
    }

    @Override
    public void bindView(CustomViewHold holder, BookStoryBean data, int pos) {
        SimpleDraweeView headImg = holder.getView(R.id.teacher_head_img);
        TextView nickName = holder.getView(R.id.tv_teacher_name);
        ImageView voiceAnimaImg = holder.getView(R.id.volume_img);
        TextView hearNumTv = holder.getView(R.id.tv_story_radio_play_count);
        TextView durtaionTv = holder.getView(R.id.tv_story_radio_duration);
        TextView shareTv = holder.getView(R.id.tv_story_radio_share);
        TextView collectTv = holder.getView(R.id.tv_story_radio_collect);
        TextView playTv = holder.getView(R.id.tv_story_radio_play);
        TextView flower = holder.getView(R.id.tv_book_send_flower);
        // The avatar URL gets image-processing query parameters appended, which ask for a 300x300
        // fill resize, auto-orientation and quality 90.
        headImg.setImageURI(data.getUserImgUrl() + "?x-oss-process=image/resize,m_fill,w_300,h_300,limit_0/auto-orient,1/quality,q_90");
        nickName.setText(data.getNickName());
        // The animation resource is set again on every bind so a recycled row starts from it. The
        // cast below needs that resource to be an animation list, or it throws ClassCastException.
        voiceAnimaImg.setImageResource(R.drawable.animation_volume);
        AnimationDrawable animationDrawable = (AnimationDrawable) voiceAnimaImg.getDrawable();
        if (data.isVolumeVisible()) {
            voiceAnimaImg.setVisibility(View.VISIBLE);
            // Starting is posted 50 ms later on a Handler tied to the calling thread's looper,
            // while stopping in the other branch happens at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationDrawable.start();
                }
            }, 50);
        } else {
            voiceAnimaImg.setVisibility(View.GONE);
            animationDrawable.stop();
        }
        hearNumTv.setText("播放" + Utils.formatPlayNum(Integer.valueOf(data.getPlayCount())) + "次");
        // The recording value is multiplied by 1000 before formatting, so 65 is passed as 65000.
        String time = "时长" + Utils.formatPlayTime(Long.valueOf(data.getRecordingDate()) * 1000);
        // A result with a colon is rewritten using a prime and a double prime, keeping only the
        // first two pieces, so 时长1:05 becomes 时长1'05". A result without a colon just gets a
        // trailing double prime.
        if (time.contains(":")) {
            String[] times = time.split(":");
            time = times[0] + "'" + times[1] + "\"";
        } else {
            time = time + "\"";
        }
        durtaionTv.setText(time);
        // Only "0" and "1" change the selected state. Any other value leaves the state the
        // recycled view already had, and a null value makes the switch throw NullPointerException.
        switch (data.getIsCollect()) {
            case "0":
                collectTv.setSelected(false);
                break;
            case "1":
                collectTv.setSelected(true);
                break;
        }
        collectTv.setText(String.valueOf(data.getCollectCount()));
        // The collect view's selected state set above is what its click handler later reports as
        // the current collected flag.
        playTv.setSelected(data.isCanPlay());
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBookStoryRadioRelateListener != null) {
                    mOnBookStoryRadioRelateListener.headClick(data, pos);
                }
            }
        });
        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBookStoryRadioRelateListener != null) {
                    mOnBookStoryRadioRelateListener.shareBookStoryRadio(data);
                }
            }
        });
        collectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBookStoryRadioRelateListener != null) {
                    // v.isSelected() gives the state before the tap, because nothing here toggles
                    // it; the listener decides the new state.
                    mOnBookStoryRadioRelateListener.collectBookStoryRadioRelate(v, data, pos, v.isSelected());
                }
            }
        });
        playTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBookStoryRadioRelateListener != null) {
                    mOnBookStoryRadioRelateListener.playBookStoryRadio(data, pos);
                }
            }
        });
        flower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBookStoryRadioRelateListener != null) {
                    mOnBookStoryRadioRelateListener.bookSendFlower(data);
                }
            }
        });
    }

    /**
     * Package-private and null until set. It is read at tap time, so a listener set after binding
     * still receives taps.
     */
    OnBookStoryRadioRelateListener mOnBookStoryRadioRelateListener;

    public void setOnBookStoryRadioRelateListener(OnBookStoryRadioRelateListener listener) {
        this.mOnBookStoryRadioRelateListener = listener;
    }

    /**
     * Row tap callbacks. Only the head, collect and play callbacks also receive the adapter
     * position.
     */
    public interface OnBookStoryRadioRelateListener {

        void shareBookStoryRadio(BookStoryBean story);

        void collectBookStoryRadioRelate(View view, BookStoryBean story, int pos, boolean isCollect);

        void playBookStoryRadio(BookStoryBean story, int pos);

        void bookSendFlower(BookStoryBean story);

        void headClick(BookStoryBean story, int pos);
    }
}
