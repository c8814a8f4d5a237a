/*
 * Connects PayVipActivity to its layout. The constructor looks up tvEduName and recycleView and
 * makes bt_pay call onViewClicked through a debouncing click listener. unbind clears those fields
 * and the listener and drops the target, so a second unbind throws.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brarovik.library.R;

public class PayVipActivity_ViewBinding<T extends PayVipActivity> implements Unbinder {
  protected T target;

  private View btPay;

  public PayVipActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvEduName = finder.findRequiredViewAsType(source, R.id.tv_edu_name, "field 'tvEduName'", TextView.class);
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // findRequiredView fails when bt_pay is absent from the layout, so binding needs the pay
    // button to exist.
    view = finder.findRequiredView(source, R.id.bt_pay, "method 'onViewClicked'");
    btPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEduName = null;
    target.recycleView = null;

    btPay.setOnClickListener(null);
    btPay = null;

    this.target = null;
  }
}
