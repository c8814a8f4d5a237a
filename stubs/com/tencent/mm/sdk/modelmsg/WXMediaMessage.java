// Stand-in for the WeChat SDK's WXMediaMessage (com.tencent.mm.sdk, not served): the content of a share.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {

    public String title;
    public String description;
    public IMediaObject mediaObject;
    private Bitmap thumbImage;

    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }

    /** A web page, a picture or a text. */
    public interface IMediaObject {
    }
}
