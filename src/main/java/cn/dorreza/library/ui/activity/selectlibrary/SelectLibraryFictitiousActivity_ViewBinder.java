/*
 * Butter Knife view binder for SelectLibraryFictitiousActivity: bind passes the target, finder and
 * source to the matching _ViewBinding class and returns it as the Unbinder.
 */
package cn.dorreza.library.ui.activity.selectlibrary;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectLibraryFictitiousActivity_ViewBinder implements ViewBinder<SelectLibraryFictitiousActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectLibraryFictitiousActivity target, Object source) {
    return new SelectLibraryFictitiousActivity_ViewBinding<>(target, finder, source);
  }
}
