/*
 * Shows the titles of TopInfo items as single-text rows. The list passed to the constructor is
 * stored as-is and read on every call. Recycled rows reuse their TextView through a ViewHolder
 * kept in the row's tag.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorreza.library.model.TopInfo;

import com.brarovik.library.R;

import java.util.ArrayList;

/**
 * Related information title list adapter
 */
public class ImInfoAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The caller's list, read directly by getCount, getItem and getView.
	 */
	private ArrayList<TopInfo> channel_Items;

	public ImInfoAdapter(Context c, ArrayList<TopInfo> channelItems) {
		mContext = c;
		this.channel_Items = channelItems;
	}

	public ImInfoAdapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		return channel_Items.size();
	}

	public TopInfo getItem(int position) {
		return this.channel_Items.get(position);
	}

	public long getItemId(int position) {
		// Every position reports id 0, so ids do not distinguish items.
		return 0;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is offered; otherwise the holder tagged
		// at first inflation is reused.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_iminfo_related, null);
			holder = new ViewHolder();
			holder.menu_list_item_text = (TextView) view
					.findViewById(R.id.adapter_infomation_related);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Only the item's title is shown, and no other TopInfo field reaches the row.
		holder.menu_list_item_text.setText(channel_Items.get(position).getTitle());
		

		return view;
	}

	static class ViewHolder {
		TextView menu_list_item_text;
	}
}
