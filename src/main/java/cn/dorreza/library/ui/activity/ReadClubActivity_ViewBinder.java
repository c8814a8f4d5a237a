/*
 * Creates a ReadClubActivity_ViewBinding for the given activity and view source, returning it as
 * the Unbinder that later releases the bindings.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReadClubActivity_ViewBinder implements ViewBinder<ReadClubActivity> {
  @Override public Unbinder bind(Finder finder, ReadClubActivity target, Object source) {
    return new ReadClubActivity_ViewBinding<>(target, finder, source);
  }
}
