/*
 * Shows baby names as single-text rows for switching between babies, recycling row views through a
 * holder kept in each view's tag.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarovik.library.R;

import java.util.ArrayList;

/**
 * 切换宝宝列表的适配器
 */
public class BabySelectAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * The caller's list of names, kept by reference.
     */
    private ArrayList<String> babyList;

    public BabySelectAdapter(Context context, ArrayList<String> babyNameList) {
        babyList = babyNameList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return babyList.size();
    }

    @Override
    public String getItem(int position) {
        return babyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same ID, 0, so callers should identify the choice by position or
        // by `getItem`.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created only for a fresh view; recycled views already carry one in their
        // tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_select_library, null);
            ViewHolder holder = new ViewHolder();
            holder.tvBabyName = (TextView) convertView.findViewById(R.id.tv_library_name);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tvBabyName.setText(babyList.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView tvBabyName;
    }
}
