/*
 * Is itself the ViewPager. It holds its own list of Uris, which both setters clear and refill
 * before putting in a new UriAdapter. Each page is a new SimpleDraweeView whose click handler
 * keeps that page's position and passes it to the listener set at the time of the click.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of pictures, one page per address; a tap on a page tells the listener its position.
 */
public class BannerLayout extends ViewPager {

    /**
     * 点击图片的监听器
     */
    public interface OnBannerItemClickListener {
        /**
         * position is the index in the list given to the last setter.
         */
        void onItemClick(int position);
    }

    /**
     * The pager's own list: the setters copy into it, so later changes to the caller's list are
     * not shown.
     */
    private final List<Uri> mUris = new ArrayList<>();
    private OnBannerItemClickListener mListener;

    public BannerLayout(Context context) {
        super(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewUrls(List<String> urls) {
        mUris.clear();
        // Each string is parsed as it is.
        for (String url : urls) {
            mUris.add(Uri.parse(url));
        }
        // A new adapter makes the pager drop the old pages and build new ones from the new list.
        setAdapter(new UriAdapter());
    }

    public void setArrayViewUrls(ArrayList<Uri> uris) {
        mUris.clear();
        mUris.addAll(uris);
        // Replaces the list in the same way as setViewUrls.
        setAdapter(new UriAdapter());
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    private class UriAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            SimpleDraweeView view = new SimpleDraweeView(getContext());
            view.setImageURI(mUris.get(position));
            // The listener is read when the tap happens, so one set after the pages exist still
            // receives taps.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener a tap does nothing.
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
            // Resolves to ViewPager.LayoutParams, whose no-argument form fills the pager in both
            // directions.
            container.addView(view, new LayoutParams());
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
