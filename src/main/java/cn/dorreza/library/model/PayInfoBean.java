/*
 * Holds a list of PayConfigBean payment options, each a set of mutable fields with plain accessors
 * and no validation or derived values. Amounts, prices and identifiers are strings, while
 * isDeleted and isDisabled are booleans that read false until set.
 */
package cn.dorreza.library.model;

import java.util.List;

public class PayInfoBean {

    private List<PayConfigBean> payConfig;

    public List<PayConfigBean> getPayConfig() {
        return payConfig;
    }

    public void setPayConfig(List<PayConfigBean> payConfig) {
        this.payConfig = payConfig;
    }

    public static class PayConfigBean {

        private String createDate;
        private String eduId;
        private boolean isDeleted;
        private boolean isDisabled;
        private String modifyDate;
        private String payAmount;
        private String payType;

        /**
         * These accessors refer to fields declared further down the class; Java allows this
         * because the order of field declarations inside a class does not affect its methods.
         */
        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setPrimaryPrice(String primaryPrice) {
            this.primaryPrice = primaryPrice;
        }

        /**
         * isPromotion is a String, not a boolean, so its accessors use get and set with no is
         * form, and any text can be stored in it.
         */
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

        private String payTypeStr;
        private String sysNo;
        private String showName;
        private String primaryPrice;
        private String isPromotion;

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

        /**
         * Gives the JavaBeans property name isDeleted; isIsDisabled below gives isDisabled in the
         * same way.
         */
        public boolean isIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        public boolean isIsDisabled() {
            return isDisabled;
        }

        public void setIsDisabled(boolean isDisabled) {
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

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayTypeStr() {
            return payTypeStr;
        }

        public void setPayTypeStr(String payTypeStr) {
            this.payTypeStr = payTypeStr;
        }

        public String getSysNo() {
            return sysNo;
        }

        public void setSysNo(String sysNo) {
            this.sysNo = sysNo;
        }

    }
}
