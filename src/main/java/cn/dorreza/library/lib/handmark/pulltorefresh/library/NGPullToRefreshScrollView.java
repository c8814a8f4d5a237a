package cn.dorreza.library.lib.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * The pull-to-refresh ScrollView of the NG pages: it also tells its listeners when its content
 * scrolls and when a pull moves, and keeps the height of the page's top bar (getTopDistance).
 */
public class NGPullToRefreshScrollView extends PullToRefreshScrollView {

    /** Told on each move of a pull; returning true keeps the move from the pull. */
    public interface OnRefreshScrollYChangedListener {
        boolean onScrollYChange(MotionEvent rawY);
    }

    /** Told each time the content scrolls. */
    public interface OnScrollChangedListener {
        void onScrollChange();
    }

    private OnRefreshScrollYChangedListener mScrollYChangedListener;
    private OnScrollChangedListener mScrollChangedListener;
    private int mTopDistance;

    public NGPullToRefreshScrollView(Context context) {
        super(context);
    }

    public NGPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (mScrollChangedListener != null) {
                    mScrollChangedListener.onScrollChange();
                }
            }
        };
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && mScrollYChangedListener != null
                && mScrollYChangedListener.onScrollYChange(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOnRefreshScrollYChangedListener(OnRefreshScrollYChangedListener listener) {
        mScrollYChangedListener = listener;
    }

    public void setOnChangeListen(OnScrollChangedListener listener) {
        mScrollChangedListener = listener;
    }

    public int getTopDistance() {
        return mTopDistance;
    }

    public void setTopDistance(int topDistance) {
        mTopDistance = topDistance;
    }
}
