/*
 * Holds one numbered page that pairs a picture path with text content; the picture and text
 * getters rewrite what was stored.
 */
package cn.dorreza.library.model;

import java.io.Serializable;

public class StrategyPage implements Serializable {
    //  LWH图url
    private String PictureUrl;
    //  文字内容
    private String Content;
    //  第几页
    private int PageIndex;

    public String getPictureUrl() {
       return "http://image.picturebook.example/" + PictureUrl + "/lwh_h400";
    }

    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }

    /**
     * Maps the literal string "null" to an empty string and returns anything else unchanged;
     * Content must be non-null because equals is called on it.
     */
    public String getContent() {
        if(Content.equals("null")){
            return "";
        }
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }
}
