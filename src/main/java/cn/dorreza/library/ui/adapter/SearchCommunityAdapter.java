/*
 * Shows communities found for a region, one row per result with its name and address. A tap on the
 * address area is forwarded to an optional listener as the row position. It uses the same row
 * layout as the class and community search list.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.model.SearchEduByRegionBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class SearchCommunityAdapter extends CommonRecycleViewAdapter<SearchEduByRegionBean> {

    public static String ID = "ID";
    private Context mContext;

    public SearchCommunityAdapter(Context mContext, List<SearchEduByRegionBean> itemDatas) {
        super(mContext, R.layout.item_searchcommunity, itemDatas);
        this.mContext = mContext;
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The listener gets only the position, and the caller turns it back into a
     * SearchEduByRegionBean from the list it gave the constructor.
     */
    public interface OnItemClickListener {
        void onClick(int position);//点击事件
    }

    @Override
    public void bindView(CustomViewHold customViewHold, SearchEduByRegionBean item, final int position) {
        TextView tvName = (TextView) customViewHold.getView(R.id.tv_name);
        tvName.setText(item.getEduName());

        TextView tvAddress = (TextView) customViewHold.getView(R.id.tv_address);
        tvAddress.setText(item.getAddress());

        RelativeLayout relativeLayout = (RelativeLayout) customViewHold.getView(R.id.re_address);
        // Rebinding a recycled row replaces its listener, so the position captured here belongs to
        // the item now shown.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no listener is registered, the tap does nothing.
                if (listener != null) {
                    listener.onClick(position);
                }

            }
        });
    }
}
