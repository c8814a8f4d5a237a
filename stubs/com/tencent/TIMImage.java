// Stand-in for the Tencent IM SDK's TIMImage (com.tencent TIM, not served): one size of a sent picture.
package com.tencent;

public class TIMImage {

    private final TIMImageType type;
    private final String url;
    private final long width;
    private final long height;

    TIMImage(TIMImageType type, String url, long width, long height) {
        this.type = type;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }
}
