/*
 * Binds the views of MyDubShowActivity by resource id when constructed, and clears them again on
 * unbind. The constructor fills eight of the activity's view fields through the Finder, and unbind
 * sets those same fields back to null. Once unbind has run, a second call throws, so each instance
 * can be unbound only once.
 */
package cn.dorreza.library.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brarovik.library.R;

/**
 * The type parameter lets subclasses of MyDubShowActivity reuse the same binding, because the
 * fields are assigned through T.
 */
public class MyDubShowActivity_ViewBinding<T extends MyDubShowActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind, and a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Every lookup is a required view, so a layout that lacks any of these ids fails during
   * construction, not later when the field is used.
   */
  public MyDubShowActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name is passed along so that a failed lookup can name the field it was
    // meant for.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.tvTopRight = finder.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.tvRightText = finder.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.topRightImg = finder.findRequiredViewAsType(source, R.id.top_right_img, "field 'topRightImg'", ImageView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes a second unbind throw instead of silently nulling fields that may belong to
    // a later binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tablayout = null;
    target.btnBack = null;
    target.txtTitle = null;
    target.tvTopRight = null;
    target.tvRightText = null;
    target.topRightImg = null;
    target.toolbar = null;

    // Dropping the reference also lets the activity be garbage-collected even while this binder
    // object is still reachable.
    this.target = null;
  }
}
