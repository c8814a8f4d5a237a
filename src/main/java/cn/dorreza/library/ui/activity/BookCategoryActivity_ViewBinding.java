/*
 * Copies view references from an inflated layout into the fields of a BookCategoryActivity and
 * later clears them. The constructor looks up each required view through the Finder and assigns it
 * straight onto the target, so the target must already exist and its fields must be reachable from
 * this package. unbind then nulls the same fields and drops the target reference, and may run only
 * once.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.dorreza.library.views.TopBanner;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

/**
 * Generic over T so that subclasses of BookCategoryActivity can reuse the same field assignments.
 */
public class BookCategoryActivity_ViewBinding<T extends BookCategoryActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Each lookup is required, so a layout lacking any of these ids fails here with the quoted field
   * name in the failure message, rather than leaving a null field for later code.
   */
  public BookCategoryActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleLeftRecycle = finder.findRequiredViewAsType(source, R.id.title_left_recycle, "field 'titleLeftRecycle'", RecyclerView.class);
    target.rightRecycle = finder.findRequiredViewAsType(source, R.id.right_recycle, "field 'rightRecycle'", RecyclerView.class);
    target.leftXRefreshView = finder.findRequiredViewAsType(source, R.id.left_xRefreshView, "field 'leftXRefreshView'", XRefreshView.class);
    target.rightXRefreshView = finder.findRequiredViewAsType(source, R.id.right_xRefreshView, "field 'rightXRefreshView'", XRefreshView.class);
    target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvLibraryName = finder.findRequiredViewAsType(source, R.id.tv_library_name, "field 'tvLibraryName'", TextView.class);
    target.libraryUnfoldImg = finder.findRequiredViewAsType(source, R.id.library_unfold_img, "field 'libraryUnfoldImg'", ImageView.class);
    target.rlLibrary = finder.findRequiredViewAsType(source, R.id.rl_library, "field 'rlLibrary'", RelativeLayout.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.rlShadow = finder.findRequiredViewAsType(source, R.id.rl_shadow, "field 'rlShadow'", RelativeLayout.class);
    target.fullscreen = finder.findRequiredViewAsType(source, R.id.fullscreen, "field 'fullscreen'", LinearLayout.class);
    target.topBanner = finder.findRequiredViewAsType(source, R.id.topBanner, "field 'topBanner'", TopBanner.class);
    // emptyView is bound as a plain view with no cast, so any view type with this id is accepted.
    target.emptyView = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.floatView = finder.findRequiredViewAsType(source, R.id.float_view, "field 'floatView'", SimpleDraweeView.class);
    target.numCount = finder.findRequiredViewAsType(source, R.id.num_count, "field 'numCount'", TextView.class);
    target.closeLinear = finder.findRequiredViewAsType(source, R.id.close_linear, "field 'closeLinear'", LinearLayout.class);
    target.floatFramelayout = finder.findRequiredViewAsType(source, R.id.float_framelayout, "field 'floatFramelayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeftRecycle = null;
    target.rightRecycle = null;
    target.leftXRefreshView = null;
    target.rightXRefreshView = null;
    target.btnBack = null;
    target.tvLibraryName = null;
    target.libraryUnfoldImg = null;
    target.rlLibrary = null;
    target.txtTitle = null;
    target.toolbar = null;
    target.rlShadow = null;
    target.fullscreen = null;
    target.topBanner = null;
    target.emptyView = null;
    target.floatView = null;
    target.numCount = null;
    target.closeLinear = null;
    target.floatFramelayout = null;

    // Cleared last so that the guard above rejects any later call.
    this.target = null;
  }
}
