/*
 * Keeps currentIndex in step with the pager, since PlayerHandler reads it to turn to the next
 * page, and reads the new page's text aloud.
 */
package cn.dorreza.library;

import android.support.v4.view.ViewPager;

/** TipActivity: the page shown is counted ("2/5") and read aloud. */
class PracticePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final TipActivity activity;

    PracticePageChangeListener(TipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        // The count uses the views list: position 1 of 5 views shows "2/5  ".
        activity.pageIndicator.setText((position + 1) + "/" + activity.pageViews.size() + "  ");
        // A view beyond the end of the pages list is shown without being read.
        if (position < activity.pages.size()) {
            activity.audioPlayer.play(activity.pages.get(position).text);
        }
    }
}
