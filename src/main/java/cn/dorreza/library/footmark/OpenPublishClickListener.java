/*
 * Lets the footmark list screen open the publishing screen for the child it is showing.
 */
package cn.dorreza.library.footmark;

import android.content.Intent;
import android.view.View;

/** Opens the publish screen for the same child. */
class OpenPublishClickListener implements View.OnClickListener {

	private final FootMarkActivity activity;

	OpenPublishClickListener(FootMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FootMarkPublishedActivity.class);
		// babyId is passed as "baby_id", so the footmark is published for the child whose list is
		// on show.
		intent.putExtra("baby_id", activity.babyId);
		activity.startActivity(intent);
	}
}
