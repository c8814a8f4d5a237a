/*
 * Holds six public mutable String fields, read and written directly without accessors.
 */
package cn.dorreza.library.model;

public class MallWXShare {

    public String content;

    public String picture;

    public String pictureSrc;

     public String shareType;

    public String title;

    public String webpageUrl;

}
