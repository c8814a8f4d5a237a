/*
 * Fills DubSearchListActivity's bound view fields from a source and clears them again. The
 * constructor looks up each view by id through Finder and casts it to the field's type. unbind
 * nulls those same eight fields and then drops the target, so it can succeed only once per
 * binding.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

public class DubSearchListActivity_ViewBinding<T extends DubSearchListActivity> implements Unbinder {
  protected T target;

  public DubSearchListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required; the quoted field name is used to describe the view in the error
    // raised when the id is missing or the type does not match.
    target.commonSearchBackImg = finder.findRequiredViewAsType(source, R.id.common_search_back_img, "field 'commonSearchBackImg'", ImageView.class);
    target.searchImg = finder.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", ImageView.class);
    target.edSearchContent = finder.findRequiredViewAsType(source, R.id.ed_search_content, "field 'edSearchContent'", EditText.class);
    target.rlSearchContent = finder.findRequiredViewAsType(source, R.id.rl_search_content, "field 'rlSearchContent'", RelativeLayout.class);
    target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.rlCommonSearch = finder.findRequiredViewAsType(source, R.id.rl_common_search, "field 'rlCommonSearch'", RelativeLayout.class);
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonSearchBackImg = null;
    target.searchImg = null;
    target.edSearchContent = null;
    target.rlSearchContent = null;
    target.tvSearch = null;
    target.rlCommonSearch = null;
    target.recycleView = null;
    target.xRefreshView = null;

    // Clearing the target marks these bindings as released for the check above.
    this.target = null;
  }
}
