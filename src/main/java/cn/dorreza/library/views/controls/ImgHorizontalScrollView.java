/*
 * Builds one horizontal row from every view of an adapter inside a sideways scroller, and gives
 * each view a click handler that reports its position to the listener set here.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of the adapter's views that scrolls sideways; a tap on one tells the listener its
 * position.
 */
public class ImgHorizontalScrollView extends HorizontalScrollView {

    /**
     * 条目点击的监听器
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private final LinearLayout mContainer;
    private OnItemClickListener mListener;

    public ImgHorizontalScrollView(Context context) {
        this(context, null);
    }

    public ImgHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // A scroll view holds a single child, so the items go into this horizontal LinearLayout.
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Shows every view of the adapter, in order. */
    public void initDatas(BaseAdapter adapter) {
        // Clearing first makes a repeated call replace the row instead of appending to it.
        mContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // A null convertView means each view is newly made; nothing is recycled.
            View view = adapter.getView(i, null, mContainer);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after initDatas still gets
                    // the clicks.
                    if (mListener != null) {
                        mListener.onClick(v, position);
                    }
                }
            });
            mContainer.addView(view);
        }
    }
}
