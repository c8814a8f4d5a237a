/*
 * Binds category tiles with a cover and a name, and opens FancySearchResultActivity filtered by
 * the tapped category. The category id is the item's entityId parsed as an int.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.FancySearchResultActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.LibraryDataBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

public class LibraryCatergoryAdapter extends CommonRecycleViewAdapter<LibraryDataBean.ChannelRecommendDetailVOsBean> {
    public LibraryCatergoryAdapter(Context context, List<LibraryDataBean.ChannelRecommendDetailVOsBean> albums) {
        super(context, R.layout.fragment_library_category_item, albums);
    }

    @Override
    public void bindView(CustomViewHold customViewHold,final LibraryDataBean.ChannelRecommendDetailVOsBean item, int position) {
        TextView name = customViewHold.getView(R.id.name);
        SimpleDraweeView img = customViewHold.getView(R.id.simpleDraweeView);

        // Covers starting with "http", "https" included, go through Utils.getImgUri; other covers
        // are handed to Fresco as given. A null cover throws NullPointerException here.
        if(item.getCoverImg().startsWith("http")) {
            img.setImageURI(Utils.getImgUri(item.getCoverImg()));
        }
        else {
            img.setImageURI(item.getCoverImg());
        }
        name.setText(item.getEntityName());

        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fancyBookInfoActivity = new Intent(mContext, FancySearchResultActivity.class);
                // entityId must hold a decimal int. Otherwise Integer.parseInt throws
                // NumberFormatException, and it does so on the tap, not during binding.
                fancyBookInfoActivity.putExtra("category_id", Integer.parseInt(item.getEntityId()));

                mContext.startActivity(fancyBookInfoActivity);
            }
        });
    }
}
