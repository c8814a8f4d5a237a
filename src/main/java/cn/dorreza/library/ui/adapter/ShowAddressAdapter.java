/*
 * Shows saved addresses, one row each with name, a form of address taken from the sex code, the
 * full address and the phone number. Each row has two tap targets. The edit area opens
 * EditAddressActivity with the whole item as a Serializable extra. The row root reports the tapped
 * view and position to an optional item listener.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.model.AddAddressBean;
import cn.dorreza.library.ui.activity.EditAddressActivity;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class ShowAddressAdapter extends CommonRecycleViewAdapter<AddAddressBean> {

    public static String ID = "ID";
    private Context mContext;

    public ShowAddressAdapter(Context mContext, List<AddAddressBean> itemDatas) {
        super(mContext, R.layout.item_addaddress, itemDatas);
        this.mContext = mContext;
    }

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    /**
     * This is the listener that bindView calls when the row root is tapped.
     */
    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public void bindView(CustomViewHold customViewHold, final AddAddressBean item, final int position) {
        TextView tvName = (TextView) customViewHold.getView(R.id.tv_name);
        tvName.setText(item.getName());
        TextView tvAddress = (TextView) customViewHold.getView(R.id.tv_address);
        // Region and address are joined with no separator, so region "X" and address "Y" show
        // "XY".
        tvAddress.setText(item.getRegion() + item.getAddress());
        TextView tvsex = (TextView) customViewHold.getView(R.id.tv_sex);
        // Only the code "1" shows 先生 (Mr.). Every other value, including an unknown code, shows 女士
        // (Ms.).
        if (item.getSex().equals("1")) {
            tvsex.setText("先生");
        } else {
            tvsex.setText("女士");

        }
        TextView tsnumber = (TextView) customViewHold.getView(R.id.tv_number);
        tsnumber.setText(item.getPhone());

        RelativeLayout icedit = (RelativeLayout) customViewHold.getView(R.id.ic_edit);
        icedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The whole bean goes into the Intent under the "AddAddressBean" key, and
                // EditAddressActivity must read it back under that same key.
                bundle.putSerializable("AddAddressBean",  item);
                mContext.startActivity(new Intent(mContext, EditAddressActivity.class).putExtras(bundle));
            }
        });

        // 设置listen
        RelativeLayout root = (RelativeLayout) customViewHold.getView(R.id.rootView);
        // The edit area handles its own taps, so this listener covers the rest of the row. Taps
        // here are ignored until setOnItemClickListener is called.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }
}
