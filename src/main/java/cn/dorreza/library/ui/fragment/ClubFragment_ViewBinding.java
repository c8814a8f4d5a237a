/*
 * Assigns eight view fields of ClubFragment from the inflated layout and clears them again on
 * unbind. Each lookup uses findRequiredViewAsType, so a missing id or a view of the wrong class
 * fails at bind time, with the quoted field name in the error.
 */
package cn.dorreza.library.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

public class ClubFragment_ViewBinding<T extends ClubFragment> implements Unbinder {
  protected T target;

  public ClubFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.discoverySelectCityTxt = finder.findRequiredViewAsType(source, R.id.discovery_select_city_txt, "field 'discoverySelectCityTxt'", TextView.class);
    target.discoverySelectCityImg = finder.findRequiredViewAsType(source, R.id.discovery_select_city_img, "field 'discoverySelectCityImg'", ImageView.class);
    target.discoverySelectCityLayout = finder.findRequiredViewAsType(source, R.id.discovery_select_city_layout, "field 'discoverySelectCityLayout'", LinearLayout.class);
    // R.id.discovery_txt_title is bound as an ImageView, so the layout must hold an ImageView
    // under that id.
    target.discoveryTxtTitle = finder.findRequiredViewAsType(source, R.id.discovery_txt_title, "field 'discoveryTxtTitle'", ImageView.class);
    target.homeTopSearchBtn = finder.findRequiredViewAsType(source, R.id.home_top_search_btn, "field 'homeTopSearchBtn'", ImageButton.class);
    target.discoveryTitleBarLayout = finder.findRequiredViewAsType(source, R.id.discovery_title_bar_layout, "field 'discoveryTitleBarLayout'", RelativeLayout.class);
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // This field takes the third-party XRefreshView class, so the layout must use that widget for
    // this id.
    target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because target is set to null at the end of
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind every listed field is null, so ClubFragment code that runs later must not
    // assume these views still exist.
    target.discoverySelectCityTxt = null;
    target.discoverySelectCityImg = null;
    target.discoverySelectCityLayout = null;
    target.discoveryTxtTitle = null;
    target.homeTopSearchBtn = null;
    target.discoveryTitleBarLayout = null;
    target.recycleView = null;
    target.xRefreshView = null;

    this.target = null;
  }
}
