/*
 * Turns the byte callbacks of the older requests into text callbacks: each body is decoded with
 * the handler's charset by TextHttpResponseHandler.getResponseString, which drops a leading byte
 * order mark.
 */
package cn.dorreza.library.lib.http;

import org.apache.http.Header;

/**
 * The text handler of the older requests (net/ApiClient), which also go where bytes are expected.
 */
public abstract class TextResponseHandler extends BinaryResponseHandler {

    public abstract void onSuccess(int statusCode, Header[] headers, String content);

    public abstract void onFailure(int statusCode, Header[] headers, String content, Throwable error);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        // A null body arrives as null text, and so does a body in an unsupported charset.
        onSuccess(statusCode, headers, TextHttpResponseHandler.getResponseString(binaryData, getCharset()));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        onFailure(statusCode, headers, TextHttpResponseHandler.getResponseString(binaryData, getCharset()), error);
    }
}
