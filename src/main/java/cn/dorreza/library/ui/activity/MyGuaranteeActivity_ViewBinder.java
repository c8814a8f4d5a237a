/*
 * Creates a MyGuaranteeActivity_ViewBinding for the given target and returns it, so the caller can
 * later call unbind on it to clear the bound views.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyGuaranteeActivity_ViewBinder implements ViewBinder<MyGuaranteeActivity> {
  @Override public Unbinder bind(Finder finder, MyGuaranteeActivity target, Object source) {
    return new MyGuaranteeActivity_ViewBinding<>(target, finder, source);
  }
}
