/*
 * Fills and clears the annotated view fields of RedPacketActivity. The constructor looks up each
 * view in source by id and assigns it to the matching field of the target. unbind sets every one
 * of those fields, and the stored target, back to null. It must be called at most once.
 */
package cn.dorreza.library.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brarovik.library.R;

public class RedPacketActivity_ViewBinding<T extends RedPacketActivity> implements Unbinder {
  /**
   * Held until unbind; set to null there, and that null is how a second unbind is detected.
   */
  protected T target;

  public RedPacketActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes binding fail, and the
    // quoted field name identifies the field in that error.
    target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.tvTopRight = finder.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.tvRightText = finder.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.topRightImg = finder.findRequiredViewAsType(source, R.id.top_right_img, "field 'topRightImg'", ImageView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.redPacketMoney = finder.findRequiredViewAsType(source, R.id.red_packet_money, "field 'redPacketMoney'", TextView.class);
    target.seeRedPacketDetail = finder.findRequiredViewAsType(source, R.id.see_red_packet_detail, "field 'seeRedPacketDetail'", TextView.class);
    target.goToMall = finder.findRequiredViewAsType(source, R.id.go_to_mall, "field 'goToMall'", TextView.class);
    target.redPacketRule = finder.findRequiredViewAsType(source, R.id.red_packet_rule, "field 'redPacketRule'", TextView.class);
    target.redPacketUnit = finder.findRequiredViewAsType(source, R.id.red_packet_unit, "field 'redPacketUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.txtTitle = null;
    target.tvTopRight = null;
    target.tvRightText = null;
    target.topRightImg = null;
    target.toolbar = null;
    target.redPacketMoney = null;
    target.seeRedPacketDetail = null;
    target.goToMall = null;
    target.redPacketRule = null;
    target.redPacketUnit = null;

    // Dropping the reference last, after the fields are cleared, marks this binding as spent.
    this.target = null;
  }
}
