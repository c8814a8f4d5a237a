/*
 * Creates a StoryFragment_ViewBinding for the target, passing along the finder and the root view
 * source.
 */
package cn.dorreza.library.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoryFragment_ViewBinder implements ViewBinder<StoryFragment> {
  @Override
  public Unbinder bind(Finder finder, StoryFragment target, Object source) {
    return new StoryFragment_ViewBinding<>(target, finder, source);
  }
}
