package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.LibraryDataBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

public class LibraryBookAdapter extends CommonRecycleViewAdapter<LibraryDataBean.ChannelRecommendDetailVOsBean> {
    public LibraryBookAdapter(Context context, List<LibraryDataBean.ChannelRecommendDetailVOsBean> albums) {
        super(context, R.layout.fragment_recommend_item, albums);
    }

    @Override
    public void bindView(CustomViewHold customViewHold,final LibraryDataBean.ChannelRecommendDetailVOsBean item, int position) {
        LinearLayout root_view = customViewHold.getView(R.id.rootView);

        ViewGroup.LayoutParams pPara = root_view.getLayoutParams();
        // Same third-of-screen width as the history grid, but with 15dp taken off. With a 1080 px
        // screen and a 45 px result, (1080 − 45) / 3 = 345 px.
        pPara.width = ((Utils.getScreenWidth(mContext)-Utils.dip2pix(mContext,15))/3);
        root_view.setLayoutParams(pPara);
        TextView name = customViewHold.getView(R.id.name);
        SimpleDraweeView img = customViewHold.getView(R.id.simpleDraweeView);
       
        name.setText(item.getEntityName());

        if(!TextUtils.isEmpty(item.getCoverImg()) && item.getCoverImg().contains("http://"))
            img.setImageURI(item.getCoverImg());
        else img.setImageURI(Utils.getImgUri(item.getCoverImg()));
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent bookInfo = new Intent(mContext, BookInfoActivity.class);
                // The ISBN goes under the same "ISBN" key that the history grid uses.
                bookInfo.putExtra("ISBN",item.getIsbn());
                mContext.startActivity(bookInfo);

            }
        });
    }
}
