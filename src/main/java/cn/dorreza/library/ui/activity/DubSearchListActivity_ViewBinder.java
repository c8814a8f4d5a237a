/*
 * Connects ButterKnife's bind call to DubSearchListActivity by creating a
 * DubSearchListActivity_ViewBinding, which does the lookups and acts as the Unbinder.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DubSearchListActivity_ViewBinder implements ViewBinder<DubSearchListActivity> {
  @Override
  public Unbinder bind(Finder finder, DubSearchListActivity target, Object source) {
    return new DubSearchListActivity_ViewBinding<>(target, finder, source);
  }
}
