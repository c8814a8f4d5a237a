/*
 * Screen for writing a diary entry with photos. It opens the photo picker as soon as it is
 * created, and puts the picked paths, plus an "add_photo" placeholder cell while there is room,
 * into the grid. On publish, the selected photos are decoded and saved as local JPEG copies
 * through savePhotos. publishDiary then checks that the text and the photos are non-empty and
 * uploads the saved files with the baby id, the content and the stored token. The listeners and
 * callbacks receive this activity and work on its package-visible fields.
 */
package cn.dorreza.library.footmark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.R;
import cn.dorreza.library.footmark.util.BitmapUtil;
import cn.dorreza.library.net.ApiClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FootMarkPublishedActivity extends Activity {

	private ImageButton backButton;
	EditText contentEdit;
	TextView publishButton;
	private GridView photoGrid;
	/**
	 * Paths shown in the grid, possibly ending with the "add_photo" placeholder entry.
	 */
	ArrayList<String> photoPaths = new ArrayList<String>();
	private PhotoGridAdapter photoAdapter;
	private String babyId;

	private TextWatcher contentWatcher = new ContentWatcher(this);
	private android.view.View.OnFocusChangeListener focusListener = new FocusListener(this);

	private void openPhotoPicker() {
		Intent intent = new Intent();
		intent.setClass(this, PhotoPickActivity.class);
		this.startActivityForResult(intent, 2);
	}

	// Saves each chosen photo locally as JPEG, then publishes the saved copies
	void savePhotos(ArrayList<String> selectedPhotos) {
		int count = selectedPhotos.size();
		List<String> localPhotoPaths = new ArrayList<>();
		// Records which indexes saved successfully, so the second loop builds paths only for files
		// that exist.
		boolean[] saved = new boolean[count];
		for (int i = 0; i < count; i++) {
			try {
				String srcPath = selectedPhotos.get(i);
				// The file name without directory or extension is the save name. For
				// "/sdcard/DCIM/img01.jpg", lastIndexOf("/") + 1 marks the start of "img01" and
				// lastIndexOf(".") its end.
				cn.dorreza.library.footmark.util.PhotoFileUtil
						.saveBitmap(BitmapUtil.decodeBitmap(srcPath), srcPath.substring((srcPath.lastIndexOf("/") + 1), srcPath.lastIndexOf(".")));
				saved[i] = true;
			} catch (IOException e) {
				// A failed save is logged, and its path is skipped in the next loop.
				e.printStackTrace();
			}
		}
		for (int j = 0; j < count; j++) {
			if (!saved[j]) {
				continue;
			}
			String name = selectedPhotos.get(j).substring((selectedPhotos.get(j).lastIndexOf("/") + 1), selectedPhotos.get(j).lastIndexOf("."));
			// Builds the same name again and appends it to PhotoFileUtil.saveDir with ".JPEG". For
			// "img01" the path is saveDir + "img01.JPEG".
			localPhotoPaths.add(cn.dorreza.library.footmark.util.PhotoFileUtil.saveDir + name + ".JPEG");
		}
		publishDiary(localPhotoPaths);
	}

	private void publishDiary(List<String> photoPaths) {
		String content = contentEdit.getText().toString().trim();
		// With empty text or no saved photos, nothing is uploaded, and the publish button is
		// enabled again so the user can retry.
		if (content.equals("")) {
			Toast.makeText(FootMarkPublishedActivity.this,
					getResources().getString(R.string.content_null_publish),
					Toast.LENGTH_SHORT).show();
			publishButton.setEnabled(true);
		} else if (photoPaths.size() == 0) {
			Toast.makeText(FootMarkPublishedActivity.this,
					getResources().getString(R.string.photo_null_publish),
					Toast.LENGTH_SHORT).show();
			publishButton.setEnabled(true);
		} else {

			List<File> localFiles = new ArrayList<>();
			HashMap<String, String> params = new HashMap<>();  
			params.put("babyID", babyId);
			params.put("content", content);
			// The token goes in as a form field as well as being the value that
			// postFootMarkWithToken is named for.
			params.put("token", FFApp.getInstance().getSharePreference().getTonken());
			for (int i = 0; i < photoPaths.size(); i++) {
				// Each saved path becomes a File for the multipart upload, in the same order as
				// the paths.
				localFiles.add(new File(photoPaths.get(i)));
			}
			// The progress dialog is created here and passed to the request; PublishCallback gets
			// this activity for the result.
			ApiClient.postFootMarkWithToken(this, "diary/diaryAdd", localFiles, params, new PublishCallback(this),
					cn.dorreza.library.common.DialogHelper.createProgressDialog(this, getResources().getString(R.string.please_wait)));
        }
	}

	private void bindViews() {
		contentEdit = (EditText) findViewById(R.id.content_edit);
		contentEdit.addTextChangedListener(contentWatcher);
		backButton = (ImageButton) findViewById(R.id.back_image_button);
		backButton.setOnClickListener(new PublishBackClickListener(this));
		photoGrid = (GridView) findViewById(R.id.photo_grid_view);
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PhotoGridAdapter(this,
                FootMarkPublishedActivity.this);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new PhotoClickListener(this));
		publishButton = (TextView) findViewById(R.id.publish_button);
		publishButton.setOnClickListener(new PublishClickListener(this));
		// baby_id is read here and not in onCreate, so publishDiary depends on bindViews having
		// run.
		babyId = getIntent().getStringExtra("baby_id");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 2 matches openPhotoPicker.
		case 2: {
			if (resultCode == Activity.RESULT_OK) {
				photoPaths.clear();
				// The old list is cleared, and then the field is replaced by the list from the
				// picker result.
				photoPaths = data.getStringArrayListExtra("select_result");

				// Placeholder cell for adding photos while fewer than nine are chosen
				if (photoPaths.size() == 0) {
					// Example: 3 picked photos leave 4 entries, the last being the placeholder; 9
					// picked leave exactly 9 with no placeholder; none picked leaves only the
					// placeholder.
					photoPaths.add("add_photo");
				} else if (photoPaths.size() > 0
						&& photoPaths.size() < 9) {
					photoPaths.add("add_photo");
				}
				photoAdapter.notifyDataSetChanged();
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foot_mark_publish);
		bindViews();
		// The picker opens at once, so the first thing the user sees is photo selection.
		openPhotoPicker();
	}
}
