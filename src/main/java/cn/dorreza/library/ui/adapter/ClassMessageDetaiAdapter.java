/*
 * Shows each class of one grade as a tappable name; a tap opens EditBabyActivity with the class's
 * sysNo under "tag" and its name under "className".
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.EditBabyActivity;
import cn.dorreza.library.model.GetClassMessageBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class ClassMessageDetaiAdapter extends CommonRecycleViewAdapter<GetClassMessageBean.ClassListBean> {
    private Context mContext;
    public static String ID = "ID";

    public ClassMessageDetaiAdapter(Context context, List<GetClassMessageBean.ClassListBean> datas) {
        super(context, R.layout.item_classmessagedetai, datas);
        this.mContext = context;
    }

    @Override
    public void bindView(CustomViewHold holder, final GetClassMessageBean.ClassListBean data, final int pos) {
        TextView tvclass = holder.getView(R.id.tv_classnameDetail);
        tvclass.setText(data.getClassName());
        // The handler captures this row's bean, so each name opens the editor for its own class,
        // started from the context given to the adapter.
        tvclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext ,EditBabyActivity.class)
                        .putExtra("tag",data.getSysNo())
                        .putExtra("className",data.getClassName())
                );
            }
        });
    }
}
