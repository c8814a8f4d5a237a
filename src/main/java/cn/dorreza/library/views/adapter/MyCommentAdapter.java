/*
 * Shows the user's own comments in a ListView: book name, comment text, a timestamp formatted to
 * the second, a picture and a star rating. Recycled rows keep their ViewHolder in the view tag, so
 * lookups run only once per inflated row.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.MyComment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;

public class MyCommentAdapter extends BaseAdapter{

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private ArrayList<MyComment> objects;
    private Context mContext;
    /**
     * The constructor casts the application context to FFApp, so it throws ClassCastException
     * unless the app runs with that Application class.
     */
    private FFApp application;

    public MyCommentAdapter(Context context, ArrayList<MyComment> ls) {
        mContext = context;
        application = (FFApp) context.getApplicationContext();
        objects = ls;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public MyComment getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0.
        return 0;
    }

    @Override
    public View getView(int position, View converView, ViewGroup arg2) {
        ViewHolder holder;
        if (converView == null) {
            converView = LayoutInflater.from(mContext).inflate(R.layout.my_comment_item, null);
            holder = new ViewHolder();
            holder.myComment_item_image = (SimpleDraweeView) converView.findViewById(R.id.my_comment_picture);
            holder.myComment_item_title = (TextView) converView.findViewById(R.id.my_comment_name);
            holder.myComment_item_comment = (TextView) converView.findViewById(R.id.my_comment_info);
            holder.myComment_item_time = (TextView) converView.findViewById(R.id.my_comment_time);
            holder.myComment_item_ratingBar = (RatingBar) converView.findViewById(R.id.my_comment_ratingBar);
            converView.setTag(holder);
        }else{//如果不为空，直接去找_设定的tag
            holder=(ViewHolder) converView.getTag();
        }
        MyComment myComment = objects.get(position);
        holder.myComment_item_title.setText(myComment.bookName);
        holder.myComment_item_comment.setText(myComment.content);
        // commentTime is formatted with TIME_FORMAT down to the second.
        holder.myComment_item_time.setText(Utils.formatTime(myComment.commentTime,TIME_FORMAT));
        // pictureUrl is parsed as a complete URI, with no host prefix added.
        holder.myComment_item_image.setImageURI(Uri.parse(myComment.pictureUrl));
        // The score is halved onto the rating bar, so 7 shows 3.5 stars and 10 shows 5.
        holder.myComment_item_ratingBar.setRating(myComment.score/2.0F);

        return converView;
    }
    static class ViewHolder{

        TextView myComment_item_title ;
        TextView myComment_item_comment;
        TextView myComment_item_time ;
        RatingBar myComment_item_ratingBar;
        SimpleDraweeView myComment_item_image;

    }
}
