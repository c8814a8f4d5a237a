/*
 * Shows a list of photo path strings as RecyclerView thumbnails, loading each through a Fresco
 * SimpleDraweeView. onBindViewHolder turns every stored string into a full thumbnail URL before
 * handing it to the view. A tap on any photo goes to one optional listener that receives no
 * position. A static helper builds a Fresco controller for any view and URL.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brarovik.library.R;

import java.util.ArrayList;

public class AccountPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads that
     * list directly rather than a copy.
     */
    private ArrayList<String> accountPhotos = new ArrayList<>();
    private LayoutInflater mInflater;

    public AccountPhotoAdapter(Context mContext,ArrayList<String> gallerys) {
        this.accountPhotos = gallerys;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_account_photo, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            String url = accountPhotos.get(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Relative paths are prefixed with the image host; a 120x120 thumbnail suffix is appended
            if (url.startsWith("http://images.example/")) {
                url += "/sscc_h120_w120";
            } else {
                url = "http://images.example/" + url + "/sscc_h120_w120";
            }

            itemHolder.PhotoImg.setImageURI(Uri.parse(url));
            // A new listener is attached on every bind, and it reads mOnItemClickListener only
            // when clicked, so a listener set after binding still receives taps.
            itemHolder.PhotoImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.itemClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return accountPhotos.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView PhotoImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            PhotoImg = (SimpleDraweeView) itemView.findViewById(R.id.account_photo_img);
        }
    }

    /**
     * Passing the view's current controller lets Fresco reuse it, and local thumbnail previews let
     * a local source show a preview first.
     */
    public static void bindCommonPic(SimpleDraweeView imgView, String url) {
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setLocalThumbnailPreviewsEnabled(true)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imgView.getController())
                .build();


        imgView.setController(controller);
    }


    /**
     * Stays null until setOnItemClickListener is called, and until then taps do nothing.
     */
    OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void itemClick();

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


}
