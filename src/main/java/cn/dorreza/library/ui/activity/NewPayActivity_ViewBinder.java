/*
 * ButterKnife entry point for NewPayActivity: bind hands the target, finder and source to a new
 * NewPayActivity_ViewBinding.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewPayActivity_ViewBinder implements ViewBinder<NewPayActivity> {

  @Override
  public Unbinder bind(Finder finder, NewPayActivity target, Object source) {
    return new NewPayActivity_ViewBinding<>(target, finder, source);
  }

}
