/*
 * Display text for one entry: title, description, amount, minimum-spend and time notes, a redirect
 * URL and a usage marker. Every value is a string stored and returned unchanged, and the bean does
 * no formatting or date checks of its own.
 */
package cn.dorreza.library.model;

/**
 * A coupon, used, unused or out of date.
 */
public class ExpiredBean {

    private String title;
    private String description;
    private String amountStr;
    private String atLeastDesc;
    private String useTimeDesc;
    private String redirectUrl;
    /**
     * A string rather than a boolean, and its allowed values are not fixed here. Compare it
     * against the exact text the caller expects, and treat null, the default, as a separate case.
     */
    private String isUse;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public String getAtLeastDesc() {
        return atLeastDesc;
    }

    public void setAtLeastDesc(String atLeastDesc) {
        this.atLeastDesc = atLeastDesc;
    }

    public String getUseTimeDesc() {
        return useTimeDesc;
    }

    public void setUseTimeDesc(String useTimeDesc) {
        this.useTimeDesc = useTimeDesc;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }
}
