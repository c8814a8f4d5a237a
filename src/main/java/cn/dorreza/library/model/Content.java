/*
 * Holds one content record as an int system number, an int content type and a string body.
 */
package cn.dorreza.library.model;

/**
 * This class hold content information.
 */
public class Content {
    /**
     * Each setter and getter pair just stores and returns its field, and the two int fields
     * default to 0.
     */
    private int ContentSysNo;
    private int ContentType;
    private String Content;

    public void setContentSysNo(int ContentSysNo) {
        this.ContentSysNo = ContentSysNo;
    }

    public void setContentType(int ContentType) {
        this.ContentType = ContentType;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getContentSysNo() {
        return ContentSysNo;
    }

    public int getContentType() {
        return ContentType;
    }

    public String getContent() {
        return Content;
    }
}
