/*
 * Creates the binding that fills LocalDubFragment's recycleView and detfaultResource, and returns
 * it as the Unbinder.
 */
package cn.dorreza.library.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LocalDubFragment_ViewBinder implements ViewBinder<LocalDubFragment> {
  @Override public Unbinder bind(Finder finder, LocalDubFragment target, Object source) {
    return new LocalDubFragment_ViewBinding<>(target, finder, source);
  }
}
