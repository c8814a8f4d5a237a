/*
 * Binds a list of StoryRadioSet entries to rows of item_story_radio_set, reusing each row's
 * looked-up views through a ViewHolder kept in the row's tag. getView fills the cover, a shortened
 * book name, a volume animation, a play or stop icon, the teacher, play count, duration and
 * collect state. It also attaches click handlers that forward to a single optional
 * OnStoryRadioRelateListener registered with setCollectStoryRadioRelateListener. The listener is
 * read when a click happens, not when the row is bound, so it can be set after the list is shown.
 * The teacher-page click also opens AnchorCenterActivity whether or not a listener is set.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.AnchorCenterActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.StoryRadioSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;

public class StoryRadioSetAdapter extends BaseAdapter{

    /**
     * Filled once when a row is inflated and stored as the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder{
        private RelativeLayout rlBookInfo;
        private SimpleDraweeView bookImg;
        private ImageView volumeImg;
        private TextView tvBookName;
        private TextView tvTeacherName;
        private TextView tvKindergartenName;
        private TextView tvPlayCount;
        private TextView tvDuration;
        private TextView tvShare;
        private TextView tvTeacherPage;
        private ImageView storyRadioPlayImg;
        private TextView tvCollect;
        private TextView tvSendFlower;
    }

    private Context mContext;

    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads the
     * caller's list itself, and changes to it appear after notifyDataSetChanged.
     */
    private ArrayList<StoryRadioSet> storyRadioSets = new ArrayList<>();

    private LayoutInflater mInflater;

    public interface OnStoryRadioRelateListener{
        void collectStoryRadioRelate(View view, StoryRadioSet storyRadioSet, int position, boolean collected);
        void playStoryRadio(ImageView imageView, StoryRadioSet storyRadioSet, int position, boolean canPlay);
        void shareStoryRadio(StoryRadioSet storyRadioSet);
        void teacherPageClickEvent(StoryRadioSet storyRadioSet);
        void toBookDetail(StoryRadioSet storyRadioSet);
        void sendFlower(StoryRadioSet storyRadioSet);
    }

    /**
     * While this is null, every row click, share, collect, book-name and flower tap does nothing;
     * the teacher-page tap still opens the activity.
     */
    OnStoryRadioRelateListener mOnStoryRadioRelateListener;

    public StoryRadioSetAdapter(Context context,ArrayList<StoryRadioSet> storyRadioSets){
        this.mContext=context;
        this.storyRadioSets=storyRadioSets;
        mInflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return storyRadioSets.size();
    }

    @Override
    public Object getItem(int position) {
        return storyRadioSets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // A recycled row still holds the previous item's text, icons, animation and listeners, so
        // every field below is set again on each bind.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.item_story_radio_set,null);
            viewHolder. rlBookInfo=(RelativeLayout) convertView.findViewById(R.id.rl_book);
            viewHolder.bookImg=(SimpleDraweeView)convertView.findViewById(R.id.story_book_img);
            viewHolder.storyRadioPlayImg=(ImageView) convertView.findViewById(R.id.story_radio_set_play_img);
            viewHolder.tvBookName=(TextView)convertView.findViewById(R.id.tv_book_name);
            viewHolder.volumeImg=(ImageView)convertView.findViewById(R.id.volume_img);
            viewHolder.tvTeacherName=(TextView)convertView.findViewById(R.id.tv_teacher_name);
            viewHolder.tvKindergartenName=(TextView)convertView.findViewById(R.id.tv_kindergarten_name);
            viewHolder.tvPlayCount=(TextView)convertView.findViewById(R.id.tv_story_radio_play_count);
            viewHolder.tvDuration=(TextView)convertView.findViewById(R.id.tv_story_radio_time);
            viewHolder.tvShare=(TextView)convertView.findViewById(R.id.tv_story_radio_share);
            viewHolder.tvTeacherPage=(TextView)convertView.findViewById(R.id.tv_teacher_page);
            viewHolder.tvCollect=(TextView)convertView.findViewById(R.id.tv_story_radio_collect);
            viewHolder.tvSendFlower=(TextView)convertView.findViewById(R.id.tv_send_flower);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // position must be a valid index into the list.
        final StoryRadioSet storyRadioSet=storyRadioSets.get(position);

        viewHolder.bookImg.setImageURI(Uri.parse(storyRadioSet.getBookImgUrl()));

        String bookName = "";
        // Names of 16 or more characters are cut to their first 16 and get "..." appended; a
        // 20-character name shows 16 characters plus "...", and a name of exactly 16 characters
        // also gets "...".
        if (storyRadioSet.getBookName().length() >= 16) {
            bookName = storyRadioSet.getBookName().substring(0, 16) + "...";
        }else{
            bookName = storyRadioSet.getBookName();
        }
        viewHolder.tvBookName.setText(bookName);

        // The drawable is set again on each bind so the cast below gets this row's animation; the
        // cast requires animation_volume to load as an AnimationDrawable.
        viewHolder.volumeImg.setImageResource(R.drawable.animation_volume);
        AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.volumeImg.getDrawable();
        // Stopping the animation when hidden keeps a recycled row from carrying on the previous
        // item's animation.
        if(storyRadioSet.isVolumeVisible()){
            viewHolder.volumeImg.setVisibility(View.VISIBLE);
            animationDrawable.start();
        }else{
            viewHolder.volumeImg.setVisibility(View.GONE);
            animationDrawable.stop();
        }

        if(storyRadioSet.isCanPlay()){
            viewHolder.storyRadioPlayImg.setImageResource(R.drawable.story_radio_set_play);
        }else{
            viewHolder.storyRadioPlayImg.setImageResource(R.drawable.story_radio_set_stop);
        }

        viewHolder.tvTeacherName.setText(storyRadioSet.getTeacherName());

        String playCount = "播放" + Utils.formatPlayNum(storyRadioSet.getPlayCount()) + "次";
        viewHolder.tvPlayCount.setText(playCount);


        // The duration goes through Long.valueOf and is multiplied by 1000 before formatting, so a
        // value of 90 reaches formatPlayTime as 90000.
        String time = "时长" + Utils.formatPlayTime(Long.valueOf(storyRadioSet.getDuration()) * 1000);
        viewHolder.tvDuration.setText(time);

        // The selected state mirrors isCollected; the adapter never toggles it itself, so the
        // collect tap reports the state from before the tap.
        viewHolder.tvCollect.setSelected(storyRadioSet.isCollected());
        viewHolder.tvCollect.setText(String.valueOf(storyRadioSet.getCollectCount()));

        // A tap on the book area only plays if a listener is set and the item has at least one
        // radio URL; with no listener there is no toast either.
        viewHolder.rlBookInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnStoryRadioRelateListener!=null){
                    if(storyRadioSet.getStoryRadioUrl().size()>0){
                        // The play image is passed so the listener can swap its icon, and the
                        // current isCanPlay value tells it which state the row was drawn in.
                        mOnStoryRadioRelateListener.playStoryRadio(viewHolder.storyRadioPlayImg,storyRadioSet,position, storyRadioSet.isCanPlay());
                    }else{
                        Utils.ToastError(mContext,"音频不存在");
                    }

                }
            }
        });

        viewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnStoryRadioRelateListener!=null){
                    mOnStoryRadioRelateListener.shareStoryRadio(storyRadioSet);
                }
            }
        });

        viewHolder.tvTeacherPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnStoryRadioRelateListener!=null){
                    mOnStoryRadioRelateListener.teacherPageClickEvent(storyRadioSet);
                }
                // Runs after the listener callback and even when no listener is set, passing the
                // item's fancy id as the "Fid" extra.
                mContext.startActivity(new Intent(mContext, AnchorCenterActivity.class).putExtra("Fid",storyRadioSet.getFancyId()));
            }
        });

        viewHolder.tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnStoryRadioRelateListener!=null){
                    // v.isSelected() is the collect state as drawn before this tap; position and
                    // storyRadioSet are the values captured when this row was last bound.
                    mOnStoryRadioRelateListener.collectStoryRadioRelate(v,storyRadioSet,position,v.isSelected());
                }
            }
        });

        viewHolder.tvBookName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnStoryRadioRelateListener!=null){
                    mOnStoryRadioRelateListener.toBookDetail(storyRadioSet);
                }
            }
        });

        viewHolder.tvSendFlower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStoryRadioRelateListener!=null){
                    mOnStoryRadioRelateListener.sendFlower(storyRadioSet);
                }
            }
        });


        return convertView;
    }

    /**
     * This one listener receives all six callbacks; a new call replaces the previous listener.
     */
    public void setCollectStoryRadioRelateListener(OnStoryRadioRelateListener onStoryRadioRelateListener){
        this.mOnStoryRadioRelateListener=onStoryRadioRelateListener;
    }
}
