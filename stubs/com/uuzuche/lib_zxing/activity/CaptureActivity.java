// Stand-in for lib_zxing's CaptureActivity (com.uuzuche.lib_zxing, not served): the camera is a device, so its frame is the picture file that the system property camera.frame names, decoded with zxing core.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Answers its caller with result_type 1 and the code's text in result_string, or result_type 2
 * when the frame holds no code it can read. With no frame (camera.frame unset) it is cancelled.
 */
public class CaptureActivity extends Activity {

    public static final String FRAME_PROPERTY = "camera.frame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String frame = System.getProperty(FRAME_PROPERTY);
        if (frame == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String text = decode(frame);
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", text != null ? 1 : 2);
        bundle.putString("result_string", text != null ? text : "");
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    /** The text of the code in the picture at path, or null. */
    private static String decode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
