/*
 * Binds shipment records (ExpressListDataBean.RecordsBean) to list rows showing id, origin and
 * destination city, sender, receiver and creation time. The base class receives empty_view as its
 * layout, but onCreateViewHolder replaces it with my_sendslist_item_layout for every view type.
 * The record status picks the state icon, text and colour.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.common.ExpressListDataBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class MySendslistAdapter extends CommonRecycleViewAdapter<ExpressListDataBean.RecordsBean> {

    Context mContext;
    public List<ExpressListDataBean.RecordsBean> itemDatas;

    public MySendslistAdapter(Context context, List<ExpressListDataBean.RecordsBean> datas) {
        super(context, R.layout.empty_view, datas);
        this.itemDatas = datas;
        this.mContext = context;
    }

    @Override
    public CustomViewHold onCreateViewHolder(ViewGroup parent, int viewType, boolean itemView) {
        // viewType and itemView are ignored, so every holder is inflated from the same row layout
        // using the parent's context.
        return CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.my_sendslist_item_layout);
    }

    @Override
    public void bindView(CustomViewHold customViewHold, ExpressListDataBean.RecordsBean item, int position) {
        TextView tv_number = (TextView) customViewHold.getView(R.id.tv_my_sendslist_item_layout_number);
        TextView tv_from_city = (TextView) customViewHold.getView(R.id.tv_my_sendslist_item_layout_city);
        TextView tv_to_city = (TextView) customViewHold.getView(R.id.tv_my_sendslist_item_layout_city_receive);
        TextView tv_from_name = (TextView) customViewHold.getView(R.id.tv_my_sendslist_item_layout_user);
        TextView tv_to_name = (TextView) customViewHold.getView(R.id.tv_my_sendslist_item_layout_user_receive);
        TextView tv_time = (TextView) customViewHold.getView(R.id.tv_my_sendslist_item_layout_time);
        ImageView iv_running = (ImageView) customViewHold.getView(R.id.iv_my_sendslist_item_layout_state);
        TextView tv_state = (TextView) customViewHold.getView(R.id.tv_my_sendslist_item_layout_state);
        tv_number.setText(item.getId());
        tv_from_city.setText(item.getFrom());
        tv_to_city.setText(item.getTo());
        tv_from_name.setText(item.getPost());
        tv_to_name.setText(item.getReceive());
        tv_time.setText(item.getCreateAt());
        // Status 0 shows "awaiting shipment" and status 1 "in progress", both with the sending
        // icon and orange text. Any other value, including negatives, falls to the completed
        // branch.
        if (item.getStatus()==0){
            iv_running.setImageResource(R.drawable.icon_sending);
            tv_state.setText("待发货");
            // Color.parseColor reads #AARRGGBB here, so FF makes the text fully opaque.
            tv_state.setTextColor(Color.parseColor("#FFFFA700"));
        }else if (item.getStatus()==1){
            iv_running.setImageResource(R.drawable.icon_sending);
            tv_state.setText("进行中…");
            tv_state.setTextColor(Color.parseColor("#FFFFA700"));
        }else {
            iv_running.setImageResource(R.drawable.icon_sended);
            tv_state.setText("已完成");
            // A six-digit #RRGGBB string is parsed with full alpha, giving opaque dark grey text
            // for completed records.
            tv_state.setTextColor(Color.parseColor("#333333"));

        }




    }
}
