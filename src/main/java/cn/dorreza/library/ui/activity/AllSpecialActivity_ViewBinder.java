/*
 * Implements ButterKnife's ViewBinder for AllSpecialActivity: bind returns a new
 * AllSpecialActivity_ViewBinding for the target, finder and source.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllSpecialActivity_ViewBinder implements ViewBinder<AllSpecialActivity> {
  @Override public Unbinder bind(Finder finder, AllSpecialActivity target, Object source) {
    return new AllSpecialActivity_ViewBinding<>(target, finder, source);
  }
}
