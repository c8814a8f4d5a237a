/*
 * Lets ButterKnife bind a SearchEduClassActivity by building a SearchEduClassActivity_ViewBinding
 * from the given target, finder and source.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchEduClassActivity_ViewBinder implements ViewBinder<SearchEduClassActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchEduClassActivity target, Object source) {
    return new SearchEduClassActivity_ViewBinding<>(target, finder, source);
  }
}
