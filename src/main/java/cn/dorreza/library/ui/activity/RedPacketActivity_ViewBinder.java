/*
 * Factory that ButterKnife.bind uses for RedPacketActivity, returning a
 * RedPacketActivity_ViewBinding that fills its annotated view fields.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RedPacketActivity_ViewBinder implements ViewBinder<RedPacketActivity> {
  @Override
  public Unbinder bind(Finder finder, RedPacketActivity target, Object source) {
    return new RedPacketActivity_ViewBinding<>(target, finder, source);
  }
}
