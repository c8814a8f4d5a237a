/*
 * Groups seven public string fields for one related info item, with no accessors.
 */
package cn.dorreza.library.model;

public class Related {
    public String InfoType;
    public String InfoID;
    public String Image;
    public String Title;
    public String Content;
    public String PraiseNum;
    public String PubDate;

}
