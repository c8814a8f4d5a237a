/*
 * Five strings describing a share: a type, a target URL, a title, a subtitle and an image URL.
 * Nothing here checks the URLs or requires the fields to be set together, so any of them may be
 * null.
 */
package cn.dorreza.library.model;

/**
 * What a web page asks to share.
 */
public class MallWXShare1 {

    /**
     * Free text, and this class fixes no set of allowed values.
     */
    private String shareType;
    private String shareURL;
    private String shareTitle;
    private String shareSubTitle;
    private String shareImageURL;

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public void setShareSubTitle(String shareSubTitle) {
        this.shareSubTitle = shareSubTitle;
    }

    public String getShareImageURL() {
        return shareImageURL;
    }

    public void setShareImageURL(String shareImageURL) {
        this.shareImageURL = shareImageURL;
    }
}
