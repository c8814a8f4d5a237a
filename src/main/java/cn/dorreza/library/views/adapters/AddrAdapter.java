/*
 * Shows a list that setList replaces as a whole, followed by a refresh. Each row shows the
 * consignee and phone, an address text chosen from the shipping details, and a mark that is
 * visible only for the default entry.
 */
package cn.dorreza.library.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorreza.library.net.bean.shop.ReceivingListVo;
import cn.dorreza.library.net.bean.shop.ShippingAddressVo;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's delivery addresses: consignee and phone, the address, and a mark on the default one.
 */
public class AddrAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount works before the first setList.
     */
    private List<ReceivingListVo> list = new ArrayList<>();

    public AddrAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ReceivingListVo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ReceivingListVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_receiving_addr, parent, false);
        }
        ReceivingListVo item = list.get(position);
        ((TextView) convertView.findViewById(R.id.receiving_consignee)).setText(item.consignee + "  " + item.phone);
        ShippingAddressVo vo = item.shippingAddressVo;
        // Empty when there are no shipping details. fullAddress is used when present; otherwise
        // province, city, district and street are joined with no separators.
        String address = vo == null ? "" : vo.fullAddress != null ? vo.fullAddress
                : vo.provinceName + vo.cityName + vo.districtName + vo.address;
        ((TextView) convertView.findViewById(R.id.receiving_address)).setText(address);
        // Boolean.TRUE.equals counts a null isDefault as false. GONE, unlike INVISIBLE, also frees
        // the mark's space.
        convertView.findViewById(R.id.receiving_default).setVisibility(Boolean.TRUE.equals(item.isDefault) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
