/*
 * Shows an express shipment's trace entries as a timeline, each row with a time and a station. The
 * first row hides its top line and gets highlight colors, while every other row is grayed.
 * notifyCurWeek stores a position and rebinds that row.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.common.ExpressDetailDataBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class MyExpressDetailAdapter extends CommonRecycleViewAdapter<ExpressDetailDataBean.TraceBean> {
    int selected = 0;


    public MyExpressDetailAdapter(Context mContext, List<ExpressDetailDataBean.TraceBean> itemDatas) {
        super(mContext, R.layout.activity_my_express_detail_item, itemDatas);

    }

    @Override
    public void bindView(CustomViewHold customViewHold, final ExpressDetailDataBean.TraceBean item, int position) {
        View view_line_top = customViewHold.getView(R.id.view_line_top);
        customViewHold.getView(R.id.view_circular);
        customViewHold.getView(R.id.view_line_bottom);
        TextView state = customViewHold.getView(R.id.tv_my_express_detail_item_state);
        TextView time = customViewHold.getView(R.id.tv_my_express_detail_item_time);
        TextView txt = customViewHold.getView(R.id.tv_my_express_detail_item_txt);
        // Row 0 starts the timeline with no top line, an orange state and dark time and text; all
        // later rows use the gray B8BABE for all three, and both branches set every color so
        // recycled rows reset correctly.
        if (position == 0) {
            view_line_top.setVisibility(View.INVISIBLE);
            state.setTextColor(Color.parseColor("#FFA700"));
            time.setTextColor(Color.parseColor("#333333"));
            txt.setTextColor(Color.parseColor("#333333"));
        } else {
            view_line_top.setVisibility(View.VISIBLE);
            state.setTextColor(Color.parseColor("#B8BABE"));
            time.setTextColor(Color.parseColor("#B8BABE"));
            txt.setTextColor(Color.parseColor("#B8BABE"));
        }
        // Only the time and the station come from the trace item; the state view gets its color
        // here but no text.
        time.setText(item.getTime());
        txt.setText(item.getStation());

    }


    /**
     * Stores the position and rebinds only that row.
     */
    public void notifyCurWeek(int positon) {
        selected = positon;
        notifyItemChanged(positon);
    }

}
