/*
 * Assigns NewSearchActivity's recycleView and flClear from the layout, and clears them on unbind.
 * findRequiredViewAsType throws an exception naming the field when a view is missing or has
 * another type. A second unbind throws because target is already null.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brarovik.library.R;

public class NewSearchActivity_ViewBinding<T extends  NewSearchActivity> implements Unbinder {
  protected T target;

  public NewSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.flClear = finder.findRequiredViewAsType(source, R.id.fl_search_region_clear, "field 'flClear'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.flClear = null;

    this.target = null;
  }
}
