/*
 * Holds six string settings of a club block, with a getter and setter for each.
 */
package cn.dorreza.library.model;

/**
 * Style of a club block (the JSON in LibraryDataBean.style or DubMainBean.extraAttributes).
 */
public class ClubStyleBean {

    private String bizCode;
    private String channelId;
    private String classify;
    private String moreTitle;
    private String url;
    /**
     * Kept as text, so any yes-or-no meaning is left to the code that reads it.
     */
    private String have;

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the String in have unchanged. By JavaBeans rules an is-prefix getter counts only for
     * boolean properties, so an introspector pairs no getter with setHave.
     */
    public String isHave() {
        return have;
    }

    public void setHave(String have) {
        this.have = have;
    }
}
