/*
 * Implements ButterKnife's ViewBinder for AllRecommendBookActivity: bind wraps the target, finder
 * and source in an AllRecommendBookActivity_ViewBinding and returns it as the Unbinder.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllRecommendBookActivity_ViewBinder implements ViewBinder<AllRecommendBookActivity> {
  @Override public Unbinder bind(Finder finder, AllRecommendBookActivity target, Object source) {
    return new AllRecommendBookActivity_ViewBinding<>(target, finder, source);
  }
}
