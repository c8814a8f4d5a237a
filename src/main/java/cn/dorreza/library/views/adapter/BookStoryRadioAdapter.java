/*
 * Builds the rows of a list of book story radio entries, one item_book_audio view per
 * BookStoryRadio, and reuses recycled rows through a ViewHolder kept in the view's tag. getView
 * takes everything it shows from the model's getters and flags: avatar, teacher name, animated
 * volume icon, play count, duration, collect and play state, and a load-more footer. A row
 * therefore changes only when it is bound again after its model changes. A tap on the avatar opens
 * AnchorCenterActivity directly. Every other tap target is forwarded to the single listener set
 * through setOnBookStoryRadioRelateListener, and the tap is ignored while no listener is set.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.AnchorCenterActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.BookStoryRadio;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;

public class BookStoryRadioAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this empty list with the caller's list, storing the reference.
     * Later changes the caller makes to that list show up in getCount and getView.
     */
    private ArrayList<BookStoryRadio> bookStoryRadios = new ArrayList<>();
    /**
     * Null until setOnBookStoryRadioRelateListener is called. Each click handler checks it for
     * null before calling it.
     */
    OnBookStoryRadioRelateListener mOnBookStoryRadioRelateListener;

    public BookStoryRadioAdapter(Context context, ArrayList<BookStoryRadio> bookStoryRadios) {
        this.mContext = context;
        this.bookStoryRadios = bookStoryRadios;

        this.mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return bookStoryRadios.size();
    }

    public Object getItem(int position) {
        return bookStoryRadios.get(position);
    }

    public long getItemId(int position) {
        // Returns 0 for every position, so rows can only be told apart by position.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and findViewById run only when no recycled view is passed in. A recycled row
        // brings back its holder through getTag.
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.item_book_audio, null);
            holder = new ViewHolder();
            holder.teacherHeadImg = (SimpleDraweeView) convertView.findViewById(R.id.teacher_head_img);
            holder.tvTeacherName = (TextView) convertView.findViewById(R.id.tv_teacher_name);
            holder.volumeImg = (ImageView) convertView.findViewById(R.id.volume_img);
            holder.tvPlayCount = (TextView) convertView.findViewById(R.id.tv_story_radio_play_count);
            holder.tvDuration = (TextView) convertView.findViewById(R.id.tv_story_radio_duration);

            holder.tvShare = (TextView) convertView.findViewById(R.id.tv_story_radio_share);
            holder.tvCollect = (TextView) convertView.findViewById(R.id.tv_story_radio_collect);
            holder.tvPlay = (TextView) convertView.findViewById(R.id.tv_story_radio_play);
            holder.tvBookSendFlower = (TextView) convertView.findViewById(R.id.tv_book_send_flower);
            holder.tvBookStoryRadioLoadMore = (TextView) convertView.findViewById(R.id.tv_load_book_story_radio_more);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BookStoryRadio bookStoryRadio = bookStoryRadios.get(position);
        holder.teacherHeadImg.setImageURI(Uri.parse(bookStoryRadio.getUserPath()));
        holder.tvTeacherName.setText(bookStoryRadio.getTeacherName());

        holder.tvTeacherName.setText(bookStoryRadio.getTeacherName());

        holder.volumeImg.setImageResource(R.drawable.animation_volume);
        // The cast relies on animation_volume being an animation-list drawable. Any other drawable
        // type makes this line throw ClassCastException.
        AnimationDrawable anim = (AnimationDrawable) holder.volumeImg.getDrawable();
        // Visible rows start the frame animation and hidden rows stop it. A recycled view that was
        // animating for another row therefore stops once it is bound to a row whose flag is off.
        if(bookStoryRadio.isVolumeVisible()){
            holder.volumeImg.setVisibility(View.VISIBLE);
            anim.start();
        } else{
            holder.volumeImg.setVisibility(View.GONE);
            anim.stop();
        }

        // The text reads 播放 (played), then the count formatted by Utils.formatPlayNum, then 次
        // (times).
        String playCountStr = "播放" + Utils.formatPlayNum(bookStoryRadio.getPlayCount()) + "次";
        holder.tvPlayCount.setText(playCountStr);

        // The duration is multiplied by 1000 before formatting, so a duration of 90 reaches
        // Utils.formatPlayTime as 90000.
        String durationStr = "时长" + Utils.formatPlayTime(Long.valueOf(bookStoryRadio.getDuration()) * 1000);
        holder.tvDuration.setText(durationStr);

        // These selected states mirror the model's collected and can-play flags. The collect tap
        // reports the selected state as it was set here.
        holder.tvCollect.setSelected(bookStoryRadio.isCollected());
        holder.tvCollect.setText(String.valueOf(bookStoryRadio.getCollectCount()));
        holder.tvPlay.setSelected(bookStoryRadio.isCanPlay());

        // Only rows whose model flag is set show the load-more footer, which is the only trigger
        // for loadMore.
        holder.tvBookStoryRadioLoadMore.setVisibility(bookStoryRadio.isLoadMoreVisible() ? View.VISIBLE : View.GONE);

        // Listeners are set again on every bind because the view is recycled. Each anonymous
        // listener captures this bind's bookStoryRadio and position, so a tap always reports the
        // row currently shown.
        holder.teacherHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tap bypasses the listener and passes getFancyId under the extra key "Fid".
                mContext.startActivity(new Intent(mContext, AnchorCenterActivity.class).putExtra("Fid" , bookStoryRadio.getFancyId()));
            }
        });
        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnBookStoryRadioRelateListener != null){
                    mOnBookStoryRadioRelateListener.shareBookStoryRadio(bookStoryRadio);
                }
            }
        });
        holder.tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnBookStoryRadioRelateListener != null){
                    // Passes v.isSelected(), the collected state at the moment of the tap, without
                    // toggling it. Changing the state and the model is left to the listener.
                    mOnBookStoryRadioRelateListener.collectBookStoryRadioRelate(v,bookStoryRadio, position, v.isSelected());
                }
            }
        });
        holder.tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnBookStoryRadioRelateListener != null){
                    mOnBookStoryRadioRelateListener.playBookStoryRadio(bookStoryRadio, position);
                }
            }
        });
        holder.tvBookSendFlower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnBookStoryRadioRelateListener != null){
                    mOnBookStoryRadioRelateListener.bookSendFlower(bookStoryRadio);
                }
            }
        });
        holder.tvBookStoryRadioLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnBookStoryRadioRelateListener != null){
                    mOnBookStoryRadioRelateListener.loadMore();
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the child views of one row so getView can bind them without looking them up again.
     */
    class ViewHolder {
        private SimpleDraweeView teacherHeadImg;
        private TextView tvTeacherName;
        private ImageView volumeImg;
        private TextView tvPlayCount;
        private TextView tvDuration;

        private TextView tvShare;
        private TextView tvCollect;
        private TextView tvPlay;
        private TextView tvBookSendFlower;
        private TextView tvBookStoryRadioLoadMore;
    }

    /**
     * Callbacks for row actions. The adapter changes no model or view state when it forwards them.
     */
    public interface OnBookStoryRadioRelateListener{
        void shareBookStoryRadio(BookStoryRadio bookStoryRadio);

        void collectBookStoryRadioRelate(View view, BookStoryRadio bookStoryRadio, int position, boolean isCollect);

        void playBookStoryRadio(BookStoryRadio bookStoryRadio, int position);

        void bookSendFlower(BookStoryRadio bookStoryRadio);

        void loadMore();
    }

    /**
     * Replaces any earlier listener. Passing null turns forwarding off.
     */
    public void setOnBookStoryRadioRelateListener(OnBookStoryRadioRelateListener onBookStoryRadioRelateListener){
        this.mOnBookStoryRadioRelateListener = onBookStoryRadioRelateListener;
    }
}
