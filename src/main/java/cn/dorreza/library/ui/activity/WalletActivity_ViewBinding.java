/*
 * Assigns each view field of WalletActivity from its layout id and clears them again on unbind.
 * The constructor looks each id up through the Finder, which casts the view to the stated type.
 * findRequiredViewAsType fails with the quoted field name when a view is absent, so every id here
 * must exist in the layout the activity set. unbind nulls the same fields and then the target, so
 * a second unbind throws IllegalStateException.
 */
package cn.dorreza.library.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  /**
   * Set from construction until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The generic bound lets a subclass of WalletActivity be bound with the same lookups.
   */
  public WalletActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is missing or the view has
    // another type.
    target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.tvTopRight = finder.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.tvRightText = finder.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.topRightImg = finder.findRequiredViewAsType(source, R.id.top_right_img, "field 'topRightImg'", ImageView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.guaranteeText = finder.findRequiredViewAsType(source, R.id.guarantee_text, "field 'guaranteeText'", TextView.class);
    target.guaranteeIcon = finder.findRequiredViewAsType(source, R.id.guarantee_icon, "field 'guaranteeIcon'", ImageView.class);
    target.guaranteeLayout = finder.findRequiredViewAsType(source, R.id.guarantee_layout, "field 'guaranteeLayout'", RelativeLayout.class);
    target.redPacketText = finder.findRequiredViewAsType(source, R.id.red_packet_text, "field 'redPacketText'", TextView.class);
    target.redPacketIcon = finder.findRequiredViewAsType(source, R.id.red_packet_icon, "field 'redPacketIcon'", ImageView.class);
    target.pastDateMoney = finder.findRequiredViewAsType(source, R.id.past_date_money, "field 'pastDateMoney'", TextView.class);
    target.redPacketLayout = finder.findRequiredViewAsType(source, R.id.red_packet_layout, "field 'redPacketLayout'", RelativeLayout.class);
    target.couponsText = finder.findRequiredViewAsType(source, R.id.coupons_text, "field 'couponsText'", TextView.class);
    target.couponsIcon = finder.findRequiredViewAsType(source, R.id.coupons_icon, "field 'couponsIcon'", ImageView.class);
    target.couponsMoney = finder.findRequiredViewAsType(source, R.id.coupons_money, "field 'couponsMoney'", TextView.class);
    target.couponsLayout = finder.findRequiredViewAsType(source, R.id.coupons_layout, "field 'couponsLayout'", RelativeLayout.class);
    target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
  }

  @Override public void unbind() {
    // Reads the target into a local once, so the null check and every clear use the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.txtTitle = null;
    target.tvTopRight = null;
    target.tvRightText = null;
    target.topRightImg = null;
    target.toolbar = null;
    target.guaranteeText = null;
    target.guaranteeIcon = null;
    target.guaranteeLayout = null;
    target.redPacketText = null;
    target.redPacketIcon = null;
    target.pastDateMoney = null;
    target.redPacketLayout = null;
    target.couponsText = null;
    target.couponsIcon = null;
    target.couponsMoney = null;
    target.couponsLayout = null;
    target.xRefreshView = null;

    // Dropping the target last makes any later unbind fail the check above instead of clearing the
    // fields again.
    this.target = null;
  }
}
