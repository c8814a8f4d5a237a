/*
 * Shows one image, given as a URI string in the "URI" intent extra, and closes when tapped.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;

public class LargeImageActivity extends Activity {

	SimpleDraweeView img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_large_img);
		img = (SimpleDraweeView) findViewById(R.id.imgRes);

		String uri = getIntent().getStringExtra("URI");
		// Without the extra the view shows no image, but a tap still closes the screen.
		if (uri != null)
			img.setImageURI(Uri.parse(uri));

		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
