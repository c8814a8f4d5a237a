/*
 * Builds the binding that assigns ThemeDubActivity's view fields from the given source, and
 * returns it as the Unbinder.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThemeDubActivity_ViewBinder implements ViewBinder<ThemeDubActivity> {
  @Override
  public Unbinder bind(Finder finder, ThemeDubActivity target, Object source) {
    return new ThemeDubActivity_ViewBinding<>(target, finder, source);
  }
}
