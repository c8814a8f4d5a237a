/*
 * The host activity must implement PhotoPickCallback and pass max_select_count, show_camera and
 * default_result as arguments. The chosen paths live in imageAdapter.selectedImages, which the
 * grid reads to draw checks. toggle and the camera result change that list, tell the host through
 * the callback, redraw and update the count on the preview button.
 */
package cn.dorreza.library.footmark;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorreza.library.R;
import cn.dorreza.library.common.AppDirConstants;
import cn.dorreza.library.footmark.adapter.ImageGridAdapter;
import cn.dorreza.library.footmark.bean.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's photos, newest first, behind a camera cell. A tap on a photo chooses it or takes
 * it back, up to max_select_count photos; the camera cell takes a new photo, which is chosen.
 */
public class PhotoPickFragment extends Fragment {

	/**
	 * Request code that tells the camera's result apart from others in onActivityResult.
	 */
	private static final int REQUEST_CAMERA = 100;

	ImageGridAdapter imageAdapter;
	/**
	 * The attached activity, cast in onAttach. A host that does not implement the interface fails
	 * there with ClassCastException.
	 */
	private PhotoPickCallback callback;
	private int maxCount;
	/**
	 * Set by takePhoto and read back when the camera returns. It is the file the camera was told
	 * to write.
	 */
	private File cameraFile;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callback = (PhotoPickCallback) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_photo_pick, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		maxCount = getArguments().getInt("max_select_count");
		imageAdapter = new ImageGridAdapter(getActivity(), getArguments().getBoolean("show_camera"));
		ArrayList<String> defaultResult = getArguments().getStringArrayList("default_result");
		// The default selection is added before the images, so the first draw already shows its
		// checks. addSelectedImages skips duplicates.
		imageAdapter.addSelectedImages(defaultResult);
		imageAdapter.setImages(loadPhotos());
		GridView grid = (GridView) getView().findViewById(R.id.photo_pick_grid);
		grid.setAdapter(imageAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The camera cell is tested first, because getItem returns null for it.
				if (imageAdapter.isCamera(position)) {
					takePhoto();
				} else {
					toggle(imageAdapter.getItem(position).path);
				}
			}
		});
		// The preview count shows the default selection before any tap.
		updateSelectedList(defaultResult);
	}

	/**
	 * Reads only the file path column of the shared image store, newest first by date added. A
	 * null cursor gives an empty list instead of an error.
	 */
	private List<PhotoItem> loadPhotos() {
		List<PhotoItem> photos = new ArrayList<PhotoItem>();
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				photos.add(new PhotoItem(cursor.getString(0)));
			}
			cursor.close();
		}
		return photos;
	}

	/**
	 * A chosen photo is taken back. An unchosen one is added only while fewer than maxCount are
	 * chosen. Example: with maxCount 9 and 9 chosen, a tenth tap shows the limit note and changes
	 * nothing.
	 */
	private void toggle(String path) {
		if (imageAdapter.selectedImages.contains(path)) {
			imageAdapter.selectedImages.remove(path);
			callback.deselectPath(path);
		} else if (imageAdapter.selectedImages.size() < maxCount) {
			imageAdapter.selectedImages.add(path);
			callback.selectPath(path);
		} else {
			Toast.makeText(getActivity(), "最多选择" + maxCount + "张照片", Toast.LENGTH_SHORT).show();
			// Returning here skips the redraw and the count update, since nothing changed.
			return;
		}
		imageAdapter.notifyDataSetChanged();
		updateSelectedList(imageAdapter.selectedImages);
	}

	private void takePhoto() {
		// The photo taken is chosen without a further check, so the limit is enforced before the
		// camera opens.
		if (imageAdapter.selectedImages.size() >= maxCount) {
			Toast.makeText(getActivity(), "最多选择" + maxCount + "张照片", Toast.LENGTH_SHORT).show();
			return;
		}
		File dir = new File(AppDirConstants.CACHE_APP_PIC_DIR);
		dir.mkdirs();
		// The name is the current time in milliseconds, which keeps separate shots from sharing a
		// file.
		cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
		Uri uri = Uri.fromFile(cameraFile);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", cameraFile);
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// The camera app needs write access to save into the URI, and read access as well.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
			// The new photo is put at index 0, so it comes first, matching the newest-first order
			// of the gallery. It is also chosen, and the host learns of it through onFileSelected
			// rather than selectPath.
			imageAdapter.getImages().add(0, new PhotoItem(cameraFile.getAbsolutePath()));
			imageAdapter.selectedImages.add(cameraFile.getAbsolutePath());
			callback.onFileSelected(cameraFile, imageAdapter);
			updateSelectedList(imageAdapter.selectedImages);
		}
	}

	/** Shows how many photos are chosen on the preview button. */
	void updateSelectedList(List<String> paths) {
		// The count is written into a view of the host activity, so that activity's layout must
		// already be set.
		TextView preview = (TextView) getActivity().findViewById(R.id.title_text_view);
		preview.setText("预览(" + paths.size() + ")");
	}
}
