package cn.dorreza.library.net.bean.shop;

/**
 * score is an int here, while Comment stores its score as a double.
 */
public class MyComment {
    /**
     * 评论id
     */
    public long commentId;
    /** 评论内容 */
    public String content;
    /** 评论时间 */
    public long commentTime;
    /** 评论的分数 */
    public int score;

    /** 绘本名 */
    public String bookName;
    /** 绘本id */
    public String bookId;
    /** 绘本图片Url */
    public String pictureUrl;
}
