/*
 * Shows every adapter item side by side in a single row. It scrolls by shifting the children's
 * layout positions instead of using View scrolling. fillViews rebuilds all children whenever the
 * adapter is set or reports a change. onMeasure sizes each child against the inner height, and
 * onLayout places the children from scrollX, records contentWidth and clamps scrollX.
 * onInterceptTouchEvent and onTouchEvent share downX, lastX and dragging: movement past the touch
 * slop drags the row, and a touch that never drags clicks the item under the finger.
 */
package cn.dorreza.library.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 描述：横向排列的列表，可左右拖动，点击回调所点的项
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * How far the row is shifted left, in pixels; scrollTo and onLayout keep it between 0 and
     * contentWidth minus the view width.
     */
    private int scrollX;
    /**
     * Set by onLayout to the total child width plus horizontal padding; scrollTo reads it for its
     * upper bound.
     */
    private int contentWidth;
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;

    /**
     * Both notifications rebuild every child from the adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(observer);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(observer);
        }
        scrollX = 0;
        fillViews();
    }

    private void fillViews() {
        // Every child is recreated, and getView always receives a null convertView, so nothing is
        // recycled.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // A child without params gets its own width and fills the height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // The true flag skips a layout request per child; the single requestLayout below
                // covers all of them.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void scrollTo(int x) {
        // Example: contentWidth 1000 and width 400 allow 0 to 600. When the content is narrower
        // than the view the upper bound is negative, and max keeps the result at 0.
        scrollX = Math.max(0, Math.min(x, contentWidth - getWidth()));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets this view's own size; the children are then measured here against the height
        // inside the padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A fixed width is measured exactly. WRAP_CONTENT and MATCH_PARENT both measure
            // unspecified, so the child takes its natural width.
            int w = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // A fixed height is measured exactly, MATCH_PARENT gets exactly the inner height, and
            // WRAP_CONTENT gets at most the inner height.
            int h = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            child.measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft() - scrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x + scrollX + getPaddingRight();
        // Example: content shrinks to 500 with width 400 and scrollX 300. clamped is 100, every
        // child shifts right by 200 and scrollX becomes 100, with no second layout pass.
        int clamped = Math.max(0, Math.min(scrollX, contentWidth - getWidth()));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(scrollX - clamped);
        }
        scrollX = clamped;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // DOWN stores the start point. Once horizontal movement passes touchSlop, the gesture
            // is taken from the children, and onTouchEvent continues the drag from lastX.
            downX = lastX = ev.getX();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            lastX = ev.getX();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving left lowers event x and so raises scrollX; scrollTo clamps
                    // it and requests a layout.
                    scrollTo((int) (scrollX + lastX - event.getX()));
                    lastX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A tap with no drag is matched against the children's laid-out bounds in this
                    // view's coordinates.
                    clickChildAt(event.getX(), event.getY());
                }
                dragging = false;
                break;
            // Other actions, such as ACTION_CANCEL, end any drag without a click.
            default:
                dragging = false;
        }
        // Returning true for every event, DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    private void clickChildAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                // Child index i equals the adapter position, because fillViews adds one child per
                // item in order.
                performItemClick(child, i, mAdapter.getItemId(i));
                return;
            }
        }
    }
}
