package cn.dorreza.library.model;

/**
 * A district of the address picker.
 */
public class AddrDistric {

    public String Id;
    public String Name;
}
