/*
 * Draws an image like SimpleDraweeView, but remembers the last Uri passed to setImageURI. On every
 * onDraw, while the loading flag is false, it asks Fresco's bitmap memory cache for that Uri and
 * hands the result to an ImageFetchSubscriber built on this view. Passing a different Uri instance
 * resets the flag, so queries resume for the new image.
 */
package cn.dorreza.library.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import cn.dorreza.library.common.AppUtil;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * SimpleDraweeView that, on each draw, queries Fresco's bitmap cache for its current image
 * until the flag is set.
 */
public class CustomDraweeView extends SimpleDraweeView {

    /**
     * Compared by reference in setImageURI to decide whether the image changed.
     */
    private Uri imageUri;
    /**
     * When true, loadImage returns at once; setImageURI sets it back to false for a new Uri.
     */
    boolean loading;

    private Context context;

    /**
     * Computed once per instance by each constructor.
     */
    int screenWidth;

    /**
     * Each constructor stores the context and measures the screen width, so every inflation path
     * ends in the same state.
     */
    public CustomDraweeView( Context context) {
        super(context);
        this.context = context;
        screenWidth = AppUtil.getScreenWidth(this.context);
    }

    public CustomDraweeView( Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        screenWidth = AppUtil.getScreenWidth(this.context);
    }

    public CustomDraweeView( Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        screenWidth = AppUtil.getScreenWidth(this.context);
    }

    public CustomDraweeView( Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        this.context = context;
        screenWidth = AppUtil.getScreenWidth(this.context);
    }

    /**
     * fetchImageFromBitmapCache checks only Fresco's in-memory bitmap cache and starts no disk or
     * network load. CallerThreadExecutor delivers the subscriber callbacks on whichever thread
     * produces the result. The null argument is the caller context.
     */
    private void loadImage(final Uri uri){
        if(loading)
            return;
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();

        Fresco.getImagePipeline().fetchImageFromBitmapCache(imageRequest, null)
                .subscribe(new ImageFetchSubscriber(this), CallerThreadExecutor.getInstance());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs before super.onDraw on every frame, so each redraw issues a fresh cache query until
        // loading is set.
        if(imageUri != null){
            loadImage(imageUri);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // This is a reference comparison: an equal Uri held in a different object still counts as
        // new and clears loading.
        if(imageUri != uri){
            imageUri = uri;
            loading = false;
        }
        Drawable drawable = getTopLevelDrawable();
        Rect boundsRect = drawable.getBounds();
    }
}
