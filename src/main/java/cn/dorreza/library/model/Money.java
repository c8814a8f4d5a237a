/*
 * Public mutable pair of an amount string and a selection flag.
 */
package cn.dorreza.library.model;

public class Money {
    public String money;
    public boolean isSelect;
}
