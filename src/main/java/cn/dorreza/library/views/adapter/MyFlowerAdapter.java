/*
 * Lists flower records in a ListView. Each row gets a title built from whether flowers were sent
 * or received and the record type, a signed absolute amount, and a formatted date. The last row
 * gets a different background and hides its bottom divider, and both branches reset those so
 * recycled rows look right.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.FlowerRecord;

import com.brarovik.library.R;

import java.util.ArrayList;

public class MyFlowerAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, held by reference.
     */
    private ArrayList<FlowerRecord> flowerRecords = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mInflater;

    public MyFlowerAdapter(Context context, ArrayList<FlowerRecord> flowerRecords) {
        this.mContext = context;
        this.flowerRecords = flowerRecords;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return flowerRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return flowerRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_flower_record, null);
            holder.rlFlowerRecord = (RelativeLayout) convertView.findViewById(R.id.rl_flower_record);
            holder.tvFlowerRecordTitle = (TextView) convertView.findViewById(R.id.tv_flower_record_title);
            holder.tvFlowerRecordDate = (TextView) convertView.findViewById(R.id.tv_flower_record_date);
            holder.tvFlowerOption = (TextView) convertView.findViewById(R.id.tv_flower_num_option);
            holder.tvFlowerNumber = (TextView) convertView.findViewById(R.id.tv_flower_num);
            holder.viewBottom = convertView.findViewById(R.id.view_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FlowerRecord flowerRecord = flowerRecords.get(position);
        // The title stays empty for a sent record of a type other than 1, 2 or 3, and for a
        // received record of any type other than 1.
        String title = "";
        // For sent records, type 1 names the recipient by nickname, while types 2 and 3 use fixed
        // exchange titles.
        if (flowerRecord.isSendFlower()) {
            if (flowerRecord.getRecordType() == 1) {
                title = "赠送给了" + flowerRecord.getNickName();
            } else if (flowerRecord.getRecordType() == 2) {
                title = "积分兑换";
            } else if (flowerRecord.getRecordType() == 3) {
                title = "微信服务号兑换";
            }
        } else {
            // For received records, only type 1 gets a title, naming the sender and the flower
            // amount.
            if (flowerRecord.getRecordType() == 1) {
                title = flowerRecord.getNickName() + "送您了" + flowerRecord.getFlowerAmount() + "朵鲜花";
            }

        }

        holder.tvFlowerRecordTitle.setText(title);
        holder.tvFlowerRecordDate.setText(Utils.formatTime(flowerRecord.getRecordDate(), "yyyy-MM-dd HH:mm"));
        // A sent record with amount -5 shows "-" and "5", and a received record with amount 3
        // shows "+" and "3". A sent record with a positive amount also shows "+".
        holder.tvFlowerOption.setText(flowerRecord.isSendFlower()&&flowerRecord.getFlowerAmount()<0 ? "-" : "+");//赠送鲜花 鲜花数小于0 判断
        holder.tvFlowerNumber.setText(String.valueOf(Math.abs(flowerRecord.getFlowerAmount())));//取绝对值 只显示数量

        // With four records, only position 3 takes the first branch. The else branch restores the
        // white background and divider when a view that was once the last row is reused higher up.
        if (position == flowerRecords.size() - 1) {
            holder.rlFlowerRecord.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_kindergarten_introduction));
            holder.viewBottom.setVisibility(View.GONE);
        } else {
            holder.rlFlowerRecord.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.viewBottom.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        private RelativeLayout rlFlowerRecord;
        private TextView tvFlowerRecordTitle;
        private TextView tvFlowerRecordDate;
        private TextView tvFlowerOption;
        private TextView tvFlowerNumber;
        private View viewBottom;
    }
}
