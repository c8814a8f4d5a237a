/*
 * Lets the finger drag this layout's first child, either rightward or upward depending on the drag
 * edge, through a ViewDragHelper. Touches are intercepted and handed to the helper, whose callback
 * limits movement to the one axis, reports progress to the listener, and on release settles the
 * child fully off-screen or back to rest depending on how far it went. When settling ends with the
 * child fully off-screen and the context is an Activity, that Activity is finished.
 */
package cn.dorreza.library.views.controls;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the screen's content, which the finger can drag away from one edge (to the right from
 * the left edge, or up from the bottom): let go past half the way, the screen closes; before
 * that, the content springs back. The listener follows the drag.
 */
public class SwipeBackLayout extends FrameLayout {

    public enum DragEdge {
        LEFT, BOTTOM
    }

    /**
     * fractionAnchor: the drag over the distance that closes the screen (1 there);
     * fractionScreen: the drag over the whole width or height.
     */
    public interface SwipeBackListener {
        void onViewPositionChanged(float fractionAnchor, float fractionScreen);
    }

    /**
     * The share of the range that must be passed before a release closes the screen.
     */
    private static final float FINISH_ANCHOR = 0.5f;

    private DragEdge dragEdge = DragEdge.LEFT;
    private SwipeBackListener swipeBackListener;
    private final ViewDragHelper dragHelper;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1 keeps the helper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    public void setOnPullToBackListener(SwipeBackListener listener) {
        this.swipeBackListener = listener;
    }

    private int dragRange() {
        return dragEdge == DragEdge.LEFT ? getWidth() : getHeight();
    }

    private int dragDistance(View child) {
        // Dragging up makes the child's top negative, so it is negated to give a positive
        // distance.
        return dragEdge == DragEdge.LEFT ? child.getLeft() : -child.getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a child there is nothing to drag, so no touch is taken from the content.
        return getChildCount() > 0 && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame of the settle animation moves the child one step; redrawing continues until
        // the helper reports the settle is done.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the first child can be captured.
            return child == getChildAt(0);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A range of zero on the inactive axis stops the helper from starting a drag along it.
            return dragEdge == DragEdge.LEFT ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return dragEdge == DragEdge.BOTTOM ? getHeight() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Holds the child between its resting place and one full width to the right.
            return dragEdge == DragEdge.LEFT ? Math.max(0, Math.min(left, getWidth())) : 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Holds the child between its resting place and one full height above it.
            return dragEdge == DragEdge.BOTTOM ? Math.min(0, Math.max(top, -getHeight())) : 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int range = dragRange();
            if (swipeBackListener != null && range > 0) {
                float distance = dragDistance(changedView);
                // With a width of 1000 and the child at 250, the listener gets 0.5 and 0.25; at
                // 600 it gets 1 (capped) and 0.6.
                swipeBackListener.onViewPositionChanged(Math.min(1f, distance / (range * FINISH_ANCHOR)), distance / range);
            }
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            // The choice rests on distance: at least half the range closes, anything less springs
            // back.
            boolean close = dragDistance(child) >= dragRange() * FINISH_ANCHOR;
            int left = close && dragEdge == DragEdge.LEFT ? getWidth() : 0;
            int top = close && dragEdge == DragEdge.BOTTOM ? -getHeight() : 0;
            if (dragHelper.settleCapturedViewAt(left, top)) {
                postInvalidateOnAnimation();
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            View child = getChildAt(0);
            // Finishing waits until the helper is idle and the child has reached the full range,
            // so a settle back never closes the screen.
            if (state == ViewDragHelper.STATE_IDLE && child != null && dragDistance(child) >= dragRange()
                    && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }
    }
}
