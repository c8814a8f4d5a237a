/*
 * Wraps one scrolling view, made by the subclass, between a header and a footer text row in a
 * vertical layout, and turns a vertical drag at either edge into a refresh. onInterceptTouchEvent
 * takes the gesture once the finger passes the touch slop toward an edge that the mode permits and
 * that the subclass reports ready. onTouchEvent then labels the row on that side and, on a release
 * past the threshold, starts a refresh and calls the listener. Touches are ignored while
 * mRefreshing is set, so callers must call onRefreshComplete once their data has loaded.
 */
package cn.dorreza.library.lib.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarovik.library.R;

/**
 * A vertical layout around one scrolling view (getRefreshableView). Pulled down at its top (or up
 * at its end) past a threshold and let go, it shows its loading row and calls its refresh listener
 * until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which edges may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called for a pull from either edge. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called for a pull down from the start or up from the end. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger travel is divided by this, so a pull counts half the distance the finger moved.
     */
    private static final float FRICTION = 2f;

    T mRefreshableView;
    private TextView mHeader;
    private TextView mFooter;
    /**
     * Only the top may be pulled until setMode or setPullToRefreshEnabled changes it.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    /**
     * Set from startRefresh until onRefreshComplete; while set, both touch handlers return false
     * at once.
     */
    private boolean mRefreshing;
    /**
     * The edge that the current or last drag started from; it picks the row to label and which
     * OnRefreshListener2 callback runs.
     */
    private boolean mPullingFromStart;
    private boolean mBeingDragged;
    /**
     * Reset on each down; during interception it moves forward only once a move passes the slop.
     */
    private float mLastMotionY;
    /**
     * Where the finger went down; pullDistance measures from here, not from mLastMotionY.
     */
    private float mInitialMotionY;
    private final int mTouchSlop;
    private final int mThreshold;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release threshold is 60 density-independent pixels in pixels, e.g. 120 px at density
        // 2, which with FRICTION needs 240 px of finger travel.
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = createLoadingRow(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mFooter = createLoadingRow(context);
        // super.addView puts these three children into this layout itself, because the overridden
        // addView would route them into the refreshable view, which exists by now. With zero
        // height and weight 1, the content takes all the space the two rows leave.
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView createLoadingRow(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        // Rows start hidden; showPull reveals one, and onRefreshComplete hides both again.
        row.setVisibility(View.GONE);
        return row;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its first line, so that a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the view shows its last line, so that a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    /** Children given in a layout go into the refreshable view when it can hold them. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // AdapterView takes its children from its adapter and its addView throws, so for a list
        // the child is added to this layout instead.
        if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setPullToRefreshEnabled(boolean enable) {
        // Enabling always sets PULL_FROM_START, so a mode of BOTH or PULL_FROM_END is lost after a
        // disable and enable.
        setMode(enable ? Mode.PULL_FROM_START : Mode.DISABLED);
    }

    /**
     * Only one listener kind is kept: setting one clears the other, so startRefresh calls at most
     * one of them.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Hides the loading row after a refresh has loaded its data. */
    public final void onRefreshComplete() {
        // Also clears mBeingDragged so the next gesture starts fresh; with no refresh running it
        // only hides the rows.
        mRefreshing = false;
        mBeingDragged = false;
        mHeader.setVisibility(View.GONE);
        mFooter.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing or disabled, every touch goes to the content and no new pull can start.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = mInitialMotionY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = event.getY() - mLastMotionY;
                // Moves within the touch slop are ignored, so taps and small jitter start no pull;
                // a move past it in a direction that is not permitted or not ready leaves the drag
                // off but still advances mLastMotionY.
                if (Math.abs(diff) > mTouchSlop) {
                    if (diff > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        mPullingFromStart = true;
                        mBeingDragged = true;
                    } else if (diff < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        mPullingFromStart = false;
                        mBeingDragged = true;
                    }
                    mLastMotionY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the content and sends it to
        // onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = mInitialMotionY = event.getY();
                // Claiming the down keeps the following moves coming here when no child took the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // When no child consumed the gesture, the drag check runs here with the same rules
                // as interception.
                if (!mBeingDragged) {
                    onInterceptTouchEvent(event);
                }
                if (mBeingDragged) {
                    // Past the threshold the row shows the release label; short of it, the
                    // pull-down or pull-up hint for the active edge.
                    showPull(pullDistance(event) >= mThreshold ? R.string.ptr_release_label
                            : mPullingFromStart ? R.string.ptr_pull_label : R.string.ptr_pull_up_label);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    // Only a lift past the threshold refreshes; a cancel, or a lift short of it,
                    // hides the rows through onRefreshComplete.
                    if (event.getAction() == MotionEvent.ACTION_UP && pullDistance(event) >= mThreshold) {
                        startRefresh();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private float pullDistance(MotionEvent event) {
        // Example: down at y=100 and now at y=340 while pulling from the start gives (340-100)/2 =
        // 120; pulling from the end flips the sign, so an upward drag counts as positive.
        float d = (event.getY() - mInitialMotionY) / FRICTION;
        return mPullingFromStart ? d : -d;
    }

    private void showPull(int label) {
        TextView row = mPullingFromStart ? mHeader : mFooter;
        row.setText(label);
        row.setVisibility(View.VISIBLE);
    }

    private void startRefresh() {
        // mRefreshing is set before the listener runs, so a listener that finishes at once and
        // calls onRefreshComplete leaves the view idle.
        mRefreshing = true;
        showPull(R.string.ptr_refreshing_label);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mPullingFromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
