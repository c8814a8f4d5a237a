/*
 * Opens the image at the intent's Uri, cuts the largest centred square from it, saves that square
 * as a JPEG in the app's picture cache, and returns the file's Uri as the result. An unreadable
 * image shows a toast and closes the screen without a result.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import cn.dorreza.library.common.AppDirConstants;
import cn.dorreza.library.common.Utils;

import java.io.File;
import java.io.InputStream;

/**
 * Crops the picture that the intent's data names to its centre square and hands back the saved
 * crop as the result's data.
 */
public class CropPhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = null;
        try {
            // Any failure to open or decode the image, such as a missing Uri or a bad stream, is
            // caught and leaves bitmap null.
            InputStream in = getContentResolver().openInputStream(getIntent().getData());
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, "图片无法读取", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The side is the shorter edge, and the offsets centre it. A 400×300 image gives side 300,
        // x offset (400−300)/2 = 50 and y offset 0.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        new File(AppDirConstants.CACHE_APP_PIC_DIR).mkdirs();
        String path = AppDirConstants.CACHE_APP_PIC_DIR + "crop_" + Utils.getCurrentTimeMillis() + ".jpg";
        Utils.saveBitmap(path, square);
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        finish();
    }
}
