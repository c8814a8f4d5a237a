/*
 * Stores an institution id, a payment type and a payment amount, all as strings. The amount is not
 * parsed or checked here, so callers must convert it before any arithmetic.
 */
package cn.dorreza.library.model;

/**
 * The order that makes the user a manager of a library.
 */
public class GetManagerWordBean {

    private String eduId;
    private String payType;
    private String payAmount;

    public String getEduId() {
        return eduId;
    }

    public void setEduId(String eduId) {
        this.eduId = eduId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
}
