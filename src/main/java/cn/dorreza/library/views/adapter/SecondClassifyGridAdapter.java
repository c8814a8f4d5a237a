/*
 * Shows each item of a list as a grid cell from item_second_classify. Recycled cells are reused,
 * and their picture and name are set again from the item at that position on every bind.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.model.SecondClassifyModel;

import com.brarovik.library.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The second-level classes of one first-level class: picture and name a cell.
 */
public class SecondClassifyGridAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<SecondClassifyModel> list;

    public SecondClassifyGridAdapter(Context context, List<SecondClassifyModel> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled cell to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_second_classify, parent, false);
        }
        // Both views are set on every call, so a reused cell shows nothing of its earlier item.
        SecondClassifyModel item = list.get(position);
        ((SimpleDraweeView) convertView.findViewById(R.id.second_classify_img)).setImageURI(Utils.getImgUri(item.getSecondMenuPic()));
        ((TextView) convertView.findViewById(R.id.second_classify_name)).setText(item.getSecondMenuName());
        return convertView;
    }
}
