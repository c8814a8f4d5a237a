/*
 * Shows the user's collected books in item_list_book rows: cover, title, author, collect date,
 * comment count and a star rating. The rows reuse their looked-up views through a ViewHolder kept
 * in the row's tag. Every bind forces the cover to a 100dp square. It also turns the stored
 * comment score into half as many stars, using 7 when the score is 0.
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

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.BookInfo;
import cn.dorreza.library.model.UserCollect;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;

public class UserCollectAdapter extends BaseAdapter {

    static class ViewHolder {
        TextView book_item_title;
        TextView book_item_author;
        TextView book_item_time;
        TextView book_item_save;
        SimpleDraweeView book_item_image;
        RatingBar book_item_ratingBar;
    }

    private Context mContext;
    private ArrayList<UserCollect> userCollectArrayList;
    private boolean flag;

    /**
     * Pattern passed to Utils.formatTime for the collect date.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd";

    /**
     * Holds the caller's list itself, so later changes to it appear after notifyDataSetChanged.
     */
    public UserCollectAdapter(Context context, ArrayList<UserCollect> userCollectArrayList) {
        this.mContext = context;
        this.userCollectArrayList = userCollectArrayList;
    }

    @Override
    public int getCount() {
        return userCollectArrayList.size();
    }

    @Override
    public BookInfo getItem(int position) {
        // Returns the UserCollect entry typed as BookInfo, which compiles only because UserCollect
        // is a BookInfo.
        return userCollectArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_book, null);
            viewHolder = new ViewHolder();
            viewHolder.book_item_image = (SimpleDraweeView) convertView.findViewById(R.id.book_item_image);
            viewHolder.book_item_title = (TextView) convertView.findViewById(R.id.book_item_title);
            viewHolder.book_item_author = (TextView) convertView.findViewById(R.id.book_item_author);
            viewHolder.book_item_time = (TextView) convertView.findViewById(R.id.book_item_time);
            viewHolder.book_item_save = (TextView) convertView.findViewById(R.id.book_item_save);
            viewHolder.book_item_ratingBar = (RatingBar) convertView.findViewById(R.id.book_item_ratingBar);
            convertView.setTag(viewHolder);
        }

        // Runs for both new and recycled rows; a new row's holder was just stored in the tag
        // above.
        viewHolder = (ViewHolder) convertView.getTag();

        UserCollect userCollect = userCollectArrayList.get(position);
        viewHolder.book_item_title.setText(userCollect.getBookName());
        viewHolder.book_item_author.setText("作者: " + userCollect.getAuthor());
        // The collect date goes through Long.valueOf before formatting with TIME_FORMAT.
        String time = "收藏日期:" + Utils.formatTime(Long.valueOf(userCollect.getCollectDate()), TIME_FORMAT);
        viewHolder.book_item_time.setText(time);
        String saveNum = "评论 " + userCollect.getCommentNum();
        viewHolder.book_item_save.setText(saveNum);
        viewHolder.book_item_image.setImageURI(Uri.parse(userCollect.getBookPicUrl()));
        // The cover size is reset on every bind, converting 100dp to pixels for the current screen
        // density through Utils.dip2pix.
        ViewGroup.LayoutParams layoutParams = viewHolder.book_item_image.getLayoutParams();
        layoutParams.width = Utils.dip2pix(mContext, 100);
        layoutParams.height = Utils.dip2pix(mContext, 100);
        viewHolder.book_item_image.setLayoutParams(layoutParams);

        // A score of 0 is shown as 7, so it gives 3.5 stars; any other score is halved, e.g. 9
        // gives 4.5 stars.
        int rating = userCollect. getCommentScore() == 0?7:userCollect. getCommentScore();
        viewHolder.book_item_ratingBar.setRating(rating / 2.0F);
        return convertView;
    }
}
