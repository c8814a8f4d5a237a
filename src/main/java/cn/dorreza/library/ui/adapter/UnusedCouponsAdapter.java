/*
 * Fills each unused-coupon row from an ExpiredBean: five text views get the amount, the
 * minimum-spend text, the title, the description and the use-time text, and the row's root view
 * gets a click listener. A tap opens MallCommonH5Activity with the item's redirect URL in the
 * "url" extra. It uses the inherited mContext, since this class declares no context of its own.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.MallCommonH5Activity;
import cn.dorreza.library.model.ExpiredBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class UnusedCouponsAdapter extends CommonRecycleViewAdapter<ExpiredBean> {

    /**
     * Passes the unused_coupons_item layout and the list to show to the base adapter.
     */
    public UnusedCouponsAdapter(Context mContext, List<ExpiredBean> itemDatas) {
        super(mContext, R.layout.unused_coupons_item, itemDatas);
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final ExpiredBean item, int position) {
        TextView moneyTextView = (TextView) customViewHold.getView(R.id.couponse_money);
        TextView moneyoffTextView = (TextView) customViewHold.getView(R.id.money_off_text);
        TextView couponsName = (TextView) customViewHold.getView(R.id.couponse_name);
        TextView moneyOffName = (TextView) customViewHold.getView(R.id.money_off_name);
        TextView moneyOffTime = (TextView) customViewHold.getView(R.id.money_off_time);
        // Empty values clear the view, so a recycled row does not keep text that an earlier
        // item left in that view.
        if (!TextUtils.isEmpty(item.getAmountStr())) {
            moneyTextView.setText(item.getAmountStr());
        } else {
            moneyTextView.setText("");
        }
        if (!TextUtils.isEmpty(item.getAtLeastDesc())) {
            moneyoffTextView.setText(item.getAtLeastDesc());
        } else {
            moneyoffTextView.setText("");
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            couponsName.setText(item.getTitle());
        } else {
            couponsName.setText("");
        }
        if (!TextUtils.isEmpty(item.getDescription())) {
            moneyOffName.setText(item.getDescription());
        } else {
            moneyOffName.setText("");
        }
        if (!TextUtils.isEmpty(item.getUseTimeDesc())) {
            moneyOffTime.setText(item.getUseTimeDesc());
        } else {
            moneyOffTime.setText("");
        }
        // 点击事件
        customViewHold.getRoorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty redirect URL makes the tap do nothing, so coupons without a link
                // start no activity.
                if (!TextUtils.isEmpty(item.getRedirectUrl()) ) {
                    Intent intent = new Intent(mContext, MallCommonH5Activity.class);
                    intent.putExtra("url" ,  item.getRedirectUrl());
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
