/*
 * Starts the system video capture on creation. When the capture returns, it resolves the video's
 * content URI to a file path, reads the video's duration and returns both to the caller before
 * closing. The screen closes in every branch, so it never stays visible; a cancelled or empty
 * capture sets no result, and the caller gets the default cancelled result.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.dorreza.library.common.Utils;

/**
 * Records a video with the device's camera app and hands back its file ("path") and its length
 * in seconds ("progress"); with no camera app it closes cancelled.
 */
public class MovieRecorderActivity extends Activity {
    private static final int REQUEST_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Without a camera app that can take the intent, the screen closes before any request is
        // made; the return keeps startActivityForResult from running after finish.
        if (capture.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        startActivityForResult(capture, REQUEST_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = Utils.getPathFromUri(this, data.getData());
            int seconds = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // The duration metadata is in milliseconds and integer division truncates, so
                // 5,900 ms gives 5 seconds. A missing value makes Long.parseLong throw, and the
                // catch leaves the 0 default in place.
                seconds = (int) (Long.parseLong(retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Released in finally so the retriever's resources are freed even when reading
                    // failed.
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setResult(RESULT_OK, new Intent().putExtra("path", path).putExtra("progress", seconds));
        }
        finish();
    }
}
