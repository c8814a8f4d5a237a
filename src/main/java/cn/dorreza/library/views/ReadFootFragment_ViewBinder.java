/*
 * Creates a ReadFootFragment_ViewBinding for the target, passing along the finder and the root
 * view source.
 */
package cn.dorreza.library.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReadFootFragment_ViewBinder implements ViewBinder<ReadFootFragment> {
  @Override
  public Unbinder bind(Finder finder, ReadFootFragment target, Object source) {
    return new ReadFootFragment_ViewBinding<>(target, finder, source);
  }
}
