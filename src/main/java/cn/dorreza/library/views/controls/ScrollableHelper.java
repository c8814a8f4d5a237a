package cn.dorreza.library.views.controls;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * Tells ScrollableLayout whether the scrolling view of the page shown now is at its top.
 */
public class ScrollableHelper {

    /**
     * A page of a ScrollableLayout: hands over its scrolling view.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.mCurrentScrollableContainer = container;
    }

    /** True when the current page shows its first line (or has no scrolling view yet). */
    public boolean isTop() {
        View view = mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            View first = list.getChildAt(0);
            return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
        }
        if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager lm = ((RecyclerView) view).getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                int pos = ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    return pos == 0;
                }
            }
            return !view.canScrollVertically(-1);
        }
        if (view instanceof ScrollView) {
            return view.getScrollY() <= 0;
        }
        return !view.canScrollVertically(-1);
    }
}
