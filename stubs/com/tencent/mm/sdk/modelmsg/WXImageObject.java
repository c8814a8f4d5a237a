// Stand-in for the WeChat SDK's WXImageObject (com.tencent.mm.sdk, not served): a shared picture, as a bitmap or a file.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    private Bitmap bitmap;
    private String imagePath;

    public WXImageObject() {
    }

    public WXImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
