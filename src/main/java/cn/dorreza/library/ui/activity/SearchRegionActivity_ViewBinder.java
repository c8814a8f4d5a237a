/*
 * Lets ButterKnife bind a SearchRegionActivity by building a SearchRegionActivity_ViewBinding from
 * the given target, finder and source.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchRegionActivity_ViewBinder implements ViewBinder<SearchRegionActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchRegionActivity target, Object source) {
    return new SearchRegionActivity_ViewBinding<>(target, finder, source);
  }
}
