/*
 * Binds book rows whose cover is sized so three fit across the screen, showing the cover image and
 * the entity name, and opens BookInfoActivity with the book's ISBN when a row is tapped. Inflation
 * and view lookup come from CommonRecycleViewAdapter; only bindView is supplied here.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.BookDataBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;

public class AllBookAdapter extends CommonRecycleViewAdapter<BookDataBean> {


    public AllBookAdapter(Context mContext, List<BookDataBean> itemDatas) {
        super(mContext, R.layout.activity_allrankbook_item, itemDatas);
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final BookDataBean item, int position) {
        SimpleDraweeView simpleDraweeView=(SimpleDraweeView)customViewHold.getView(R.id.simpleDraweeView);
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)simpleDraweeView.getLayoutParams();
        // Width is the screen width minus four 10dp gaps, split three ways; e.g. 1080px wide at 3x
        // density gives (1080 - 4*30)/3 = 320px.
        layoutParams.width=(Utils.getScreenWidth(mContext)-Utils.dip2pix(mContext,10)*4)/3;
        // Height keeps a width-to-height ratio of 0.809, so 320px wide becomes (int)395.5 = 395px
        // tall.
        layoutParams.height=(int)(layoutParams.width/0.809);
        simpleDraweeView.setLayoutParams(layoutParams);

        simpleDraweeView.setImageURI(Utils.getImgUri(item.getCoverImg()));
        ((TextView) customViewHold.getView(R.id.name)).setText(item.getEntityName());
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,BookInfoActivity.class);
                intent.putExtra("ISBN",item.getIsbn());
                mContext.startActivity(intent);
            }
        });
    }
}
