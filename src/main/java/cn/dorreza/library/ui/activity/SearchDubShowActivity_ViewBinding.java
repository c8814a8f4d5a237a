/*
 * Fills and clears SearchDubShowActivity's @BindView fields. The constructor looks each view id up
 * in source through ButterKnife's Finder and stores it in the matching field of target.
 * findRequiredViewAsType also casts the view to the field's type, and the quoted field name labels
 * the error if a view is missing. unbind nulls every field and then the target reference, so a
 * second unbind throws IllegalStateException.
 */
package cn.dorreza.library.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.dorreza.library.views.FlowLayout.TagFlowLayout;

import com.brarovik.library.R;

public class SearchDubShowActivity_ViewBinding<T extends SearchDubShowActivity> implements Unbinder {
  /**
   * Null after unbind; the null check in unbind uses this to refuse a second call.
   */
  protected T target;

  public SearchDubShowActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.searchHeadBackImg = finder.findRequiredViewAsType(source, R.id.search_head_back_img, "field 'searchHeadBackImg'", ImageView.class);
    target.searchImg = finder.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", ImageView.class);
    target.edSearchContent = finder.findRequiredViewAsType(source, R.id.ed_search_content, "field 'edSearchContent'", EditText.class);
    target.rlSearchContent = finder.findRequiredViewAsType(source, R.id.rl_search_content, "field 'rlSearchContent'", RelativeLayout.class);
    target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.rlSearch = finder.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.tvHistory = finder.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.clearHistoryImg = finder.findRequiredViewAsType(source, R.id.clear_history_img, "field 'clearHistoryImg'", ImageView.class);
    // The gap views are plain View fields, so they are looked up without a type to cast to.
    target.historyGapView = finder.findRequiredView(source, R.id.history_gap_view, "field 'historyGapView'");
    target.rlHistory = finder.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    target.historyFlow = finder.findRequiredViewAsType(source, R.id.history_flow, "field 'historyFlow'", TagFlowLayout.class);
    target.tvNoHistory = finder.findRequiredViewAsType(source, R.id.tv_no_history, "field 'tvNoHistory'", TextView.class);
    target.tvHotSearch = finder.findRequiredViewAsType(source, R.id.tv_hot_search, "field 'tvHotSearch'", TextView.class);
    target.hotGapView = finder.findRequiredView(source, R.id.hot_gap_view, "field 'hotGapView'");
    target.rlHot = finder.findRequiredViewAsType(source, R.id.rl_hot, "field 'rlHot'", RelativeLayout.class);
    target.hotFlow = finder.findRequiredViewAsType(source, R.id.hot_flow, "field 'hotFlow'", TagFlowLayout.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the check so the fields are cleared through one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchHeadBackImg = null;
    target.searchImg = null;
    target.edSearchContent = null;
    target.rlSearchContent = null;
    target.tvSearch = null;
    target.rlSearch = null;
    target.tvHistory = null;
    target.clearHistoryImg = null;
    target.historyGapView = null;
    target.rlHistory = null;
    target.historyFlow = null;
    target.tvNoHistory = null;
    target.tvHotSearch = null;
    target.hotGapView = null;
    target.rlHot = null;
    target.hotFlow = null;
    target.llSearch = null;

    // Cleared last so that any later unbind fails instead of nulling fields again.
    this.target = null;
  }
}
