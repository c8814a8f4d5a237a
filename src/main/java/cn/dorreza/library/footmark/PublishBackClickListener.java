/*
 * Closes the publishing screen when its back control is tapped, and nothing typed is kept.
 */
package cn.dorreza.library.footmark;

import android.view.View;

class PublishBackClickListener implements View.OnClickListener {

	private final FootMarkPublishedActivity activity;

	PublishBackClickListener(FootMarkPublishedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
