/*
 * Hosts a ListView in the pull-to-refresh layout and tells the base when the list sits at its very
 * top or very bottom, so that a pull can begin there. It passes the adapter, the item click
 * listener and the empty view through to the inner list.
 */
package cn.dorreza.library.lib.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down at its first item or up at its last.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The framework's list id lets lookups by android.R.id.list find the inner list.
        listView.setId(android.R.id.list);
        // the refresh header's row: the list's position 0, as its callers count their rows
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        // With no adapter or no items there is nothing to scroll, so a pull may start at once.
        if (list.getAdapter() == null || list.getAdapter().isEmpty()) {
            return true;
        }
        View first = list.getChildAt(0);
        // At the top only when position 0 is shown and its view is not scrolled above the top
        // padding; a list with no child views yet counts as at the top.
        return list.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        if (list.getAdapter() == null || list.getAdapter().isEmpty()) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // getCount includes the header row, so the last position is getCount() - 1, and the last
        // child must end within the bottom padding.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && (last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /** Shows the given view in place of the list while the list is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyView.getParent() == null) {
            // Index 2 puts the empty view after the list and before the footer with the list's
            // weight, so it fills the list's space while the list hides it for an empty adapter; a
            // view that already has a parent is not added again.
            super.addViewInLayout(emptyView, 2, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            requestLayout();
        }
        getRefreshableView().setEmptyView(emptyView);
    }
}
