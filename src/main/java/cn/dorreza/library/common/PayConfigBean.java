/*
 * Serializable data holder for one payment option. Every field, including dates, amounts and
 * flags, is kept as a String behind plain getters and setters, and one derived getter turns the
 * pay type code into a display label.
 */
package cn.dorreza.library.common;

import java.io.Serializable;

public class PayConfigBean implements Serializable {

    /**
     * Nothing is parsed or checked here: prices and amounts stay as the text they were set with,
     * and each field is null until its setter runs.
     */
    private String showName;
    private String primaryPrice;
    private String isPromotion;
    private String createDate;
    private String eduId;
    private String isDeleted;
    private String isDisabled;
    private String modifyDate;
    private String payAmount;
    private String curTag;
    private String payType;
    private String sysNo;

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setPrimaryPrice(String primaryPrice) {
        this.primaryPrice = primaryPrice;
    }

    public void setIsPromotion(String isPromotion) {
        this.isPromotion = isPromotion;
    }

    public String getShowName() {
        return showName;
    }

    public String getPrimaryPrice() {
        return primaryPrice;
    }

    public String getIsPromotion() {
        return isPromotion;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getEduId() {
        return eduId;
    }

    public void setEduId(String eduId) {
        this.eduId = eduId;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(String isDisabled) {
        this.isDisabled = isDisabled;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getCurTag() {
        return curTag;
    }

    public void setCurTag(String curTag) {
        this.curTag = curTag;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Maps the pay type code to a label: "2" gives the one-semester label and "3" the
     * one-school-year label. Any other value, null included, comes back unchanged, so payType "1"
     * yields "1". Writing "2".equals(payType) keeps a null payType from throwing.
     */
    public String getPayTypeName() {
        if ("2".equals(payType))
            return "一学期";
        else if ("3".equals(payType))
            return "一学年";
        else
            return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }
}
