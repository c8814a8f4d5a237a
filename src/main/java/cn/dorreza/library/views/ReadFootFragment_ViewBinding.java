/*
 * Assigns ReadFootFragment's three view fields from a root view and nulls them on unbind, so those
 * fields are only valid between bind and unbind.
 */
package cn.dorreza.library.views;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

public class ReadFootFragment_ViewBinding<T extends ReadFootFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReadFootFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.recycleview = finder.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.noRecordText = finder.findRequiredViewAsType(source, R.id.no_record_text, "field 'noRecordText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;
    target.xRefreshView = null;
    target.noRecordText = null;

    this.target = null;
  }
}
