/*
 * Sets AllSpecialActivity's recycleView field to the RecyclerView with id recycleView when
 * constructed, and clears it on unbind. A missing id or a wrong view type throws at bind time.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brarovik.library.R;

/**
 * Fills recycleView from the layout.
 */
public class AllSpecialActivity_ViewBinding<T extends AllSpecialActivity> implements Unbinder {
    protected T target;

    public AllSpecialActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind again after the first time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycleView = null;
        // Releases the activity so the binding no longer refers to it.
        this.target = null;
    }
}
