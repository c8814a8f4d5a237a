/*
 * Creates the binding that fills GoldTeacherFragment's recycleView and xRefreshView, and returns
 * it as the Unbinder.
 */
package cn.dorreza.library.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoldTeacherFragment_ViewBinder implements ViewBinder<GoldTeacherFragment> {
  @Override public Unbinder bind(Finder finder, GoldTeacherFragment target, Object source) {
    return new GoldTeacherFragment_ViewBinding<>(target, finder, source);
  }
}
