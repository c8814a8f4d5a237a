/*
 * Shows channel banners and, on tap, branches on the item's bizCode: RECORD opens DubShowActivity,
 * LIVE and CLASSROOM open the redirect URL in MallCommonH5Activity, and any other code does
 * nothing. Besides the intent extras, the RECORD branch writes the item id into the static
 * Constants.DUB_ID, which is state shared across the app rather than scoped to this screen.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.common.Constants;
import cn.dorreza.library.model.ListBean;
import cn.dorreza.library.ui.activity.DubShowActivity;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

public class BigClassAdapter extends CommonRecycleViewAdapter<ListBean> {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;

    public BigClassAdapter(Context mContext, List<ListBean> itemDatas) {
        super(mContext, R.layout.big_class_item_layout, itemDatas);
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final ListBean item, int position) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) customViewHold.getView(R.id.banner);
        // With an empty icon the banner is cleared, so a recycled row does not keep whatever image
        // it last showed.
        if (!TextUtils.isEmpty(item.getChannelIcon()))
            simpleDraweeView.setImageURI(item.getChannelIcon());
        else
            simpleDraweeView.setImageURI((Uri) null);


        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literal is on the left of equals, so a null bizCode simply matches no branch
                // instead of throwing.
                if ("RECORD".equals(item.getBizCode())) {

                    Intent intent = new Intent(mContext, DubShowActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("bizCode", item.getBizCode());
                    // Set before startActivity, so the id is already in the static field when the
                    // dub screen starts; it keeps that value after this tap until something else
                    // assigns it.
                    Constants.DUB_ID = item.getId();
                    Log.i("bizCode", Constants.DUB_ID);
                    mContext.startActivity(intent);
                } else if ("LIVE".equals(item.getBizCode()) || "CLASSROOM".equals(item.getBizCode())) {
                    Intent intent = new Intent(mContext, MallCommonH5Activity.class);
                    intent.putExtra("url", item.getRedirectUrl());
                    mContext.startActivity(intent);
                }
            }
        });
    }

}
