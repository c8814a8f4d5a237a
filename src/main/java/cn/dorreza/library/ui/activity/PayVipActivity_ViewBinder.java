/*
 * Creates a PayVipActivity_ViewBinding for the given activity and view source, returning it as the
 * Unbinder that later releases the bindings.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayVipActivity_ViewBinder implements ViewBinder<PayVipActivity> {
  @Override public Unbinder bind(Finder finder, PayVipActivity target, Object source) {
    return new PayVipActivity_ViewBinding<>(target, finder, source);
  }
}
