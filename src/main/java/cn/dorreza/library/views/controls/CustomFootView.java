/*
 * Serves as the XRefreshView load-more footer: a small spinner beside a hint text, switched by the
 * library's IFooterCallBack state calls. It starts in the loading look. Finishing hides the
 * spinner, shows the pull-up hint and hides the footer when asked to. Completing shows the no-more
 * text and keeps the footer visible.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IFooterCallBack;
import com.brarovik.library.R;

/**
 * The load-more footer of the XRefreshView lists: a spinner while the next page loads, and a
 * line once all is loaded.
 */
public class CustomFootView extends LinearLayout implements IFooterCallBack {
    private final ProgressBar mProgress;
    private final TextView mHint;

    public CustomFootView(Context context) {
        this(context, null);
    }

    public CustomFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels, used for the padding around the footer and the gap between spinner and
        // text.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHint = new TextView(context);
        mHint.setPadding(pad, 0, 0, 0);
        addView(mProgress);
        addView(mHint);
        // The footer starts out showing the spinner and the refreshing text.
        onStateRefreshing();
    }

    @Override
    public void onStateRefreshing() {
        mProgress.setVisibility(VISIBLE);
        mHint.setText(R.string.ptr_refreshing_label);
    }

    @Override
    public void onStateFinish(boolean hideFooter) {
        mProgress.setVisibility(GONE);
        mHint.setText(R.string.ptr_pull_up_label);
        // hideFooter true hides the whole footer; false shows it.
        show(!hideFooter);
    }

    @Override
    public void onStateComplete() {
        mProgress.setVisibility(GONE);
        mHint.setText(R.string.ptr_no_more);
        show(true);
    }

    @Override
    public void show(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }
}
