/*
 * Shows community photos in a RecyclerView, where an entry flagged as the add slot shows an add
 * placeholder and hides its delete icon, and every other entry loads a resized image with a delete
 * icon. Taps are passed to an optional OnPhotoRelateListener. A tap on the add slot's image asks
 * the listener to upload, and a tap on any delete icon asks it to delete the entry at that
 * position. The list given to the constructor is kept by reference, so the adapter reads the
 * caller's list on every count and bind.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dorreza.library.model.CommunityPhoto;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;

public class CommunityPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The initial empty list is replaced by the constructor's argument, so a null argument makes
     * getItemCount throw.
     */
    private ArrayList<CommunityPhoto> communityPhotos = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Package-private and null until setOnPhotoRelateListener is called. Both click handlers check
     * for null, so taps before then do nothing.
     */
    OnPhotoRelateListener mOnPhotoRelateListener;

    public CommunityPhotoAdapter(Context context, ArrayList<CommunityPhoto> list){
        this.mContext = context;
        this.communityPhotos = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false takes layout params from the RecyclerView but leaves attaching
        // the view to it.
        View view = mInflater.inflate(R.layout.item_community_photo, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ItemViewHolder){
            CommunityPhoto photo = communityPhotos.get(position);
            ItemViewHolder itemHolder = (ItemViewHolder)holder;
            // Holders are recycled, so both branches set the delete icon's visibility and the
            // placeholder. Otherwise a reused holder would keep the previous entry's state.
            if(photo.isAddFlag()){
                itemHolder.photoDeleteImg.setVisibility(View.GONE);
                itemHolder.PhotoImg.getHierarchy().setPlaceholderImage(R.drawable.community_add);
                itemHolder.PhotoImg.setImageURI("");
            }else{
                itemHolder.photoDeleteImg.setVisibility(View.VISIBLE);
                itemHolder.PhotoImg.getHierarchy().setPlaceholderImage(R.drawable.default_img);
                // The size suffix is appended as an extra path segment. A real URL u becomes u +
                // "/sscc_h200_w200".
                String lPicUrl = photo.getRealPhotoUrl()+ "/sscc_h200_w200";
                itemHolder.PhotoImg.setImageURI(Uri.parse(lPicUrl));
            }

            // The listener is replaced on every bind. It re-reads the entry at click time, so only
            // the add slot triggers an upload and taps on ordinary photos are ignored.
            itemHolder.PhotoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(communityPhotos.get(position).isAddFlag()){
                        if(mOnPhotoRelateListener != null)
                        mOnPhotoRelateListener.upLoadPhoto();
                    }
                }
            });

            // Hands the bound position to the listener, which decides how to remove the entry and
            // refresh the adapter.
            itemHolder.photoDeleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnPhotoRelateListener != null)
                    mOnPhotoRelateListener.deletePhoto(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return communityPhotos.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{

        private SimpleDraweeView PhotoImg;
        private ImageView photoDeleteImg;


        public ItemViewHolder(View itemView) {
            super(itemView);
            PhotoImg = (SimpleDraweeView) itemView.findViewById(R.id.community_photo_img);
            photoDeleteImg = (ImageView) itemView.findViewById(R.id.community_photo_delete_img);
       }

    }

    public  interface OnPhotoRelateListener{

        public void deletePhoto(int position);

        public void upLoadPhoto();

    }
    public void setOnPhotoRelateListener(OnPhotoRelateListener onPhotoRelateListener){
        this.mOnPhotoRelateListener = onPhotoRelateListener;
    }
}
