/*
 * Binds recommended teachers to cells showing an avatar, a name and one label, and opens the
 * teacher's anchor page from the avatar. The label comes from JSON in entityExt, decoded with
 * Gson. The avatar tap checks login first and sends guests to the login screen instead.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.AnchorCenterActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.GoldTeacherDisplayTag;
import cn.dorreza.library.model.GoldTeacherTag;
import cn.dorreza.library.model.LibraryDataBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.google.gson.Gson;

import java.util.List;

public class GoldTeacherHeadAdapter extends CommonRecycleViewAdapter<LibraryDataBean.ChannelRecommendDetailVOsBean> {
    public GoldTeacherHeadAdapter(Context mContext, List<LibraryDataBean.ChannelRecommendDetailVOsBean> itemDatas){
        super(mContext, R.layout.goldlecture_teacher_head_item_layout,itemDatas);
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final LibraryDataBean.ChannelRecommendDetailVOsBean item, int position) {
        SimpleDraweeView headImg=customViewHold.getView(R.id.head_img);
        TextView name=customViewHold.getView(R.id.teacher_name);
        TextView tag=customViewHold.getView(R.id.teacher_label);

        // The avatar string is handed to Fresco as given, without the Utils.getImgUri conversion
        // used elsewhere.
        headImg.setImageURI(item.getCoverImg());

        Gson gson = new Gson();
        name.setText(item.getEntityName());

        // entityExt holds JSON for GoldTeacherTag. Empty or null skips parsing, and the label is
        // left empty.
        tag.setText("");
        if (!TextUtils.isEmpty(item.getEntityExt()) ) {
            // Malformed JSON makes Gson throw here, and this method does not catch it.
            GoldTeacherTag goldTeacherTag = gson.fromJson(item.getEntityExt(), GoldTeacherTag.class);
            List<GoldTeacherDisplayTag> display_tags = goldTeacherTag.getDisplay_tags();

            // Only the first tag is shown. A null or empty tag list leaves the label empty.
            if (display_tags != null && display_tags.size() > 0) {
                tag.setText(display_tags.get(0).getName());
            }
        }

        // Only the avatar is clickable; no listener is set here for the rest of the cell.
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when the avatar is tapped, not when the cell is bound, so a
                // login made after the list appeared applies on the next tap.
                if(!Utils.checkLogin())
                {
                    Utils.goToLoginActivity(mContext);
                }
                else
                {
                    // AnchorCenterActivity identifies the teacher by the "Fid" extra.
                    mContext.startActivity(new Intent(mContext, AnchorCenterActivity.class)
                            .putExtra("Fid",item.getFancyId()));
                }
            }
        });
    }
}
