/*
 * Replaces its children with one padded TextView per word and lets the flow layout wrap them into
 * rows. A tap passes the view and its word to the listener, which is read at click time. setTags
 * loops over the list directly, so the list must not be null.
 */
package cn.dorreza.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.ui.view.FlowLayout;

import java.util.List;

/**
 * The hot search words, one tappable word each, flowing over as many lines as they need.
 */
public class TagCloudView extends FlowLayout {

    /**
     * Told which word was tapped.
     */
    public interface OnTagClickListener {
        void onTagClick(View tagView, String tag);
    }

    private OnTagClickListener listener;

    public TagCloudView(Context context) {
        super(context);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        // 8 dp in pixels for the sides and half that for top and bottom; at density 2 this is 16
        // px and 8 px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (final String tag : tags) {
            TextView word = new TextView(getContext());
            word.setText(tag);
            word.setPadding(pad, pad / 2, pad, pad / 2);
            // Each listener captures its own word, so a tap reports that word even after the list
            // changes.
            word.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTagClick(v, tag);
                    }
                }
            });
            addView(word);
        }
    }
}
