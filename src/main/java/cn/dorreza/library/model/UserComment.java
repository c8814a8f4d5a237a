/*
 * Holds one comment with the book's name, author, ISBN and picture address, the comment text, a
 * score and a time, each kept by a plain accessor pair.
 */
package cn.dorreza.library.model;

/**
 * A comment of the user on a book.
 */
public class UserComment {

    private String bookName;
    private String author;
    /**
     * The field is named ISBN in capitals, and its accessors are getISBN and setISBN.
     */
    private String ISBN;
    private String bookPicUrl;
    private String content;
    /**
     * An int with no range enforced here; an unset score reads 0.
     */
    private int commentScore;
    /**
     * A bare long with no unit fixed by this class.
     */
    private long commentTime;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(int commentScore) {
        this.commentScore = commentScore;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }
}
