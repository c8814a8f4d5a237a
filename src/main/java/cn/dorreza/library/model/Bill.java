package cn.dorreza.library.model;

/**
 * One entry of the bill list.
 */
public class Bill {

    public String serialNo;
    public int amount;
    public String orderType;
    public String paymentDate;
}
