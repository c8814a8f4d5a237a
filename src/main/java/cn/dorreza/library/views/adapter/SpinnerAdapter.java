/*
 * Supplies library names to a spinner, one text row per string, reusing inflated rows through a
 * ViewHolder tag. BaseAdapter's getDropDownView delegates to getView, so the dropdown uses the
 * same layout.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarovik.library.R;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter{

    private LayoutInflater mInflater;

    private List<String> libraryList;

    /**
     * Keeps the caller's list by reference, so later edits to it appear once the adapter is
     * notified.
     */
    public SpinnerAdapter(Context context,List<String> ls) {
        mInflater = LayoutInflater.from(context);
        this.libraryList = ls;
    }

    @Override
    public int getCount() {
        return libraryList.size();
    }

    @Override
    public String getItem(int position) {
        return libraryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0; the library name itself comes from getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_select_library_spinner, null);
            holder = new ViewHolder();
            holder.tvSelectLibrary= (TextView)convertView.findViewById(R.id.tv_select_library_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvSelectLibrary.setText(libraryList.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView tvSelectLibrary;
    }
}
