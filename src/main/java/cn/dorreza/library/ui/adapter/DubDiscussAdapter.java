/*
 * Binds comment rows from DiscussDataBean.CommentsBean: the avatar from its head image URL, plus
 * the nickname, content and create time as text.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.dorreza.library.model.DiscussDataBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

/**
 * 展示 adapter
 */

public class DubDiscussAdapter extends CommonRecycleViewAdapter<DiscussDataBean.CommentsBean> {


    public DubDiscussAdapter(Context context, List<DiscussDataBean.CommentsBean> datas) {
        super(context, R.layout.activity_dub_discss_item, datas);
    }

    @Override
    public void bindView(CustomViewHold customViewHold, DiscussDataBean.CommentsBean item, int position) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) customViewHold.getView(R.id.head_img);
        TextView name = (TextView) customViewHold.getView(R.id.name);
        TextView intro = (TextView) customViewHold.getView(R.id.intro);
        TextView time = (TextView) customViewHold.getView(R.id.time);
        simpleDraweeView.setImageURI(item.getHeadImageUrl());
        name.setText(item.getNickname());
        intro.setText(item.getContent());
        // The create time is shown exactly as the bean returns it, with no date formatting.
        time.setText(item.getCreateTime());
    }


}
