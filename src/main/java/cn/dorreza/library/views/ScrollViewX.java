/*
 * Scrolls content like ScrollView, adding two things. It forwards every scroll change to an
 * optional ScrollListener and calls its onLoadMore at one fixed distance from the end of the
 * content. It also never scrolls on its own to reveal a focused child. Every constructor creates a
 * ScrollSettleRunnable and a ScrollTouchListener, both given this view.
 */
package cn.dorreza.library.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.dorreza.library.common.AppUtil;

public class ScrollViewX extends ScrollView{

    private Context context;
    private ScrollListener scrollListener;
    /**
     * Package-visible, so helper classes in the same package can read and change them; scrollTask
     * is created in initListeners.
     */
    int scrollOffset;
    Runnable scrollTask;

    public ScrollViewX(Context context) {
        super(context);
        this.context = context;
        initListeners();
    }

    public ScrollViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initListeners();
    }

    public ScrollViewX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initListeners();
    }

    private void initListeners(){
        scrollTask = new ScrollSettleRunnable(this);
        setOnTouchListener(new ScrollTouchListener(this));
    }
    /**
     * Total content height in pixels, as reported by computeVerticalScrollRange.
     */
    public int getScrollRange(){
        return computeVerticalScrollRange();
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // never scroll on its own to bring a focused child into view
        return 0;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        System.currentTimeMillis();
        // With no listener set, scroll changes are not forwarded and load-more is never triggered.
        if(scrollListener != null){
            scrollListener.onScrollChanged(l, t, oldl, oldt);

            // The test uses equality, so onLoadMore fires only when the top lands exactly on that
            // offset. For a range of 3000px where 615dp converts to 1230px, only t equal to 1770
            // triggers it; a fling that jumps past 1770 does not.
            if(t==getScrollRange()-AppUtil.dip2px(context,615)){// exactly 615dp above the end of the content: load more
                scrollListener.onLoadMore();
            }
        }
    }

    /**
     * Passing null removes the listener.
     */
    public void setOnScrollListener(ScrollListener l){
        this.scrollListener = l;
    }

}
