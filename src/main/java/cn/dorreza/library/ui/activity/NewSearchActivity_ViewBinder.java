/*
 * ButterKnife entry point for NewSearchActivity: bind creates a NewSearchActivity_ViewBinding that
 * assigns the activity's view fields.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewSearchActivity_ViewBinder implements ViewBinder<NewSearchActivity> {

  @Override
  public Unbinder bind(Finder finder, NewSearchActivity target, Object source) {
    return new NewSearchActivity_ViewBinding<>(target, finder, source);
  }

}
