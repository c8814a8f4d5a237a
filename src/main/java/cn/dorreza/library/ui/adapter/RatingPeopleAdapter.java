/*
 * Shows people who took part in a dubbing as nickname and head image rows. A tap anywhere on a row
 * reports its position to an optional listener.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.common.callback.BookCategoryImpl;
import cn.dorreza.library.model.DubShowDetailDubNumDataBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

public class RatingPeopleAdapter extends CommonRecycleViewAdapter<DubShowDetailDubNumDataBean.DubbingListBean> {

    /**
     * May be null; taps are then ignored.
     */
    BookCategoryImpl listener;

    public RatingPeopleAdapter(Context context, List<DubShowDetailDubNumDataBean.DubbingListBean> data, BookCategoryImpl listener) {
        super(context, R.layout.dud_people_item, data);
        this.listener=listener;
    }

    @Override
    public void bindView(CustomViewHold holder, final DubShowDetailDubNumDataBean.DubbingListBean dubbingListBean, final int position) {
        TextView textView=holder.getView(R.id.rating_people_name);
        textView.setText(dubbingListBean.getNickname());
        SimpleDraweeView picUrl=holder.getView(R.id.head_img);
        picUrl.setImageURI(dubbingListBean.getHeadImageUrl());

        holder.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // Only the adapter position is passed, so the listener must look up the item
                    // in its own list.
                    listener.onClick(position);
                }
            }
        });

    }
}
