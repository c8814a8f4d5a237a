/*
 * Looks up the fragment's four views by resource id when constructed and assigns them to its
 * package-visible fields, then clears those fields on unbind. findRequiredViewAsType fails if a
 * view is missing or has another type.
 */
package cn.dorreza.library.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

public class UnusedCouponsFragment_ViewBinding<T extends UnusedCouponsFragment> implements Unbinder {
  protected T target;

  public UnusedCouponsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ImageView.class);
    target.emptyViewRelat = finder.findRequiredViewAsType(source, R.id.empty_view_relat, "field 'emptyViewRelat'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recycleView = null;
    target.xRefreshView = null;
    target.emptyView = null;
    target.emptyViewRelat = null;

    this.target = null;
  }
}
