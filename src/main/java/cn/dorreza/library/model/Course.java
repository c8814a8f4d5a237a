/*
 * Holds a video topic's text, counts and picture strings on top of CourseEntity. The title,
 * description, category and book cover accessors override CourseEntity's, so code holding a
 * CourseEntity reference reads and writes this class's private fields for those four. The other
 * accessors belong to Course itself and pass their values through unchanged.
 */
package cn.dorreza.library.model;

/**
 * 视频主题
 */
public class Course extends CourseEntity {

    /**
     * SysNo is a String here, while the ItemsEntity in CourseFeatures uses an int SysNo.
     */
    private String SysNo;
    private String Title;
    private String BookName;
    private String Description;
    private String Summary;//摘要(描述)
    private String Category;
    /**
     * PraiseCount and Praised are separate fields, and setting one never updates the other, so
     * nothing here keeps them in step.
     */
    private int PraiseCount;
    private boolean Praised;
    private String CoursePicture;//小
    private String FacadePicture;//大

    private String BookCover;
    private String BgPicture;
    private String AlertPicture;//视频内容提示框
    private String SharePicture;
    private String IndexAdUrl;

    /**
     * Stores and returns the index ad URL unchanged, with no image-host prefix added.
     */
    public String getIndexAdUrl() {
        return IndexAdUrl;
    }

    public void setIndexAdUrl(String IndexAdUrl) {
        this.IndexAdUrl = IndexAdUrl;
    }

    public String getSysNo() {
        return SysNo;
    }

    public void setSysNo(String sysNo) {
        this.SysNo = sysNo;
    }

    /**
     * Overrides CourseEntity's setter and writes only Course's own Title field.
     */
    @Override
    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setBookName(String BookName) {
        this.BookName = BookName;
    }

    @Override
    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    @Override
    public void setCategory(String Category) {
        this.Category = Category;
    }

    public void setPraiseCount(int PraiseCount) {
        this.PraiseCount = PraiseCount;
    }

    public void setPraised(boolean Praised) {
        this.Praised = Praised;
    }

    public void setCoursePicture(String CoursePicture) {
        this.CoursePicture = CoursePicture;
    }

    public void setFacadePicture(String FacadePicture) {
        this.FacadePicture = FacadePicture;
    }

    /**
     * Like the title, the book cover accessors are overridden and use Course's private BookCover
     * field.
     */
    @Override
    public void setBookCover(String BookCover) {
        this.BookCover = BookCover;
    }

    public void setBgPicture(String BgPicture) {
        this.BgPicture = BgPicture;
    }

    public void setAlertPicture(String AlertPicture) {
        this.AlertPicture = AlertPicture;
    }

    public void setSharePicture(String SharePicture) {
        this.SharePicture = SharePicture;
    }

    @Override
    public String getTitle() {
        return Title;
    }

    public String getBookName() {
        return BookName;
    }

    @Override
    public String getDescription() {
        return Description;
    }

    public String getSummary() {
        return Summary;
    }

    @Override
    public String getCategory() {
        return Category;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public boolean isPraised() {
        return Praised;
    }

    public String getCoursePicture() {
        return CoursePicture;
    }

    public String getFacadePicture() {
        return FacadePicture;
    }

    @Override
    public String getBookCover() {
        return BookCover;
    }

    /**
     * The picture getters return the stored strings as given; unlike Comment or BookStoryRadio, no
     * address prefix is added on read.
     */
    public String getBgPicture() {
        return BgPicture;
    }

    public String getAlertPicture() {
        return AlertPicture;
    }

    public String getSharePicture() {
        return SharePicture;
    }

}
