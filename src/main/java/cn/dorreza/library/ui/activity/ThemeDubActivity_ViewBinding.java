/*
 * Looks up each view field of ThemeDubActivity by resource id when constructed, and clears those
 * fields again in unbind. Every field goes through findRequiredViewAsType, so a layout that lacks
 * one of these ids, or holds a different view type there, fails at bind time instead of leaving a
 * null field. The target reference is kept only until unbind, which nulls all nine fields and then
 * itself. A second unbind call finds target null and throws.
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

public class ThemeDubActivity_ViewBinding<T extends ThemeDubActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null state is what marks the bindings as
   * released.
   */
  protected T target;

  public ThemeDubActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The activity's fields are package-private, so this class in the same package can assign them
    // directly.
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.tvTopRight = finder.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.tvRightText = finder.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.topRightImg = finder.findRequiredViewAsType(source, R.id.top_right_img, "field 'topRightImg'", ImageView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.floatView = finder.findRequiredViewAsType(source, R.id.float_view, "field 'floatView'", CardView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.xRefreshView = null;
    target.btnBack = null;
    target.txtTitle = null;
    target.tvTopRight = null;
    target.tvRightText = null;
    target.topRightImg = null;
    target.toolbar = null;
    target.floatView = null;

    // Cleared after the fields, so the guard at the top rejects any later unbind.
    this.target = null;
  }
}
