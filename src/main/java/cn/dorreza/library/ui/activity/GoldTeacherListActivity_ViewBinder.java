/*
 * ButterKnife entry point for GoldTeacherListActivity; it only builds the binding object, which
 * does every view lookup.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoldTeacherListActivity_ViewBinder implements ViewBinder<GoldTeacherListActivity> {
  @Override
  public Unbinder bind(Finder finder, GoldTeacherListActivity target, Object source) {
    return new GoldTeacherListActivity_ViewBinding<>(target, finder, source);
  }
}
