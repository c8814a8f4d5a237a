// Stand-in for the Tencent IM SDK's TIMImageElem (com.tencent TIM, not served): a picture of a message, as a thumbnail and at full size.
package com.tencent;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TIMImageElem extends TIMElem {

    /** The longer side of a thumbnail, in pixels. */
    private static final int THUMB_SIDE = 198;

    private String path;

    /** The picture file to send. */
    public void setPath(String path) {
        this.path = path;
    }

    /** The thumbnail (its size scaled down to THUMB_SIDE) and the full picture, both the sent file. */
    public List<TIMImage> getImageList() {
        List<TIMImage> images = new ArrayList<TIMImage>();
        if (path == null) {
            return images;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        long width = Math.max(0, bounds.outWidth);
        long height = Math.max(0, bounds.outHeight);
        double scale = Math.min(1.0, (double) THUMB_SIDE / Math.max(1, Math.max(width, height)));
        String url = Uri.fromFile(new File(path)).toString();
        images.add(new TIMImage(TIMImageType.Thumb, url, Math.round(width * scale), Math.round(height * scale)));
        images.add(new TIMImage(TIMImageType.Large, url, width, height));
        return images;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
