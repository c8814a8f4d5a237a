/*
 * Picker screen that embeds PhotoPickFragment with a limit of nine photos, the camera tile on, and
 * any paths passed as "select_result" preselected. It keeps the shared selectedPaths list, which
 * the fragment changes through the PhotoPickCallback methods. Preview opens PhotoPagerActivity,
 * and the selection it returns as "current_result" replaces the list and is pushed back into the
 * fragment's adapter. A photo taken with the camera is sent to the media scanner, added to the
 * list, and set as this activity's result.
 */
package cn.dorreza.library.footmark;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.dorreza.library.R;
import cn.dorreza.library.footmark.adapter.ImageGridAdapter;
import cn.dorreza.library.footmark.bean.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickActivity extends FragmentActivity implements PhotoPickCallback {

	PhotoPickFragment pickFragment;
	ArrayList<String> selectedPaths = new ArrayList<String>();
	View confirmBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_pick);
		Intent intent = getIntent();
		if (intent.hasExtra("select_result")) {
			// With no "select_result" extra, the selection starts as the empty list created in the
			// field.
			selectedPaths = intent.getStringArrayListExtra("select_result");
		}
		Bundle instanceState = new Bundle();
		// Fragment arguments: at most 9 selections, selection mode 1, the camera tile shown, and
		// the current paths as the default selection.
		instanceState.putInt("max_select_count", 9);
		instanceState.putInt("select_count_mode", 1);
		instanceState.putBoolean("show_camera", true);
		instanceState.putStringArrayList("default_result", selectedPaths);
		pickFragment = (PhotoPickFragment) Fragment.instantiate(this, PhotoPickFragment.class.getName(),
				instanceState);
		getSupportFragmentManager().beginTransaction().add(R.id.select_image_container, pickFragment).commit();
		ImageButton backBtn = (ImageButton) findViewById(R.id.back_image_button);
		backBtn.setOnClickListener(new PickBackClickListener(this));
		confirmBar = findViewById(R.id.select_confirm_bar);
		TextView preview = (TextView) findViewById(R.id.title_text_view);
		preview.setOnClickListener(new PreviewClickListener(this));
		ImageButton confirmBtn = (ImageButton) findViewById(R.id.select_image_button);
        confirmBtn.setOnClickListener(new ConfirmClickListener(this));
	}

	@Override
	public void onPreviewPhotos(int index, List<PhotoItem> list) {
		ArrayList<String> urls = new ArrayList<String>();
		// Only the paths of the preview items are passed on, in order, so index still points at
		// the same photo.
		for (int i = 0; i < list.size(); i++) {
			urls.add(list.get(i).path);
		}
		Intent intent = new Intent(PhotoPickActivity.this, PhotoPagerActivity.class);
		intent.putExtra("current_item", index);
		intent.putStringArrayListExtra("photos", urls);
		intent.putStringArrayListExtra("select_photos", selectedPaths);
		// Request code 3 is handled in onActivityResult, which reads the pager's "current_result".
		startActivityForResult(intent, 3);
	}

	public void scanFile(File file) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(file);
		intent.setData(uri);
		// Broadcasts a media-scan request for the file, so the media store indexes it.
		sendBroadcast(intent);
	}

	@Override
	public void onFileSelected(File file, ImageGridAdapter adapter) {
		if (file != null) {
			scanFile(file);
			Intent data = new Intent();
			// The new photo is added without a duplicate check, and the whole list is set as the
			// result under "select_result", the key that FootMarkPublishedActivity reads.
			selectedPaths.add(file.getAbsolutePath());
			data.putStringArrayListExtra("select_result", selectedPaths);
			setResult(RESULT_OK, data);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void selectPath(String url) {
		// The contains check keeps each path in the list at most once.
		if (!selectedPaths.contains(url)) {
			selectedPaths.add(url);
		}
	}

	@Override
	public void deselectPath(String url) {
		if (selectedPaths.contains(url)) {
			// remove(Object) drops the first equal path; because selectPath prevents duplicates,
			// that is the only one.
			selectedPaths.remove(url);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 3:
			if (resultCode == RESULT_OK) {
				// The list from the pager replaces the field. The adapter's selection is cleared
				// and then rebuilt from it, so photos deselected in the preview are unmarked
				// before the grid redraws.
				selectedPaths = data.getStringArrayListExtra("current_result");
				pickFragment.imageAdapter.selectedImages.clear();
				pickFragment.imageAdapter.addSelectedImages(selectedPaths);
				pickFragment.updateSelectedList(selectedPaths);
				pickFragment.imageAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

}
