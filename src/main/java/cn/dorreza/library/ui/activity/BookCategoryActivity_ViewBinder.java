/*
 * ButterKnife binder that builds a BookCategoryActivity_ViewBinding from the target activity,
 * finder and view source.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BookCategoryActivity_ViewBinder implements ViewBinder<BookCategoryActivity> {
  @Override
  public Unbinder bind(Finder finder, BookCategoryActivity target, Object source) {
    return new BookCategoryActivity_ViewBinding<BookCategoryActivity>(target, finder, source);
  }
}
