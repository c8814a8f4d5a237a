package cn.dorreza.library.footmark;

import android.widget.Toast;

import cn.dorreza.library.lib.http.TextResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/** Takes the footmark at position off the list once diary/diaryDelete/ has deleted it. */
class DeleteCallback extends TextResponseHandler {

	private final FootMarkActivity activity;
	private final int position;

	DeleteCallback(FootMarkActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject response = new JSONObject(content);
			if (response.getBoolean("operationStatus")) {
				activity.footMarks.remove(position);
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
