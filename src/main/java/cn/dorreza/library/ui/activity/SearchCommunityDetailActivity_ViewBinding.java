package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brarovik.library.R;

/**
 * Binds the result list of SearchCommunityDetailActivity. The id is required, so a layout without it throws
 * at bind time.
 */
public class SearchCommunityDetailActivity_ViewBinding<T extends SearchCommunityDetailActivity> implements Unbinder {
  protected T target;

  public SearchCommunityDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;

    this.target = null;
  }
}
