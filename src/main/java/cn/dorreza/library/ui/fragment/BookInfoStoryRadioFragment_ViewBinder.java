/*
 * Creates the ButterKnife binding for BookInfoStoryRadioFragment and returns the Unbinder that the
 * fragment later calls in onDestroyView.
 */
package cn.dorreza.library.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BookInfoStoryRadioFragment_ViewBinder implements ViewBinder<BookInfoStoryRadioFragment> {
  @Override
  public Unbinder bind(Finder finder, BookInfoStoryRadioFragment target, Object source) {
    return new BookInfoStoryRadioFragment_ViewBinding<>(target, finder, source);
  }
}
