/*
 * Lets ButterKnife.bind attach views to a HotMoiveActivity by building a
 * HotMoiveActivity_ViewBinding, which assigns the fields at construction.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotMoiveActivity_ViewBinder implements ViewBinder<HotMoiveActivity> {
  @Override
  public Unbinder bind(Finder finder, HotMoiveActivity target, Object source) {
    return new HotMoiveActivity_ViewBinding<>(target, finder, source);
  }
}
