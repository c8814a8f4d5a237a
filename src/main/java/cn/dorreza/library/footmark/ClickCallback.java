package cn.dorreza.library.footmark;

import android.content.Intent;

import cn.dorreza.library.footmark.adapter.FootMarkAdapter;
import cn.dorreza.library.footmark.bean.FootMarkItem;

import java.util.ArrayList;

/** A footmark's photo opens in the photo pager (to look at, not to choose); its delete button deletes it. */
class ClickCallback implements FootMarkAdapter.Callback {

	private final FootMarkActivity activity;

	ClickCallback(FootMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoClick(int position, FootMarkItem item) {
		ArrayList<String> photos = new ArrayList<String>();
		photos.add(item.image);
		Intent intent = new Intent(activity, PhotoPagerActivity.class);
		intent.putStringArrayListExtra("photos", photos);
		intent.putExtra("no_show_select_flag", "no_show_select_flag_value");
		activity.startActivity(intent);
	}

	@Override
	public void onDeleteClick(int position, FootMarkItem item) {
		activity.deleteDiary(position, item.id);
	}
}
