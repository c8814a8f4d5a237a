/*
 * Shows each recommended channel entry as a cover image. A tap opens the entry's redirect URL in
 * the web screen, with no login check.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.model.LibraryDataBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

public class FancyParentsAdapter extends CommonRecycleViewAdapter<LibraryDataBean.ChannelRecommendDetailVOsBean> {


    public FancyParentsAdapter(Context mContext, List<LibraryDataBean.ChannelRecommendDetailVOsBean> itemDatas) {
        super(mContext, R.layout.fancy_parents_item, itemDatas);
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final LibraryDataBean.ChannelRecommendDetailVOsBean item, int position) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) customViewHold.getView(R.id.simpleDraweeView);
        simpleDraweeView.setImageURI(item.getCoverImg());
        // The listener is replaced on every bind and captures the final item, so a recycled row
        // opens the URL of the entry it now shows.
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MallCommonH5Activity.class);
                intent.putExtra("url", item.getRedirectUrl());
                mContext.startActivity(intent);
            }
        });
    }

}
