/*
 * Draws the shared footmark list of FootMarkActivity. Taps are not handled here: they are passed
 * with the row's position and item to the Callback set by setClickCallback.
 */
package cn.dorreza.library.footmark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorreza.library.R;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.footmark.bean.FootMarkItem;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/** The footmarks of a child: date, text and photo, with a delete button. */
public class FootMarkAdapter extends BaseAdapter {

	/** What a tap on a footmark's photo or delete button asks for. */
	public interface Callback {
		void onPhotoClick(int position, FootMarkItem item);

		void onDeleteClick(int position, FootMarkItem item);
	}

	private final Context context;
	/**
	 * The same list the activity fills and trims, so notifyDataSetChanged is enough after a
	 * change.
	 */
	private final List<FootMarkItem> items;
	/**
	 * Stays null until setClickCallback is called, and taps are ignored until then.
	 */
	private Callback callback;

	public FootMarkAdapter(Context context, List<FootMarkItem> items) {
		this.context = context;
		this.items = items;
	}

	public void setClickCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public FootMarkItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_foot_mark, parent, false);
		}
		// createDate is divided by 1000 before Utils.formatTime shows it as yyyy-MM-dd.
		final FootMarkItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.foot_mark_date)).setText(Utils.formatTime(item.createDate / 1000, "yyyy-MM-dd"));
		((TextView) convertView.findViewById(R.id.foot_mark_content)).setText(item.content);
		SimpleDraweeView photo = (SimpleDraweeView) convertView.findViewById(R.id.foot_mark_photo);
		photo.setImageURI(item.image);
		// Listeners are set again on every call, because a recycled row would otherwise report the
		// position and item it showed before.
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onPhotoClick(position, item);
				}
			}
		});
		convertView.findViewById(R.id.foot_mark_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onDeleteClick(position, item);
				}
			}
		});
		return convertView;
	}
}
