/*
 * Registers a loader for Glide's GlideUrl models so that each image download first has its address
 * passed through NetClient.redirect and is then fetched by Glide's stock HttpURLConnection loader.
 */
package cn.dorreza.library.lib.http;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide's downloads of the app's images (named in the manifest, which Glide reads), going where
 * NetClient.redirect sends each address.
 */
public class NetGlideModule implements GlideModule {

    /**
     * Nothing is changed here, so Glide's defaults apply.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Registering for the GlideUrl to InputStream pair replaces the factory Glide used for
        // that pair, and a new loader is built on each call to build.
        glide.register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new HttpUrlGlideUrlLoader() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
                        String url = model.toStringUrl();
                        String target = NetClient.redirect(url);
                        // An unchanged address keeps the original model; a redirected one gets a
                        // new GlideUrl carrying X-Original-Host with the host the address named.
                        if (!target.equals(url)) {
                            model = new GlideUrl(target, new LazyHeaders.Builder()
                                    .addHeader(NetClient.ORIGINAL_HOST, NetClient.originalHost(url)).build());
                        }
                        return super.getResourceFetcher(model, width, height);
                    }
                };
            }

            // The loader holds nothing that needs freeing.
            @Override
            public void teardown() {
            }
        });
    }
}
