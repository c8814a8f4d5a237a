/*
 * Hands the DubShowDetailSystemInfo target, finder and source to a new
 * DubShowDetailSystemInfo_ViewBinding and returns that object as the Unbinder.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DubShowDetailSystemInfo_ViewBinder implements ViewBinder<DubShowDetailSystemInfo> {
  @Override public Unbinder bind(Finder finder, DubShowDetailSystemInfo target, Object source) {
    return new DubShowDetailSystemInfo_ViewBinding<>(target, finder, source);
  }
}
