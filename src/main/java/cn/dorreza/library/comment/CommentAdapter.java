/*
 * Fills each row of the book's comments from a Comment in the list it is given. Rows are inflated
 * only when no recycled view is offered, and the adapter uses the list position as the row id.
 */
package cn.dorreza.library.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorreza.library.R;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.net.bean.Comment;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/** A book's comments: who wrote each, when, its score and its text. */
class CommentAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * The list is kept by reference, so changes to the caller's list appear after
	 * notifyDataSetChanged.
	 */
	private final List<Comment> comments;

	CommentAdapter(Context context, List<Comment> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Comment getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position stands in for the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_list, parent, false);
		}
		// Every field is looked up and set on each call, so a reused row never keeps an earlier
		// comment's picture or text. The score is prefixed, so a score of 4 shows "评分 4", and the
		// time is shown as a date only.
		Comment comment = comments.get(position);
		((SimpleDraweeView) convertView.findViewById(R.id.comment_head)).setImageURI(comment.headUrl);
		((TextView) convertView.findViewById(R.id.comment_nickname)).setText(comment.nickname);
		((TextView) convertView.findViewById(R.id.comment_time)).setText(Utils.formatTime(comment.commentTime, "yyyy-MM-dd"));
		((TextView) convertView.findViewById(R.id.comment_score)).setText("评分 " + comment.score);
		((TextView) convertView.findViewById(R.id.comment_content)).setText(comment.content);
		return convertView;
	}
}
