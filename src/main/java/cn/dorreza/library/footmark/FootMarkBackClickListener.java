/*
 * Closes the footmark list screen when its back control is tapped, without setting a result.
 */
package cn.dorreza.library.footmark;

import android.view.View;

class FootMarkBackClickListener implements View.OnClickListener {

	private final FootMarkActivity activity;

	FootMarkBackClickListener(FootMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
