/*
 * Builds each row in code as a centred TextView, without a layout file. One checked position is
 * held in a field. setCheckItem moves it and redraws all rows, and getView colours a row orange on
 * light orange when it is checked and dark grey on white when it is not.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of a drop-down menu: one name a row, the checked one marked.
 */
public class GirdDropDownAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;
    /**
     * Starts at 0, so the first row is marked until setCheckItem runs. The value is not
     * range-checked: a position past the end marks no row.
     */
    private int checkItemPosition = 0;

    public GirdDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to TextView, which holds because this adapter only
        // makes TextViews.
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(context);
            // 12 dp in pixels; at density 2.0 this is 24 px on each side.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setGravity(Gravity.CENTER);
        }
        text.setText(list.get(position));
        // Both colours are set on every bind, because a recycled row may still carry the other
        // state.
        boolean checked = position == checkItemPosition;
        text.setTextColor(checked ? Color.rgb(0xF5, 0x7C, 0x00) : Color.DKGRAY);
        text.setBackgroundColor(checked ? Color.rgb(0xFF, 0xF3, 0xE0) : Color.WHITE);
        return text;
    }
}
