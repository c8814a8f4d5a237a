/*
 * Adds a gap in front of every item except the first, so n items get n − 1 gaps. The gap goes on
 * the left for a horizontal LinearLayoutManager and on top for any other layout.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap (in dp) between the items of a RecyclerView, along its direction.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public ItemDecoration(Context context, int spaceDp) {
        // Turned from dp to pixels once and truncated; 8 dp at density 3.0 gives 24 px.
        this.space = (int) (spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first item gets no offset, so the list has no gap before its start.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so a horizontal grid also takes the left
        // gap. Any other manager takes the top gap.
        if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.left = space;
        } else {
            outRect.top = space;
        }
    }
}
