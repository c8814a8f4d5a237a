/*
 * Binds a list of UserComment records to rows that show the book name, comment text, formatted
 * comment time, book picture and a star rating derived from the comment score. getView inflates
 * the my_comment_item layout only when no recycled row is offered. It caches the row's child views
 * in a ViewHolder stored as the row's tag, then refills every field from the item at the given
 * position.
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
import cn.dorreza.library.model.UserComment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.ArrayList;

public class UserCommentAdapter extends BaseAdapter {
	private ArrayList<UserComment> userCommentArrayList;
	private LayoutInflater mInflater;

	static class ViewHolder {
		private TextView myComment_item_title;
		private TextView myComment_item_comment;
		private TextView myComment_item_time;
		private SimpleDraweeView myComment_item_image;
		private RatingBar myComment_item_ratingBar;
	}

	public UserCommentAdapter(Context context, ArrayList<UserComment> userCommentArrayList) {
		// The list is stored by reference, not copied, so changes the caller makes to it appear
		// once the adapter is told its data set changed.
		this.userCommentArrayList = userCommentArrayList;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return userCommentArrayList.size();
	}

	@Override
	public UserComment getItem(int position) {
		return userCommentArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflating with a null parent means the layout parameters declared on the layout's
			// root are not applied.
			convertView = mInflater.inflate(R.layout.my_comment_item, null);
			viewHolder = new ViewHolder();
			viewHolder.myComment_item_image = (SimpleDraweeView) convertView
					.findViewById(R.id.my_comment_picture);
			viewHolder.myComment_item_title = (TextView) convertView
					.findViewById(R.id.my_comment_name);
			viewHolder.myComment_item_comment = (TextView) convertView
					.findViewById(R.id.my_comment_info);
			viewHolder.myComment_item_time = (TextView) convertView
					.findViewById(R.id.my_comment_time);
			viewHolder.myComment_item_ratingBar = (RatingBar) convertView
					.findViewById(R.id.my_comment_ratingBar);
			convertView.setTag(viewHolder);

		} else {
			// A recycled row already carries its holder in the tag, so the findViewById lookups
			// are skipped.
			viewHolder = (ViewHolder) convertView.getTag();

		}

		UserComment userComment = userCommentArrayList.get(position);

		viewHolder.myComment_item_title.setText(userComment.getBookName());
		viewHolder.myComment_item_comment.setText(userComment.getContent());
		// The comment time is converted with Long.valueOf and formatted by Utils.formatTime using
		// the year-to-second pattern in TIME_FORMAT.
		viewHolder.myComment_item_time.setText(Utils.formatTime(Long.valueOf(userComment.getCommentTime()),TIME_FORMAT));
		viewHolder.myComment_item_image.setImageURI(Uri.parse(userComment
				.getBookPicUrl()));

		// A missing score (0) is shown as 7 out of 10
		int commentScore = userComment.getCommentScore() == 0 ? 7 : userComment.getCommentScore();
		// Halving turns the score into the bar's rating: a score of 9 gives 4.5, and a missing
		// score gives 3.5 through the substituted 7.
		viewHolder.myComment_item_ratingBar.setRating(commentScore / 2.0f);

		return convertView;
	}
	
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
}
