/*
 * Holds one user comment: its number, nickname, head picture path, text, score, time and like
 * count, plus the IsSelf and IsLiked flags.
 */
package cn.dorreza.library.model;

/**
 * This class hold comment information.
 */
public class Comment {

    private int CommentNo;
    private String NickName;
    private String HeadPictureUrl;
    private String Content;
    private int CommentScore;
    private long CommentTime;
    private boolean IsSelf;
    private boolean IsLiked;
    private int LikeCount;

    public int getCommentNo() {
        return CommentNo;
    }

    public void setCommentNo(int commentNo) {
        CommentNo = commentNo;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        this.NickName = nickName;
    }

    /**
     * Builds the address on each read by joining a fixed image-host prefix to the stored value.
     * setHeadPictureUrl should therefore receive only the part after the prefix, and the field
     * never holds the prefix itself.
     */
    public String getHeadPictureUrl() {
        return "http://image.bookclub.example/" + HeadPictureUrl;
    }

    public void setHeadPictureUrl(String headPictureUrl) {
        this.HeadPictureUrl = headPictureUrl;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public int getCommentScore() {
        return CommentScore;
    }

    public void setCommentScore(int commentScore) {
        this.CommentScore = commentScore;
    }

    public long getCommentTime() {
        return CommentTime;
    }

    /**
     * The time is a raw long passed through unchanged, and its unit and epoch are not set here.
     */
    public void setCommentTime(long commentTime) {
        this.CommentTime = commentTime;
    }

    public boolean isSelf() {
        return IsSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.IsSelf = isSelf;
    }

    public boolean isLiked() {
        return IsLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.IsLiked = isLiked;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int likeCount) {
        this.LikeCount = likeCount;
    }
}
