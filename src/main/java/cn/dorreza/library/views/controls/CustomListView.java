package cn.dorreza.library.views.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a load-more row at its end: reaching the last row (or tapping the row when
 * loading is not automatic) asks its listener for the next page, once, until onLoadMoreComplete.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 加载更多的监听器
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mLoadMoreListener;
    private TextView mFootView;
    private boolean mCanRefresh;
    private boolean mCanLoadMore;
    private boolean mAutoLoadMore;
    private boolean mNoMore;
    private boolean mLoading;

    public CustomListView(Context context) {
        super(context);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mFootView = new TextView(context);
        mFootView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFootView.setPadding(pad, pad, pad, pad);
        mFootView.setVisibility(View.GONE);
        mFootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addFooterView(mFootView, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        updateFoot();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
        updateFoot();
    }

    /**
     * True when the last page has come: the load-more row goes away until it is set false again.
     */
    public void setAutoLoadMoreDisappear(boolean disappear) {
        mNoMore = disappear;
        updateFoot();
    }

    /** A light footer for the lists that sit on a dark page. */
    public void setChangeFootViewBackground(boolean change) {
        mFootView.setBackgroundColor(change ? Color.WHITE : Color.TRANSPARENT);
    }

    public void onLoadMoreComplete() {
        mLoading = false;
        updateFoot();
    }

    private void updateFoot() {
        boolean show = mCanLoadMore && !mNoMore && getAdapter() != null && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount();
        String text = mLoading ? "正在加载…" : mAutoLoadMore ? "上拉加载更多" : "点击加载更多";
        // Changed only when it differs, because this runs on every layout of the list.
        if (mFootView.getVisibility() != (show ? View.VISIBLE : View.GONE)) {
            mFootView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (!text.contentEquals(mFootView.getText())) {
            mFootView.setText(text);
        }
    }

    private void loadMore() {
        if (mLoading || !mCanLoadMore || mNoMore || mLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        updateFoot();
        mLoadMoreListener.onLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateFoot();
        if (mAutoLoadMore && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && mFootView.getVisibility() == View.VISIBLE) {
            loadMore();
        }
    }
}
