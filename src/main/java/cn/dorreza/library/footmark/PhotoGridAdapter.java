/*
 * Shows one cell per entry of the publish screen's photoPaths. The grid reads that list live, so a
 * change to it appears on the next redraw.
 */
package cn.dorreza.library.footmark;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.dorreza.library.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/** The photos chosen for a footmark, then the "add_photo" cell that opens the picker. */
class PhotoGridAdapter extends BaseAdapter {

	private final FootMarkPublishedActivity activity;
	private final Context context;

	PhotoGridAdapter(FootMarkPublishedActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count includes the "add_photo" entry, which is drawn as a cell like the photos.
		return activity.photoPaths.size();
	}

	@Override
	public String getItem(int position) {
		return activity.photoPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so the image is set on every call. A reused cell would otherwise keep
		// the previous photo.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false);
		}
		SimpleDraweeView photo = (SimpleDraweeView) convertView.findViewById(R.id.photo_image);
		String path = getItem(position);
		// The placeholder is matched by its exact string. Every other entry is treated as a local
		// file path.
		if (path.equals("add_photo")) {
			photo.setImageResource(R.drawable.ng_add_photo);
		} else {
			photo.setImageURI(Uri.fromFile(new File(path)));
		}
		return convertView;
	}
}
