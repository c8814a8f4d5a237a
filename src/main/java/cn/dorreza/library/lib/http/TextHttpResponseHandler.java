package cn.dorreza.library.lib.http;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * Receives the body of an answer as text, decoded with the handler's charset (UTF-8 unless set).
 */
public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        onSuccess(statusCode, headers, getResponseString(responseBytes, getCharset()));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
        onFailure(statusCode, headers, getResponseString(responseBytes, getCharset()), throwable);
    }

    /** The bytes as text without a leading byte order mark; null for no bytes. */
    public static String getResponseString(byte[] bytes, String charset) {
        if (bytes == null) {
            return null;
        }
        try {
            String text = new String(bytes, charset);
            return text.startsWith(UTF8_BOM) ? text.substring(1) : text;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
