/*
 * Shows a list of money amounts as buttons and highlights exactly one position. The constructor
 * takes the initial highlight from the entries' isSelect flags, and setSelectItem moves it and
 * redraws. getView paints the highlighted row orange and every other row gray, with the amount
 * after a "￥ " prefix.
 */
package cn.dorreza.library.views.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorreza.library.model.Money;

import com.brarovik.library.R;

import java.util.ArrayList;
import java.util.List;

public class PaySelectAdapter extends BaseAdapter {
    private List<Money> objects;
    private Activity mContext;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted when no entry
     * is flagged.
     */
    public int selectItem = 0;

    public List<Money> getObjects() {
        return objects;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    public PaySelectAdapter(Activity context, List<Money> moleForm) {
        mContext = context;
        if (moleForm != null) {
            objects = moleForm;
            // Every flagged entry overwrites selectItem, so the last one wins. For example, flags
            // at indexes 1 and 3 leave selectItem at 3.
            for (int i = 0; i < objects.size(); i++) {
                boolean isSelect = objects.get(i).isSelect;
                if (isSelect) {
                    selectItem = i;
                }
            }
        } else {
            // A null list becomes an empty one, so getCount returns 0 instead of failing.
            objects = new ArrayList<Money>();
        }
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Money getItem(int position) {

        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created once per inflated row and kept in its tag for recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_select_item, null);
            ViewHolder holder = new ViewHolder();
            holder.btn_money = (TextView) convertView.findViewById(R.id.activity_pay_select_btn);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Money form = objects.get(position);

            // Both branches set text color and background, because a recycled row keeps whatever
            // styling its previous position gave it.
            if (selectItem == position) {
                holder.btn_money.setBackgroundResource(R.drawable.shape_orange_btn);
                holder.btn_money.setTextColor(Color.parseColor("#ff6000"));
            } else {
                holder.btn_money.setTextColor(Color.parseColor("#3c3c3c"));
                holder.btn_money.setBackgroundResource(R.drawable.shape_btn_gray);
            }
        holder.btn_money.setText("￥ "+form.money);
        return convertView;
    }

    class ViewHolder {
        TextView btn_money;
    }
}
