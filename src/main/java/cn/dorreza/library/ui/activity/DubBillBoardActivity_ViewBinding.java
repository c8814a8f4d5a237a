/*
 * Fills the @BindView fields of a DubBillBoardActivity. The constructor looks up each view by ID
 * in source and casts it to its field type, and unbind sets those same fields to null. The
 * instance holds the target only until unbind.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

public class DubBillBoardActivity_ViewBinding<T extends DubBillBoardActivity> implements Unbinder {
  protected T target;

  public DubBillBoardActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails when the ID is missing from source; the quoted text names the field
    // in that error.
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.dudBack = finder.findRequiredViewAsType(source, R.id.dud_back, "field 'dudBack'", ImageView.class);
    target.topRightImg = finder.findRequiredViewAsType(source, R.id.top_right_img, "field 'topRightImg'", ImageView.class);
    target.backImg = finder.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.searchLayout = finder.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.headView = finder.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.xRefreshView = null;
    target.dudBack = null;
    target.topRightImg = null;
    target.backImg = null;
    target.searchLayout = null;
    target.headView = null;

    this.target = null;
  }
}
