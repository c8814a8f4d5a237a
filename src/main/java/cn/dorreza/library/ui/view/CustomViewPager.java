/*
 * ViewPager whose height, when not fixed exactly, becomes the tallest height among the pages
 * attached to it, so it gets a real height under wrap_content, for example inside a scrolling
 * layout.
 */
package cn.dorreza.library.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述：高度随内容的ViewPager（wrap_content时取最高一页的高度），可放在滚动布局里
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY height, such as a fixed size, is kept as given.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            // Only pages currently attached as children count, so the height can change as pages
            // are attached or removed.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An unbounded height lets each page report its full natural height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Example: pages of 300 px and 450 px give exactly 450 px; with no attached pages the
            // height is 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
