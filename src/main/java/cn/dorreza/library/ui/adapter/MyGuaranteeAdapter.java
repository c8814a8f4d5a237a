/*
 * Binds each Library record in a wallet list to a row showing the institution's name, balance,
 * locked amount and, when it is nonzero, the amount being refunded. The row's recharge and bill
 * buttons each log a tracking event with the stored FID and the institution name. The recharge
 * button then opens the payment screen and the bill button opens the transaction history screen,
 * both keyed by the library number. Recharge is refused with a toast instead when the record's
 * recharge type is 2.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.BillActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.LibraryPayActivity;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.Library;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;
import java.util.Properties;

public class MyGuaranteeAdapter extends CommonRecycleViewAdapter<Library> {

    public MyGuaranteeAdapter(Context mContext, List<Library> itemDatas) {
        // Every row inflates the same guarantee item layout, and the base adapter calls bindView
        // once per bound position.
        super(mContext, R.layout.guarantee_item_layout, itemDatas);
    }


    @Override
    public void bindView(CustomViewHold customViewHold, final Library item, int position) {
        TextView textView = (TextView) customViewHold.getView(R.id.tv_kindergarten_name);
        TextView tv = (TextView) customViewHold.getView(R.id.guarantee_money);
        TextView tui_kuan_hint = (TextView) customViewHold.getView(R.id.tui_kuan_hint);
        TextView bill_money = (TextView) customViewHold.getView(R.id.bill_money);
        TextView rechange = (TextView) customViewHold.getView(R.id.rechange);
        TextView bill_text = (TextView) customViewHold.getView(R.id.bill_text);
        // The name is set only when it is non-empty, so a recycled row with an empty name keeps
        // the text from its previous binding.
        if (!TextUtils.isEmpty(item.getLibraryName()))
            textView.setText(item.getLibraryName());
        // Concatenating with "" turns the balance and locked amount into their string form for
        // display.
        tv.setText(item.getBalance() + "");
        bill_money.setText(item.getLockAmount() + "");
        // The frozen amount is parsed with a fallback of 0. INVISIBLE, unlike GONE, keeps the
        // hint's space, so row height does not change between the two cases.
        if (Utils.toDouble(item.getFrozenAmount(), 0) == 0) {
            tui_kuan_hint.setVisibility(View.INVISIBLE);
        } else {
            tui_kuan_hint.setVisibility(View.VISIBLE);
            // For example, a frozen amount of "50" shows "其中50元正在退款", meaning 50 yuan of the
            // balance is being refunded.
            tui_kuan_hint.setText("其中" + item.getFrozenAmount() + "元正在退款");
        }
        rechange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Properties prop = new Properties();
                prop.put("FID", FFApp.getInstance().getSharePreference().getFID());
                prop.put("EduName", item.getLibraryName());
                Utils.trackCustomKVEvent(mContext, "MyWallet-Recharge", prop);
                Intent intent = new Intent(mContext, LibraryPayActivity.class);
                // The library number is sent as a string extra, while the deposit limit and
                // recharge type keep their own types.
                intent.putExtra("eduSysNo", item.getLibraryNo() + "");
                intent.putExtra("Name", item.getLibraryName());

                intent.putExtra("LimitDisposit", item.getLimitDisposit());
                intent.putExtra("RechargeType", item.getRechargeType());
                // With recharge type 2 the intent built above is never started; the toast tells
                // the user to recharge offline through staff.
                if(item.getRechargeType() == 2){
                    ToastUtils.showTextToast(mContext, "此机构无法通过线上进行充值，请线下联系相关人员充值");

                }else {
                    mContext.startActivity(intent);
                }

            }
        });
        bill_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Properties prop = new Properties();
                prop.put("FID", FFApp.getInstance().getSharePreference().getFID());
                prop.put("EduName", item.getLibraryName());
                Utils.trackCustomKVEvent(mContext, "MyWallet-TransactionFlow", prop);
                Intent intent = new Intent(mContext, BillActivity.class);
                // The bill screen needs only the library number, under the same "eduSysNo" key the
                // pay screen uses.
                intent.putExtra("eduSysNo", item.getLibraryNo() + "");
                mContext.startActivity(intent);
            }
        });
    }
}
