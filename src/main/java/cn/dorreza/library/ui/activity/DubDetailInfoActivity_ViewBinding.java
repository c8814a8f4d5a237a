/*
 * Connects DubDetailInfoActivity's view fields to its layout and sends clicks on three views to
 * the activity's onViewClicked. The constructor looks up every view by id and fails if a required
 * one is missing. For the discussion, dubbing and share views, it also keeps its own reference so
 * the listeners can be removed later. unbind nulls each bound field on the activity, detaches the
 * three listeners, and clears target, so it can only run once.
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

public class DubDetailInfoActivity_ViewBinding<T extends DubDetailInfoActivity> implements Unbinder {
  protected T target;

  /**
   * These three references exist only so unbind can remove their click listeners.
   */
  private View rlDiscussView;

  private View dubshowView;

  /**
   * The share view has no field on the activity, so this is the only reference to it.
   */
  private View shareView;

  public DubDetailInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.recycleView = finder.findRequiredViewAsType(source, R.id.out_recycleView, "field 'recycleView'", RecyclerView.class);
    target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
    target.vvVideo = finder.findRequiredViewAsType(source, R.id.vv_video, "field 'vvVideo'", VideoView.class);
    target.ivBackground = finder.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", SimpleDraweeView.class);
    target.ivStart = finder.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
    target.tvSubtitle = finder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvTitleCh = finder.findRequiredViewAsType(source, R.id.tv_title_ch, "field 'tvTitleCh'", TextView.class);
    target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.sbSeekBar = finder.findRequiredViewAsType(source, R.id.sb_seekBar, "field 'sbSeekBar'", SeekBar.class);
    target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.ivFullscreen = finder.findRequiredViewAsType(source, R.id.iv_fullscreen, "field 'ivFullscreen'", ImageView.class);
    target.llBox = finder.findRequiredViewAsType(source, R.id.ll_box, "field 'llBox'", LinearLayout.class);
    target.rlVideoview = finder.findRequiredViewAsType(source, R.id.rl_videoview, "field 'rlVideoview'", RelativeLayout.class);
    // Looked up as a plain View so the listener can be attached, then cast to TextView for the
    // field; the description names both uses for the error message.
    view = finder.findRequiredView(source, R.id.rl_discuss, "field 'rlDiscuss' and method 'onViewClicked'");
    target.rlDiscuss = finder.castView(view, R.id.rl_discuss, "field 'rlDiscuss'", TextView.class);
    rlDiscussView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled. All
    // three listeners pass the clicked view to the same onViewClicked, which receives the view and
    // can tell the three apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the com.shehuan.niv library's R class instead of the app's R, so the
    // lookup needs that id to be present in this layout.
    target.bottom = finder.findRequiredViewAsType(source, com.shehuan.niv.R.id.bottom, "field 'bottom'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.dubshow, "field 'dubshow' and method 'onViewClicked'");
    target.dubshow = finder.castView(view, R.id.dubshow, "field 'dubshow'", RelativeLayout.class);
    dubshowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.main = finder.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.tvTopRight = finder.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.tvRightText = finder.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.topRightImg = finder.findRequiredViewAsType(source, R.id.top_right_img, "field 'topRightImg'", ImageView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.noticeTop = finder.findRequiredViewAsType(source, R.id.notice_top, "field 'noticeTop'", LinearLayout.class);
    // The share view is only a click target; no activity field is set for it.
    view = finder.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.xRefreshView = null;
    target.vvVideo = null;
    target.ivBackground = null;
    target.ivStart = null;
    target.tvSubtitle = null;
    target.tvTitleCh = null;
    target.tvStartTime = null;
    target.sbSeekBar = null;
    target.tvEndTime = null;
    target.ivFullscreen = null;
    target.llBox = null;
    target.rlVideoview = null;
    target.rlDiscuss = null;
    target.bottom = null;
    target.dubshow = null;
    target.main = null;
    target.btnBack = null;
    target.txtTitle = null;
    target.tvTopRight = null;
    target.tvRightText = null;
    target.topRightImg = null;
    target.toolbar = null;
    target.noticeTop = null;

    // Removing the listeners drops the anonymous classes that refer back to target, so the views
    // no longer point at the activity.
    rlDiscussView.setOnClickListener(null);
    rlDiscussView = null;
    dubshowView.setOnClickListener(null);
    dubshowView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    // Cleared last, so any later unbind hits the IllegalStateException above.
    this.target = null;
  }
}
