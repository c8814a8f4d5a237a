/*
 * Plain data holder for one kindergarten's identifier and display name.
 */
package cn.dorreza.library.net.bean;

public class AddrKindergarten {


    public String kindergartenId;
    public String kindergartenName;
}
