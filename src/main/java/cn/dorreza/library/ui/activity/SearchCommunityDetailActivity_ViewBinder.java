/*
 * Lets ButterKnife bind SearchCommunityDetailActivity by creating a
 * SearchCommunityDetailActivity_ViewBinding for the given target and view source.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchCommunityDetailActivity_ViewBinder implements ViewBinder<SearchCommunityDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchCommunityDetailActivity target, Object source) {
    return new SearchCommunityDetailActivity_ViewBinding<>(target, finder, source);
  }
}
