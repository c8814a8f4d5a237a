/*
 * ButterKnife's factory for OutOfDateCouponsFragment. bind passes the target, finder and source to
 * a new OutOfDateCouponsFragment_ViewBinding and returns it as the Unbinder.
 */
package cn.dorreza.library.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OutOfDateCouponsFragment_ViewBinder implements ViewBinder<OutOfDateCouponsFragment> {
  @Override public Unbinder bind(Finder finder, OutOfDateCouponsFragment target, Object source) {
    return new OutOfDateCouponsFragment_ViewBinding<>(target, finder, source);
  }
}
