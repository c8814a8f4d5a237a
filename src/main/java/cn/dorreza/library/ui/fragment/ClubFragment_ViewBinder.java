/*
 * Builds a ClubFragment_ViewBinding for the given target and source and returns it as the
 * Unbinder.
 */
package cn.dorreza.library.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClubFragment_ViewBinder implements ViewBinder<ClubFragment> {
  @Override
  public Unbinder bind(Finder finder, ClubFragment target, Object source) {
    return new ClubFragment_ViewBinding<>(target, finder, source);
  }
}
