/*
 * Assigns DubReleaseAcitvity's list, toolbar views and two action buttons from the layout when it
 * is constructed, and clears them in unbind. Each lookup is required, so construction throws if
 * any id is missing from the bound layout. The activity's initView and initClick use these fields,
 * so ButterKnife.bind has to run before them.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.brarovik.library.R;

public class DubReleaseAcitvity_ViewBinding<T extends DubReleaseAcitvity> implements Unbinder {
  protected T target;

  public DubReleaseAcitvity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.tvTopRight = finder.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.tvRightText = finder.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.topRightImg = finder.findRequiredViewAsType(source, R.id.top_right_img, "field 'topRightImg'", ImageView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.seeWork = finder.findRequiredViewAsType(source, R.id.see_work, "field 'seeWork'", Button.class);
    target.returnDubMain = finder.findRequiredViewAsType(source, R.id.return_dub_main, "field 'returnDubMain'", Button.class);
  }

  /**
   * Only fields are cleared here, because this binding attaches no click listeners; the activity
   * sets its own in initClick. Since target ends up null, a second call throws.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.btnBack = null;
    target.txtTitle = null;
    target.tvTopRight = null;
    target.tvRightText = null;
    target.topRightImg = null;
    target.toolbar = null;
    target.seeWork = null;
    target.returnDubMain = null;

    this.target = null;
  }
}
