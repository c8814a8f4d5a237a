/*
 * Supplies list rows for a list of Bill records, showing order type, serial number, formatted
 * amount and payment time. getView reuses recycled rows through a ViewHolder kept in the view tag
 * and rebinds every field, colouring the amount by its sign. The adapter reads the caller's list
 * directly, so changes to it need notifyDataSetChanged to show.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.Bill;

import com.brarovik.library.R;

import java.util.ArrayList;

public class BillAdapter extends BaseAdapter {

    private ArrayList<Bill> objects;
    private Context mContext;
    /**
     * Pattern passed to Utils.formatTime for the payment time column.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private FFApp application;
    public BillAdapter(Context mContext,ArrayList<Bill> objects) {
        super();
        this.mContext = mContext;
        this.application= (FFApp) mContext.getApplicationContext();
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Bill getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder = null ;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_bill, null);
            mHolder = new ViewHolder();

            mHolder.bill_title = (TextView)convertView.findViewById(R.id.bill_title) ;
            mHolder.bill_count = (TextView)convertView.findViewById(R.id.bill_count) ;
            mHolder.bill_time = (TextView)convertView.findViewById(R.id.bill_time) ;
            mHolder.bill_orderSN = (TextView)convertView.findViewById(R.id.bill_orderSN) ;
            convertView.setTag(mHolder);
        }
        else {
            mHolder = (ViewHolder)convertView.getTag() ;

        }
        final Bill bill=objects.get(position);
        mHolder.bill_orderSN.setText("订单号:"+bill.serialNo);
        String amountStr= Utils.formatPrice(String.valueOf( bill.amount));
        // The sign is read from the formatted text: any "-" in it picks the orange colour and
        // everything else the green one; both branches set a colour, so a recycled row never keeps
        // the previous bill's colour.
        if(amountStr.contains("-")){
            mHolder.bill_count.setTextColor(Color.parseColor("#fe6000"));
        }
        else {
            mHolder.bill_count.setTextColor(Color.parseColor("#41be0f"));
        }
        mHolder.bill_count.setText(amountStr);
        mHolder.bill_title.setText(bill.orderType);
        // paymentDate is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException and the row is not built.
        mHolder.bill_time.setText(Utils.formatTime(Long.valueOf(bill.paymentDate), TIME_FORMAT));
        return convertView;
    }
    static class  ViewHolder{
        TextView bill_title;
        TextView bill_count;
        TextView bill_time;
        TextView bill_orderSN;
    }
}
