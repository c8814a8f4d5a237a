package cn.dorreza.library;

import android.support.v4.view.ViewPager;

/** MyOperatingActivity: a swipe to a page checks its tab (page 0 comments, page 1 shelf). */
class OperatingPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final MyOperatingActivity activity;

    OperatingPageChangeListener(MyOperatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        (position == 0 ? activity.commentTab : activity.shelfTab).setChecked(true);
    }
}
