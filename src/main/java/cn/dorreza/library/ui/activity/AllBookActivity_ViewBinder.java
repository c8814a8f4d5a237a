/*
 * ButterKnife view binder for AllBookActivity: bind returns a new AllBookActivity_ViewBinding
 * built from the target, finder and source, handed back as the Unbinder.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllBookActivity_ViewBinder implements ViewBinder<AllBookActivity> {
  @Override
  public Unbinder bind(Finder finder, AllBookActivity target, Object source) {
    return new AllBookActivity_ViewBinding<>(target, finder, source);
  }
}
