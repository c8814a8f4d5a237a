/*
 * Deletes in two steps: FootMarkActivity sends the request, and this handler then updates the
 * shown list from the server's answer.
 */
package cn.dorreza.library.footmark;

import android.widget.Toast;

import cn.dorreza.library.footmark.bean.FootMarkItem;
import cn.dorreza.library.lib.http.TextResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/** Takes the footmark that was at position off the list once diary/diaryDelete/ has deleted it. */
class DeleteCallback extends TextResponseHandler {

	private final FootMarkActivity activity;
	private final FootMarkItem footMark;

	DeleteCallback(FootMarkActivity activity, int position) {
		this.activity = activity;
		// The item is looked up now and later removed by identity rather than by index. If the
		// list is reloaded before the answer comes, a stale position cannot remove the wrong
		// footmark. List.remove simply does nothing if the item has gone.
		this.footMark = activity.footMarks.get(position);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject response = new JSONObject(content);
			// A reply without operationStatus throws JSONException, which is only logged, so the
			// list stays as it was.
			if (response.getBoolean("operationStatus")) {
				activity.footMarks.remove(footMark);
				activity.adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
	}
}
