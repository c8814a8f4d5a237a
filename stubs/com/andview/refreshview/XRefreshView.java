// Stand-in for XRefreshView (com.andview refreshview, not served): a pull-to-refresh and load-more container around one list or scroll view.
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

/**
 * Pulling the content down past the header's height and letting go calls onRefresh; pulling it up
 * at its end, or scrolling a RecyclerView to its last row (auto load more), calls onLoadMore.
 * The header is the view given to setCustomHeaderView, the footer the one given to the
 * BaseRecyclerAdapter's setCustomLoadMoreView; each is told its state when it implements the
 * callback interface.
 */
public class XRefreshView extends LinearLayout {

    /**
     * Without a view passed to setCustomHeaderView there is no header here at all: a pull still
     * calls onRefresh, but nothing is shown above the content. The library instead adds its own
     * default header.
     */
    private View headerView;
    private int refreshHeight;
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoRefresh;
    private boolean autoLoadMore = true;
    private boolean silenceLoadMore;
    private boolean moveForHorizontal;
    private boolean refreshing;
    private boolean loading;
    private boolean loadComplete;
    private boolean scrollWatched;
    private final int touchSlop;
    private float downX;
    private float downY;
    /** 1 while the content is pulled down, -1 while pulled up, 0 otherwise. */
    private int pull;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (header.getMeasuredHeight() > 0) {
            refreshHeight = header.getMeasuredHeight();
        }
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshing ? refreshHeight : 0));
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        showFooter(enable && !loadComplete);
    }

    /** With true the list refreshes once as soon as it is shown. */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (XRefreshView.this.autoRefresh && !refreshing) {
                        startRefresh();
                    }
                }
            });
        }
    }

    /** With true a RecyclerView scrolled to its last row loads more without being pulled. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Loads more at the list's end without showing the footer (onLoadMore gets true). */
    public void setSlienceLoadMore() {
        silenceLoadMore = true;
        autoLoadMore = true;
    }

    /** With true a drag that is more sideways than vertical is left to the content. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView instanceof IHeaderCallBack) {
            ((IHeaderCallBack) headerView).onStateFinish(true);
        }
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    public void stopLoadMore(boolean hideFooter) {
        loading = false;
        if (loadComplete) {
            return;
        }
        View footer = footer();
        if (footer instanceof IFooterCallBack) {
            ((IFooterCallBack) footer).onStateFinish(hideFooter);
        } else if (footer != null && hideFooter) {
            footer.setVisibility(GONE);
        }
    }

    /** true: everything is loaded, no load-more until this is set back to false. */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        View footer = footer();
        if (complete) {
            loading = false;
            if (footer instanceof IFooterCallBack) {
                ((IFooterCallBack) footer).onStateComplete();
            }
        } else {
            showFooter(pullLoadEnable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View content = content();
        if (!scrollWatched && content instanceof RecyclerView) {
            scrollWatched = true;
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && autoLoadMore && canLoadMore() && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0) {
            pull = pullOf(ev);
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pull = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) {
                    pull = pullOf(ev);
                }
                if (pull == 1) {
                    int offset = (int) Math.max(0, (ev.getY() - downY) / 2);
                    setHeaderHeight(offset);
                    if (headerView instanceof IHeaderCallBack) {
                        if (offset >= refreshHeight) {
                            ((IHeaderCallBack) headerView).onStateReady();
                        } else {
                            ((IHeaderCallBack) headerView).onStateNormal();
                        }
                    }
                    if (listener != null) {
                        listener.onHeaderMove((double) offset / refreshHeight, offset);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dy = ev.getY() - downY;
                if (pull != 0 && listener != null) {
                    listener.onRelease(dy);
                }
                if (pull == 1) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy / 2 >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (pull == -1 && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startLoadMore();
                }
                pull = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Which pull a move starts: 1 down (refresh), -1 up (load more), 0 none (left to the content). */
    private int pullOf(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) < touchSlop || (moveForHorizontal && Math.abs(dx) > Math.abs(dy))) {
            return 0;
        }
        View content = content();
        if (dy > 0 && pullRefreshEnable && !refreshing && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < 0 && canLoadMore() && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    private boolean canLoadMore() {
        return pullLoadEnable && !loading && !loadComplete && !refreshing;
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(refreshHeight);
        if (headerView instanceof IHeaderCallBack) {
            ((IHeaderCallBack) headerView).onStateRefreshing();
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        loading = true;
        View footer = footer();
        if (!silenceLoadMore && footer instanceof IFooterCallBack) {
            ((IFooterCallBack) footer).show(true);
            ((IFooterCallBack) footer).onStateRefreshing();
        }
        if (listener != null) {
            listener.onLoadMore(silenceLoadMore);
        }
    }

    /**
     * The header height jumps straight to the new value. The library instead scrolls the header
     * open and closed with an animation.
     */
    private void setHeaderHeight(int height) {
        if (headerView != null) {
            ViewGroup.LayoutParams params = headerView.getLayoutParams();
            params.height = height;
            headerView.setLayoutParams(params);
        }
    }

    private void showFooter(boolean show) {
        View footer = footer();
        if (footer instanceof IFooterCallBack) {
            ((IFooterCallBack) footer).show(show);
        } else if (footer != null) {
            footer.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** The list or scroll view inside: the first child that is not the header. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A footer exists here only when the content is a RecyclerView whose BaseRecyclerAdapter was
     * given a custom load-more view. For any other content, or with no such view, load more still
     * calls onLoadMore but shows nothing, whereas the library supplies a default footer.
     */
    private View footer() {
        View content = content();
        if (content instanceof RecyclerView
                && ((RecyclerView) content).getAdapter() instanceof BaseRecyclerAdapter) {
            return ((BaseRecyclerAdapter) ((RecyclerView) content).getAdapter()).getCustomLoadMoreView();
        }
        return null;
    }

    public interface XRefreshViewListener {

        void onRefresh();

        /** isSilence: loaded without the footer showing (setSlienceLoadMore). */
        void onLoadMore(boolean isSilence);

        /** The content was let go after a pull; direction is how far it moved, down positive. */
        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {

        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }
}
