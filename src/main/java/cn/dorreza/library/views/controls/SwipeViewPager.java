/*
 * Watches the raw touches of a ViewPager, noting where each gesture starts and, when it ends,
 * telling a listener if the finger moved far enough to the right while the first page is shown.
 * The check runs on both the intercept and the touch paths before the pager's own handling, which
 * is left unchanged.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that tells its listener when the finger swipes on past the first page (towards
 * the right), so that the screen can close.
 */
public class SwipeViewPager extends ViewPager {

    /**
     * 在第一页继续右滑的监听器
     */
    public interface OnSwipeOutListener {
        void onSwipeOutAtStart();
    }

    private OnSwipeOutListener mListener;
    private float mStartX;
    private float mStartY;
    private final int mMinSwipe;

    public SwipeViewPager(Context context) {
        this(context, null);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 80 dp in pixels: on a screen of density 2, 160 pixels.
        mMinSwipe = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An event may reach the intercept path, the touch path or both, so each one checks.
        checkSwipeOut(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        checkSwipeOut(ev);
        return super.onTouchEvent(ev);
    }

    private void checkSwipeOut(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mStartX;
                // The swipe counts only on the first page, rightward past the threshold, and more
                // sideways than up or down: at density 2, dx 200 with dy 50 fires.
                if (getCurrentItem() == 0 && dx > mMinSwipe && dx > Math.abs(ev.getY() - mStartY)
                        && mListener != null) {
                    // When both paths see the same release, the second one now gets a negative dx,
                    // so the listener fires once.
                    mStartX = Float.MAX_VALUE;
                    mListener.onSwipeOutAtStart();
                }
                break;
        }
    }
}
