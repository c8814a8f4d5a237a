/*
 * A list placed inside a ScrollView that decides, on each touch event, whether the parent may
 * intercept the gesture. The decision depends on two checks. One is whether the parent has
 * scrolled past switcherHeight, which means the category tab is pinned. The other is whether the
 * first item sits at the list's top. setViewParent must be called before any touch arrives because
 * both checks use parentScrollView. downX and downY hold -1 when no gesture is being tracked.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * listview嵌套scrollview 滑动遇到的问题
 */
public class InnerListView extends CustomListView {
    //分类栏的高度
    private int switcherHeight;
    //ScrollView对象
    private ScrollView parentScrollView;
    //点击时的屏幕Y,X坐标
    private float downY = -1, downX = -1;

    public InnerListView(Context context) {
        super(context);
    }

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // When a gesture starts, the parent may intercept only if the tab is not pinned
                // and the list is at its first item. In every other case the list keeps the
                // gesture.
                if (isCategoryTabOnTop()) {
                    //分类栏悬停的时候，不让父控件拦截
                    setParentScrollable(false);
                } else if (isFirstItemOnTop()) {
                    setParentScrollable(true);
                } else {
                    setParentScrollable(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When the gesture ends, interception goes back to the parent unless the tab is
                // pinned.
                if (isCategoryTabOnTop()) {
                    setParentScrollable(false);
                } else {
                    setParentScrollable(true);
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // -1 means no origin has been recorded, so the first event after a reset sets the origin
        // even if no ACTION_DOWN reached this method.
        if (downY == -1) {
            downY = ev.getRawY();
        }
        if (downX == -1) {
            downX = ev.getRawX();
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                downX = ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // This is the distance since touch down or the last list scroll, positive when the
                // finger moved down. For example, down at 800 and now at 850 gives 50.
                int currentTranslate = (int) (ev.getRawY() - downY);
                //第一个item滑到顶端 && 往下拉
                if (isFirstItemOnTop() && currentTranslate > 0) {
                    // A pull down at the top of the list hands the gesture to the parent so the
                    // outer page scrolls back.
                    setParentScrollable(true);
                }
                //顶部分类栏不在顶端
                else if (!isCategoryTabOnTop()) {
                    // When the tab is not pinned, a pull down keeps the gesture in the list. A
                    // push up lets the parent intercept and also scrolls the list itself.
                    if (currentTranslate > 0) {
                        setParentScrollable(false);
                    } else {
                        setParentScrollable(true);
                        //往上滑动
                        if (getAdapter() == null || !getAdapter().isEmpty()) {
                            // The origin moves to the current position after each scroll, so each
                            // move scrolls only the distance since the previous one. An empty
                            // adapter skips this.
                            scrollBy(0, -currentTranslate);
                            downY = ev.getRawY();
                        }

                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both origins go back to -1 so the next gesture starts fresh.
                downY = -1;
                downX = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 判断第一个条目位于父控件的顶部，不能上滚，此时listview不应该消费掉事件，需要给父控件
     */
    public boolean isFirstItemOnTop() {
        // The result is false for an empty list, because getChildAt(0) is null. It is also false
        // when the first item is partly scrolled above the list's top edge.
        return getFirstVisiblePosition() == 0
                && getChildAt(0) != null
                && getChildAt(0).getTop() >= 0;
    }

    /**
     * 判断顶部的分类栏是否已经悬浮在屏幕上层
     */
    public boolean isCategoryTabOnTop() {
        // Until setSwitcherHeight is called the height is 0. Any scrollY of 0 or more then counts
        // as pinned, so the parent is blocked on every gesture.
        int scrollY = parentScrollView.getScrollY();
        //当scrollY大于分类栏的时候代表分类栏悬停在顶部
        return scrollY >= switcherHeight;
    }

    /**
     * This must be set before the first touch event, since every decision in this class reads the
     * parent's scroll state.
     */
    public void setViewParent(ScrollView parent) {
        this.parentScrollView = parent;
    }

    public void setSwitcherHeight(int height) {
        // The height is compared in pixels against the parent's getScrollY.
        switcherHeight = height;
    }

    /**
     * 父控件的滚动拦截处理，如果该控件的父控件不允许拦截，那么事件将由该控件自身消费
     */
    private void setParentScrollable(boolean flag) {
        //如果flag为true则属性requestDisallowInterceptTouchEvent为false，
        //则该View的父控件，可以拦截事件，如果为false则为true则不拦截
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);
    }

}
