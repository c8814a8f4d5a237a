/*
 * Lets ButterKnife bind an UnusedCouponsFragment by returning an UnusedCouponsFragment_ViewBinding
 * for the given finder and source.
 */
package cn.dorreza.library.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UnusedCouponsFragment_ViewBinder implements ViewBinder<UnusedCouponsFragment> {
  @Override public Unbinder bind(Finder finder, UnusedCouponsFragment target, Object source) {
    return new UnusedCouponsFragment_ViewBinding<>(target, finder, source);
  }
}
