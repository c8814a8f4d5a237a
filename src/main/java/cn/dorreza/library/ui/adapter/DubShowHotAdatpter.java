/*
 * Binds popular dubbing items, each with a cover image, name, play count and star rating. Tapping
 * a row opens DubShowDetailSystemInfo with the item's id. The ID constant here is also the extra
 * key DubMainAdapter uses when opening section lists.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.model.DubShowHotDataBean;
import cn.dorreza.library.ui.activity.DubShowDetailSystemInfo;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.ui.view.StarBarView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

public class DubShowHotAdatpter extends CommonRecycleViewAdapter<DubShowHotDataBean> {
    /**
     * This class keeps its own copy of the context, set in the constructor. It shadows the base
     * class's context for this class's code, and the click listener starts the activity with it.
     */
    private Context mContext;
    public static String ID = "ID";

    public DubShowHotAdatpter(Context mContext, List<DubShowHotDataBean> itemDatas) {
        super(mContext, R.layout.activity_dubshow_hot_item, itemDatas);
        this.mContext = mContext;

    }

    @Override
    public void bindView(CustomViewHold customViewHold, final DubShowHotDataBean item, final int position) {
        SimpleDraweeView imageView = (SimpleDraweeView) customViewHold.getView(R.id.simpleDraweeView);
        imageView.setImageURI(item.getCoverResourceUrl());
        TextView title = (TextView) customViewHold.getView(R.id.name);
        title.setText(item.getName());
        TextView textView = (TextView) customViewHold.getView(R.id.perNum);
        // Concatenating an empty string turns the count into text, so setText treats it as
        // characters rather than as a resource id.
        textView.setText(item.getPlayNum() + "");
        StarBarView starBarView = (StarBarView) customViewHold.getView(R.id.star_bar_view);
        // level must be an integer string such as "3", or parseInt throws. An empty level clears
        // the bar.
        if(!TextUtils.isEmpty(item.getLevel())){
            starBarView.setRating(Integer.parseInt(item.getLevel()));
        } else {
            starBarView.setRating(0);
        }

        View rootView = customViewHold.getRoorView();
        // Each bind attaches a new listener that captures this item, replacing the listener a
        // recycled row had.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, DubShowDetailSystemInfo.class);
                intent.putExtra(ID, item.getId());
                mContext.startActivity(intent);

            }
        });
    }
}
