/*
 * Asks the device's camera app for a photo, saves the returned bitmap as a JPEG in the app's
 * picture cache, and finishes with that file's Uri as the result data. When no app handles
 * ACTION_IMAGE_CAPTURE, or no bitmap comes back, the screen closes without a result, which the
 * caller receives as cancelled.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.dorreza.library.common.AppDirConstants;
import cn.dorreza.library.common.Utils;

import java.io.File;

/**
 * Takes a photo with the device's camera app and hands back the file it was saved to as the
 * result's data; with no camera app it closes cancelled.
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an output Uri, ACTION_IMAGE_CAPTURE returns only a small thumbnail Bitmap under
        // the "data" extra, so any other answer is treated as no photo.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // The cache folder is created first, because saveBitmap writes straight to a path
            // inside it.
            new File(AppDirConstants.CACHE_APP_PIC_DIR).mkdirs();
            // The current millisecond makes the name unique for each capture, for example
            // camera_<millis>.jpg.
            String path = AppDirConstants.CACHE_APP_PIC_DIR + "camera_" + Utils.getCurrentTimeMillis() + ".jpg";
            Utils.saveBitmap(path, (Bitmap) data.getExtras().get("data"));
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        }
        // When no result was set, the caller sees RESULT_CANCELED.
        finish();
    }
}
