/*
 * ButterKnife entry point for DubDetailInfoActivity: bind builds a
 * DubDetailInfoActivity_ViewBinding, which binds the views at once and serves as the Unbinder.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DubDetailInfoActivity_ViewBinder implements ViewBinder<DubDetailInfoActivity> {
  @Override public Unbinder bind(Finder finder, DubDetailInfoActivity target, Object source) {
    return new DubDetailInfoActivity_ViewBinding<>(target, finder, source);
  }
}
