/*
 * Lists the comments for one book, whose id arrives as the "bookId" extra, and lets the user go on
 * to write a new comment. It loads the first page of comments when created and loads again when
 * the writing screen returns RESULT_OK, so a new comment shows up. CommentsCallback and
 * RefreshListener get this activity and work through its package-visible fields: the list, the
 * empty view, the refresh view and the adapter.
 */
package cn.dorreza.library.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.dorreza.library.CommentActivity;
import cn.dorreza.library.R;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshScrollView;
import cn.dorreza.library.net.ApiClient;
import cn.dorreza.library.views.controls.MeasureListView;

import com.google.gson.JsonObject;

public class CommentListActivity extends Activity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView commentButton;
	MeasureListView commentList;
	View emptyView;
	PullToRefreshScrollView refreshView;
	CommentAdapter adapter;
	private String bookId;

	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.back_image_button);
		backButton.setOnClickListener(this);
		commentButton = (TextView) findViewById(R.id.comment_text_view);
		emptyView = findViewById(R.id.empty_layout);
		commentButton.setOnClickListener(this);
		refreshView = (PullToRefreshScrollView) findViewById(R.id.refresh_scroll_view);
		refreshView.setOnRefreshListener(new RefreshListener(this));
		commentList = (MeasureListView) findViewById(R.id.lv_comment_list);
	}

	final void loadComments() {
		// Without a book id, no request is sent and the list stays as the layout shows it. A
		// bookId that is not numeric makes Long.parseLong throw NumberFormatException.
		if (bookId != null) {
			JsonObject params = new JsonObject();
			params.addProperty("bookId", Long.valueOf(Long.parseLong(bookId)));
			// Only page 0 is ever requested from here.
			params.addProperty("pageNo", Integer.valueOf(0));
			ApiClient.getWithToken(this, "book/getCommentArr/",
					params, new CommentsCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1 matches the startActivityForResult call in onClick, so this branch
		// handles only the comment-writing screen.
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				loadComments();
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_button:
			finish();
			break;
		case R.id.comment_text_view:
			Intent intent = new Intent(this, CommentActivity.class);
			// Passing bookId on, as the ISBN that CommentActivity reads, keeps the new comment on the same
			// book.
			intent.putExtra("ISBN", bookId);
			startActivityForResult(intent, 1);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		// The extra must be read before loadComments, which sends nothing while bookId is null.
		bookId = getIntent().getStringExtra("bookId");
		bindViews();
		loadComments();
	}
}
