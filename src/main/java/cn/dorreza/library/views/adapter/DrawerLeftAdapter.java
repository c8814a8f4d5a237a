/*
 * Feeds a drawer menu of BookLabel names and highlights one row. The row whose position equals
 * selectItem gets the pressed background and white text, and every other row gets no background
 * and grey text. The list comes from the constructor or setList, and the highlighted row from
 * setSelectItem. Neither setter redraws anything itself, so a refresh such as notifyDataSetChanged
 * is needed before a change shows.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.model.BookLabel;

import com.brarovik.library.R;

import java.util.ArrayList;

public class DrawerLeftAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<BookLabel> channel_Items;
	/**
	 * Starts at 0, so the first row is highlighted until changed. No range check is made, and a
	 * value outside the list simply highlights no row.
	 */
	private int selectItem = 0;
	/**
	 * This constructor leaves the list null, so getCount throws until setList is called.
	 */
	public DrawerLeftAdapter(Context c) {
		this.mContext = c;
	}

	public DrawerLeftAdapter(Context c, ArrayList<BookLabel> channel_Items) {
		this.mContext = c;
		this.channel_Items = channel_Items;
	}

	public void setList(ArrayList<BookLabel> channel_Items) {
		this.channel_Items = channel_Items;
	}
	
	@Override
	public int getCount() {
		return channel_Items.size();
	}

	@Override
	public BookLabel getItem(int position) {
		return channel_Items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.menu_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.menu_list_item_text = (TextView) convertView.findViewById(R.id.menu_list_item_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.menu_list_item_text.setText(channel_Items.get(position).labelName);
        // Both branches set the background and the text colour because recycled rows keep old
        // styling. setBackgroundResource(0) removes any background.
        if(selectItem == position){
        	convertView.setBackgroundResource(R.drawable.navigation_list_pressed_color);
        	viewHolder.menu_list_item_text.setTextColor(mContext.getResources().getColor(R.color.font_color_white));
        }else{
        	convertView.setBackgroundResource(0);
        	viewHolder.menu_list_item_text.setTextColor(mContext.getResources().getColor(R.color.font_color_666666));
        	
        }
        return convertView;
    }
    static class ViewHolder {
        ImageView icon;
        TextView menu_list_item_text;
    }


}
