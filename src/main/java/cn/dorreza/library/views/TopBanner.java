/*
 * Keeps one full-size ViewPager as the only child and gives it a new BannerAdapter each time the
 * data or the bind callback changes. Each adapter reads the shared fields mData, mLayoutId and
 * mBindViewCallBack only when it builds a page, so the last values set are the ones used.
 * Auto-play is one Runnable that posts itself again on this view's queue. It runs until
 * stopAutoPlay or detach removes it.
 */
package cn.dorreza.library.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: one page per item, each inflated from the given layout and filled by the
 * BindViewCallBack; with startAutoPlay it turns to the next page every few seconds.
 */
public class TopBanner extends FrameLayout {

    /**
     * Fills the page view of one item.
     */
    public interface BindViewCallBack<T> {
        void bindView(View view, int position, T item);
    }

    /**
     * Milliseconds before the first turn and between later turns.
     */
    private static final long AUTO_PLAY_DELAY = 3000;

    private final ViewPager mPager;
    private List mData = new ArrayList();
    private int mLayoutId;
    private BindViewCallBack mBindViewCallBack;

    /**
     * Posts itself again on every run, even with zero or one item, so the loop keeps going until
     * removeCallbacks. With 3 items, page 2 goes to (2 + 1) % 3 = 0, back to the start.
     */
    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mData.size(), true);
            }
            postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public TopBanner(Context context) {
        this(context, null);
    }

    public TopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows one page per item, each from the layout layoutId. */
    public void setResData(List data, int layoutId) {
        // A null list becomes an empty one, so getCount and the size check in mAutoPlay never see
        // null. Any other list is kept as given, not copied.
        mData = data == null ? new ArrayList() : data;
        mLayoutId = layoutId;
        // A new adapter makes the pager build every page again from the new data and layout.
        mPager.setAdapter(new BannerAdapter());
    }

    public List getDataBean() {
        return mData;
    }

    public void setBindViewCallBack(BindViewCallBack callBack) {
        mBindViewCallBack = callBack;
        // Rebuilds only once setResData has given a layout; 0 means none yet. Called first, it
        // just stores the callback, and the later setResData uses it.
        if (mLayoutId != 0) {
            mPager.setAdapter(new BannerAdapter());
        }
    }

    public void startAutoPlay() {
        // Removing first keeps repeated calls from stacking several loops, which would turn the
        // pages faster than the delay.
        removeCallbacks(mAutoPlay);
        postDelayed(mAutoPlay, AUTO_PLAY_DELAY);
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the Runnable would keep posting itself after the view has left the window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added by hand, so the same view can be returned as
            // the page's key for isViewFromObject.
            View view = LayoutInflater.from(getContext()).inflate(mLayoutId, container, false);
            // With no callback the page shows the bare layout.
            if (mBindViewCallBack != null) {
                mBindViewCallBack.bindView(view, position, mData.get(position));
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
