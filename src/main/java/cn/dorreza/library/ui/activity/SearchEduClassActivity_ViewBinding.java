package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brarovik.library.R;

/**
 * Binds the class list of SearchEduClassActivity. The id is required, so a layout without it throws
 * at bind time.
 */
public class SearchEduClassActivity_ViewBinding<T extends SearchEduClassActivity> implements Unbinder {
  protected T target;

  public SearchEduClassActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycleView_Region = finder.findRequiredViewAsType(source, R.id.recycleView_Region, "field 'recycleView_Region'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView_Region = null;

    this.target = null;
  }
}
