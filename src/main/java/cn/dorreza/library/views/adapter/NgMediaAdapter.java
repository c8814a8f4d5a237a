/*
 * Serves ready-made views from a list it shares with the caller. addItem adds to that list, and
 * setPrimaryItem records the page the pager currently counts as shown, which getPrimaryItem
 * returns.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of a course: ready-made views, one a page. getPrimaryItem is the page shown now.
 */
public class NgMediaAdapter extends PagerAdapter {
    private final List<View> views;
    private View primaryItem;

    public NgMediaAdapter(Context context, List<View> views) {
        this.views = views;
    }

    /**
     * Adds to the caller's own list, which is held by reference. The caller sees the new view too.
     */
    public void addItem(View view) {
        views.add(view);
        notifyDataSetChanged();
    }

    public View getPrimaryItem() {
        return primaryItem;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated each time the pager sets its primary page. It stays null until the first call.
        primaryItem = (View) object;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view still inside another container is taken out first, because addView throws for a
        // child that already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
