/*
 * Holds one refund record: order number, edu name, amount, last change time, status and source
 * codes, description, bank account details and a reject remark. Every field has a plain get/set
 * pair, and nothing checks the values.
 */
package cn.dorreza.library.model;

public class Refund {

    private String OrderNo;
    private String EduName;
    /**
     * The amount is a double, so decimal sums such as 0.1 + 0.2 are not exact; round or format it
     * before showing or comparing it.
     */
    private double Account;
    /**
     * ModifyDate is a boxed Long and may be null, in which case assigning getModifyDate() to a
     * long throws NullPointerException.
     */
    private Long ModifyDate;
    /**
     * RefundStatus and SourceType are int codes that default to 0 until set; this class does not
     * define their meanings.
     */
    private int RefundStatus;
    private int SourceType;
    private String RefundDescription;


    private String BankName;  //开户行名称
    private String AccountType; //账户类型
    private String AccountNum;   //银行账号
    private String rejectRemark; //驳回理由


    public String getRejectRemark() {
        return rejectRemark;
    }

    public void setRejectRemark(String rejectRemark) {
        this.rejectRemark = rejectRemark;
    }

    public String getRefundDescription() {
        return RefundDescription;
    }

    public void setRefundDescription(String refundDescription) {
        RefundDescription = refundDescription;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public String getAccountNum() {
        return AccountNum;
    }

    public void setAccountNum(String accountNum) {
        AccountNum = accountNum;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public void setEduName(String EduName) {
        this.EduName = EduName;
    }

    public void setAccount(double Account) {
        this.Account = Account;
    }

    public void setModifyDate(Long ModifyDate) {
        this.ModifyDate = ModifyDate;
    }

    public void setRefundStatus(int RefundStatus) {
        this.RefundStatus = RefundStatus;
    }

    public void setSourceType(int SourceType) {
        this.SourceType = SourceType;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getEduName() {
        return EduName;
    }

    public double getAccount() {
        return Account;
    }

    public Long getModifyDate() {
        return ModifyDate;
    }

    public int getRefundStatus() {
        return RefundStatus;
    }

    public int getSourceType() {
        return SourceType;
    }

}
