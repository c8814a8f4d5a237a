/*
 * Lets ButterKnife bind SearchDubShowActivity by creating a SearchDubShowActivity_ViewBinding for
 * the given target and view source.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchDubShowActivity_ViewBinder implements ViewBinder<SearchDubShowActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchDubShowActivity target, Object source) {
    return new SearchDubShowActivity_ViewBinding<>(target, finder, source);
  }
}
