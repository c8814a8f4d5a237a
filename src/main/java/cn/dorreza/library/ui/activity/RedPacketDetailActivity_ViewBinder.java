/*
 * Factory that ButterKnife.bind uses for RedPacketDetailActivity, returning a
 * RedPacketDetailActivity_ViewBinding that fills its annotated view fields.
 */
package cn.dorreza.library.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RedPacketDetailActivity_ViewBinder implements ViewBinder<RedPacketDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, RedPacketDetailActivity target, Object source) {
    return new RedPacketDetailActivity_ViewBinding<>(target, finder, source);
  }
}
