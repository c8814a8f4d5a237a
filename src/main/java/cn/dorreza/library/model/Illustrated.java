/*
 * Holds one book's name, author, ISBN, picture path, introduction, creation value, score and
 * borrow count as plain fields. Each setter only stores its argument and each getter only returns
 * its field, with no checks.
 */
package cn.dorreza.library.model;

public class Illustrated {

    /**
     * Its boolean accessor is named isIsOptionalReading because "is" is put in front of the
     * capitalised field name.
     */
    private boolean IsOptionalReading;
    private String BookName;
    private String Author;
    private String ISBN;
    private String PicPath;
    private String Introduction;
    /**
     * Stored as an int, unlike the long date fields in KindergartenTeacher and KindergartenVideo,
     * so a value above Integer.MAX_VALUE cannot be kept here.
     */
    private int CreateDate;
    /**
     * A float despite the Qty suffix, so fractional scores are kept.
     */
    private float CommentScoreQty;
    private int BorrowCount;
    public void setIsOptionalReading(boolean isOptionalReading) {
        IsOptionalReading = isOptionalReading;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public void setISBN(String ISBN) {
        this.ISBN = ISBN;
    }

    public void setPicPath(String picPath) {
        PicPath = picPath;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public void setCreateDate(int createDate) {
        CreateDate = createDate;
    }

    public void setCommentScoreQty(float commentScoreQty) {
        CommentScoreQty = commentScoreQty;
    }

    public void setBorrowCount(int borrowCount) {
        BorrowCount = borrowCount;
    }


    public boolean isIsOptionalReading() {
        return IsOptionalReading;
    }

    public String getBookName() {
        return BookName;
    }

    public String getAuthor()
    {
        return Author;
    }

    public String getISBN() {
        return ISBN;
    }

    public String getPicPath() {
        return PicPath;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public int getCreateDate() {
        return CreateDate;
    }

    public float getCommentScoreQty() {
        return CommentScoreQty;
    }

    public int getBorrowCount() {
        return BorrowCount;
    }
}
