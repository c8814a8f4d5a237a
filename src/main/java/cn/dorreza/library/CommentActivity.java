/*
 * Lets the user rate and comment on a book whose ISBN arrives in the launching Intent. The publish
 * button first validates the stars and text, then posts them. When the reply has Code OK and
 * Result "true", it shows a success toast, returns RESULT_OK and finishes.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends Activity {

	private static final String TAG = "CommentActivity";

	private static final String PAGE_NAME = "添加书籍评论页面";

	private static final String ADD_COMMENT_URL = "comment/add";

	private static final String BOOK_ISBN = "ISBN";

	private ImageButton btn_back;

	private RatingBar commentRatingBar;

	private EditText comment_edit;

	private Button publishCommentBtn;

	private String bookISBN;

	private int score;

	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initRes();
		initEvent();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initRes() {
		// The ISBN is sent as the comment's ResourceId.
		bookISBN = getIntent().getStringExtra(BOOK_ISBN);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		publishCommentBtn = (Button) findViewById(R.id.right_btn);
		commentRatingBar = (RatingBar) findViewById(R.id.ratingBar1);
		comment_edit = (EditText) findViewById(R.id.comment_edit);
	}

	private void initEvent() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		publishCommentBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (checkParams()) {
					postAddComment();
				}
			}
		});
	}

	/**
	 * Fills the score and content fields that postAddComment sends, so it must run before each
	 * post.
	 */
	private boolean checkParams() {
		// The cast drops any half star: 2.5 becomes 2, and 0.5 becomes 0 and is rejected.
		score = (int) commentRatingBar.getRating();
		if (score <= 0) {
			Utils.ToastWarning(this, "(～￣▽￣)～确定是0分吗");
			return false;
		}
		content = String.valueOf(comment_edit.getText());
		if (content.equals("")) {
			Utils.ToastWarning(this, "(～￣▽￣)～请输入评论");
			return false;
		}
		return true;
	}

	private void postAddComment() {
		String t = String.valueOf(Utils.getCurrentTimeMillis());
		HashMap<String, String> params = new HashMap<>();
		params.put("time", t);
		params.put("ResourceId", bookISBN);
		params.put("Content", content);
		// Stars are doubled, so 3 stars are sent as "6".
		params.put("Score", String.valueOf(score * 2));
		JsonObject data = RequestUtil.generateRequestJson(params);
		List<NameValuePair> nvp = RequestUtil.generateRequestNameValuePair(params);
		ApiClient.postBusinessWithToken(this, ADD_COMMENT_URL, nvp, data, t, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String res) {
				try {
					JSONObject j = new JSONObject(res);
					String code = j.getString("Code");
					String msg = j.getString("Message");
					if (code.equals("OK")) {
						String result = j.getString("Result");
						// An OK Code with any Result other than "true" shows nothing and leaves
						// the screen open.
						if (result.equals("true")) {
							Utils.ToastSuccess(CommentActivity.this ,"发表成功");
							setResult(RESULT_OK);
							finish();
						}
					} else
						 Utils.ToastError(CommentActivity.this , msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String res, Throwable arg3) {
				// Network failures are only logged, and the user sees no message.
				Utils.TLog(TAG, res);
			}
		});
	}
}
