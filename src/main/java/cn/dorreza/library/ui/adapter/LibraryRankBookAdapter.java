/*
 * Shows one book in a ranking list as a cover image and a title, both sized to the screen width,
 * and opens the book's detail screen when tapped. bindView sets the sizes again on every bind.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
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

public class LibraryRankBookAdapter extends CommonRecycleViewAdapter<LibraryDataBean.ChannelRecommendDetailVOsBean> {
    public LibraryRankBookAdapter(Context mContext, List<LibraryDataBean.ChannelRecommendDetailVOsBean> itemDatas) {
        super(mContext, R.layout.fragment_libraryrank_item, itemDatas);
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final LibraryDataBean.ChannelRecommendDetailVOsBean item, int position) {
        SimpleDraweeView simpleDraweeView = customViewHold.getView(R.id.simpleDraweeView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) simpleDraweeView.getLayoutParams();
        // Takes four 17dp gaps off the screen width and divides by 3.333, so a little more than
        // three covers fit across; for example, with a screen width of 1080 and dip2pix returning
        // 51: (1080 − 204) / 3.333 ≈ 262.
        params.width = (int) ((Utils.getScreenWidth(mContext)-Utils.dip2pix(mContext,17)*4)/3.333);
        // Dividing by 0.75 gives a 3:4 portrait cover: a width of 262 gives a height of 349.
        params.height= (int)(params.width/0.75);
        simpleDraweeView.setLayoutParams(params);
        simpleDraweeView.setImageURI(Utils.getImgUri(item.getCoverImg()));
        TextView name = customViewHold.getView(R.id.name);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) name.getLayoutParams();
        // The title width uses 10dp gaps and 3.33, so it comes out slightly wider than the cover
        // above it.
        layoutParams2.width = (int) ((Utils.getScreenWidth(mContext)-Utils.dip2pix(mContext,10)*4)/3.33);
        name.setLayoutParams(layoutParams2);
        name.setText(item.getEntityName());
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, BookInfoActivity.class);
                // BookInfoActivity receives the book's ISBN under the key "ISBN".
                i.putExtra("ISBN",item.getIsbn());
                mContext.startActivity(i);
            }
        });

    }
}
