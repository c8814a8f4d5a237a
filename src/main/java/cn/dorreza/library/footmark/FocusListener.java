/*
 * Attached to the footmark text field so the soft keyboard goes away once the user moves focus
 * elsewhere.
 */
package cn.dorreza.library.footmark;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Hides the keyboard when the text field loses the focus. */
class FocusListener implements View.OnFocusChangeListener {

	private final FootMarkPublishedActivity activity;

	FocusListener(FootMarkPublishedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// The window token of the view that lost focus tells the input method which window's
			// keyboard to hide.
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
