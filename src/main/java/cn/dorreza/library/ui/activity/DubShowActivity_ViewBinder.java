/*
 * Returns a new DubShowActivity_ViewBinding for the given target, finder and source as the
 * Unbinder.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DubShowActivity_ViewBinder implements ViewBinder<DubShowActivity> {
  @Override public Unbinder bind(Finder finder, DubShowActivity target, Object source) {
    return new DubShowActivity_ViewBinding<>(target, finder, source);
  }
}
