/*
 * Drives a drill-down region picker in which each row shows a region title. Tapping a row does one
 * of three things: it opens the next level of the region search, opens the community and class
 * search for that region, or reports the selection to a listener. The choice depends on the item's
 * region type string, the adapter's type value and whether the item has an edu id. The type value
 * is put into every Intent launched here, so the next screen works in the same mode.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.model.RegionInfoClass;
import cn.dorreza.library.ui.activity.SearchCommunityClassActivity;
import cn.dorreza.library.ui.activity.SearchRegionActivity;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class SearchRegionAdapter extends CommonRecycleViewAdapter<RegionInfoClass> {

    public static String ID = "ID";
    /**
     * The mode given by the caller. It is forwarded to each launched screen, and the value 2 turns
     * a row of region type "4" into a direct pick.
     */
    private int type;
    private Context mContext;

    public SearchRegionAdapter(Context mContext, List<RegionInfoClass> itemDatas, int type) {
        super(mContext, R.layout.item_searchregion, itemDatas);
        this.type = type;
        this.mContext = mContext;
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);//点击事件
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final RegionInfoClass item, final int position) {
        TextView tvName = (TextView) customViewHold.getView(R.id.tv_name);
        tvName.setText(item.getTitle());

        TextView tvAddress = (TextView) customViewHold.getView(R.id.tv_address);

        RelativeLayout relativeLayout = (RelativeLayout) customViewHold.getView(R.id.re_address);
        // The address is visible only for rows that can be picked directly, that is region type
        // "4" while type is 2. Every other row hides it, which also clears a visible state left
        // from the row's earlier binding.
        if (item.getRegiontype().equals("4") && type == 2) {
            //直接选择
            tvAddress.setText(item.getAddress());
            tvAddress.setVisibility(View.VISIBLE);
        } else {
            tvAddress.setVisibility(View.GONE);
        }
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any region type other than "4" counts as a further level. The same search screen
                // opens again with this item's id as parentid, so a user in mode 1 stays in mode 1
                // while going down the levels.
                if (!item.getRegiontype().equals("4")) {
                    //跳转区域
                    mContext.startActivity(new Intent(mContext, SearchRegionActivity.class)
                            .putExtra("parentid", item.getId())
                            .putExtra("regiontype", item.getRegiontype())
                            .putExtra("type", type));
                } else {
                    // In mode 2 the drill-down ends at a row of type "4", and that row is returned
                    // through the listener.
                    if (type == 2) {
                        if (listener != null) {
                            listener.onClick(position);
                        }
                    } else {
                        // In other modes, a type "4" row without an edu id opens the community and
                        // class search keyed by the region's id. A row that already has an edu id
                        // ends the selection through the listener.
                        if (item.getEduId() == null) {
                            //跳转到社区
                            mContext.startActivity(new Intent(mContext, SearchCommunityClassActivity.class)
                                    .putExtra("eduId", item.getId())
                                    .putExtra("regiontype", item.getRegiontype())
                                    .putExtra("type", type));
                        } else {
                            //选择结束
                            if (listener != null) {
                                listener.onClick(position);
                            }
                        }
                    }
                }
            }
        });
    }
}
