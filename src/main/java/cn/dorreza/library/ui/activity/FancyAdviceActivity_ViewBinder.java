/*
 * Lets ButterKnife bind a FancyAdviceActivity by creating a FancyAdviceActivity_ViewBinding, which
 * finds the views in the given source.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FancyAdviceActivity_ViewBinder implements ViewBinder<FancyAdviceActivity> {
  @Override
  public Unbinder bind(Finder finder, FancyAdviceActivity target, Object source) {
    return new FancyAdviceActivity_ViewBinding<>(target, finder, source);
  }
}
