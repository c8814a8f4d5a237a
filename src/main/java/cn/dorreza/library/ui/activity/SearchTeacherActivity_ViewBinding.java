/*
 * Sets the recycler, root, selectType, search field and customer label of SearchTeacherActivity
 * from the layout, and sends taps on selectType to onViewClicked. unbind nulls every field and
 * removes that click listener. A required view with a missing id or the wrong type fails the bind.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brarovik.library.R;

public class SearchTeacherActivity_ViewBinding<T extends SearchTeacherActivity> implements Unbinder {
  protected T target;

  private View selectTypeView;

  public SearchTeacherActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    View view = finder.findRequiredView(source, R.id.selectType, "field 'selectType' and method 'onViewClicked'");
    target.selectType = finder.castView(view, R.id.selectType, "field 'selectType'", LinearLayout.class);
    // The view is kept so that unbind can remove its click listener later.
    selectTypeView = view;
    // The debouncing listener ignores taps that arrive in quick succession, so rapid taps do not
    // each call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.searchContent = finder.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", EditText.class);
    target.customer = finder.findRequiredViewAsType(source, R.id.customer, "field 'customer'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.root = null;
    target.selectType = null;
    target.searchContent = null;
    target.customer = null;

    // Removing the listener drops its reference to target, which the anonymous click handler
    // holds.
    selectTypeView.setOnClickListener(null);
    selectTypeView = null;

    this.target = null;
  }
}
