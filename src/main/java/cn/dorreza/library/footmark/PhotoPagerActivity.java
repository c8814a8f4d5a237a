/*
 * Full-screen pager for looking through photos, with a title bar that shows the current position
 * and total, and an optional select button. The photo list, starting index and current selection
 * come in as intent extras and are passed to the PhotoPagerFragment declared in the layout.
 * PageChangeListener and SelectClickListener get this activity and use its package-visible fields,
 * including selectedPhotos and updateTitle.
 */
package cn.dorreza.library.footmark;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.R;

import java.util.ArrayList;

public class PhotoPagerActivity extends FragmentActivity {

	private ImageButton backButton;
	private TextView indexText;
	ImageView selectButton;
	PhotoPagerFragment pagerFragment;

	ArrayList<String> photos = new ArrayList<String>();
	ArrayList<String> selectedPhotos = new ArrayList<String>();
	private RelativeLayout titleBar;

	final void updateTitle() {
		// Shows a 1-based position: the first page of five is formatted with 1 and 5.
		indexText.setText(this.getString(R.string.gallery_photo_index, pagerFragment.getViewPager()
				.getCurrentItem() + 1, pagerFragment.getPhotos().size()));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_pager);
		titleBar = (RelativeLayout) findViewById(R.id.gallery_header);
		indexText = (TextView) findViewById(R.id.back_index_text_view);
		selectButton = (ImageView) findViewById(R.id.select_image_view);
		// The select button is hidden only when this extra holds exactly
		// "no_show_select_flag_value". The click listener is still attached to the hidden button.
		String noShowSelectFlag = getIntent().getStringExtra("no_show_select_flag");
		if (noShowSelectFlag != null
				&& noShowSelectFlag.equals("no_show_select_flag_value")) {
			selectButton.setVisibility(View.GONE);
		}
        selectButton.setOnClickListener(new SelectClickListener(this));
		backButton = (ImageButton) findViewById(R.id.back_image_button);
		backButton.setOnClickListener(new PagerBackClickListener(this));
		// Defaults to the first photo when no index is passed.
		int currentItem = getIntent().getIntExtra("current_item", 0);
		photos = getIntent().getStringArrayListExtra("photos");
		selectedPhotos = getIntent().getStringArrayListExtra(
				"select_photos");
		// The fragment comes from the layout, so setContentView must run first, and its pager must
		// hold the photos before updateTitle reads the page count.
		pagerFragment = (PhotoPagerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.photo_pager_fragment);
		pagerFragment.setPhotos(photos, currentItem);
		pagerFragment.getViewPager().setOnPageChangeListener(
                new PageChangeListener(this));
		updateTitle();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent ev) {
		// Any key press toggles the title bar and is then passed to the default handling, so Back
		// still closes the screen.
		titleBar.setVisibility(titleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		return super.onKeyDown(keyCode, ev);
	}
}
