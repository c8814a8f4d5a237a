/*
 * Feeds a RecyclerView of personal photos where an empty-string entry stands for an "add photo"
 * slot. That slot shows the add text and the add placeholder, hides the delete icon and calls
 * upLoadPhoto when tapped. Any other entry is loaded as a 200x200 variant from the image host, and
 * its delete icon reports the bound position through deletePhoto. The static bindCommonPic loads
 * any URL into a drawee view with local thumbnail previews enabled.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brarovik.library.R;

import java.util.ArrayList;

public class PersonalPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this list with the caller's own list, so changes the caller makes
     * show up after a notify call.
     */
    private ArrayList<String> personalPhotos=new ArrayList<>();
    /**
     * Stays null until setOnPhotoRelateListener is called, and taps are ignored while it is null.
     */
    PersonalPhotoAdapter.OnPhotoRelateListener mOnPhotoRelateListener;

    public PersonalPhotoAdapter(Context context, ArrayList<String> personalPhotos) {
        this.mContext = context;
        this.personalPhotos = personalPhotos;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_personal_photo, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final String url=personalPhotos.get(position);
             ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // An empty string marks the add slot. Visibility is set on every bind because holders
            // are recycled between add slots and photos.
            itemHolder.itemView.findViewById(R.id.personal_add_txt).setVisibility(url.equals("") ? View.VISIBLE : View.GONE);
            if (url.equals("")){
                itemHolder.photoDeleteImg.setVisibility(View.GONE);
                GenericDraweeHierarchy hierarchy = itemHolder.PhotoImg.getHierarchy();
                hierarchy.setPlaceholderImage(R.drawable.community_add);
                // Setting an empty URI drops any image left from a recycled photo row, so the add
                // placeholder shows.
                itemHolder.PhotoImg.setImageURI("");
            }else {
                itemHolder.photoDeleteImg.setVisibility(View.VISIBLE);
                GenericDraweeHierarchy hierarchy = itemHolder.PhotoImg.getHierarchy();
                hierarchy.setPlaceholderImage(R.drawable.default_img);
                // Accepts both full and relative paths. A URL that already starts with the host
                // prefix only gets the size suffix, while "abc" becomes the prefix plus
                // "abc/sscc_h200_w200".
                final String Pic =url.startsWith("http://image.host.example/") ?
                        url + "/sscc_h200_w200" : "http://image.host.example/"+url + "/sscc_h200_w200";
                itemHolder.PhotoImg.setImageURI(Uri.parse(Pic));
            }
            itemHolder.PhotoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // The entry is read again at tap time, at the position captured when bound. Only
                // an empty entry (the add slot) triggers an upload request.
                final String url=personalPhotos.get(position);
                  if (url.equals("")){
                      if (mOnPhotoRelateListener!=null)
                      {
                          mOnPhotoRelateListener.upLoadPhoto();
                      }
                  }
                }
            });
            itemHolder.photoDeleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnPhotoRelateListener!=null)
                    {
                        // Passes the position captured when this holder was bound.
                        mOnPhotoRelateListener.deletePhoto(position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return personalPhotos.size();
    }
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView PhotoImg;
        private ImageView photoDeleteImg;
        public ItemViewHolder(View itemView) {
            super(itemView);
            PhotoImg= (SimpleDraweeView) itemView.findViewById(R.id.personal_img);
            photoDeleteImg= (ImageView) itemView.findViewById(R.id.delete_personal_img);
        }

    }
    public static void bindCommonPic(SimpleDraweeView imageView, String url, int width, int height) {
        if (width <= 0) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp != null && lp.width > 0) {
                width = lp.width;
            }
        }
        if (height <= 0) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp != null && lp.height > 0) {
                height = lp.height;
            }
        }
        // Local thumbnail previews let a local file show a quick preview before the full image
        // decodes.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setLocalThumbnailPreviewsEnabled(true)
                .build();
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imageView.getController())
                .build();
        imageView.setController(draweeController);
    }

    public void setOnPhotoRelateListener(OnPhotoRelateListener onPhotoRelateListener) {
        this.mOnPhotoRelateListener = onPhotoRelateListener;
    }

    /**
     * The host implements these callbacks to delete the photo at a position or to start adding a
     * new one.
     */
    public interface OnPhotoRelateListener {
        public void deletePhoto(int potions);
        public void upLoadPhoto();
    }

}
