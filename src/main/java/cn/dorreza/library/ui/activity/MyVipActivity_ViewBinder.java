/*
 * Creates a MyVipActivity_ViewBinding for ButterKnife and returns it as the Unbinder that later
 * clears the bound views.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyVipActivity_ViewBinder implements ViewBinder<MyVipActivity> {
  @Override public Unbinder bind(Finder finder, MyVipActivity target, Object source) {
    return new MyVipActivity_ViewBinding<>(target, finder, source);
  }
}
