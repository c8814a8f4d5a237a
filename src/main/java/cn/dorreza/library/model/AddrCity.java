package cn.dorreza.library.model;

/**
 * A city of the address picker.
 */
public class AddrCity {

    public String Id;
    public String Name;
}
