package cn.dorreza.library.model;

/**
 * A class of a kindergarten in the address picker.
 */
public class AddrClass {

    public String SysNo;
    public String ClassName;
}
