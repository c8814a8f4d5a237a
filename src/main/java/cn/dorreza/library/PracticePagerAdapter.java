/*
 * Serves ready-made views from the activity's pageViews instead of inflating them. Each page's
 * object is the view itself, so isViewFromObject is an identity check.
 */
package cn.dorreza.library;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** TipActivity's pages, one view each (activity.pageViews). */
class PracticePagerAdapter extends PagerAdapter {

    private final TipActivity activity;

    PracticePagerAdapter(TipActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = activity.pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view must be removed here because it is added again when the pager comes back to its
        // position, and a view that still has a parent cannot be added a second time.
        container.removeView((View) object);
    }
}
