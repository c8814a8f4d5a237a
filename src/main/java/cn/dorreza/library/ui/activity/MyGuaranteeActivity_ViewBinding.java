/*
 * Binds the views of MyGuaranteeActivity by resource id when constructed, and sets each of them
 * back to null on unbind. The constructor fills the toolbar views, the card, the bottom bar, the
 * list, the refresh view and the empty layout through the Finder, and unbind clears the same
 * eleven fields. The activity's onCreate relies on this binding having run before initView, which
 * uses recycleView, rlBottom and xRefreshView. A second unbind throws, because the target
 * reference is cleared on the first one.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

/**
 * The type parameter lets subclasses of MyGuaranteeActivity reuse this binding, because the fields
 * are assigned through T.
 */
public class MyGuaranteeActivity_ViewBinding<T extends MyGuaranteeActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a layout that lacks any of these ids throws here, during binding.
   */
  public MyGuaranteeActivity_ViewBinding(T target, Finder finder, Object source) {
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
    target.myGuaranteeEmptyLayout = finder.findRequiredViewAsType(source, R.id.my_guarantee_empty_layout, "field 'myGuaranteeEmptyLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes a second unbind fail loudly instead of nulling the fields again.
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

    // Clearing the reference marks this binding as spent and lets the activity be released.
    this.target = null;
  }
}
