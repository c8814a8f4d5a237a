package cn.dorreza.library.views.controls;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The dots of a ViewPager's pages, the dot of the page shown filled.
 */
public class ViewPagerCircleIndicator extends CircleIndicator {

    public ViewPagerCircleIndicator(Context context) {
        super(context);
    }

    public ViewPagerCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        bindPager(viewPager);
    }
}
