/*
 * Lists the available entries, each row showing an education name and a checkbox. The box is
 * ticked when that name equals the name given to the constructor. The selected name is fixed at
 * construction, so changing the choice means building a new adapter.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dorreza.library.model.BabyModel;

import com.brarovik.library.R;

import java.util.List;

public class SelectBabyAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<BabyModel.ResultEntity> babyModelList;
    private String selectedBabyName;

    public SelectBabyAdapter(Context mContext, List<BabyModel.ResultEntity> babyModelList, String selectedBabyName) {
        this.mContext = mContext;
        this.babyModelList = babyModelList;
        this.mInflater = LayoutInflater.from(mContext);
        this.selectedBabyName = selectedBabyName;
    }

    @Override
    public int getCount() {
        return babyModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return babyModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and their views cached in the ViewHolder tag; recycled rows
            // are rebound below.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_select_baby, null);
                holder = new ViewHolder();
                holder.babyNameTextView = (TextView) convertView.findViewById(R.id.baby_name_txt);
                holder.babySelectedCheckBox = (CheckBox) convertView.findViewById(R.id.baby_selected_cb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
        }
        holder.babyNameTextView.setText(babyModelList.get(position).getEduName());
        // The checked state is set on every bind so a recycled row loses an earlier tick. A null
        // selected name matches nothing, and rows with duplicate names are all ticked.
        holder.babySelectedCheckBox.setChecked(babyModelList.get(position).getEduName().equals(selectedBabyName));
        return convertView;
    }

    private class ViewHolder {
        TextView babyNameTextView;
        CheckBox babySelectedCheckBox;
    }
}
