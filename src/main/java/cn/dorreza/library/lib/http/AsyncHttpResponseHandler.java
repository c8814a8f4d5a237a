package cn.dorreza.library.lib.http;

/**
 * Receives the status, headers and body of an answer on the thread that created it (the main
 * thread): android-async-http's handler, under the name that the app uses.
 */
public abstract class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}
