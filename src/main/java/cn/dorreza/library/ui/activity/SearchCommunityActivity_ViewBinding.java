/*
 * Fills SearchCommunityActivity's recycleView and recycleView_Region by id lookup when
 * constructed, and nulls both in unbind. Each lookup is required and typed as RecyclerView. unbind
 * may run only once, and a second call throws IllegalStateException because the target was already
 * cleared.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brarovik.library.R;

public class SearchCommunityActivity_ViewBinding<T extends SearchCommunityActivity> implements Unbinder {
  protected T target;

  public SearchCommunityActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.recycleView_Region = finder.findRequiredViewAsType(source, R.id.recycleView_Region, "field 'recycleView_Region'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.recycleView_Region = null;

    this.target = null;
  }
}
