/*
 * Shows the adapter's views one per page in a ViewPager, or in a VerticalViewPager when the XML
 * attributes give android:orientation as vertical. setAdapter wraps the Adapter in an inner
 * PagerAdapter that builds a fresh view for each page and passes the adapter's data changes on to
 * the pager. Page changes reported by the pager, and the first page after setAdapter, both go
 * through onSelected, which calls the inherited selected and is-last listeners. Taps on a page go
 * to the inherited click listener.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;

import cn.dorreza.library.views.VerticalViewPager.VerticalViewPager;

/**
 * A gallery of the adapter's views, one at a time, turned by a swipe: sideways, or up and down
 * with android:orientation="vertical".
 */
public class TwoWayGallery extends TwoWayAdapterView<Adapter> {
    final ViewPager mPager;
    private Adapter mAdapter;
    /**
     * Kept so that the next setAdapter can unregister it from the old adapter before replacing it.
     */
    private DataSetObserver mObserver;

    public TwoWayGallery(Context context) {
        this(context, null);
    }

    public TwoWayGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no attributes (the one-argument constructor) the pager is horizontal, and any value
        // other than vertical also gives a horizontal pager.
        int orientation = attrs == null ? LinearLayout.HORIZONTAL
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", LinearLayout.HORIZONTAL);
        mPager = orientation == LinearLayout.VERTICAL ? new VerticalViewPager(context) : new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onSelected(position);
            }
        });
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null && mObserver != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // The inner adapter reads mAdapter on every call, so mAdapter has to be assigned before
        // the pager asks it for a count.
        final GalleryPagerAdapter pagerAdapter = new GalleryPagerAdapter();
        mPager.setAdapter(pagerAdapter);
        // the pages follow the adapter's changes
        adapter.registerDataSetObserver(mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                pagerAdapter.notifyDataSetChanged();
            }
        });
        // Position 0 is announced here once the pager has its adapter; with an empty adapter
        // onSelected reports nothing selected instead.
        onSelected(0);
    }

    public int getSelectedItemPosition() {
        return mPager.getCurrentItem();
    }

    /**
     * A count of 0 (no adapter or an empty one) gives onNothingSelected and skips the is-last
     * call. Otherwise the id comes from the adapter and no view is passed; with count 3, position
     * 2 reports true to onItemIsLast and positions 0 and 1 report false.
     */
    private void onSelected(int position) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (mOnItemSelectedListener != null) {
            if (count == 0) {
                mOnItemSelectedListener.onNothingSelected(this);
            } else {
                mOnItemSelectedListener.onItemSelected(this, null, position, mAdapter.getItemId(position));
            }
        }
        if (mOnItemIsLastListener != null && count > 0) {
            mOnItemIsLastListener.onItemIsLast(position == count - 1);
        }
    }

    private class GalleryPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mAdapter == null ? 0 : mAdapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // With POSITION_NONE the pager drops and rebuilds every page on notifyDataSetChanged,
            // so changed data always shows.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View view = mAdapter.getView(position, null, container);
            // The click reports the position the page was built for; pages are rebuilt after each
            // data change, so this stays current.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(TwoWayGallery.this, view, position, mAdapter.getItemId(position));
                    }
                }
            });
            // The view itself is the page's key: isViewFromObject compares by identity and
            // destroyItem removes the object as a view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
