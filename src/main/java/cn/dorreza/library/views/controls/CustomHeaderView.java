/*
 * Serves as the XRefreshView pull-to-refresh header: a small spinner beside a hint, switched by
 * the library's IHeaderCallBack calls. The normal and ready states show the pull and release texts
 * with no spinner. Refreshing shows the spinner. Finish hides the spinner and shows a success or
 * failure text.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.brarovik.library.R;

/**
 * The pull-to-refresh header of the XRefreshView lists: a spinner while refreshing and a line
 * that says what letting go will do.
 */
public class CustomHeaderView extends LinearLayout implements IHeaderCallBack {
    private final ProgressBar mProgress;
    private final TextView mHint;

    public CustomHeaderView(Context context) {
        this(context, null);
    }

    public CustomHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels, used for the header padding and the gap before the text.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHint = new TextView(context);
        mHint.setPadding(pad, 0, 0, 0);
        addView(mProgress);
        addView(mHint);
        // The header is built in the normal state, with no spinner and the pull text.
        onStateNormal();
    }

    @Override
    public void onStateNormal() {
        mProgress.setVisibility(GONE);
        mHint.setText(R.string.ptr_pull_label);
    }

    @Override
    public void onStateReady() {
        mProgress.setVisibility(GONE);
        mHint.setText(R.string.ptr_release_label);
    }

    @Override
    public void onStateRefreshing() {
        mProgress.setVisibility(VISIBLE);
        mHint.setText(R.string.ptr_refreshing_label);
    }

    @Override
    public void onStateFinish(boolean success) {
        mProgress.setVisibility(GONE);
        // The success flag picks which result text replaces the refreshing text.
        mHint.setText(success ? R.string.ptr_refresh_success : R.string.ptr_refresh_fail);
    }
}
