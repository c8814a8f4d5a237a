/*
 * Assigns DubChangeActivity's grid and refresh views from the layout when it is constructed, and
 * clears them in unbind. Both lookups are required, so construction throws if either id is
 * missing. unbind nulls target, so a second call throws.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

public class DubChangeActivity_ViewBinding<T extends DubChangeActivity> implements Unbinder {
  protected T target;

  public DubChangeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.hotRecycleview = finder.findRequiredViewAsType(source, R.id.hot_recycleview, "field 'hotRecycleview'", RecyclerView.class);
    target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotRecycleview = null;
    target.xRefreshView = null;

    this.target = null;
  }
}
