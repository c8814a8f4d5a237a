/*
 * Lists VIP history records in item_viphistory rows. It copies five text fields of each record
 * straight into text views, with no empty check like the one in the coupon adapter.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.dorreza.library.model.VipHistoryBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class VipHistoryAdapter extends CommonRecycleViewAdapter<VipHistoryBean.RecordsBean> {


    private Context mContext;
    public static String ID = "ID";


    public VipHistoryAdapter(Context mContext, List<VipHistoryBean.RecordsBean> itemDatas) {
        super(mContext, R.layout.item_viphistory, itemDatas);
        this.mContext = mContext;
    }

    @Override
    public void bindView(CustomViewHold customViewHold, VipHistoryBean.RecordsBean item, final int position) {
        ((TextView) customViewHold.getView(R.id.tv_babyName)).setText(item.getKiddieName());
        ((TextView) customViewHold.getView(R.id.tv_time)).setText(item.getFlowDate());
        ((TextView) customViewHold.getView(R.id.tv_timeyear)).setText(item.getPayTypeTxt());
        ((TextView) customViewHold.getView(R.id.tv_price)).setText(item.getFlowTypeTxt());
        ((TextView) customViewHold.getView(R.id.tv_library_name)).setText(item.getEduName());
    }
}
