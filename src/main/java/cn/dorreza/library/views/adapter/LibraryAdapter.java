/*
 * Lists libraries in a wallet screen, one row each, showing the name, balance, any frozen amount
 * and the locked amount. getView inflates a row only when none is recycled and binds the item at
 * the position. Each row has a recharge button that opens the payment screen and a detail button
 * that opens the bill screen. Both buttons log an analytics event tagged with the user's FID and
 * the library name before acting.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.dorreza.library.BillActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.LibraryPayActivity;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.Library;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.Properties;

public class LibraryAdapter extends BaseAdapter {

	private FFApp application;
	private Context mContext;
	public ArrayList<Library> objects;
	public LibraryAdapter(Context context,ArrayList<Library> ls) {
		mContext = context;
		// The cast throws ClassCastException unless the application object is an FFApp.
		application = (FFApp) mContext.getApplicationContext();
		objects =ls;
	}
	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Library getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.adapter_library_item, null);
			holder = new ViewHolder();
			holder.pay_detail =  (Button) convertView.findViewById(R.id.pay_detail);
			holder.pay_money= (Button) convertView.findViewById(R.id.pay_money);
			holder.library_frozen_money= (TextView) convertView.findViewById(R.id.library_frozen_money);
			holder.library_name= (TextView) convertView.findViewById(R.id.library_name);
			holder.library_pay_money= (TextView) convertView.findViewById(R.id.library_pay_money);
			holder.library_Lock_money=(TextView) convertView.findViewById(R.id.library_Lock_money);
			convertView.setTag(holder);
		}else
			holder = (ViewHolder) convertView.getTag();

		// Click listeners are re-set on each bind so that a recycled row's buttons act on the
		// library now shown, not the one bound before.
		final Library itemLibrary = objects.get(position);
		holder.library_name.setText(itemLibrary.getLibraryName());
		holder.library_pay_money.setText(""+itemLibrary.getBalance());
		// The frozen amount is parsed with a 0.0 fallback, so zero or unparseable text hides the
		// label. INVISIBLE keeps its space so the row layout does not shift.
		if(Utils.toDouble(itemLibrary.getFrozenAmount(),0.0)==0.0){
			holder.library_frozen_money.setVisibility(View.INVISIBLE);
		}else{
			holder.library_frozen_money.setVisibility(View.VISIBLE);
			holder.library_frozen_money.setText("其中" + itemLibrary.getFrozenAmount() + "元锁定");
		}
		holder.library_Lock_money.setText(""+itemLibrary.getLockAmount());
		holder.pay_money.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Properties properties = new Properties();
				properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
				properties.put("EduName",itemLibrary.getLibraryName());
				Utils.trackCustomKVEvent(mContext, "MyWallet-Recharge",properties);
				Intent intent = new Intent(mContext,LibraryPayActivity.class);
				intent.putExtra("eduSysNo", itemLibrary.getLibraryNo() + "");
				intent.putExtra("Name", itemLibrary.getLibraryName());
				intent.putExtra("LimitDisposit",itemLibrary.getLimitDisposit());
				intent.putExtra("RechargeType", itemLibrary.getRechargeType());
                // Recharge type 2 means online recharge is unavailable, so a toast asks the user
                // to recharge offline and the prepared intent is dropped.
                if(itemLibrary.getRechargeType()==2) {
                    ToastUtils.showTextToast(mContext,"此机构无法通过线上进行充值，请线下联系相关人员充值");
                }else {
                    mContext.startActivity(intent);
                }
			}
		});

		holder.pay_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Properties properties = new Properties();
				properties.put("FID", FFApp.getInstance().getSharePreference().getFID());
				properties.put("EduName",itemLibrary.getLibraryName());
				Utils.trackCustomKVEvent(mContext, "MyWallet-TransactionFlow",properties);
				Intent intent = new Intent(mContext,BillActivity.class);
				// The library number is sent as a string under the "eduSysNo" key, matching the
				// recharge intent.
				intent.putExtra("eduSysNo", itemLibrary.getLibraryNo() + "");
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ViewHolder{
		Button pay_detail,pay_money;
		TextView library_frozen_money,library_name,library_pay_money,library_Lock_money;
	}
}
