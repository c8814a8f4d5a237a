/*
 * A Fresco drawee view that looks up the decoded bitmap for its current URI in the pipeline's
 * bitmap memory cache and reshapes its own LinearLayout parameters so the image fits a square box
 * whose side is the screen width. setImageURI records the URI and clears the resize flag. Each
 * onDraw then calls resetWidth, which subscribes to the cache lookup. When a bitmap arrives,
 * resetWidth sets width, height, margins and aspect ratio, then sets the flag so later draws skip
 * the work until the URI changes.
 */
package cn.dorreza.library.views.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.dorreza.library.common.Utils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class CustomDraweeView extends SimpleDraweeView {

    /**
     * Screen width in pixels, read once at construction; it is the side of the square box that
     * every orientation is fitted into.
     */
    private int imageWidth;
    private Context mContext;
    private Uri mUri;

    /**
     * Set after a successful resize and cleared when a different Uri object is passed to
     * setImageURI, so the cache lookup repeats on each draw until it succeeds for the current URI.
     */
    private boolean isResize;


    public CustomDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        mContext = context;
        imageWidth = Utils.getScreenWidth(mContext);
    }

    public CustomDraweeView(Context context) {
        super(context);
        mContext = context;
        imageWidth = Utils.getScreenWidth(mContext);
    }

    public CustomDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        imageWidth = Utils.getScreenWidth(mContext);
    }

    public CustomDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        imageWidth = Utils.getScreenWidth(mContext);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // Compared by reference, so passing a new Uri instance with the same text still clears the
        // flag and causes one more resize.
        if (mUri != uri) {
            mUri = uri;
            isResize = false;
        }
        getTopLevelDrawable().getBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no URI there is nothing to measure, so drawing proceeds with the current layout.
        if (mUri != null) {
            resetWidth(mUri);
        }
        super.onDraw(canvas);
    }

    private void resetWidth(final Uri uri) {
        if (isResize) return;
        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(true)
                        .build();

        // Only the bitmap memory cache is queried; if the image is not decoded there yet, the
        // delivered bitmap is null, nothing changes and the next onDraw tries again.
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchImageFromBitmapCache(imageRequest, null);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    // The cast assumes the view's parent is a LinearLayout.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) CustomDraweeView.this.getLayoutParams();
                    try {
                        //竖图不能充满整个屏幕宽度
                        if (bitmap.getHeight() > bitmap.getWidth()) {
                            // Portrait: the height becomes the screen width and the width scales
                            // by the same factor, with the leftover split into left and right
                            // margins; 600x800 on a 1080 screen gives w = 810 and 135 on each
                            // side.
                            int w = (int) (bitmap.getWidth() * ((float) imageWidth / bitmap.getHeight()));
                            lp.width = w;
                            lp.height = imageWidth;
                            lp.setMargins((imageWidth - w) / 2, 0, (imageWidth - w) / 2, 0);
                            CustomDraweeView.this.setLayoutParams(lp);
                            CustomDraweeView.this.setAspectRatio((float) bitmap.getWidth() / bitmap.getHeight());

                        } else if (bitmap.getHeight() < bitmap.getWidth()) {
                            // Landscape mirrors the portrait case on the other axis: 800x600 on a
                            // 1080 screen gives h = 810 with 135 above and below.
                            int h = (int) (bitmap.getHeight() * ((float) imageWidth / bitmap.getWidth()));
                            lp.width = imageWidth;
                            lp.height = h;
                            lp.setMargins(0, (imageWidth - h) / 2, 0, (imageWidth - h) / 2);
                            CustomDraweeView.this.setLayoutParams(lp);
                            CustomDraweeView.this.setAspectRatio((float) bitmap.getWidth() / bitmap.getHeight());

                        } else if (bitmap.getHeight() == bitmap.getWidth()) {

                            // A square image fills the whole box, with no margins or aspect ratio
                            // change.
                            lp.width = imageWidth;
                            lp.height = imageWidth;
                            CustomDraweeView.this.setLayoutParams(lp);

                        }
                        // Reached only when nothing above threw; after an exception the flag stays
                        // false and the next draw retries.
                        isResize = true;

                    } catch (Exception e) {

                    }
                }


            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }
}
