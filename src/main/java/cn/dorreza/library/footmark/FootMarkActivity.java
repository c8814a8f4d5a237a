/*
 * Shows a paged, pull-to-refresh list of diary entries with a header view, plus back and publish
 * buttons. The first page loads on create only if the network is available, and only then is a
 * receiver registered that listens for a successful publish. loadDiaries keeps the page counter,
 * resetting it on refresh and advancing it on load-more, and DiaryLoadCallback is told which case
 * applies. Deletion sends the server id and hands the list-side id to DeleteCallback, which gets
 * this activity.
 */
package cn.dorreza.library.footmark;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.dorreza.library.R;
import cn.dorreza.library.footmark.adapter.FootMarkAdapter;
import cn.dorreza.library.footmark.bean.FootMarkItem;
import cn.dorreza.library.footmark.util.NetworkUtil;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.net.ApiClient;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FootMarkActivity extends Activity {

	PullToRefreshListView listView;
	private View headerView;
	private ImageButton backButton;
	private ImageButton publishButton;
	FootMarkAdapter adapter;
	String babyId;
	String userName;
	List<FootMarkItem> footMarks = new ArrayList<FootMarkItem>();
	/**
	 * Current page number; 1 means the first page.
	 */
	private int page = 1;

	private void readExtras() {
		userName = getIntent().getStringExtra("user_name");
		babyId = getIntent().getStringExtra("baby_id");
	}

	/**
	 * diaryId is not sent; it goes only to DeleteCallback. The id parameter is what the server
	 * receives as DiaryID.
	 */
	final void deleteDiary(final int diaryId, int id) {
		JsonObject params = new JsonObject();
		params.addProperty("DiaryID", Integer.valueOf(id));
		ApiClient.getWithToken(this, "diary/diaryDelete/", params, new DeleteCallback(
                this, diaryId));
	}

	void registerCallback(FootMarkAdapter adapter) {
		if (adapter != null) {
			// The adapter's click callback is wired only when an adapter exists; with null,
			// nothing happens.
			adapter.setClickCallback(new ClickCallback(this));
		}
	}

	void loadDiaries(boolean isLoadMore) {
		if (isLoadMore) {
			// The page moves before the request. A fresh load asks for page 1, and two load-mores
			// after it ask for pages 2 and 3.
			page = page + 1;
		} else {
			page = 1;
		}
		JsonObject params = new JsonObject();
		params.addProperty("pageNo", Integer.valueOf(page));
		ApiClient.getWithToken(this, "diary/getDiaryArr/", params, new DiaryLoadCallback(this, isLoadMore));
	}

	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.back_image_button);
		publishButton = (ImageButton) findViewById(R.id.publish_image_button);
		listView = (PullToRefreshListView) findViewById(R.id.lv_foot_mark);
		// BOTH allows pull-down refresh and pull-up load-more on the same list, and both go to
		// RefreshListener.
		listView.setMode(Mode.BOTH);
		headerView = getLayoutInflater().inflate(R.layout.layout_actvity_foot_mark_header, null);
		// The header goes on the inner ListView, so it scrolls with the entries and counts as a
		// list position ahead of them.
		listView.getRefreshableView().addHeaderView(headerView);
        listView.setOnRefreshListener(new RefreshListener(this));
		backButton.setOnClickListener(new FootMarkBackClickListener(this));
		publishButton.setOnClickListener(new OpenPublishClickListener(this));
	}

	private BroadcastReceiver publishReceiver = new PublishReceiver(this);
	/**
	 * Set only when the receiver is registered; onDestroy checks it because unregistering a
	 * receiver that was never registered throws IllegalArgumentException.
	 */
	private boolean receiverRegistered;

	private void registerPublishReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.android.broadcast.FOOT_MARK_PUBLISH_SUCCESS_RECEIVER_ACTION");
		registerReceiver(publishReceiver, intentFilter);
		receiverRegistered = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foot_mark);
		readExtras();
		bindViews();
		// When offline, only a toast is shown: no diaries load and the publish receiver is never
		// registered.
		if (!NetworkUtil.isNetworkAvailable(FootMarkActivity.this)) {
			Toast.makeText(this, R.string.disconnection, Toast.LENGTH_SHORT).show();
		} else {
			loadDiaries(false);
			registerPublishReceiver();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiverRegistered) {
			unregisterReceiver(publishReceiver);
		}
	}
}
