package cn.dorreza.library.model;

/**
 * A kindergarten of the address picker.
 */
public class AddrKindergarten {

    public String SysNo;
    public String Name;
    public int RechargeType;
    public String LimitDisposit;
}
