/*
 * FootMarkActivity.loadDiaries starts a request with one of these, and the list view, footMarks
 * and adapter of that activity are updated here in place.
 */
package cn.dorreza.library.footmark;

import android.widget.Toast;

import cn.dorreza.library.footmark.adapter.FootMarkAdapter;
import cn.dorreza.library.footmark.bean.FootMarkItem;
import cn.dorreza.library.lib.http.TextResponseHandler;

import com.alibaba.fastjson.JSON;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/** Shows the page of footmarks that diary/getDiaryArr/ answers: a refresh replaces the list, a load-more adds to it. */
class DiaryLoadCallback extends TextResponseHandler {

	private final FootMarkActivity activity;
	private final boolean isLoadMore;

	DiaryLoadCallback(FootMarkActivity activity, boolean isLoadMore) {
		this.activity = activity;
		this.isLoadMore = isLoadMore;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		// The pull indicator is stopped before parsing, so it also stops when the reply is refused
		// or malformed.
		activity.listView.onRefreshComplete();
		try {
			JSONObject response = new JSONObject(content);
			if (!response.getBoolean("operationStatus")) {
				Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
				return;
			}
			// The old list is cleared only after a successful reply, so a failed refresh leaves
			// the footmarks already shown.
			if (!isLoadMore) {
				activity.footMarks.clear();
			}
			activity.footMarks.addAll(JSON.parseArray(response.getJSONArray("data").toString(), FootMarkItem.class));
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// The adapter is created at the first successful load and wired to the activity's callback
		// then. Later loads only redraw, because the adapter holds the same footMarks list.
		if (activity.adapter == null) {
			activity.adapter = new FootMarkAdapter(activity, activity.footMarks);
			activity.registerCallback(activity.adapter);
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		activity.listView.onRefreshComplete();
	}
}
