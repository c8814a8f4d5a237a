/*
 * Lets ButterKnife bind a SearchTeacherActivity by building a SearchTeacherActivity_ViewBinding
 * from the given target, finder and source.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchTeacherActivity_ViewBinder implements ViewBinder<SearchTeacherActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchTeacherActivity target, Object source) {
    return new SearchTeacherActivity_ViewBinding<>(target, finder, source);
  }
}
