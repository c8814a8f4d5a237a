/*
 * Converts province, city, district, kindergarten and class records into Addr id/name pairs and
 * shows each name in a one-TextView list row, reusing rows through a tagged ViewHolder. Unlike
 * AddrAdapter, kindergarten entries come from ListLibDataBean and are read through getSysNo and
 * getName. All set methods append to one shared list, so filling several levels on one adapter
 * yields a combined list. BaseAdapter redraws only after notifyDataSetChanged.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.ListLibDataBean;
import cn.dorreza.library.net.bean.Addr;
import cn.dorreza.library.model.AddrCity;
import cn.dorreza.library.model.AddrClass;
import cn.dorreza.library.model.AddrDistric;
import cn.dorreza.library.model.AddrProvince;

import com.brarovik.library.R;

import java.util.ArrayList;

public class AddrNewAdapter extends BaseAdapter {


    private Context mContext;
    private FFApp application;
    private ArrayList<Addr> objects = new ArrayList<Addr>();

    public AddrNewAdapter(Context context) {
        this.mContext = context;
        application = (FFApp) context.getApplicationContext();
    }

    /**
     * Each call adds after whatever is already held, so calling it twice with the same list shows
     * every entry twice.
     */
    public void setProvinceList(ArrayList<AddrProvince> list) {
        for (int i = 0; i < list.size(); i++) {
            Addr addr = new Addr();
            addr.addrId = list.get(i).Id;
            addr.addrName = list.get(i).Name;
            objects.add(addr);
        }
    }

    public void setCityList(ArrayList<AddrCity> list) {
        for (int i = 0; i < list.size(); i++) {
            Addr addr = new Addr();
            addr.addrId = list.get(i).Id;
            addr.addrName = list.get(i).Name;
            objects.add(addr);
        }
    }

    public void setDistric(ArrayList<AddrDistric> list) {
        for (int i = 0; i < list.size(); i++) {
            Addr addr = new Addr();
            addr.addrId = list.get(i).Id;
            addr.addrName = list.get(i).Name;
            objects.add(addr);
        }
    }

    /**
     * A null list makes list.size() throw NullPointerException here, as it does in the other set
     * methods.
     */
    public void setKinList(ArrayList<ListLibDataBean> list) {
        for (int i = 0; i < list.size(); i++) {
            Addr addr = new Addr();
            addr.addrId = list.get(i).getSysNo();
            addr.addrName = list.get(i).getName();
            objects.add(addr);
        }
    }

    public void setclassList(ArrayList<AddrClass> list) {
        for (int i = 0; i < list.size(); i++) {
            Addr addr = new Addr();
            // Classes use SysNo as the id and take their label from ClassName, not Name.
            addr.addrId = list.get(i).SysNo;
            addr.addrName = list.get(i).ClassName;
            objects.add(addr);
        }
    }

    static class ViewHolder {
        TextView addr_name;

    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Addr getItem(int arg0) {
        return objects.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // All ids are 0, so a click handler must map the position through getItem to reach the
        // real addrId.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = null;
        ViewHolder holder = null;
        v = convertView;
        if (v == null) {
            // Inflating with a null parent means the list does not apply the row layout's own
            // layout parameters.
            v = LayoutInflater.from(mContext).inflate(
                    R.layout.item_list_addr, null);
            holder = new ViewHolder();
            holder.addr_name = (TextView) v.findViewById(R.id.addr_name);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        Addr o = objects.get(position);

        holder.addr_name.setText(o.addrName);


        return v;
    }


}
