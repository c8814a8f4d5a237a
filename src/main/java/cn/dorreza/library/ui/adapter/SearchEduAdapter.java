/*
 * Lists the class records returned for an institution and shows each item's edu name in the
 * region-search row layout. A tap on the row's address area is passed to an optional listener as
 * the row position.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.model.getClassInfoByEduIdBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class SearchEduAdapter extends CommonRecycleViewAdapter<getClassInfoByEduIdBean> {

    public static String ID = "ID";
    private int type;
    private Context mContext;

    public SearchEduAdapter(Context mContext, List<getClassInfoByEduIdBean> itemDatas, int type) {
        super(mContext, R.layout.item_searchregion, itemDatas);
        this.type = type;
        this.mContext = mContext;
    }

    /**
     * The listener is typed as SearchRegionAdapter's interface, not the one declared in this
     * class. Callers therefore register a SearchRegionAdapter.OnItemClickListener here.
     */
    private SearchRegionAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(SearchRegionAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);//点击事件
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final getClassInfoByEduIdBean item, final int position) {
        TextView tvName = (TextView) customViewHold.getView(R.id.tv_name);
        tvName.setText(item.getEduName());
        RelativeLayout relativeLayout = (RelativeLayout) customViewHold.getView(R.id.re_address);
        // Each bind replaces the row's listener, which keeps the captured position matched to the
        // recycled row. Taps are dropped while no listener is registered.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position);
                }

            }
        });
    }
}
