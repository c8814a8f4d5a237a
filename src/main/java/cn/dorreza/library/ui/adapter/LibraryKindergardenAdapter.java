/*
 * Binds kindergarten cards with a cover, a name, an intro and a colored level badge, and opens
 * KindergartenActivity from the "see" control. The badge text comes from the entityExt JSON,
 * decoded with Gson into DisplayTagsBean. The level name picks one of ten colors by exact string
 * match, or a default color for any other name. The divider under a card is hidden only at the
 * last position in the list.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.KindergartenActivity;
import cn.dorreza.library.model.DisplayTagsBean;
import cn.dorreza.library.model.KindergartonTagBean;
import cn.dorreza.library.model.LibraryDataBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LibraryKindergardenAdapter extends CommonRecycleViewAdapter<LibraryDataBean.ChannelRecommendDetailVOsBean> {
    Context mContext;
    /**
     * The constructor replaces this with the caller's list, and the divider check reads that
     * list's size.
     */
    List<LibraryDataBean.ChannelRecommendDetailVOsBean> itemDatas=new ArrayList<LibraryDataBean.ChannelRecommendDetailVOsBean>();
    public LibraryKindergardenAdapter(Context context, List<LibraryDataBean.ChannelRecommendDetailVOsBean> albums)
    {
        super(context, R.layout.library_kindergarten_club_item, albums);
        mContext=context;
        itemDatas=albums;
    }

    @Override
    public void bindView(CustomViewHold customViewHold,final LibraryDataBean.ChannelRecommendDetailVOsBean item, int position) {
        TextView name = customViewHold.getView(R.id.name);
        View divider = customViewHold.getView(R.id.divider);
        TextView description = customViewHold.getView(R.id.description);
        TextView see = customViewHold.getView(R.id.see);
         // Only the last row, where position equals size − 1, drops its divider. With five items,
         // position 4 hides it and positions 0 to 3 show it.
         if(position == (itemDatas.size() - 1)) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        // The listener is attached to the "see" control only, not to the whole card.
        see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // entityId must parse as an int, or Integer.valueOf throws NumberFormatException
                // when "see" is tapped.
                intent.putExtra("kindergarten_no", Integer.valueOf(item.getEntityId()));
                intent.setClass(mContext, KindergartenActivity.class);
                mContext.startActivity(intent);
            }
        });

        FrameLayout bottom_frame_layout = customViewHold.getView(R.id.bottom_frame_layout);
        RelativeLayout bottom_relative =customViewHold.getView(R.id.bottom_relative);
        TextView tv_kindergarten_level = customViewHold.getView(R.id.tv_kindergarten_level);

        SimpleDraweeView img = customViewHold.getView(R.id.simpleDraweeView);


        description.setText(item.getEntityIntro());
        img.setImageURI(item.getCoverImg());
        name.setText(item.getEntityName());

        Gson gson = new Gson();

        // A null or empty entityExt hides the badge without parsing anything. Malformed JSON makes
        // Gson throw.
        if (!TextUtils.isEmpty(item.getEntityExt())) {
            DisplayTagsBean tagsBean = gson.fromJson(item.getEntityExt(), DisplayTagsBean.class);
            KindergartonTagBean displayTagsBe = tagsBean.getDisplay_tags();
            // Only a non-empty level name sets the text and shows the badge. A null display_tags
            // object or an empty level name hides the badge.
            if (displayTagsBe != null && !TextUtils.isEmpty(displayTagsBe.getDisplayTagsBean())) {
                tv_kindergarten_level.setText(displayTagsBe.getDisplayTagsBean());
                // At this point the result is always VISIBLE, since the enclosing check already
                // excludes an empty name.
                bottom_frame_layout.setVisibility(displayTagsBe.getDisplayTagsBean().equals("") ? View.GONE : View.VISIBLE);
                // The cast needs the frame's background to be a GradientDrawable, as a shape
                // drawable gives; any other background type throws ClassCastException.
                GradientDrawable background = (GradientDrawable) bottom_frame_layout.getBackground();
                // Level names are compared exactly, so a name with extra spaces or different
                // wording falls through to the default color.
                if ("市特级幼儿园".equals(displayTagsBe.getDisplayTagsBean())) {
                    background.setColor(Color.parseColor("#73BDDD"));
                } else if ("市一级幼儿园".equals(displayTagsBe.getDisplayTagsBean()) || "市一级一类幼儿园".equals(displayTagsBe.getDisplayTagsBean()) || "市一级一等幼儿园".equals(displayTagsBe.getDisplayTagsBean()) || "郑州市一级幼儿园".equals(displayTagsBe.getDisplayTagsBean())
                        || "一级一类园".equals(displayTagsBe.getDisplayTagsBean()) || "一级一类幼儿园".equals(displayTagsBe.getDisplayTagsBean()) || "市一级一类园".equals(displayTagsBe.getDisplayTagsBean())) {
                    // Several wordings of the same grade share one color; here seven variants all
                    // map to #A8DD73.
                    background.setColor(Color.parseColor("#A8DD73"));
                } else if ("市二级幼儿园".equals(displayTagsBe.getDisplayTagsBean()) || "市二级二类幼儿园".equals(displayTagsBe.getDisplayTagsBean()) || "市二级园".equals(displayTagsBe.getDisplayTagsBean())) {
                    background.setColor(Color.parseColor("#5498E8"));
                } else if ("市优质幼儿园".equals(displayTagsBe.getDisplayTagsBean())) {
                    background.setColor(Color.parseColor("#5DD5BA"));
                } else if ("市甲级幼儿园".equals(displayTagsBe.getDisplayTagsBean())) {
                    background.setColor(Color.parseColor("#00B7DA"));
                } else if ("市示范幼儿园".equals(displayTagsBe.getDisplayTagsBean()) || "北京市示范园".equals(displayTagsBe.getDisplayTagsBean())) {
                    background.setColor(Color.parseColor("#C7D45F"));
                } else if ("省示范幼儿园".equals(displayTagsBe.getDisplayTagsBean()) || "省示范性幼儿园".equals(displayTagsBe.getDisplayTagsBean()) || "省示范性实验幼儿园".equals(displayTagsBe.getDisplayTagsBean()) || "省级示范幼儿园".equals(displayTagsBe.getDisplayTagsBean())) {
                    background.setColor(Color.parseColor("#F7A235"));
                } else if ("省优质幼儿园".equals(displayTagsBe.getDisplayTagsBean()) || "省优质园".equals(displayTagsBe.getDisplayTagsBean()) || "江苏省优质幼儿园".equals(displayTagsBe.getDisplayTagsBean()) || "省优质实验幼儿园".equals(displayTagsBe.getDisplayTagsBean())) {
                    background.setColor(Color.parseColor("#FFD600"));
                } else if ("全国先进民办幼儿园".equals(displayTagsBe.getDisplayTagsBean())) {
                    background.setColor(Color.parseColor("#758DFF"));
                } else if ("国际幼儿园".equals(displayTagsBe.getDisplayTagsBean())) {
                    background.setColor(Color.parseColor("#FF6476"));
                } else {
                    // Any level name not listed above gets #BD83F0, so an unlisted name still
                    // shows a colored badge.
                    background.setColor(Color.parseColor("#BD83F0"));
                }
            } else {
                bottom_frame_layout.setVisibility(View.GONE);
            }
        } else {
            bottom_frame_layout.setVisibility(View.GONE);
        }
    }
}
