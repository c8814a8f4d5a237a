/*
 * fetch queues each download on a pool of three threads and registers a cancellation hook on the
 * request's context. download resolves the address through NetClient.redirect and opens a
 * connection. It streams a 2xx body into Fresco's callback and reports any other outcome through
 * onFailure. The connection is disconnected whichever way download ends.
 */
package cn.dorreza.library.common;

import cn.dorreza.library.lib.http.NetClient;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Fresco's download of the app's images, over HttpURLConnection, going where
 * NetClient.redirect sends each address.
 */
public class ElnImageDownloaderFetcher extends BaseNetworkFetcher<FetchState> {

    /**
     * At most three downloads run at once; any more wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        return new FetchState(consumer, context);
    }

    @Override
    public void fetch(final FetchState fetchState, final NetworkFetcher.Callback callback) {
        final Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                // This runs on a pool thread, so Fresco's callback is called off the thread that
                // asked for the image.
                download(fetchState.getUri().toString(), callback);
            }
        });
        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                // cancel(false) succeeds only while the task has not started. Only then is
                // onCancellation reported, so a callback never gets both a cancellation and a
                // response. A download that is already running carries on and reports as usual.
                if (future.cancel(false)) {
                    callback.onCancellation();
                }
            }
        });
    }

    private static void download(String url, NetworkFetcher.Callback callback) {
        HttpURLConnection connection = null;
        try {
            String target = NetClient.redirect(url);
            connection = (HttpURLConnection) new URL(target).openConnection();
            // The ORIGINAL_HOST header is added only when redirect changed the address, and it
            // carries the host of the address Fresco asked for.
            if (!target.equals(url)) {
                connection.setRequestProperty(NetClient.ORIGINAL_HOST, NetClient.originalHost(url));
            }
            int code = connection.getResponseCode();
            // Anything outside 200..299 fails: for example, 304 or 404 throws here and reaches
            // onFailure, while 200 goes on.
            if (code < 200 || code >= 300) {
                throw new IOException("image " + url + ": HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            try {
                // getContentLength gives -1 when the length is unknown. The stream is closed once
                // onResponse returns, so the callback has to read the body before returning.
                callback.onResponse(in, connection.getContentLength());
            } finally {
                in.close();
            }
        } catch (Throwable e) {
            // Catching Throwable sends runtime errors from redirect, the connection or the
            // callback itself to onFailure as well.
            callback.onFailure(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
