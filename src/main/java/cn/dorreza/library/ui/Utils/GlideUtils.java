/*
 * Loads images into ImageViews through Glide, and every method sets high request priority. The
 * methods differ in their transformations and fallback drawables. Four take a URL string and
 * setLocalImage takes a resource id. The person-style loaders fall back to ic_default_person and
 * the rounded-image loaders to default_img, shown both while loading and on failure. setImage sets
 * neither fallback.
 */
package cn.dorreza.library.ui.Utils;

import android.content.Context;
import android.widget.ImageView;

import cn.dorreza.library.ui.view.GlideCircleTransform;
import cn.dorreza.library.ui.view.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.brarovik.library.R;

public class GlideUtils {
    private static GlideUtils glideUtils;

    private GlideUtils() {
    }

    public static GlideUtils getInstance() {
        if (glideUtils == null) {
            synchronized (GlideUtils.class) {
                if (glideUtils == null) {
                    glideUtils = new GlideUtils();
                }
            }
        }
        return glideUtils;
    }

    /**
     * Crops the image into a circle with GlideCircleTransform, using a border argument of 2 in the
     * cperson_border colour.
     */
    public void setRoundBorderImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .transform(new GlideCircleTransform(context, 2, context.getResources().getColor(R.color.cperson_border)))
                .error(R.mipmap.ic_default_person)
                .placeholder(R.mipmap.ic_default_person)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    /**
     * Sets neither a placeholder nor an error drawable, only the URL and the priority.
     */
    public void setImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    public void setLocalImage(Context context, ImageView imageView, int url) {
        Glide.with(context)
                .load(url)
                .error(R.mipmap.ic_default_person)
                .placeholder(R.mipmap.ic_default_person)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    public void setRoundImage(Context context, ImageView imageView, String url) {
        // CenterCrop runs before GlideRoundTransform, so the corners (argument 10) are rounded on
        // the already cropped bitmap.
        Glide.with(context).load(url)
                .error(R.drawable.default_img)
                .placeholder(R.drawable.default_img)
                .transform(new CenterCrop(context), new GlideRoundTransform(context,10))
                .priority(Priority.HIGH)
                .into(imageView);
    }

    public void setRoundImage2(Context context, ImageView imageView, String url) {
        // Applies no transformation. Only the default_img placeholder and error drawable set it
        // apart from setImage.
        Glide.with(context).load(url)
                .error(R.drawable.default_img)
                .placeholder(R.drawable.default_img)
                .priority(Priority.HIGH)
                .into(imageView);
    }

}
