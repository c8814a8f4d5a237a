/*
 * The toggle and the drawing of the select button both work on the activity's selectedPhotos.
 * showState is static so that PhotoPagerFragment can call it when a page comes on show.
 */
package cn.dorreza.library.footmark;

import android.view.View;

import cn.dorreza.library.R;

/** Chooses the photo on show, or takes it back. */
class SelectClickListener implements View.OnClickListener {

	private final PhotoPagerActivity activity;

	SelectClickListener(PhotoPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The photo on show is the pager's current page index applied to the fragment's photo
		// list.
		String photo = activity.pagerFragment.getPhotos().get(activity.pagerFragment.getViewPager().getCurrentItem());
		if (activity.selectedPhotos.contains(photo)) {
			activity.selectedPhotos.remove(photo);
		} else {
			activity.selectedPhotos.add(photo);
		}
		showState(activity, photo);
	}

	/** The select button shows whether photo is chosen. */
	static void showState(PhotoPagerActivity activity, String photo) {
		// A null selectedPhotos counts as nothing chosen, so the button shows the unchecked icon.
		boolean chosen = activity.selectedPhotos != null && activity.selectedPhotos.contains(photo);
		activity.selectButton.setImageResource(chosen ? R.mipmap.icon_selected_check : R.mipmap.icon_default_check);
	}
}
