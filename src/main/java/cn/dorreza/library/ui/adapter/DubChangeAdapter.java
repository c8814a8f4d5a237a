/*
 * Shows dubbing-change entries as cover images only, and opens DubChangeActivity with the entry's
 * name and id when a cover is tapped.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.model.DubShowChangeDataBean;
import cn.dorreza.library.ui.activity.DubChangeActivity;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;
import java.util.Properties;

/**
 * 展示 adapter
 */

public class DubChangeAdapter extends CommonRecycleViewAdapter<DubShowChangeDataBean> {
    /**
     * Intent extra keys shared with the code that reads them in DubChangeActivity; because they
     * are public and not final, any class can reassign them.
     */
    public static String NAME="name";
    public static String ID="ID";
    public DubChangeAdapter(Context context, List<DubShowChangeDataBean> datas) {
        super(context, R.layout.activity_dub_change_item, datas);
    }

    /**
     * Only delegates, so rows use the base class's view type.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return super.getAdapterItemViewType(position);
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final DubShowChangeDataBean item, int position) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) customViewHold.getView(R.id.simpleDraweeView);
        TextView textView = (TextView) customViewHold.getView(R.id.name);;
        TextView level = (TextView) customViewHold.getView(R.id.level);
        simpleDraweeView.setImageURI(item.getCoverUrl());
        // The name and level views in the item layout are hidden on every bind, so only the cover
        // is shown.
        textView.setVisibility(View.GONE);
        level.setVisibility(View.GONE);

        // The extras carry this item's name and id under the NAME and ID keys.
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Properties prop = new Properties();
                Intent intent = new Intent(mContext, DubChangeActivity.class);
                intent.putExtra(NAME,item.getName());
                intent.putExtra(ID,item.getId());
                mContext.startActivity(intent);
            }
        });
    }


}
