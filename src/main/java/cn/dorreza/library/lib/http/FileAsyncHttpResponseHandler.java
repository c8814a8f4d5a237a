package cn.dorreza.library.lib.http;

import java.io.File;

/**
 * Saves the body of an answer into a file and hands that file on: android-async-http's handler,
 * with the progress in ints as the app reads it.
 */
public abstract class FileAsyncHttpResponseHandler extends com.loopj.android.http.FileAsyncHttpResponseHandler {

    public FileAsyncHttpResponseHandler(File file) {
        super(file);
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        onProgress((int) bytesWritten, (int) totalSize);
    }

    public void onProgress(int bytesWritten, int totalSize) {
    }
}
