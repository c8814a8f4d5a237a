/*
 * Starts the system camera or gallery picker from an activity; the outcome comes back to that
 * activity's onActivityResult under the given request code.
 */
package cn.dorreza.library.ui.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 描述：拍照与从相册选图
 */
public class PhotoUtils {

    /**
     * 说明：打开相机拍照，照片写到imageUri
     */
    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full picture to imageUri instead of
        // returning a thumbnail in the result intent; the grant flags let the camera app read and
        // write that Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 说明：打开相册选一张图片
     */
    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picks from external images limited to image MIME types; the chosen item's Uri comes back
        // in the result intent's data.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
