/*
 * Fills DubShowActivity's hotRecycleview and xRefreshView from the source through the finder as
 * soon as it is constructed, and sets both back to null in unbind.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

public class DubShowActivity_ViewBinding<T extends DubShowActivity> implements Unbinder {
  protected T target;

  public DubShowActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name is used in that error.
    target.hotRecycleview = finder.findRequiredViewAsType(source, R.id.hot_recycleview, "field 'hotRecycleview'", RecyclerView.class);
    target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotRecycleview = null;
    target.xRefreshView = null;

    this.target = null;
  }
}
