/*
 * Shows one oval dot per page of a ViewPager, white for the selected page and grey for the rest.
 * setViewPager takes the pager held by a TwoWayGallery. bindPager draws the dots once for the
 * adapter's count and current page, then redraws them whenever a page is selected.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row (or column) of dots, one per page of a gallery, the dot of the page shown filled.
 */
public class CircleIndicator extends LinearLayout {

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(TwoWayGallery gallery) {
        bindPager(gallery.mPager);
    }

    void bindPager(ViewPager pager) {
        // With no adapter the count is 0, so no dots are drawn.
        showDots(pager.getAdapter() == null ? 0 : pager.getAdapter().getCount(), pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The count here is the number of dots already shown, so the dot count stays the
                // one taken when the pager was bound.
                showDots(getChildCount(), position);
            }
        });
    }

    private void showDots(int count, int selected) {
        removeAllViews();
        // 8 dp in pixels. At density 2 each dot is 16 px square with 8 px margins on every side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? Color.WHITE : Color.GRAY);
            dot.setBackground(shape);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(dot, lp);
        }
    }
}
