/*
 * Binds directory category items, each showing an icon loaded from its URL and a name. Tapping an
 * item opens HotMoiveActivity with that category's id in the intent under the ID key.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.model.DubShowCatergoryDaBean;
import cn.dorreza.library.ui.activity.HotMoiveActivity;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

import java.util.List;
import java.util.Properties;

public class DubShowDirectoyAdatpter extends CommonRecycleViewAdapter<DubShowCatergoryDaBean> {
    /**
     * Intent extra key for the category id. It is a separate field from DubShowHotAdatpter.ID,
     * though both hold "ID".
     */
    public static String ID = "ID";

    public DubShowDirectoyAdatpter(Context mContext, List<DubShowCatergoryDaBean> itemDatas) {
        super(mContext, R.layout.activity_dubshow_directory_item, itemDatas);

    }

    @Override
    public void bindView(CustomViewHold customViewHold, final DubShowCatergoryDaBean item, int position) {
        final SimpleDraweeView imageView = (SimpleDraweeView) customViewHold.getView(R.id.simpleDraweeView);
        imageView.setImageURI(item.getIconUrl());
        TextView title = (TextView) customViewHold.getView(R.id.title);
        title.setText(item.getName());
        View rootView = customViewHold.getRoorView();
        // The whole row is the tap target. The item is final, so the listener uses the item bound
        // at this position.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Properties properties = new Properties();
                Intent intent1 = new Intent(mContext, HotMoiveActivity.class);
                intent1.putExtra(ID, item.getId());
                mContext.startActivity(intent1);
            }

        });
    }
}
