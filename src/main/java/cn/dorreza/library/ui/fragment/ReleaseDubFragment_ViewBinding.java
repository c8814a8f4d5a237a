/*
 * Its constructor fills ReleaseDubFragment's list view and placeholder fields by id from the
 * source, and unbind nulls both. Both lookups are required. A layout that lacks either id, or has
 * a view of another type under it, fails at bind time with the quoted field named in the message.
 */
package cn.dorreza.library.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brarovik.library.R;

public class ReleaseDubFragment_ViewBinding<T extends ReleaseDubFragment> implements Unbinder {
  protected T target;

  public ReleaseDubFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.detfaultResource = finder.findRequiredViewAsType(source, R.id.detfault_Resource, "field 'detfaultResource'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target at its end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.detfaultResource = null;

    this.target = null;
  }
}
