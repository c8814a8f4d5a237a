/*
 * Binds MomSpeak items to RecyclerView rows, each showing the first picture, title, description
 * and creation date. The adapter is the click listener for every row it creates. onBindViewHolder
 * stores the bound MomSpeak in the row's tag, and onClick reads that tag to pass the item to the
 * registered OnRecyclerViewItemClickListener. The hide flag, fixed at construction, hides the play
 * icon on bound rows.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.MomSpeak;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;

public class MomSpeakAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The caller's list is held by reference rather than copied, so getItemCount and binding
     * always read its current contents.
     */
    private ArrayList<MomSpeak> momSpeaks;
    private LayoutInflater mInflater;
    /**
     * When true, onBindViewHolder sets each bound row's play icon to GONE.
     */
    private boolean hide;
    public MomSpeakAdapter(Context context, ArrayList<MomSpeak> momSpeaks, boolean hide) {
        this.momSpeaks = momSpeaks;
        mInflater = LayoutInflater.from(context);
        this.hide = hide;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView=mInflater.inflate(R.layout.item_mom_speak, null);
        // Every row routes its clicks to this adapter's onClick. The row is identified only by the
        // tag that onBindViewHolder sets later.
        itemView.setOnClickListener(this);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        holder.speakImg = (SimpleDraweeView) itemView.findViewById(R.id.mom_speak_item_img);
        holder.playIcon = (ImageView) itemView.findViewById(R.id.playIcon);
        holder.tvSpeakTitle = (TextView) itemView.findViewById(R.id.tv_speak_title);
        holder.tvSpeakDes = (TextView) itemView.findViewById(R.id.tv_speaker_des);
        holder.tvSpeakCreateTime = (TextView) itemView.findViewById(R.id.tv_speak_create_time);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only ever builds ItemViewHolder, so in practice this branch binds
        // every row.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            MomSpeak momSpeak = momSpeaks.get(position);
            // Only the first picture path is used, appended to a fixed image host prefix. An empty
            // list takes the else branch.
            if (momSpeak.getSpeakPicUrlList().size() > 0) {
                String imgUrl = "http://image.library.example/" + momSpeak.getSpeakPicUrlList().get(0);
                itemHolder.speakImg.setImageURI(Uri.parse(imgUrl));
            } else {
                // The image is cleared because holders are recycled, and a row reused from another
                // item would otherwise keep that item's picture.
                itemHolder.speakImg.setImageURI((Uri) null);
            }
            itemHolder.tvSpeakTitle.setText(momSpeak.getSpeakTitle());
            itemHolder.tvSpeakDes.setText(momSpeak.getSpeakPackDes());
            if(hide){
                itemHolder.playIcon.setVisibility(View.GONE);
            }
            // A time of zero or less clears the date text.
            if (momSpeak.getSpeakCreateTime() > 0) {
                itemHolder.tvSpeakCreateTime.setText(Utils.formatTime(momSpeak.getSpeakCreateTime(), "yyyy-MM-dd"));
            } else {
                itemHolder.tvSpeakCreateTime.setText("");
            }
            // The tag is reset on every bind, so a holder recycled from position 3 to position 10
            // reports item 10 when clicked.
            itemHolder.itemView.setTag(momSpeaks.get(position));
        }
    }
    @Override
    public int getItemCount() {
        return momSpeaks.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView speakImg;
        private ImageView playIcon;
        private TextView tvSpeakTitle;
        private TextView tvSpeakDes;
        private TextView tvSpeakCreateTime;
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * This is null until setOnItemClickListener is called, and onClick ignores clicks while it is
     * null.
     */
    OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnRecyclerViewItemClickListener=listener;
    }
    @Override
    public void onClick(View v) {
        if(mOnRecyclerViewItemClickListener!=null){
            // The cast depends on onBindViewHolder having stored a MomSpeak in the clicked row's
            // tag.
            mOnRecyclerViewItemClickListener.OnRecyclerViewItemClick(v,(MomSpeak)v.getTag());
        }
    }

    public interface OnRecyclerViewItemClickListener{
        void OnRecyclerViewItemClick(View view, MomSpeak momSpeak);
    }
}
