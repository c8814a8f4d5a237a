/*
 * Backs a list of address choices (province, city, district, kindergarten or class) by copying
 * each source record into an Addr holding an id and a name. Each row shows only the name in one
 * TextView. Every set method appends to the same list rather than replacing it, and no method here
 * clears it. Appended rows appear only after notifyDataSetChanged.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.net.bean.Addr;
import cn.dorreza.library.model.AddrCity;
import cn.dorreza.library.model.AddrClass;
import cn.dorreza.library.model.AddrDistric;
import cn.dorreza.library.model.AddrKindergarten;
import cn.dorreza.library.model.AddrProvince;

import com.brarovik.library.R;

import java.util.ArrayList;

public class AddrAdapter extends BaseAdapter {
	
	
	private Context mContext;
	private FFApp application;
	private ArrayList<Addr> objects = new ArrayList<Addr>();

	public AddrAdapter(Context context){
		this.mContext=context;
		application=(FFApp)context.getApplicationContext();
	}
	public void setProvinceList(ArrayList<AddrProvince> list){
		for (int i = 0; i < list.size(); i++) {
			Addr addr=new Addr();
			addr.addrId=list.get(i).Id;
			addr.addrName=list.get(i).Name;
			objects.add(addr);
		}
	}
	public void setCityList(ArrayList<AddrCity> list){
		for (int i = 0; i < list.size(); i++) {
			Addr addr=new Addr();
			addr.addrId=list.get(i).Id;
			addr.addrName=list.get(i).Name;
			objects.add(addr);
		}
	}
	public void setDistric(ArrayList<AddrDistric> list){
		for (int i = 0; i < list.size(); i++) {
			Addr addr=new Addr();
			addr.addrId=list.get(i).Id;
			addr.addrName=list.get(i).Name;
			objects.add(addr);
		}
	}
	public void setKinList(ArrayList<AddrKindergarten> list){
		for (int i = 0; i < list.size(); i++) {
			Addr addr=new Addr();
			// Kindergarten and class records supply SysNo as the id instead of Id.
			addr.addrId=list.get(i).SysNo;
			addr.addrName=list.get(i).Name;
			objects.add(addr);
		}
	}
	public void setclassList(ArrayList<AddrClass> list){
		for (int i = 0; i < list.size(); i++) {
			Addr addr=new Addr();
			addr.addrId=list.get(i).SysNo;
			// Classes take their label from ClassName rather than Name.
			addr.addrName=list.get(i).ClassName;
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
		// Every row reports id 0, so callers must use the position or getItem(position).addrId to
		// tell rows apart.
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = null;
		ViewHolder holder = null;
		v = convertView;
		// Rows are inflated once and then reused, and the ViewHolder kept in the view's tag avoids
		// repeated findViewById lookups.
		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(
					R.layout.item_list_addr, null);
			holder =  new ViewHolder();
			holder.addr_name = (TextView) v.findViewById(R.id.addr_name);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		
		Addr o=objects.get(position);
	
		holder.addr_name.setText(o.addrName);		
		
		return v;
	}




}
