/*
 * Binding entry for BookDetailFragment: bind wraps the target and source in a
 * BookDetailFragment_ViewBinding, which does the view lookups and is returned as the Unbinder.
 */
package cn.dorreza.library.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BookDetailFragment_ViewBinder implements ViewBinder<BookDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, BookDetailFragment target, Object source) {
    return new BookDetailFragment_ViewBinding<>(target, finder, source);
  }
}
