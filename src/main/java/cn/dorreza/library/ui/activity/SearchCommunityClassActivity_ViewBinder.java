/*
 * ButterKnife entry point for SearchCommunityClassActivity. bind passes target, finder and source
 * to SearchCommunityClassActivity_ViewBinding and returns that binding as the Unbinder.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchCommunityClassActivity_ViewBinder implements ViewBinder<SearchCommunityClassActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchCommunityClassActivity target, Object source) {
    return new SearchCommunityClassActivity_ViewBinding<>(target, finder, source);
  }
}
