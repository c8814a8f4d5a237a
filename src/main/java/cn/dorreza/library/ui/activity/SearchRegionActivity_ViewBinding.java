/*
 * Sets the two RecyclerView fields of SearchRegionActivity from the layout, and clears them again
 * on unbind. A required view with a missing id or the wrong type fails the bind.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brarovik.library.R;

public class SearchRegionActivity_ViewBinding<T extends SearchRegionActivity> implements Unbinder {
  protected T target;

  public SearchRegionActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.recycleView_Region = finder.findRequiredViewAsType(source, R.id.recycleView_Region, "field 'recycleView_Region'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once; the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.recycleView_Region = null;

    this.target = null;
  }
}
