/*
 * Carries one notice as five independent fields, each read and written by a plain getter and
 * setter pair that stores the value exactly as passed, with no checks or defaults beyond Java's
 * own.
 */
package cn.dorreza.library.model;

/**
 * A message of the message centre.
 */
public class Notice {

    private String title;
    private String body;
    private String businessCategory;
    /**
     * A bare long: this class fixes no unit or origin for it, and an unset notice reads 0 here.
     */
    private long createDate;
    private String extraData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
