package cn.dorreza.library.lib.http;

/**
 * Receives the body of an answer as its bytes.
 */
public abstract class BinaryResponseHandler extends AsyncHttpResponseHandler {
}
