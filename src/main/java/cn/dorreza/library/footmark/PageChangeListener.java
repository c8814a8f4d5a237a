/*
 * Redraws the pager screen's title through updateTitle each time the user swipes to another page.
 */
package cn.dorreza.library.footmark;

import android.support.v4.view.ViewPager;

/** The title follows the page on show. */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final PhotoPagerActivity activity;

	PageChangeListener(PhotoPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.updateTitle();
	}
}
