/*
 * Its constructor fills the four view fields of OutOfDateCouponsFragment by id from the source,
 * and unbind nulls them again. Every lookup is required. A layout that lacks one of these ids, or
 * holds a view of another type under it, fails at bind time, and the error message names the
 * quoted field.
 */
package cn.dorreza.library.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

public class OutOfDateCouponsFragment_ViewBinding<T extends OutOfDateCouponsFragment> implements Unbinder {
  protected T target;

  public OutOfDateCouponsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ImageView.class);
    target.emptyViewRelat = finder.findRequiredViewAsType(source, R.id.empty_view_relat, "field 'emptyViewRelat'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.xRefreshView = null;
    target.emptyView = null;
    target.emptyViewRelat = null;

    this.target = null;
  }
}
