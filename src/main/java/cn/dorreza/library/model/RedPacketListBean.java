/*
 * Holds one history entry as four strings (amount, description, validity text and creation time),
 * each set and read by a plain accessor pair.
 */
package cn.dorreza.library.model;

/**
 * An entry of the red packet history.
 */
public class RedPacketListBean {

    /**
     * Amount and time arrive as text, so this class neither parses nor sorts them; their order
     * comes from the list that holds them.
     */
    private String amountStr;
    private String description;
    private String validityDesc;
    private String createTimeStr;

    public String getAmountStr() {
        return amountStr;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getValidityDesc() {
        return validityDesc;
    }

    public void setValidityDesc(String validityDesc) {
        this.validityDesc = validityDesc;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
