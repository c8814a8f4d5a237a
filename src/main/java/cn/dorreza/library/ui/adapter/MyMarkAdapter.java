/*
 * Binds each points record to a row showing its title, its date formatted as yyyy-MM-dd, and its
 * point change. Positive changes get a plus sign on an orange circle; zero or negative changes
 * show on a gray rectangle.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.PointRecord;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class MyMarkAdapter extends CommonRecycleViewAdapter<PointRecord>{
    public MyMarkAdapter(Context mContext, List<PointRecord> itemDatas) {
        super(mContext, R.layout.mark_item, itemDatas);
    }

    @Override
    public void bindView(CustomViewHold customViewHold, PointRecord item, int position) {
        TextView title = (TextView) customViewHold.getView(R.id.title);
        TextView deal_date = (TextView) customViewHold.getView(R.id.deal_date);
        TextView mark_num = (TextView) customViewHold.getView(R.id.mark_num);
        title.setText(item.getPointRecordTitle());
        // The stored date must be a numeric string, because Long.valueOf parses it before
        // formatting.
        deal_date.setText(Utils.formatTime(Long.valueOf(item.getPointDate()),"yyyy-MM-dd"));
        // For example, 5 shows "+5" in orange, while 0 and -3 show "0" and "-3" in gray; negative
        // values already carry their own minus sign.
        if(item.getPointNumber()>0){
            mark_num.setText("+"+item.getPointNumber());
            mark_num.setBackgroundResource(R.drawable.circle_orange);
        }else {
            mark_num.setText(item.getPointNumber()+"");
            mark_num.setBackgroundResource(R.drawable.retangle_gray);
        }
    }
}
