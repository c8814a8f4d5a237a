/*
 * Shows a list of permissions, each with a title, a description and one of two status labels
 * chosen by whether the permission is held.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorreza.library.common.PermissionInfoBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class PermissionManagerlistAdapter extends CommonRecycleViewAdapter<PermissionInfoBean> {
    public final static int TYPE_HEAD = 1;

    Context mContext;
    List<PermissionInfoBean> itemDatas;

    /**
     * The layout handed to the base class is empty_view, but onCreateViewHolder below does not use
     * it.
     */
    public PermissionManagerlistAdapter(Context context, List<PermissionInfoBean> datas) {
        super(context, R.layout.empty_view, datas);
        itemDatas=datas;
        mContext = context;
    }



    /**
     * Ignores viewType and isItem, so every holder created here inflates
     * permission_manager_item_layout.
     */
    @Override
    public CustomViewHold onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        return  CustomViewHold.creatViewHolder(parent.getContext(), parent, R.layout.permission_manager_item_layout);

    }



    @Override
    public void bindView(CustomViewHold customViewHold, PermissionInfoBean p, int position) {
        // 获取各个控件
        TextView title = (TextView) customViewHold.getView(R.id.tv_permission_manager_item_title);
        TextView des = (TextView) customViewHold.getView(R.id.tv_permission_manager_item_des);
        TextView opened =(TextView) customViewHold.getView(R.id.tv_permission_manager_item_opened);
        TextView closed =(TextView) customViewHold.getView(R.id.tv_permission_manager_item);


        // The row is read from itemDatas by position rather than from p. itemDatas is the
        // constructor's list, so position must be a valid index into it.
        PermissionInfoBean pinfo=itemDatas.get(position);
        title.setText(pinfo.getTitle());
        des.setText(pinfo.getDes());
        // Exactly one of the two labels is visible after each bind, which also resets recycled
        // rows.
        if(pinfo.isHavePermission()){
                //有
                    opened.setVisibility(View.VISIBLE);
                    closed.setVisibility(View.GONE);
        }else{
                    opened.setVisibility(View.GONE);
                    closed.setVisibility(View.VISIBLE);

        }



        }





}
