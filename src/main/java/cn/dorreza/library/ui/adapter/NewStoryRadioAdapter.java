/*
 * Binds each story-radio item of a book to an item_storyradio row, showing the narrator's portrait
 * and name, a volume animation, the collect icon and count, the play count, the duration and the
 * play state. The owning screen supplies the list when it builds the adapter and registers an
 * OnBookStoryRadioRelateListener. bindView then sends taps on the portrait, share, collect, play
 * and flower views to that listener along with the bound item. Only the item's isVolumeVisible
 * flag decides whether a row animates, so moving the indicator means changing that flag and
 * rebinding the row.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.NewBookInfoBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.ui.view.MainLibTimeUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;

public class NewStoryRadioAdapter extends CommonRecycleViewAdapter<NewBookInfoBean.TaletelingVoListBean> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the same list reference passed to the constructor, which replaces this initial empty
     * list.
     */
    private List<NewBookInfoBean.TaletelingVoListBean> bookStoryRadios = new ArrayList<>();


    public NewStoryRadioAdapter(Context context, List<NewBookInfoBean.TaletelingVoListBean> datas) {
        super(context, R.layout.item_storyradio, datas);
        mContext = context;
        bookStoryRadios = datas;
    }

    @Override
    public void bindView(CustomViewHold holder, final NewBookInfoBean.TaletelingVoListBean taletelingVoListBean,
                         final int position) {
        SimpleDraweeView teacherHeadImg = (SimpleDraweeView) holder.getView(R.id.teacher_head_img);
        TextView teacherName =(TextView)holder.getView(R.id.tv_teacher_name);
        ImageView volumeImage =(ImageView) holder.getView(R.id.volume_img);
        TextView playNum = (TextView) holder.getView(R.id.tv_story_radio_play_count);
        TextView time = (TextView) holder.getView(R.id.tv_story_radio_duration);
        TextView share = (TextView) holder.getView(R.id.tv_story_radio_share);
        TextView collect = (TextView) holder.getView(R.id.tv_story_radio_collect);
        TextView play = (TextView) holder.getView(R.id.tv_story_radio_play);
        TextView flower = (TextView) holder.getView(R.id.tv_book_send_flower);

        teacherHeadImg.setImageURI(taletelingVoListBean.getPortrait());
        teacherName.setText(taletelingVoListBean.getNickName());


        // The next line casts the ImageView's drawable to AnimationDrawable, so animation_volume
        // must stay an animation-list resource or the cast throws ClassCastException.
        volumeImage.setImageResource(R.drawable.animation_volume);
        AnimationDrawable animationDrawable= (AnimationDrawable) volumeImage.getDrawable();




        // getUrSysNo must be non-null: "0" picks the not-collected icon and any other value picks
        // the collected one. setBounds is needed because setCompoundDrawables draws with the
        // drawable's existing bounds, which are empty for a freshly loaded drawable, so without it
        // no icon would show.
        if (taletelingVoListBean.getUrSysNo().equals("0")){
            //没有收藏
            Drawable drawable = mContext.getResources().getDrawable(
                    R.mipmap.ic_bookinfo_nocollect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collect.setCompoundDrawables(drawable, null, null, null);
        }else{
            //收藏了
            Drawable drawable = mContext.getResources().getDrawable(
                    R.mipmap.ic_bookinfo_collect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collect.setCompoundDrawables(drawable, null, null, null);
        }

        // The start is posted 50 ms later on a Handler tied to the calling thread's looper, so it
        // runs after this bind returns rather than inside it. The hidden branch stops the
        // animation so a recycled row does not keep animating.
        if(taletelingVoListBean.isVolumeVisible()){
            volumeImage.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //要延时执行的方法
                    animationDrawable.start();
                }
            }, 50);
        }else {
            volumeImage.setVisibility(View.GONE);
            animationDrawable.stop();
        }

        // getPlayCount is parsed as an integer before formatting, so a null or non-numeric count
        // throws NumberFormatException.
        playNum.setText(Utils.formatPlayNum(Integer.valueOf(taletelingVoListBean.getPlayCount())));
        String timeStr = "时长" + Utils.formatPlayTime(Long.valueOf(taletelingVoListBean.getRecordingDate()) * 1000);//格式化
        String curTime = "";
        String tiTime = "";
        if(timeStr.contains(":")) {
            String[] parts = timeStr.split(":");
            curTime = parts[0];
            tiTime = parts[1];

        }
        // The duration text comes from getRecordingDate parsed with Integer.parseInt, so it must
        // be a decimal integer string.
        time.setText(MainLibTimeUtils.getTime(Integer.parseInt(taletelingVoListBean.getRecordingDate())));

        collect.setText(String.valueOf(taletelingVoListBean.getCollectCount()));

        // The selected state mirrors isCanPlay and is set on every bind, so a recycled row does
        // not carry over the previous item's state.
        play.setSelected(taletelingVoListBean.isCanPlay());

            // Listeners are replaced on every bind, so a recycled holder reports the item and
            // position of the row it now shows, with position fixed at bind time. Each tap is
            // dropped while no listener is registered.
            teacherHeadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnBookStoryRadioRelateListener!=null){
                        mOnBookStoryRadioRelateListener.headClick(taletelingVoListBean,position);
                    }
                }
            });
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnBookStoryRadioRelateListener!=null){
                        mOnBookStoryRadioRelateListener.shareBookStoryRadio(taletelingVoListBean);
                    }
                }
            });
            collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnBookStoryRadioRelateListener!=null){
                        // Passes the tapped collect view itself along with its current selected
                        // flag.
                        mOnBookStoryRadioRelateListener.collectBookStoryRadioRelate(v,taletelingVoListBean,position,v.isSelected());
                    }
                }
            });
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnBookStoryRadioRelateListener!=null){
                        mOnBookStoryRadioRelateListener.playBookStoryRadio(taletelingVoListBean,position);
                    }
                }
            });
            flower.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnBookStoryRadioRelateListener!=null){
                        mOnBookStoryRadioRelateListener.bookSendFlower(taletelingVoListBean);
                    }
                }
            });

    }

    /**
     * Receives row taps. It is null until setOnBookStoryRadioRelateListener is called, and every
     * click handler checks it first.
     */
    OnBookStoryRadioRelateListener mOnBookStoryRadioRelateListener;
    public void setOnBookStoryRadioRelateListener(OnBookStoryRadioRelateListener onBookStoryRadioRelateListener){
        mOnBookStoryRadioRelateListener = onBookStoryRadioRelateListener;
    }
    /**
     * Callbacks for the five tappable views of a row; headClick, collectBookStoryRadioRelate and
     * playBookStoryRadio also receive the adapter position captured at bind time.
     */
    public interface OnBookStoryRadioRelateListener {
        void headClick(NewBookInfoBean.TaletelingVoListBean taletelingVoListBean,int pos);
        void shareBookStoryRadio(NewBookInfoBean.TaletelingVoListBean taletelingVoListBean);
        void collectBookStoryRadioRelate(View view,NewBookInfoBean.TaletelingVoListBean taletelingVoListBean,int position,boolean isSelected);
        void playBookStoryRadio(NewBookInfoBean.TaletelingVoListBean taletelingVoListBean,int position);
        void bookSendFlower(NewBookInfoBean.TaletelingVoListBean taletelingVoListBean);
    }
}
