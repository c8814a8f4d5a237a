/*
 * Shows a settings list in which each row displays a name. Tapping a row opens the common H5
 * activity, with that row's link passed as the "url" extra of the Intent.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.model.SettingBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class SettingAdapter extends CommonRecycleViewAdapter<SettingBean.DataBean> {

    Context mContext;


    public SettingAdapter(Context mContext, List<SettingBean.DataBean> itemDatas) {
        super(mContext, R.layout.setting_item, itemDatas);
        this.mContext = mContext;
    }


    @Override
    public void bindView(CustomViewHold customViewHold, final SettingBean.DataBean item, int position) {
        TextView tvName = (TextView) customViewHold.getView(R.id.name);
        tvName.setText(item.getName());
        // The listener is attached to the whole row view, so a tap anywhere on the row opens the
        // page.
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MallCommonH5Activity.class);
                // The receiving activity reads the link under the "url" key, so that key must stay
                // the same on both sides.
                intent.putExtra("url", item.getLinkUrl());
                mContext.startActivity(intent);
            }
        });

    }
}
