/*
 * Assigns MyVipActivity's annotated view fields from the given source, and clears them again on
 * unbind. The constructor looks up each id through the Finder, checks its type and stores the view
 * on the target. unbind nulls the same fields and then drops the target. unbind can run only once:
 * a second call throws because target is already null.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

public class MyVipActivity_ViewBinding<T extends MyVipActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a missing id, or a view of the wrong class, makes the Finder throw
   * with the quoted field name in its message. Construction then stops at that view, so later
   * fields stay unassigned.
   */
  public MyVipActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.tvTopRight = finder.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.tvRightText = finder.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.topRightImg = finder.findRequiredViewAsType(source, R.id.top_right_img, "field 'topRightImg'", ImageView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.cardView = finder.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.rlBottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.myGuaranteeEmptyLayout = finder.findRequiredViewAsType(source, R.id.my_guarantee_empty_layout, "field 'myGuaranteeEmptyLayout'", LinearLayout.class);
    target.joinVip = finder.findRequiredViewAsType(source, R.id.join_vip, "field 'joinVip'", TextView.class);
    target.iconPerson = finder.findRequiredViewAsType(source, R.id.icon_person, "field 'iconPerson'", SimpleDraweeView.class);
    target.headName = finder.findRequiredViewAsType(source, R.id.head_name, "field 'headName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a second unbind: target is nulled at the end, so a repeated call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.txtTitle = null;
    target.tvTopRight = null;
    target.tvRightText = null;
    target.topRightImg = null;
    target.toolbar = null;
    target.cardView = null;
    target.rlBottom = null;
    target.recycleView = null;
    target.xRefreshView = null;
    target.myGuaranteeEmptyLayout = null;
      target.joinVip = null;
      target.iconPerson = null;
      target.headName = null;

    // Dropping the reference makes this binding single-use and stops it from keeping the activity
    // reachable.
    this.target = null;
  }
}
