package cn.dorreza.library.lib.http;

import java.io.File;

/**
 * The file handler of the older requests (net/ApiClient).
 */
public abstract class FileResponseHandler extends FileAsyncHttpResponseHandler {

    public FileResponseHandler(File file) {
        super(file);
    }
}
