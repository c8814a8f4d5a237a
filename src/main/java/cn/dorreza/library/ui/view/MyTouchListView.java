/*
 * A ListView that snaps rows after the finger lifts, so a row edge lines up with the top. On
 * ACTION_UP it measures how much of the first visible child is scrolled off and picks that row or
 * the next one. It then runs a 900 ms animation that shifts every child by the remaining offset.
 * OnListViewChange hears the down, move and up events and the end of the animation. While
 * setMove(true) is in effect, all three events are swallowed, so the list neither scrolls nor
 * reports.
 */
package cn.dorreza.library.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ListView;

public class MyTouchListView extends ListView {

    private OnListViewChange mOnListViewChange;
    private ValueAnimator mAnimator;

    public MyTouchListView(Context context) {
        super(context);
    }

    public MyTouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTouchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnListViewChange getmOnListViewChange() {
        return mOnListViewChange;
    }

    public void setmOnListViewChange(OnListViewChange mOnListViewChange) {
        this.mOnListViewChange = mOnListViewChange;
    }

    private int nFirstShow;
    private int tempAnimatorValues = 0;
    private boolean isMove = false;

    public boolean isMove() {
        return isMove;
    }

    public void setMove(boolean move) {
        isMove = move;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ev.getAction();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
//            按下
            case MotionEvent.ACTION_DOWN:
                if (isMove()) {
                    return true;
                }
                if (mOnListViewChange != null) {
                    mOnListViewChange.onTouchDown();
                }
                break;
//            拖动
            case MotionEvent.ACTION_MOVE:
                if (isMove()) {
                    return true;
                }
                if (mOnListViewChange != null) {
                    // Passes the first visible position, whatever the parameter name says. The
                    // event then still reaches ListView, so normal scrolling continues.
                    mOnListViewChange.onTouchMove(getFirstVisiblePosition());
                }
                break;
//            抬起手指
            case MotionEvent.ACTION_UP:
                if (isMove()) {
                    return true;
                }
                // Assumes at least one child is laid out; with an empty list, getChildAt(0) is
                // null. top is how many pixels of that child sit above the padding edge.
                View view = getChildAt(0);
                int top = getPaddingTop() - view.getTop(); //显示出来的距离顶部的距离
                int height = view.getHeight();

                nFirstShow = getFirstVisiblePosition();
                // Example with height 100: top 30 is below 50, so the children shift down 30 to
                // show the row whole. With top 70 they shift up 30, and the next row becomes
                // first.
                if (top < height / 2) {
                    nFirstShow = getFirstVisiblePosition();
                    changeItemViewLocation(top);
                } else {
                    nFirstShow = getFirstVisiblePosition() + 1;
                    changeItemViewLocation(-(height - top));
                }
                if (mOnListViewChange != null) {
                    mOnListViewChange.onTOuchUp(nFirstShow);
                }
                // Returning true skips ListView's own handling of the lift, so this gesture ends
                // with no fling and no item click.
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void changeItemViewLocation(int changeHeight) {
        if (mAnimator != null) {
            // cancel() on a running animator also delivers onAnimationEnd. onAnimFinish can
            // therefore fire for the interrupted run, already reporting the new nFirstShow.
            mAnimator.cancel();
        }
        tempAnimatorValues = changeHeight;
        // Animates from changeHeight down to 0, and each frame moves the children by the drop
        // since the last frame, so the steps add up to changeHeight. For example, frames 30, 18, 0
        // give shifts of 12 and 18.
        mAnimator = ValueAnimator.ofInt(changeHeight, 0);
        mAnimator.setDuration(900).setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int nValues = (int) animation.getAnimatedValue();
                onLoayout(tempAnimatorValues - nValues);
                tempAnimatorValues = nValues;
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mOnListViewChange != null) {
                    mOnListViewChange.onAnimFinish(nFirstShow);
                }
            }
        });
        mAnimator.start();
    }

    //    每一次移动都调用该方法
    public void onLoayout(int offset) {
        // Offsets each child's bounds by offset pixels and then redraws. A positive offset moves
        // the children down.
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View childAt = getChildAt(index);
            childAt.layout(childAt.getLeft(), childAt.getTop() + offset, childAt.getRight(), childAt.getBottom() + offset);
        }
        invalidate();
    }


    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator, so no later frame shifts children or calls back after the view is
        // detached.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public interface OnListViewChange {
        //        当listview改变滑动的时候回调
        void onTouchMove(int nDirectState);

        //        当listview tab动画结束之后再回调
        void onAnimFinish(int nFirstShow);

        //        当listview按下去的时候回调
        void onTouchDown();

        /**
         * Receives nFirstShow before the snap animation starts; onAnimFinish gets the same value
         * after it ends.
         */
        void onTOuchUp(int TouchUpLocation);
    }
}
