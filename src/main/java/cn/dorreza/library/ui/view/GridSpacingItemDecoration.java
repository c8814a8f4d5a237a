/*
 * Gives grid items offsets so that the gaps between columns and between rows are all equal. The
 * column is the adapter position modulo spanCount. With includeEdge the outer edges also get
 * spacing; without it only the inner gaps do. When hasHeader is set, position 0 gets no offsets
 * and the other positions are shifted down by one.
 */
package cn.dorreza.library.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述：网格列表的等间距分隔，includeEdge为true时四周也留间距；hasHeader为true时第一项是列表头，不留间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final boolean hasHeader;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, includeEdge, false);
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean hasHeader) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.hasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasHeader) {
            if (position == 0) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            position--;
        }
        // getChildAdapterPosition returns NO_POSITION (-1) for a view with no adapter position;
        // that view's offsets are left untouched.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // Each column's left and right together add up to more than spacing, so all gaps are
            // equal. Example: spanCount 3, spacing 30 gives left/right of 30/10, 20/20, 10/30;
            // every inner gap is 10+20 = 30, and the edges are 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets top spacing; every row gets bottom spacing, so rows end up
            // spacing apart.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Example: spanCount 3, spacing 30 gives left/right of 0/20, 10/10, 20/0. Inner gaps
            // are 30 and the outer edges get nothing.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get top spacing, which forms the gap between rows.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
