/*
 * Holds one reading record: book identity and display fields, how and when the book was read, and
 * whether the record was answered, plus activity and tag strings. Every member is a field with a
 * direct get/set pair.
 */
package cn.dorreza.library.model;

public class Record {

    private int SysNo;
    private String ISBN;
    private String BookName;
    private String BookAuthor;
    private String BookCover;
    private String Category;
    private String WayName;
    /**
     * ReadDate is a long, CreateDate is an int and AnswerDate is text, so the three dates use
     * different types and must be converted before they are compared.
     */
    private long ReadDate;
    private int CreateDate;
    private String AnswerDate;
    private boolean Answered;
    private String ActivitySysNo;
    /**
     * ShowBookTag and ActivitySysNo are strings, unlike the int SysNo, and they stay null until
     * set.
     */
    private String ShowBookTag;

    public String getShowBookTag() {
        return ShowBookTag;
    }

    public void setShowBookTag(String showBookTag) {
        ShowBookTag = showBookTag;
    }

    public void setSysNo(int SysNo) {
        this.SysNo = SysNo;
    }

    public void setISBN(String ISBN) {
        this.ISBN = ISBN;
    }

    public void setBookName(String BookName) {
        this.BookName = BookName;
    }

    public void setBookAuthor(String BookAuthor) {
        this.BookAuthor = BookAuthor;
    }

    public void setBookCover(String BookCover) {
        this.BookCover = BookCover;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public void setWayName(String WayName) {
        this.WayName = WayName;
    }

    public void setReadDate(long ReadDate) {
        this.ReadDate = ReadDate;
    }

    public void setCreateDate(int CreateDate) {
        this.CreateDate = CreateDate;
    }

    public void setAnswerDate(String AnswerDate) {
        this.AnswerDate = AnswerDate;
    }

    public void setAnswered(boolean Answered) {
        this.Answered = Answered;
    }

    public int getSysNo() {
        return SysNo;
    }

    public String getISBN() {
        return ISBN;
    }

    public String getBookName() {
        return BookName;
    }

    public String getBookAuthor() {
        return BookAuthor;
    }

    public String getBookCover() {
        return BookCover;
    }

    public String getCategory() {
        return Category;
    }

    public String getWayName() {
        return WayName;
    }

    public long getReadDate() {
        return ReadDate;
    }

    /**
     * Returns the int field widened to long, so the value is the same as stored, and the setter
     * still accepts only values in int range.
     */
    public long getCreateDate() {
        return CreateDate;
    }

    public String getAnswerDate() {
        return AnswerDate;
    }

    /**
     * Answered defaults to false until setAnswered is called.
     */
    public boolean isAnswered() {
        return Answered;
    }

    public String getActivitySysNo() {
        return ActivitySysNo;
    }

    public void setActivitySysNo(String activitySysNo) {
        ActivitySysNo = activitySysNo;
    }
}
