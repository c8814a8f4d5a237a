package cn.dorreza.library.footmark;

import android.view.View;

import cn.dorreza.library.footmark.bean.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/** Shows the chosen photos in the pager, where each can be taken back. */
class PreviewClickListener implements View.OnClickListener {

	private final PhotoPickActivity activity;

	PreviewClickListener(PhotoPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedPaths.isEmpty()) {
			return;
		}
		List<PhotoItem> chosen = new ArrayList<PhotoItem>();
		for (String path : activity.selectedPaths) {
			chosen.add(new PhotoItem(path));
		}
		activity.onPreviewPhotos(0, chosen);
	}
}
