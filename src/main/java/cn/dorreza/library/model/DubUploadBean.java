/*
 * Holds a long dubbing id, a share URL string and a channel id string, with plain getters and
 * setters and no validation.
 */
package cn.dorreza.library.model;

public class DubUploadBean {
    /**
     * A long, so ids beyond the int range fit; it reads 0 when never set.
     */
    private long dubbingId;
    private String shareUrl;
    private String channelId;

    public long getDubbingId() {
        return dubbingId;
    }

    public void setDubbingId(long dubbingId) {
        this.dubbingId = dubbingId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
