/*
 * Binds expired-coupon records to out_of_date_coupons_item rows: five text fields are copied from
 * the record and a status image is chosen by its isUse code. bindView does all the work for each
 * record and holder the base adapter passes in, and rows have no click handling.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.model.ExpiredBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

public class OutOfDateAdapter extends CommonRecycleViewAdapter<ExpiredBean> {


    public OutOfDateAdapter(Context context, List<ExpiredBean> datas) {
        super(context, R.layout.out_of_date_coupons_item, datas);
    }


    @Override
    public void bindView(CustomViewHold customViewHold, final ExpiredBean outOfDateBean, int position) {


            TextView couponseMoney = (TextView) customViewHold.getView(R.id.couponse_money);
            TextView moneyOffText = (TextView) customViewHold.getView(R.id.money_off_text);
            TextView couponseName = (TextView) customViewHold.getView(R.id.couponse_name);
            TextView moneyOffName = (TextView) customViewHold.getView(R.id.money_off_name);
            // Each bind looks its views up through the holder, so these ids must exist in
            // out_of_date_coupons_item.
            TextView moneyOffTime = (TextView) customViewHold.getView(R.id.money_off_time);

            // Each text is set only when its field is non-empty. A null or empty field leaves the
            // view's text cleared.
            if(!TextUtils.isEmpty(outOfDateBean.getAmountStr())){
                couponseMoney.setText(outOfDateBean.getAmountStr());
            } else {
                couponseMoney.setText("");
            }
            if(!TextUtils.isEmpty(outOfDateBean.getAtLeastDesc())){
               moneyOffText.setText(outOfDateBean.getAtLeastDesc());
            } else {
               moneyOffText.setText("");
            }

           if(!TextUtils.isEmpty(outOfDateBean.getTitle())){
               couponseName.setText(outOfDateBean.getTitle());
            } else {
               couponseName.setText("");
            }
            if(!TextUtils.isEmpty(outOfDateBean.getDescription())){
                moneyOffName.setText(outOfDateBean.getDescription());
            } else {
                moneyOffName.setText("");
            }

        if(!TextUtils.isEmpty(outOfDateBean.getUseTimeDesc())){
            moneyOffTime.setText(outOfDateBean.getUseTimeDesc());
        } else {
            moneyOffTime.setText("");
        }


        ImageView out_of_date_image = (ImageView) customViewHold.getView(R.id.out_of_date_image);

            // getIsUse must be non-null, since a switch on a null String throws
            // NullPointerException. "0" sets the conpous_out_of_date background and "1" sets
            // has_used. Any other value leaves the background untouched, so a recycled row keeps
            // whatever image the previous record set.
            switch (outOfDateBean.getIsUse()) {
                case "0":
                    //过期
                    out_of_date_image.setBackgroundResource(R.mipmap.conpous_out_of_date);
                    break;
                case "1":
                    out_of_date_image.setBackgroundResource(R.mipmap.has_used);
                    break;

            }




    }



}
