package cn.dorreza.library.model;

/**
 * A province of the address picker.
 */
public class AddrProvince {

    public String Id;
    public String Name;
}
