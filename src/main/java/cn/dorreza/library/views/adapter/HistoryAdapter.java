/*
 * Shows search-history strings as rows, each with a text and a delete icon. Tapping delete removes
 * that entry from the list passed to the constructor, so anyone holding that list sees the
 * removal. It then asks the attached view to rebuild and writes the remaining entries to the app's
 * shared-preference wrapper as one comma-joined string. Rows reuse views through a ViewHolder kept
 * in the row's tag.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.FFApp;

import com.brarovik.library.R;

import java.util.ArrayList;

/**
 * Search history list adapter
 */
public class HistoryAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The caller's list, which delete clicks change in place.
	 */
	private ArrayList<String> channel_Items;

	public HistoryAdapter(Context c, ArrayList<String> channelItems) {
		mContext = c;
		this.channel_Items = channelItems;
	}

	public HistoryAdapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		return channel_Items.size();
	}

	public String getItem(int position) {
		return this.channel_Items.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int index, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_search_history, null);
			holder = new ViewHolder();
			holder.menu_list_item_text = (TextView) view
					.findViewById(R.id.adapter_history_name);
			holder.delete = (ImageView) view
							.findViewById(R.id.adapter_history_delete);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.menu_list_item_text.setText(channel_Items.get(index));
		
		// A fresh listener is set on every bind, so a recycled row's delete icon always removes
		// the index that the row currently shows.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				channel_Items.remove(index);
				// Marks the data as invalid so the attached view discards and rebuilds its rows.
				HistoryAdapter.this.notifyDataSetInvalidated();
				
				// persist the remaining history, newest first
				StringBuilder sb = new StringBuilder();
				// Walking from the last index down to 0 writes the entries in reverse order, each
				// followed by a comma; e.g. ["a","b","c"] is saved as "c,b,a," and an empty list
				// is saved as "".
				for (int i = channel_Items.size()-1; i>=0; i--){
					sb.append(channel_Items.get(i)+",");
				}
				
				FFApp.getInstance().getSharePreference().setHistory(sb.toString());
			}
		});

		return view;
	}

	static class ViewHolder {
		TextView menu_list_item_text;
		ImageView delete;
	}
}
