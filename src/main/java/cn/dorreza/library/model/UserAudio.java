/*
 * Describes one user-recorded audio for a book: the book, the recording user, title and
 * description, timing, play and like counts, rank, flags for the current viewer and the list of
 * audio addresses. Plain setters store values as given. The two image getters build full addresses
 * from the stored relative paths, each with its own fixed size suffix, so they never return what
 * was stored.
 */
package cn.dorreza.library.model;

import java.util.List;

public class UserAudio {
    // Audio编号
    private int UserAudioNo;
    // 绘本ISBN
    private String ISBN;
    // 绘本名称
    private String BookName;
    // 绘本图片
    private String BookImgUrl;
    // 录制用户昵称
    private String UserNickName;
    // 录制用户头像
    private String UserHeadPicUrl;
    // Audio标题
    private String AudioTitle;
    // Audio描述
    private String AudioDes;
    // Audio时间
    private long AudioTime;
    // 创建日期
    private long AudioCreateDate;
    // 播放次数
    private int PlayCount;
    // 点赞次数
    private int LikeCount;
    // 当前用户是否点赞
    private boolean IsLiked;
    // 是否是自己的Audio
    private boolean IsSelfAudio;
    // 排名
    private int Rank;
    // Audio地址
    private List<String> AudioUrlList;

    public int getUserAudioNo() {
        return UserAudioNo;
    }

    public void setUserAudioNo(int userAudioNo) {
        UserAudioNo = userAudioNo;
    }

    public int getPlayCount() {
        return PlayCount;
    }

    public void setPlayCount(int playCount) {
        PlayCount = playCount;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }

    public boolean isLiked() {
        return IsLiked;
    }

    public void setIsLiked(boolean isLiked) {
        IsLiked = isLiked;
    }

    public int getRank() {
        return Rank;
    }

    public void setRank(int rank) {
        Rank = rank;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public void setUserNickName(String userNickName) {
        UserNickName = userNickName;
    }

    public String getISBN() {
        return ISBN;
    }

    public void setISBN(String ISBN) {
        this.ISBN = ISBN;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    /**
     * Adds the host prefix and a fixed suffix that differs from the one getBookImgUrl appends; a
     * null path becomes the text "null" inside the address.
     */
    public String getUserHeadPicUrl() {
        return "http://image.picturebook.example/" + UserHeadPicUrl+"/sscc_h100_w100";
   }

    public void setUserHeadPicUrl(String userHeadPicUrl) {
        UserHeadPicUrl = userHeadPicUrl;
    }

    public boolean isSelfAudio() {
        return IsSelfAudio;
    }

    public void setIsSelfAudio(boolean isSelfAudio) {
        IsSelfAudio = isSelfAudio;
    }

    /**
     * Uses the same scheme as getUserHeadPicUrl with its own suffix; passing this result back to
     * setBookImgUrl would wrap the path a second time.
     */
    public String getBookImgUrl() {
        return "http://image.picturebook.example/" + BookImgUrl+"/sscc_h120_w120";
    }

    public void setBookImgUrl(String bookImgUrl) {
        BookImgUrl = bookImgUrl;
    }

    public String getAudioTitle() {
        return AudioTitle;
    }

    public void setAudioTitle(String audioTitle) {
        AudioTitle = audioTitle;
    }

    public String getAudioDes() {
        return AudioDes;
    }

    public void setAudioDes(String audioDes) {
        AudioDes = audioDes;
    }

    public long getAudioCreateDate() {
        return AudioCreateDate;
    }

    public void setAudioCreateDate(long audioCreateDate) {
        AudioCreateDate = audioCreateDate;
    }

    /**
     * AudioTime and AudioCreateDate are longs with no unit stated, and their accessors pass them
     * through untouched.
     */
    public long getAudioTime() {
        return AudioTime;
    }

    public void setAudioTime(long audioTime) {
        AudioTime = audioTime;
    }

    /**
     * Returns the reference the setter stored, so changes through either the setter's argument or
     * this result are shared.
     */
    public List<String> getAudioUrlList() {
        return AudioUrlList;
    }

    public void setAudioUrlList(List<String> audioUrlList) {
        AudioUrlList = audioUrlList;
    }
}
