/*
 * Binds each red-packet detail record to one list row. The amount, description, validity text and
 * creation time each go into their own text view, and the row background is picked from the amount
 * text. The base class supplies the item layout and calls bindView once for each bound position.
 */
package cn.dorreza.library.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.model.RedPacketListBean;
import cn.dorreza.library.ui.adapter.base.CommonRecycleViewAdapter;
import cn.dorreza.library.ui.adapter.base.CustomViewHold;

import com.brarovik.library.R;

import java.util.List;

/**
 * 红包明细列表的Adapter
 **/
public class RedPacketDetailAdapter extends CommonRecycleViewAdapter<RedPacketListBean> {

    public RedPacketDetailAdapter(Context mContext, List<RedPacketListBean> itemDatas) {
        // The layout given here must hold the five view ids that bindView looks up.
        super(mContext, R.layout.red_packet_detail_item, itemDatas);
    }

    @Override
    public void bindView(CustomViewHold customViewHold, final RedPacketListBean item, int position) {
        final RelativeLayout rlChangeColor = (RelativeLayout) customViewHold.getView(R.id.change_color_layout);
        final TextView tvRedPacketMoney = (TextView) customViewHold.getView(R.id.red_packet_money);
        final TextView tvRedPacketItemName = (TextView) customViewHold.getView(R.id.red_packet_item_name);
        final TextView tvRedPacketOutOfDate = (TextView) customViewHold.getView(R.id.red_packet_out_of_date);
        final TextView tvRedPacketItemTime = (TextView) customViewHold.getView(R.id.red_packet_item_time);

        // The amount text is read twice, once for display and once to pick the background colour.
        if (!TextUtils.isEmpty(item.getAmountStr())) {
            tvRedPacketMoney.setText(item.getAmountStr());
            // The sign is read from the formatted string, not from a number. Any amount text
            // containing a plus, such as "+5.00", gets the orange background, and every other
            // non-empty text, such as "-5.00", gets the blue one.
            if (item.getAmountStr().contains("+")) {
                rlChangeColor.setBackground(mContext.getResources().getDrawable(R.color.red_packet_detail_orange));
            } else {
                rlChangeColor.setBackground(mContext.getResources().getDrawable(R.color.red_packet_detail_blue));
            }
        } else {
            // Rows are recycled, so each field is set to empty instead of being left alone.
            // Without this, text from the item bound to this row earlier would stay on screen.
            tvRedPacketMoney.setText("");
        }

        if (!TextUtils.isEmpty(item.getDescription())) {
            tvRedPacketItemName.setText(item.getDescription());
        } else {
            tvRedPacketItemName.setText("");
        }

        if (!TextUtils.isEmpty(item.getValidityDesc())) {
            tvRedPacketOutOfDate.setText(item.getValidityDesc());
        } else {
            tvRedPacketOutOfDate.setText("");
        }

        if (!TextUtils.isEmpty(item.getCreateTimeStr())) {
            tvRedPacketItemTime.setText(item.getCreateTimeStr());
        } else {
            tvRedPacketItemTime.setText("");
        }

    }
}
