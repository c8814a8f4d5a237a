/*
 * Looks up FamousParentFragment's recycleView and xRefreshView by id when constructed and assigns
 * them to its fields. unbind sets those fields back to null.
 */
package cn.dorreza.library.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

public class FamousParentFragment_ViewBinding<T extends FamousParentFragment> implements Unbinder {
  protected T target;

  public FamousParentFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups: each view must be found in the source with the expected type.
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.xRefreshView = null;

    this.target = null;
  }
}
