package cn.dorreza.library;

import android.support.v4.view.ViewPager;

/** MyCommentActivity: a swipe to a page checks its tab (page 0 comments, page 1 collects). */
class CollectPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final MyCommentActivity activity;

    CollectPageChangeListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        (position == 0 ? activity.commentTab : activity.collectTab).setChecked(true);
    }
}
