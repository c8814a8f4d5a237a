/*
 * Carries one media entry's identifiers, comment, path and list position as mutable fields, each
 * read and written through a plain getter and setter with no checks. sysNo and position are ints
 * that read 0 until set; the other fields are strings that read null.
 */
package cn.dorreza.library.model;

public class NgMediaViewHolder {

    private int sysNo;
    private String comment;
    private String courseId;
    private String facadeId;
    /**
     * attachIndex is stored as a String, so unlike the int position it is not range-checked or
     * compared numerically here.
     */
    private String attachIndex;
    private String mediaPath;
    private int position;

    public int getSysNo() {
        return sysNo;
    }

    public void setSysNo(int sysNo) {
        this.sysNo = sysNo;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getFacadeId() {
        return facadeId;
    }

    public void setFacadeId(String facadeId) {
        this.facadeId = facadeId;
    }

    public String getAttachIndex() {
        return attachIndex;
    }

    public void setAttachIndex(String attachIndex) {
        this.attachIndex = attachIndex;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
