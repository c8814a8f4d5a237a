package cn.dorreza.library.footmark;

import android.view.View;

import java.util.ArrayList;

/** Publishes once at a time: the button stays off until the footmark is refused or sent. */
class PublishClickListener implements View.OnClickListener {

	private final FootMarkPublishedActivity activity;

	PublishClickListener(FootMarkPublishedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.publishButton.setEnabled(false);
		ArrayList<String> chosen = new ArrayList<String>(activity.photoPaths);
		chosen.remove("add_photo");
		activity.savePhotos(chosen);
	}
}
