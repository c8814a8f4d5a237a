/*
 * Connects ButterKnife to ThemeDubListActivity by building its ViewBinding, which assigns the view
 * fields and is returned for later unbinding.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThemeDubListActivity_ViewBinder implements ViewBinder<ThemeDubListActivity> {
  @Override
  public Unbinder bind(Finder finder, ThemeDubListActivity target, Object source) {
    return new ThemeDubListActivity_ViewBinding<>(target, finder, source);
  }
}
