/*
 * Plain holder of public fields for a share: bitmap, web link, picture, title and text.
 */
package cn.dorreza.library.model;

import android.graphics.Bitmap;

public class WXShare {
    public Bitmap bitmap;
    public String webpageUrl;
    public String picture;
    public String title;
    public String content;
}
