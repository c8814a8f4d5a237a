/*
 * Butter Knife binder for MyQRActivity: each bind call returns a new MyQRActivity_ViewBinding that
 * fills the activity's view fields from source.
 */
package cn.dorreza.library;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyQRActivity_ViewBinder implements ViewBinder<MyQRActivity> {
  @Override public Unbinder bind(Finder finder, MyQRActivity target, Object source) {
    return new MyQRActivity_ViewBinding<>(target, finder, source);
  }
}
