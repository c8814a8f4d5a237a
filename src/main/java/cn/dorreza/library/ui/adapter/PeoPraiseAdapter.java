/*
 * Binds praise-ranking entries to ranking_list_item_layout rows with avatar, nickname, creation
 * time and praise count. The rank appears as a medal image for the first three positions and as a
 * number after that. Tapping a row opens DubDetailInfoActivity for that entry. The rank comes from
 * the adapter position, so the list must already be in rank order.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.model.DubShowPraiseRankDataBean;
import cn.dorreza.library.ui.activity.DubDetailInfoActivity;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

public class PeoPraiseAdapter extends CommonRecycleViewAdapter<DubShowPraiseRankDataBean> {


    Context mContext;
    public static String Id = "ID";

    /**
     * Takes a raw List, so the compiler does not check that its elements are
     * DubShowPraiseRankDataBean, and a wrong element type only fails when that row is bound.
     */
    public PeoPraiseAdapter(Context context, List datas) {
        super(context, R.layout.ranking_list_item_layout, datas);
        mContext = context;
    }


    @Override
    public void bindView(CustomViewHold customViewHold, final DubShowPraiseRankDataBean item, final int positon) {


        SimpleDraweeView headImg = (SimpleDraweeView) customViewHold.getView(R.id.head_img);
        ImageView rank_mage = (ImageView) customViewHold.getView(R.id.rank_image);



        headImg.setImageURI(item.getHeadImageUrl());

        TextView rankNumber = (TextView) customViewHold.getView(R.id.rankNum);

        TextView headName = (TextView) customViewHold.getView(R.id.head_name);
        // Nickname and date are cleared when empty; praise is set only when non-empty, otherwise
        // the view keeps its current text.
        if (!TextUtils.isEmpty(item.getNickname())) {
            headName.setText(item.getNickname());
        } else {
            headName.setText("");
        }
        TextView dudDate = (TextView) customViewHold.getView(R.id.dud_date);
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            dudDate.setText(item.getCreateTime());
        } else {
            dudDate.setText("");
        }
        TextView praise = (TextView) customViewHold.getView(R.id.praise);
        if (!TextUtils.isEmpty(item.getPraiseNum())) {
            praise.setText(item.getPraiseNum());
        }


        // Each case sets the visibility of both views, because holders are recycled between top
        // and lower rows. In the default case positon + 1 is added before the "" concatenation, so
        // position 3 shows "4", not "31".
        switch (positon) {
            case 0:

                rank_mage.setImageResource(R.mipmap.rank_1);
                rank_mage.setVisibility(View.VISIBLE);
                rankNumber.setVisibility(View.GONE);
                break;
            case 1:
                rank_mage.setVisibility(View.VISIBLE);
                rank_mage.setImageResource(R.mipmap.rank_2);
                rankNumber.setVisibility(View.GONE);
                break;
            case 2:
                rank_mage.setVisibility(View.VISIBLE);
                rank_mage.setImageResource(R.mipmap.rank_3);
                rankNumber.setVisibility(View.GONE);
                break;
            default:

                rank_mage.setVisibility(View.GONE);
                rankNumber.setVisibility(View.VISIBLE);
                rankNumber.setText(positon + 1 + "");

                break;

        }


        // The listener is rebuilt on each bind and captures this item, passing its id as the
        // "dub_id" extra. The activity is started from the constructor's mContext.
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DubDetailInfoActivity.class);
                intent.putExtra("dub_id",item.getId());
                mContext.startActivity(intent);
            }
        });
    }


}
