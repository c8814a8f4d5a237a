package cn.dorreza.library.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife's factory for ReleaseDubFragment. bind wraps the target, finder and source in a new
 * ReleaseDubFragment_ViewBinding and returns it.
 */
public final class ReleaseDubFragment_ViewBinder implements ViewBinder<ReleaseDubFragment> {
  @Override public Unbinder bind(Finder finder, ReleaseDubFragment target, Object source) {
    return new ReleaseDubFragment_ViewBinding<>(target, finder, source);
  }
}
