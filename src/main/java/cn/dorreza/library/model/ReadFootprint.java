/*
 * Holds one reading-footprint record: numeric id, ISBN, book name, source, cover and author. Each
 * setter stores its argument and each getter returns it unchanged, with no validation or defaults
 * besides Java's 0 and null.
 */
package cn.dorreza.library.model;

public class ReadFootprint {

    private int SysNo;
    private String ISBN;
    private String BookName;
    private String Source;
    /**
     * Returned exactly as stored; no image-host prefix is added, unlike the head URL getters in
     * RealKindergartenTeacher.
     */
    private String BookCover;
    private String Author;

    public void setSysNo(int SysNo) {
        this.SysNo = SysNo;
    }

    public void setISBN(String ISBN) {
        this.ISBN = ISBN;
    }

    public void setBookName(String BookName) {
        this.BookName = BookName;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public void setBookCover(String BookCover) {
        this.BookCover = BookCover;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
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

    public String getSource() {
        return Source;
    }

    public String getBookCover() {
        return BookCover;
    }

    public String getAuthor() {
        return Author;
    }
}
