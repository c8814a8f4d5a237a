/*
 * Fills the activity's recycleView and xRefreshView fields from the layout by id and clears them
 * again on unbind; a second unbind throws IllegalStateException.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

public class MyAddressActivity_ViewBinding<T extends MyAddressActivity> implements Unbinder {
    protected T target;

    public MyAddressActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another class, so
        // the layout must contain both views.
        target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycleView = null;
        target.xRefreshView = null;
        // Nulling target makes a repeated unbind hit the check above.
        this.target = null;
    }
}
