/*
 * Extends BookInfo with reservation-related values: an id, library number, expiry, status code and
 * description, a visibility flag and a creation time, each in a plain field with a getter and
 * setter.
 */
package cn.dorreza.library.model;

public class BookReserved extends BookInfo {

    private int BookReservedId;
    /**
     * Declares its own CommentNum, which hides BookInfo's private field of the same name. The
     * overridden getter and setter below use this field, while BookInfo's writeToParcel still
     * writes its own field, which these setters never change.
     */
    private int CommentNum;
    private int LibraryNo;
    /**
     * ReserveExpires and CreateDate are longs. None of the fields declared in this class is
     * written to a Parcel by the inherited writeToParcel.
     */
    private long ReserveExpires;
    private int ReserveStatus;
    private String ReserveStatusDes;
    private boolean isReserveStreamVisible;
    private long CreateDate;

    public int getBookReservedId() {
        return BookReservedId;
    }

    public void setBookReservedId(int bookReservedId) {
        BookReservedId = bookReservedId;
    }

    @Override
    public int getCommentNum() {
        return CommentNum;
    }

    @Override
    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }

    public int getLibraryNo() {
        return LibraryNo;
    }

    public void setLibraryNo(int libraryNo) {
        LibraryNo = libraryNo;
    }

    public long getReserveExpires() {
        return ReserveExpires;
    }

    public void setReserveExpires(long reserveExpires) {
        ReserveExpires = reserveExpires;
    }


    public int getReserveStatus() {
        return ReserveStatus;
    }

    public void setReserveStatus(int reserveStatus) {
        ReserveStatus = reserveStatus;
    }

    public boolean isReserveStreamVisible() {
        return isReserveStreamVisible;
    }

    public void setIsReserveStreamVisible(boolean isReserveStreamVisible) {
        this.isReserveStreamVisible = isReserveStreamVisible;
    }

    public String getReserveStatusDes() {
        return ReserveStatusDes;
    }

    public void setReserveStatusDes(String reserveStatusDes) {
        ReserveStatusDes = reserveStatusDes;
    }

    public long getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(long createDate) {
        CreateDate = createDate;
    }
}
