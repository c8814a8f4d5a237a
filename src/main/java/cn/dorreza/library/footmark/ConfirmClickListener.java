/*
 * Closes the picker with RESULT_OK and the activity's selectedPaths as its result, so the screen
 * that opened the picker receives every chosen path at once.
 */
package cn.dorreza.library.footmark;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Hands the chosen photos back under "select_result". */
class ConfirmClickListener implements View.OnClickListener {

	private final PhotoPickActivity activity;

	ConfirmClickListener(PhotoPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putStringArrayListExtra("select_result", activity.selectedPaths);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
