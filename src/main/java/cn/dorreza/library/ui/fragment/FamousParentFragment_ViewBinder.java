/*
 * Creates the binding that fills FamousParentFragment's recycleView and xRefreshView, and returns
 * it as the Unbinder.
 */
package cn.dorreza.library.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FamousParentFragment_ViewBinder implements ViewBinder<FamousParentFragment> {
  @Override public Unbinder bind(Finder finder, FamousParentFragment target, Object source) {
    return new FamousParentFragment_ViewBinding<>(target, finder, source);
  }
}
