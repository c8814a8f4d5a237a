/*
 * Records one shelf entry: ids and status as ints, book details as strings, a long date and four
 * boolean flags, each behind a getter and setter. The status is held both as the int borrowStatus
 * and as the text borrowStatusDes, and nothing here keeps the two in step.
 */
package cn.dorreza.library.model;

/**
 * A book on the shelf: borrowed, renewed, damaged or returned.
 */
public class BookBorrowed {

    private int borrowId;
    /**
     * Unset ints read 0, so a status of 0 and a missing status look the same.
     */
    private int borrowStatus;
    private String bookName;
    private String author;
    /**
     * For the all-capital field ISBN, JavaBeans naming keeps the property name ISBN, because its
     * first two letters are upper case.
     */
    private String ISBN;
    private String bookPicUrl;
    private int commentScore;
    /**
     * Held as a long that is 0 when not set; no unit is fixed here.
     */
    private long borrowDate;
    /**
     * Each boolean flag is read through an is-method named after the field, such as isRenew(), and
     * written through a setIs-method, such as setIsRenew(). By JavaBeans rules the getter maps to
     * the property renew and the setter to the property isRenew.
     */
    private boolean isRenew;
    private String breakageLevel;
    private boolean isReview;
    private String libraryName;
    private boolean isBorrowStreamVisible;
    private String borrowStatusDes;

    public int getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(int borrowId) {
        this.borrowId = borrowId;
    }

    public int getBorrowStatus() {
        return borrowStatus;
    }

    public void setBorrowStatus(int borrowStatus) {
        this.borrowStatus = borrowStatus;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getISBN() {
        return ISBN;
    }

    public void setISBN(String ISBN) {
        this.ISBN = ISBN;
    }

    public String getBookPicUrl() {
        return bookPicUrl;
    }

    public void setBookPicUrl(String bookPicUrl) {
        this.bookPicUrl = bookPicUrl;
    }

    public int getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(int commentScore) {
        this.commentScore = commentScore;
    }

    public long getBorrowDate() {
        return borrowDate;
    }

    public void setBorrowDate(long borrowDate) {
        this.borrowDate = borrowDate;
    }

    public boolean isRenew() {
        return isRenew;
    }

    public void setIsRenew(boolean isRenew) {
        this.isRenew = isRenew;
    }

    public String getBreakageLevel() {
        return breakageLevel;
    }

    public void setBreakageLevel(String breakageLevel) {
        this.breakageLevel = breakageLevel;
    }

    public boolean isReview() {
        return isReview;
    }

    public void setIsReview(boolean isReview) {
        this.isReview = isReview;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }

    public boolean isBorrowStreamVisible() {
        return isBorrowStreamVisible;
    }

    public void setIsBorrowStreamVisible(boolean isBorrowStreamVisible) {
        this.isBorrowStreamVisible = isBorrowStreamVisible;
    }

    public String getBorrowStatusDes() {
        return borrowStatusDes;
    }

    public void setBorrowStatusDes(String borrowStatusDes) {
        this.borrowStatusDes = borrowStatusDes;
    }
}
