/*
 * Assigns the toolbar views, tab bar and view pager of MyCouponsActivity from the layout by id,
 * and nulls the same eight fields on unbind. The binding holds the target only until unbind; a
 * second unbind throws IllegalStateException.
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

public class MyCouponsActivity_ViewBinding<T extends MyCouponsActivity> implements Unbinder {
    protected T target;

    public MyCouponsActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another class, makes binding fail,
        // so the bound layout must contain all eight views with these types.
        target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.tvTopRight = finder.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
        target.tvRightText = finder.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.topRightImg = finder.findRequiredViewAsType(source, R.id.top_right_img, "field 'topRightImg'", ImageView.class);
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);

        target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);


    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, which sets it to null as its last step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every bound field drops the activity's references to its views.
        target.btnBack = null;
        target.txtTitle = null;
        target.tvTopRight = null;
        target.tvRightText = null;
        target.topRightImg = null;
        target.toolbar = null;
        target.tablayout = null;
        target.viewPager = null;
        this.target = null;
    }
}
