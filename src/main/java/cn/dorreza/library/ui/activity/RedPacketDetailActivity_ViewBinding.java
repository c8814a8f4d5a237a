/*
 * Connects RedPacketDetailActivity's fields to views in its layout. The constructor looks up ten
 * views by id and stores each one in the matching field of the target. unbind sets all ten fields
 * back to null and drops the target. The constructor must run before any of these fields are read,
 * and unbind may run only once.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

public class RedPacketDetailActivity_ViewBinding<T extends RedPacketDetailActivity> implements Unbinder {
  protected T target;

  public RedPacketDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not the named class, and
    // the quoted field name goes into that error.
    target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.tvTopRight = finder.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.tvRightText = finder.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.topRightImg = finder.findRequiredViewAsType(source, R.id.top_right_img, "field 'topRightImg'", ImageView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ImageView.class);
    target.emptyViewRelat = finder.findRequiredViewAsType(source, R.id.empty_view_relat, "field 'emptyViewRelat'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference doubles as the cleared flag, so a second unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.txtTitle = null;
    target.tvTopRight = null;
    target.tvRightText = null;
    target.topRightImg = null;
    target.toolbar = null;
    target.recycleView = null;
    target.xRefreshView = null;
    target.emptyView = null;
    target.emptyViewRelat = null;

    // Dropping the reference releases the activity and marks this binding as spent for the check
    // above.
    this.target = null;
  }
}
