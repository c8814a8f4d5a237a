/*
 * Requests of this client and its subclass NetClient pass through sendRequest, which rewrites each
 * address with NetClient.redirect before android-async-http sends it.
 */
package cn.dorreza.library.lib.http;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import java.net.URI;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * The asynchronous HTTP client of the app (android-async-http's), whose requests go where
 * {@link NetClient#redirect(String)} sends them.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

    @Override
    protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
            HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
            Context context) {
        String url = uriRequest.getURI().toString();
        String target = NetClient.redirect(url);
        // Only a request whose address changed and whose type allows a new URI is rewritten; the
        // header then carries the host the caller named, e.g. host h on port 8080 travels as
        // h:8080.
        if (!target.equals(url) && uriRequest instanceof HttpRequestBase) {
            ((HttpRequestBase) uriRequest).setURI(URI.create(target));
            uriRequest.setHeader(NetClient.ORIGINAL_HOST, NetClient.originalHost(url));
        }
        return super.sendRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
    }
}
