/*
 * Assigns six view fields of a HotMoiveActivity by id when constructed, and clears them again in
 * unbind.
 */
package cn.dorreza.library.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.andview.refreshview.XRefreshView;
import com.brarovik.library.R;

public class HotMoiveActivity_ViewBinding<T extends HotMoiveActivity> implements Unbinder {
    protected T target;

    public HotMoiveActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is absent from
        // the layout or the view has another type, so a layout mismatch surfaces at bind time.
        target.backImg = finder.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
        target.headView = finder.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
        target.recycleView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.xRefreshView = finder.findRequiredViewAsType(source, R.id.xRefreshView, "field 'xRefreshView'", XRefreshView.class);
        target.blackTv = finder.findRequiredViewAsType(source, R.id.black_tv, "field 'blackTv'", TextView.class);
        target.searchLayout = finder.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // unbind works once: it nulls every bound field and then target, so a second call throws
        // IllegalStateException, and the activity must not use these fields afterwards.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backImg = null;
        target.headView = null;
        target.recycleView = null;
        target.xRefreshView = null;
        target.blackTv = null;
        target.searchLayout = null;

        this.target = null;
    }
}
