package cn.dorreza.library.views.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child (the header) scrolls away before the page below it
 * scrolls, and comes back when the page is pulled down at its top. The other children get the
 * whole height, so that the pages fill the screen once the header is gone.
 */
public class ScrollableLayout extends LinearLayout {

    /**
     * Told of each scroll: currentY from 0 to maxY, the header's height.
     */
    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private OnScrollListener mOnScrollListener;
    private View mActionBar;
    private int mMaxY;
    private float mLastY;
    private boolean mDragging;
    private final int mTouchSlop;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /** The bar's background fades in as the header scrolls away. */
    public void bindActionBar(View actionBar) {
        mActionBar = actionBar;
        setBarAlpha(0);
    }

    /** Gives the bar's background back its full colour (drawables of one resource share it). */
    public void restoreBg() {
        setBarAlpha(255);
    }

    private void setBarAlpha(int alpha) {
        Drawable bg = mActionBar == null ? null : mActionBar.getBackground();
        if (bg != null) {
            bg.setAlpha(alpha);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View header = getChildAt(0);
        if (header == null || getChildCount() < 2) {
            return;
        }
        mMaxY = header.getMeasuredHeight();
        int pageHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (pageHeight > 0) {
            for (int i = 1; i < getChildCount(); i++) {
                measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0,
                        MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY), 0);
            }
            int total = getPaddingTop() + getPaddingBottom();
            for (int i = 0; i < getChildCount(); i++) {
                total += getChildAt(i).getMeasuredHeight();
            }
            setMeasuredDimension(getMeasuredWidth(), Math.max(total, getMeasuredHeight()));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - ev.getY();
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mLastY = ev.getY();
                    // Up: the header goes first. Down: it comes back once the page is at its top.
                    if ((dy > 0 && getScrollY() < mMaxY) || (dy < 0 && getScrollY() > 0 && mHelper.isTop())) {
                        scrollBy(0, (int) dy);
                        // The page's own gesture starts over from here.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(ev);
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(ev);
                        return true;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, mMaxY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mMaxY > 0) {
            setBarAlpha(255 * t / mMaxY);
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(t, mMaxY);
        }
    }
}
