/*
 * Feeds a RecyclerView with cards for little-reader course packages, each showing a cover image,
 * title, description and publish date. onCreateViewHolder inflates a card and registers the
 * adapter as its click listener. onBindViewHolder fills the card and stores its LittleReader in
 * the item view's tag. The adapter's onClick reads that tag back and forwards the view and item to
 * the listener set through setOnItemClickListener.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.LittleReader;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;

public class LittleReaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private LayoutInflater mInflater;

    private ArrayList<LittleReader> littleReaders;

    OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public LittleReaderAdapter(Context context,ArrayList<LittleReader> littleReaders) {
        this.littleReaders = littleReaders;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.item_little_reader, null);
            // One listener, the adapter, serves every card; it tells cards apart only by the tag
            // set during binding.
            v.setOnClickListener(this);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates ItemViewHolder, so this check always passes as written.
        if(holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder)holder;
            LittleReader littleReader = littleReaders.get(position);
            // The cover address is a fixed image host joined with the package's picture path.
            String littleReaderImg = "http://image.kidsmedia.example/" + littleReader.getCoursePackagePic();
            itemHolder.littleReaderImg.setImageURI(Uri.parse(littleReaderImg));
            itemHolder.tvLittleReaderTitle.setText(littleReader.getCoursePackageTitle());
            itemHolder.tvLittleReaderDes.setText(littleReader.getCoursePackageDes());
            itemHolder.tvLittleReaderTime.setText(Utils.formatTime(Long.valueOf(littleReader.getPublishDate()),"yyyy-MM-dd"));//时间需转换
            // The click handler depends on this tag, so a card that has never been bound would
            // pass a null item.
            itemHolder.itemView.setTag(littleReaders.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return littleReaders.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        mOnRecyclerViewItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set.
        if (mOnRecyclerViewItemClickListener != null) {
            mOnRecyclerViewItemClickListener.OnRecyclerViewItemClick(v, (LittleReader) v.getTag());
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

      private SimpleDraweeView littleReaderImg;

      private TextView tvLittleReaderTitle;

      private TextView tvLittleReaderDes;

      private TextView tvLittleReaderTime;
      public ItemViewHolder(View v) {
          super(v);
          littleReaderImg = (SimpleDraweeView) v.findViewById(R.id.little_reader_item_img);
          tvLittleReaderTitle = (TextView)v.findViewById(R.id.tv_little_reader_title);
          tvLittleReaderDes = (TextView)v.findViewById(R.id.tv_little_reader_desc);
          tvLittleReaderTime = (TextView)v.findViewById(R.id.tv_time);
      }
  }

    public interface OnRecyclerViewItemClickListener {
        void OnRecyclerViewItemClick(View v, LittleReader littleReaders);
    }
}
