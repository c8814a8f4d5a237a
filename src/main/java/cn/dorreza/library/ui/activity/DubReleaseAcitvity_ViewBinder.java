/*
 * ButterKnife entry point for DubReleaseAcitvity: bind builds a DubReleaseAcitvity_ViewBinding,
 * which binds the views at once and serves as the Unbinder.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DubReleaseAcitvity_ViewBinder implements ViewBinder<DubReleaseAcitvity> {
  @Override public Unbinder bind(Finder finder, DubReleaseAcitvity target, Object source) {
    return new DubReleaseAcitvity_ViewBinding<>(target, finder, source);
  }
}
