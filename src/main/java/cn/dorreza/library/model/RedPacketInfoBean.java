/*
 * Holds three display strings for the red packet screen (the balance, a description and the use
 * rule), each stored as passed.
 */
package cn.dorreza.library.model;

/**
 * The red packet balance with its rules.
 */
public class RedPacketInfoBean {

    /**
     * The balance is a ready-made string, not a number, so it cannot be summed or compared here.
     */
    private String balanceStr;
    private String description;
    private String redPacketUseRule;

    public String getBalanceStr() {
        return balanceStr;
    }

    public void setBalanceStr(String balanceStr) {
        this.balanceStr = balanceStr;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRedPacketUseRule() {
        return redPacketUseRule;
    }

    public void setRedPacketUseRule(String redPacketUseRule) {
        this.redPacketUseRule = redPacketUseRule;
    }
}
