package cn.dorreza.library.common;

/**
 * A kindergarten (library) that a membership can be bought at.
 */
public class ListLibDataBean {

    private String sysNo;
    private String name;
    /** 2: paid at the kindergarten itself. */
    private int rechargeType;
    private String isMembership;
    private String isThirdparty;
    private String memberFee;
    /** The least deposit, in yuan. */
    private String limitDisposit;

    public String getSysNo() {
        return sysNo;
    }

    public String getName() {
        return name;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public String getIsMembership() {
        return isMembership;
    }

    public String getIsThirdparty() {
        return isThirdparty;
    }

    public String getMemberFee() {
        return memberFee;
    }

    public String getLimitDisposit() {
        return limitDisposit;
    }

    public void setLimitDisposit(String limitDisposit) {
        this.limitDisposit = limitDisposit;
    }
}
