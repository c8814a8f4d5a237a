package cn.dorreza.library.footmark;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/** Keeps a footmark's text within MAX_LENGTH characters: what goes past it is cut off, with a note. */
class ContentWatcher implements TextWatcher {

	private static final int MAX_LENGTH = 300;

	private final FootMarkPublishedActivity activity;

	ContentWatcher(FootMarkPublishedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > MAX_LENGTH) {
			s.delete(MAX_LENGTH, s.length());
			Toast.makeText(activity, "最多输入" + MAX_LENGTH + "个字", Toast.LENGTH_SHORT).show();
		}
	}
}
