/*
 * Lists search results that are either communities or classes in one row layout, with a name and
 * an address per item. A type value fixed at construction decides which name field is shown. A tap
 * on the address area reports the row position to an optional listener, which is registered after
 * construction.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.model.SearchEduByClassBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class SearchClassCommunityAdapter extends CommonRecycleViewAdapter<SearchEduByClassBean> {

    public static String ID = "ID";
    private Context mContext;
    /**
     * Defaults to 1, so the two-argument constructor shows community names. Any other value passed
     * to the three-argument constructor shows class names instead.
     */
    private int type = 1;

    public SearchClassCommunityAdapter(Context mContext, List<SearchEduByClassBean> itemDatas) {
        super(mContext, R.layout.item_searchcommunity, itemDatas);
        this.mContext = mContext;
    }

    public SearchClassCommunityAdapter(Context mContext, List<SearchEduByClassBean> itemDatas, int type) {
        super(mContext, R.layout.item_searchcommunity, itemDatas);
        this.type = type;
        this.mContext = mContext;
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the adapter position is delivered, so the receiver must map it back to an item itself.
     */
    public interface OnItemClickListener {
        void onClick(int position);//点击事件
    }

    @Override
    public void bindView(CustomViewHold customViewHold, SearchEduByClassBean item, final int position) {
        TextView tvName = (TextView) customViewHold.getView(R.id.tv_name);
        if (type == 1) {//社区
            tvName.setText(item.getEduName());
        } else {//班级
            tvName.setText(item.getClassName());
        }

        TextView tvAddress = (TextView) customViewHold.getView(R.id.tv_address);
        tvAddress.setText(item.getAddress());

        RelativeLayout relativeLayout = (RelativeLayout) customViewHold.getView(R.id.re_address);
        // A new click listener is attached on every bind and replaces the one left from the row's
        // earlier item. This keeps the captured position in step with the item now shown.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before setOnItemClickListener is called, or after it is set to null, are
                // ignored.
                if (listener != null) {
                    listener.onClick(position);
                }

            }
        });
    }
}
