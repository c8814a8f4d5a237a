/*
 * Handles the server's answer to a publish request that FootMarkPublishedActivity sends after
 * PublishClickListener turned the button off.
 */
package cn.dorreza.library.footmark;

import android.content.Intent;
import android.widget.Toast;

import cn.dorreza.library.lib.http.TextResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/** A published footmark tells the list screen to reload and closes this screen; a refusal lets the user try again. */
class PublishCallback extends TextResponseHandler {

	private final FootMarkPublishedActivity activity;

	PublishCallback(FootMarkPublishedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject response = new JSONObject(content);
			if (response.getBoolean("operationStatus")) {
				// The broadcast carries no extras. Receivers only learn that a publish succeeded.
				activity.sendBroadcast(new Intent("com.android.broadcast.FOOT_MARK_PUBLISH_SUCCESS_RECEIVER_ACTION"));
				activity.finish();
				return;
			}
			Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached on a refusal or an unreadable reply, and it turns the button back on so the user
		// can retry. A success returns before this line.
		activity.publishButton.setEnabled(true);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		activity.publishButton.setEnabled(true);
	}
}
