/*
 * Fills the flow layout with one view per item of its TagAdapter, and wires each view to report
 * its position when tapped. setAdapter links the adapter back to this layout so that
 * notifyDataChanged can call changeAdapter. changeAdapter drops every tag view and recreates them
 * all.
 */
package cn.dorreza.library.views.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.dorreza.library.ui.view.FlowLayout;

/**
 * A flow of tags, one per item of its TagAdapter; a tap on a tag tells the listener its position.
 */
public class TagFlowLayout extends FlowLayout {

    /**
     * 标签点击的监听器
     */
    public interface OnTagClickListener {
        /**
         * The boolean result is ignored by this layout.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // The adapter must not be null; it is attached before the first build so that later
        // changes rebuild this layout.
        mTagAdapter.attach(this);
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            // A final copy of the index, so each listener reports its own position.
            final int position = i;
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            // Any click listener the adapter set on the view in getView is replaced here.
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }
}
