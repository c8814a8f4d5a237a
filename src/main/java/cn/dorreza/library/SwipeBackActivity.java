package cn.dorreza.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.dorreza.library.views.controls.SwipeBackLayout;

/**
 * Base of the screens that close with a swipe from the left edge: the layout that a subclass sets
 * goes inside a SwipeBackLayout, which finishes the screen once it is dragged past half the width.
 */
public abstract class SwipeBackActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        SwipeBackLayout swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        swipeBackLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(swipeBackLayout);
    }
}
