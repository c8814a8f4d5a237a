/*
 * Wires the views of a DubShowDetailSystemInfo target to its fields and sends clicks on three of
 * them to its onViewClicked method, looking each one up through ButterKnife's Finder on the given
 * source. The constructor runs first: it finds every required view by id and keeps the three
 * clickable views in its own fields. unbind later nulls each target field, removes those three
 * click listeners and drops the target, so it can succeed only once.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

/**
 * The type parameter lets any subclass of DubShowDetailSystemInfo use this binding. target stays
 * set until unbind runs, and unbind treats null as meaning the bindings are already cleared.
 */
public class DubShowDetailSystemInfo_ViewBinding<T extends DubShowDetailSystemInfo> implements Unbinder {
  protected T target;

  /**
   * Holds the share view so unbind can remove the click listener set on it; the next two fields do
   * the same for the collect icon and the dub show layout.
   */
  private View view2131298243;

  private View view2131296726;

  private View view2131296912;

  public DubShowDetailSystemInfo_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type. The quoted text names the field in that exception's message.
    target.recyclerViewRatingNum = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerViewRatingNum'", RecyclerView.class);
    target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    View view;
    // Each clickable view is fetched once as a plain View, then cast for the field, remembered for
    // unbind and given a listener. Its description names both the field and the method, so a
    // failed lookup reports both.
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = finder.castView(view, R.id.share, "field 'share'", LinearLayout.class);
    view2131298243 = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onViewClicked with the clicked view, so the target
        // must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_icon, "field 'collectIcon' and method 'onViewClicked'");
    target.collectIcon = finder.castView(view, R.id.collect_icon, "field 'collectIcon'", ImageView.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dubshow, "field 'dubShowLayout' and method 'onViewClicked'");
    target.dubShowLayout = finder.castView(view, R.id.dubshow, "field 'dubShowLayout'", RelativeLayout.class);
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vvVideo = finder.findRequiredViewAsType(source, R.id.vv_video, "field 'vvVideo'", VideoView.class);
    target.ivBackground = finder.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", SimpleDraweeView.class);
    target.ivStart = finder.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
    target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.sbSeekBar = finder.findRequiredViewAsType(source, R.id.sb_seekBar, "field 'sbSeekBar'", SeekBar.class);
    target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.ivFullscreen = finder.findRequiredViewAsType(source, R.id.iv_fullscreen, "field 'ivFullscreen'", ImageView.class);
    target.llBox = finder.findRequiredViewAsType(source, R.id.ll_box, "field 'llBox'", LinearLayout.class);
    target.rlVideoview = finder.findRequiredViewAsType(source, R.id.rl_videoview, "field 'rlVideoview'", RelativeLayout.class);
    target.collect = finder.findRequiredViewAsType(source, R.id.collect, "field 'collect'", LinearLayout.class);
    // This id comes from the com.shehuan.niv library's R class rather than the app's own R.
    target.bottom = finder.findRequiredViewAsType(source, com.shehuan.niv.R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.main = finder.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.tvTopRight = finder.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.tvRightText = finder.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.topRightImg = finder.findRequiredViewAsType(source, R.id.top_right_img, "field 'topRightImg'", ImageView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvSubtitle = finder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvSubtitleCh = finder.findRequiredViewAsType(source, R.id.tv_title_ch, "field 'tvSubtitleCh'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewRatingNum = null;
    target.xRefreshView = null;
    target.share = null;
    target.collectIcon = null;
    target.dubShowLayout = null;
    target.vvVideo = null;
    target.ivBackground = null;
    target.ivStart = null;
    target.tvStartTime = null;
    target.sbSeekBar = null;
    target.tvEndTime = null;
    target.ivFullscreen = null;
    target.llBox = null;
    target.rlVideoview = null;
    target.collect = null;
    target.bottom = null;
    target.main = null;
    target.btnBack = null;
    target.txtTitle = null;
    target.tvTopRight = null;
    target.tvRightText = null;
    target.topRightImg = null;
    target.toolbar = null;
    target.tvSubtitle = null;
    target.tvSubtitleCh = null;

    // Removing the listeners frees the views from the anonymous listeners, which hold a reference
    // to the target.
    view2131298243.setOnClickListener(null);
    view2131298243 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;

    // Clearing target last is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
