/*
 * Binds a DubBillBoardActivity by creating a DubBillBoardActivity_ViewBinding for the given finder
 * and source.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DubBillBoardActivity_ViewBinder implements ViewBinder<DubBillBoardActivity> {
  @Override public Unbinder bind(Finder finder, DubBillBoardActivity target, Object source) {
    return new DubBillBoardActivity_ViewBinding<>(target, finder, source);
  }
}
