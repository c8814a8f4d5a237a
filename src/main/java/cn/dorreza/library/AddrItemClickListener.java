package cn.dorreza.library;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.dorreza.library.net.bean.shop.ReceivingListVo;

/**
 * A tap on an address of AddrListActivity: in select mode it becomes the default address; else it
 * opens in the editor.
 */
class AddrItemClickListener implements AdapterView.OnItemClickListener {

    private final AddrListActivity activity;

    AddrItemClickListener(AddrListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReceivingListVo item = (ReceivingListVo) parent.getItemAtPosition(position);
        if (activity.selectMode) {
            activity.setDefaultAddress(activity, item);
        } else {
            activity.startActivity(new Intent(activity, EditAddrGoodsActivity.class).putExtra("ReceivingListVo", item));
        }
    }
}
