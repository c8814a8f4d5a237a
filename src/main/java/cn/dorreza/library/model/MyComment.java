/*
 * Public-field record of one comment with no methods; its id and time are longs.
 */
package cn.dorreza.library.model;

//评论
public class MyComment {
    public long commentId;
    public long commentTime;
    public String bookId;
    public String bookName;
    public String content;
    public String pictureUrl;
    //星数
    public int score;
}
