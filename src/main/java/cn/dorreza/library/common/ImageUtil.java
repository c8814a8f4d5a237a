package cn.dorreza.library.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Picking and taking photos, and making them small enough to upload.
 */
public class ImageUtil {

    /** The longer side, in pixels, that a photo is reduced to before it is uploaded. */
    private static final int MAX_SIDE = 1280;

    /** Where takeBigPicture's camera writes the photo. */
    private static final String CAMERA_FILE = AppDirConstants.CACHE_APP_PIC_DIR + "camera.jpg";

    public static Intent choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /** Asks the camera for a full-size photo (not a thumbnail), written to a file. */
    public static Intent takeBigPicture() {
        File file = new File(CAMERA_FILE);
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /** The file of the photo that choosePhoto or takeBigPicture brought back; null if none. */
    public static String retrievePath(Context context, Intent sourceIntent, Intent data) {
        if (sourceIntent != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(sourceIntent.getAction())) {
            return CAMERA_FILE;
        }
        if (data == null || data.getData() == null) {
            return null;
        }
        return Utils.getPathFromUri(context, data.getData());
    }

    /** The picture of a file, scaled down by powers of two until its longer side fits MAX_SIDE. */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0) {
            throw new IOException("not a picture: " + path);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Turns the picture of srcPath upright, as that file's orientation says, before it goes to destPath. */
    public static Bitmap rotateBitmap(String srcPath, String destPath, Bitmap bitmap) {
        return Utils.rotateBitmap(Uri.fromFile(new File(srcPath)), bitmap);
    }
}
