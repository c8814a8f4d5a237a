/*
 * Stores one entry's id, code, display name, three image URLs and a redirect URL, all as strings
 * that default to null. The bean does no lookups or checks, and each getter returns exactly the
 * string its setter last stored.
 */
package cn.dorreza.library.model;

/**
 * One channel of the channel list.
 */
public class ListBean {

    private String id;
    /**
     * This bizCode is a string, while InfoBean keeps its bizCode as an int, so the two cannot be
     * compared directly.
     */
    private String bizCode;
    private String channelCnName;
    private String channelIcon;
    /**
     * Cover, background and icon are separate URLs, and none falls back to another when null.
     */
    private String channelCoverImg;
    private String channelBgImg;
    private String redirectUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getChannelCnName() {
        return channelCnName;
    }

    public void setChannelCnName(String channelCnName) {
        this.channelCnName = channelCnName;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public String getChannelCoverImg() {
        return channelCoverImg;
    }

    public void setChannelCoverImg(String channelCoverImg) {
        this.channelCoverImg = channelCoverImg;
    }

    public String getChannelBgImg() {
        return channelBgImg;
    }

    public void setChannelBgImg(String channelBgImg) {
        this.channelBgImg = channelBgImg;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
