/*
 * Fills the dubbing-show cards in the club page's horizontal list with a cover, name, play count
 * and star rating, and opens a page when a card is tapped. The target depends on the item's
 * redirect type and flag: an H5 page, the system dubbing detail, or a user dubbing detail.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.LibraryDataBean;
import cn.dorreza.library.ui.activity.DubDetailInfoActivity;
import cn.dorreza.library.ui.activity.DubShowDetailSystemInfo;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;
import cn.dorreza.library.ui.view.StarBarView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;
import java.util.Properties;

/**
 * 描述：发现页 的 配音秀适配器
 */

public class ClubDubAdapter extends CommonRecycleViewAdapter<LibraryDataBean.ChannelRecommendDetailVOsBean>{


    private String sectionName;

    /**
     * The section name is stored in a field alongside the base adapter's layout and data.
     */
    public ClubDubAdapter(Context context, List<LibraryDataBean.ChannelRecommendDetailVOsBean> datas, String sectionName) {
        super(context, R.layout.club_dub_item, datas);
        this.sectionName = sectionName;
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final LibraryDataBean.ChannelRecommendDetailVOsBean item, final int position) {
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) customViewHold.getView(R.id.simpleDraweeView);
        TextView title = (TextView) customViewHold.getView(R.id.title_special);
        TextView name = (TextView) customViewHold.getView(R.id.name);
        TextView numView = (TextView) customViewHold.getView(R.id.perNum);
        // Both numView and perNum look up R.id.perNum, so they are the same TextView and both
        // calls below write the play count into it.
        TextView perNum = (TextView) customViewHold.getView(R.id.perNum);
        StarBarView starBarView = (StarBarView) customViewHold.getView(R.id.star_bar_view);

        numView.setText(item.getPlayNum());
        if (!TextUtils.isEmpty(item.getPlayNum())) {
            perNum.setText(item.getPlayNum());
        }
        simpleDraweeView.setImageURI(item.getCoverImg());
        if (!TextUtils.isEmpty(item.getEntityName())) {
            name.setText(item.getEntityName());
        } else {
            // Set to an empty string so a recycled card does not keep the previous item's name.
            name.setText("");
        }
        // The rating is set only when the level string is numeric; otherwise the star bar keeps
        // whatever rating it already had.
        if (Utils.isNumeric(item.getLevel())){
            starBarView.setRating(Integer.valueOf(item.getLevel()));
        }

        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RedirectType "2" opens the H5 page at redirectUrl. With "1", the redirect flag
                // chooses the system detail (DUBBING_RESOURCE) or the user detail (DUBBING). Any
                // other type or flag does nothing on tap.
                if ("2".equals(item.getRedirectType())) {
                    // 跳转H5页面
                    Intent intent = new Intent(mContext, MallCommonH5Activity.class);
                    intent.putExtra("url", item.getRedirectUrl());
                    mContext.startActivity(intent);
                } else if ("1".equals(item.getRedirectType())){
                    Properties prop = new Properties();
                    if ("DUBBING_RESOURCE".equals(item.getRedirectFlag())){
                        //系统
                        Intent intent = new Intent(mContext, DubShowDetailSystemInfo.class);
                        // The entity id goes under DubShowHotAdatpter's ID key, so the system
                        // detail screen reads it with that key, not with "dub_id".
                        intent.putExtra(DubShowHotAdatpter.ID,item.getEntityId());
                        mContext.startActivity(intent);
                    } else if ("DUBBING".equals(item.getRedirectFlag())){
                        //用户
                        Intent intent = new Intent(mContext, DubDetailInfoActivity.class);
                        intent.putExtra("dub_id",item.getEntityId());
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }
}
