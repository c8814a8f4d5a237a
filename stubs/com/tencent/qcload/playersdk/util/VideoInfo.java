// Stand-in for the Tencent cloud player's VideoInfo (com.tencent.qcload.playersdk, not served): one video of a play list.
package com.tencent.qcload.playersdk.util;

public class VideoInfo {

    public String description;
    public VideoType type;
    public String url;

    public enum VideoType {
        MP4, HLS
    }
}
