/*
 * Lists grades, each row showing the grade name above a horizontal inner list of that grade's
 * classes. Every bind builds a new ClassMessageDetaiAdapter and LinearLayoutManager for the inner
 * list. This way a recycled row always shows the classes of the grade currently bound, not those
 * it showed before.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.dorreza.library.model.GetClassMessageBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class ClassMessageAdapter extends CommonRecycleViewAdapter<GetClassMessageBean> {
    private Context mContext;
    public static String ID = "ID";

    public ClassMessageAdapter(Context context, List<GetClassMessageBean> datas) {
        super(context, R.layout.item_getclassmessage, datas);
        this.mContext = context;
    }

    @Override
    public void bindView(CustomViewHold holder, GetClassMessageBean data, final int pos) {

        TextView tvClassName = holder.getView(R.id.tv_className);
        tvClassName.setText(data.getGradeName());
        RecyclerView re_classDetail = holder.getView(R.id.re_classDetail);

        // The class list is read from the base class's itemDatas at pos, not from the bound bean.
        List<GetClassMessageBean.ClassListBean> itemDatas = this.itemDatas.get(pos).getClassList();
        ClassMessageDetaiAdapter adapter = new ClassMessageDetaiAdapter(mContext,itemDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The inner list lays its classes out side by side and scrolls sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        re_classDetail.setLayoutManager(layoutManager);
        re_classDetail.setAdapter(adapter);
    }

}
