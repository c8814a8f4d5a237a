/*
 * Shows recommended books in fragment_mainrecommend rows. Each ViewHolder fills in the book name,
 * the guide-reading text and the author, and loads the cover into image_head through Glide. The
 * holder keeps the bound book, so a tap on the row opens BookInfoActivity with that book's ISBN in
 * the "ISBN" extra.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.model.MainLibBean;
import cn.dorreza.library.ui.view.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.brarovik.library.R;

import java.util.List;

public class WeekRecommendAdapter extends  RecyclerView.Adapter<WeekRecommendAdapter.ViewHolder> {

    /**
     * Held as passed in, not copied. getItemCount and onBindViewHolder read it directly, so
     * changes to the caller's list show up only after the adapter is notified.
     */
    private  List<MainLibBean.BookVoListBean> bookList;

    public WeekRecommendAdapter(List<MainLibBean.BookVoListBean> bookList) {
        this.bookList = bookList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself;
        // passing parent still applies the layout's params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_mainrecommend, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.setData(bookList.get(position));
    }

    @Override
    public int getItemCount() {
        return bookList.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        MainLibBean.BookVoListBean bookBean;
        RelativeLayout re_rootView ;
        TextView tv_book_name;
        TextView tv_content;
        TextView tv_book_author;
        ImageView image_head;

        public ViewHolder(View view) {
            super(view);

            re_rootView = (RelativeLayout) view.findViewById(R.id.re_rootView);
            tv_book_name = (TextView) view.findViewById(R.id.tv_book_name);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_book_author = (TextView) view.findViewById(R.id.tv_book_author);
            image_head = (ImageView) view.findViewById(R.id.image_head);

            // Set once per holder. It reads the bookBean field at tap time, so after recycling it
            // opens the book most recently passed to setData.
            re_rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(),BookInfoActivity.class);
                    intent.putExtra("ISBN",bookBean.getISBN());
                    v.getContext().startActivity(intent);
                }
            });

        }

        public void setData(MainLibBean.BookVoListBean bookBean)
        {
            this.bookBean=bookBean;

            tv_book_name.setText(bookBean.getBookName());
            tv_content.setText(bookBean.getGuideReading());
            tv_book_author.setText(bookBean.getAuthor());

            // default_img shows while loading and on failure. CenterCrop runs first, then
            // GlideRoundTransform with 10 is applied to the cropped bitmap, and HIGH priority puts
            // this load ahead of normal-priority requests.
            Glide.with(re_rootView.getContext())
                    .load(bookBean.getPicPath())
                    .error(R.drawable.default_img)
                    .placeholder(R.drawable.default_img)
                    .transform(new BitmapTransformation[]{new CenterCrop(re_rootView.getContext()),new GlideRoundTransform(re_rootView.getContext(), 10)})
                    .priority(Priority.HIGH)
                    .into(image_head);

        }
    }
}
