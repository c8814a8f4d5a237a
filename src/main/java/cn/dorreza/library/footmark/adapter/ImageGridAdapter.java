/*
 * Is the data behind PhotoPickFragment's grid. When showCamera is set, cell 0 is the camera and
 * every photo sits one cell later than its index in images. The fragment reads and changes
 * selectedImages directly and then asks for a redraw.
 */
package cn.dorreza.library.footmark.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.dorreza.library.R;
import cn.dorreza.library.footmark.bean.PhotoItem;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The gallery's photos, after a camera cell when showCamera; each photo shows whether it is chosen. */
public class ImageGridAdapter extends BaseAdapter {

	private final Context context;
	private final boolean showCamera;
	private final List<PhotoItem> images = new ArrayList<PhotoItem>();
	/**
	 * Public so the picker fragment can add and remove paths itself. Each path appears once when
	 * added through addSelectedImages or toggle.
	 */
	public final List<String> selectedImages = new ArrayList<String>();

	public ImageGridAdapter(Context context, boolean showCamera) {
		this.context = context;
		this.showCamera = showCamera;
	}

	public void setImages(List<PhotoItem> list) {
		images.clear();
		images.addAll(list);
		notifyDataSetChanged();
	}

	public List<PhotoItem> getImages() {
		return images;
	}

	/**
	 * Paths already chosen are skipped, so a repeated default selection does not count twice
	 * against the limit.
	 */
	public void addSelectedImages(List<String> paths) {
		for (String path : paths) {
			if (!selectedImages.contains(path)) {
				selectedImages.add(path);
			}
		}
	}

	/** Whether position is the camera cell. */
	public boolean isCamera(int position) {
		return showCamera && position == 0;
	}

	@Override
	public int getCount() {
		// The camera cell adds one. Example: 5 photos with the camera shown make 6 cells.
		return showCamera ? images.size() + 1 : images.size();
	}

	@Override
	public PhotoItem getItem(int position) {
		// The camera cell has no photo and gives null. Other cells are shifted back by one when
		// the camera is shown, so cell 3 gives images.get(2).
		return isCamera(position) ? null : images.get(showCamera ? position - 1 : position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_pick, parent, false);
		}
		SimpleDraweeView photo = (SimpleDraweeView) convertView.findViewById(R.id.photo_image);
		ImageView check = (ImageView) convertView.findViewById(R.id.photo_check);
		if (isCamera(position)) {
			photo.setImageResource(R.drawable.ng_photo);
			check.setVisibility(View.GONE);
		} else {
			String path = getItem(position).path;
			photo.setImageURI(Uri.fromFile(new File(path)));
			check.setVisibility(View.VISIBLE);
			// The check icon is chosen on every draw from selectedImages, so a recycled cell never
			// keeps another photo's state.
			check.setImageResource(selectedImages.contains(path) ? R.mipmap.icon_selected_check : R.mipmap.icon_default_check);
		}
		return convertView;
	}
}
