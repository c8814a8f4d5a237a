/*
 * Closes the photo picker when its back control is tapped, without setting a result.
 */
package cn.dorreza.library.footmark;

import android.view.View;

class PickBackClickListener implements View.OnClickListener {

	private final PhotoPickActivity activity;

	PickBackClickListener(PhotoPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
