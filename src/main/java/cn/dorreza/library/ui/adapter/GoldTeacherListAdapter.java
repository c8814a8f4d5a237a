/*
 * Binds teacher records to list rows: avatar, nickname, introduction, play and collect counts,
 * kindergarten name and a member-level label. The label's visibility and background come from the
 * numeric memberType. Tapping anywhere on the row opens that teacher's anchor page, with no login
 * check.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.AnchorCenterActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.RecordsBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

public class GoldTeacherListAdapter extends CommonRecycleViewAdapter<RecordsBean> {
    public GoldTeacherListAdapter(Context context, List<RecordsBean> albums) {
        super(context, R.layout.gold_teacher_item_layout, albums);
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final RecordsBean item, int position) {
        SimpleDraweeView head_img = customViewHold.getView(R.id.head_img);
        TextView name = customViewHold.getView(R.id.name);
        TextView tag = customViewHold.getView(R.id.teacher_label);
        TextView kindergarten = customViewHold.getView(R.id.kindergarten_text);
        // The query asks the image service for a 160×160 fill crop, auto-oriented, at quality 90.
        String imageString = item.getUserImgUrl() + "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/quality,q_90";
        head_img.setImageURI(imageString);

        TextView decription = customViewHold.getView(R.id.decription);
        TextView listen_tv = customViewHold.getView(R.id.listen_tv);
        TextView collection_tv = customViewHold.getView(R.id.collection_tv);
        name.setText(item.getNickName());
        decription.setText(item.getIntroduction());

        // Both counts are turned into an int and shortened by Utils.formatPlayNum; the "" + only
        // makes the result text for setText.
        listen_tv.setText("" + Utils.formatPlayNum(Integer.valueOf(item.getPlayCount()).intValue()));
        collection_tv.setText("" + Utils.formatPlayNum(Integer.valueOf(item.getCollectCount()).intValue()));

        // The deposit kindergarten name wins over the bound one. When both are empty the text view
        // is cleared.
        if (!TextUtils.isEmpty(item.getDepositEduName()) ) {
            kindergarten.setText(item.getDepositEduName());
        } else if (!TextUtils.isEmpty(item.getBindEduName()) ) {
            kindergarten.setText(item.getBindEduName());
        } else {
            kindergarten.setText("");
        }

        // A null or empty memberType hides the label. Any other value must be numeric, because
        // Integer.valueOf throws NumberFormatException on other text.
        if(!TextUtils.isEmpty(item.getMemberType()))
        {
            int memberType= Integer.valueOf(item.getMemberType());
            // Levels map like this: 8 and up yellow, 5 yellow, 6 orange, 7 green, and 4 or lower
            // hidden. For example "6" shows an orange label and "3" hides it.
            if (memberType>= 8) {
                tag.setVisibility(View.VISIBLE);
                tag.setBackgroundResource(R.drawable.label_yellow);
            } else if (memberType< 8 && memberType>= 5) {
                tag.setVisibility(View.VISIBLE);
                switch (memberType) {
                    case 5:
                        tag.setBackgroundResource(R.drawable.label_yellow);
                        break;
                    case 6:
                        tag.setBackgroundResource(R.drawable.label_orange);
                        break;
                    case 7:
                        tag.setBackgroundResource(R.drawable.label_green);
                        break;
                }

            } else if (memberType == 4) {
                tag.setVisibility(View.GONE);

            } else {
                tag.setVisibility(View.GONE);

            }
            // The text is set for every parsed level, including the ones whose label was just
            // hidden.
            tag.setText(Utils.getMemberType(memberType));
        }
        else
            tag.setVisibility(View.GONE);
        // Unlike the avatar in the head adapter, this row opens the anchor page without checking
        // login.
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, AnchorCenterActivity.class)
                        .putExtra("Fid", item.getFancyId()));
            }
        });
    }
}
