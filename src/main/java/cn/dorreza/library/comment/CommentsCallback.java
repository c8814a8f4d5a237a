/*
 * Ends the pull-to-refresh on both success and failure. It then parses the answer with org.json:
 * when operationStatus is false it toasts msg. Otherwise it parses data into Comment objects with
 * fastjson, installs a fresh CommentAdapter, and shows the empty view only for an empty list.
 */
package cn.dorreza.library.comment;

import android.view.View;
import android.widget.Toast;

import cn.dorreza.library.lib.http.TextResponseHandler;
import cn.dorreza.library.net.bean.Comment;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Shows the comments that book/getCommentArr/ answers, or the empty view when there are none. */
class CommentsCallback extends TextResponseHandler {

	private final CommentListActivity activity;

	CommentsCallback(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		// The refresh ends before parsing, so a refused or malformed answer still stops the
		// indicator.
		activity.refreshView.onRefreshComplete();
		try {
			JSONObject response = new JSONObject(content);
			// getBoolean throws JSONException when the key is missing or not a boolean. That lands
			// in the catch and leaves the old list in place.
			if (!response.getBoolean("operationStatus")) {
				Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
				return;
			}
			List<Comment> comments = JSON.parseArray(response.getJSONArray("data").toString(), Comment.class);
			// A new adapter each time replaces the list rather than adding to it, so a refresh
			// shows only the latest answer.
			activity.adapter = new CommentAdapter(activity, comments);
			activity.commentList.setAdapter(activity.adapter);
			activity.emptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		// A failure only stops the indicator; the shown list and the empty view stay as they were.
		activity.refreshView.onRefreshComplete();
	}
}
