/*
 * Creates a SearchTeacherResultActivity_ViewBinding for the given activity and view source,
 * returning it as the Unbinder that later releases those bindings.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchTeacherResultActivity_ViewBinder implements ViewBinder<SearchTeacherResultActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchTeacherResultActivity target, Object source) {
    return new SearchTeacherResultActivity_ViewBinding<>(target, finder, source);
  }
}
