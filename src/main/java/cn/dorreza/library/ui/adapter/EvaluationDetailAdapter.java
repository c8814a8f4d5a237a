/*
 * Gives each history record a row inflated from item_evaluationdetail. bindView sets nothing, so
 * every row shows the layout exactly as defined, whatever the record or position.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;

import cn.dorreza.library.model.VipHistoryBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class EvaluationDetailAdapter extends CommonRecycleViewAdapter<VipHistoryBean.RecordsBean> {

    private Context mContext;

    public EvaluationDetailAdapter(Context mContext, List<VipHistoryBean.RecordsBean> itemDatas) {
        super(mContext, R.layout.item_evaluationdetail, itemDatas);
        this.mContext=mContext;
    }

    @Override
    public void bindView(CustomViewHold customViewHold, VipHistoryBean.RecordsBean item, final int position) {
    }
}
