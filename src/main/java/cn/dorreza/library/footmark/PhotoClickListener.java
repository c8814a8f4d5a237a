/*
 * Handles taps in the publish screen's photo grid, whose cells come from photoPaths, including the
 * "add_photo" placeholder.
 */
package cn.dorreza.library.footmark;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * The "add_photo" cell reopens the picker with the photos chosen so far; a photo opens in the
 * pager to look at.
 */
class PhotoClickListener implements AdapterView.OnItemClickListener {

	private final FootMarkPublishedActivity activity;

	PhotoClickListener(FootMarkPublishedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList<String> chosen = new ArrayList<String>(activity.photoPaths);
		// The placeholder is not a photo, so it is dropped from the copy handed to the picker or
		// pager. photoPaths itself is untouched.
		chosen.remove("add_photo");
		if (activity.photoPaths.get(position).equals("add_photo")) {
			Intent intent = new Intent(activity, PhotoPickActivity.class);
			intent.putStringArrayListExtra("select_result", chosen);
			activity.startActivityForResult(intent, 2);
		} else {
			Intent intent = new Intent(activity, PhotoPagerActivity.class);
			// position indexes photoPaths, so it points at the same photo in chosen only while
			// "add_photo" comes after all photos. Example: paths [a, b, add_photo], a tap on b
			// gives position 1, and chosen [a, b] shows b.
			intent.putExtra("current_item", position);
			intent.putStringArrayListExtra("photos", chosen);
			intent.putExtra("no_show_select_flag", "no_show_select_flag_value");
			activity.startActivity(intent);
		}
	}
}
