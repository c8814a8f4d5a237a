/*
 * ButterKnife entry point for SearchCommunityActivity. bind passes target, finder and source to
 * SearchCommunityActivity_ViewBinding and returns that binding as the Unbinder.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchCommunityActivity_ViewBinder implements ViewBinder<SearchCommunityActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchCommunityActivity target, Object source) {
    return new SearchCommunityActivity_ViewBinding<>(target, finder, source);
  }
}
