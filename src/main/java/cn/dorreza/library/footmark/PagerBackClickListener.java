/*
 * Closes the photo pager with RESULT_OK and its selectedPhotos list. This way photos chosen or
 * taken back while paging reach the screen that opened it.
 */
package cn.dorreza.library.footmark;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Hands the choice made here back to the picker under "current_result". */
class PagerBackClickListener implements View.OnClickListener {

	private final PhotoPagerActivity activity;

	PagerBackClickListener(PhotoPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		// The whole current list is sent, not a change list, so the receiver replaces its
		// selection with it.
		data.putStringArrayListExtra("current_result", activity.selectedPhotos);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
