/*
 * Stores one item's values behind plain getters and setters. Counts, dates and yes/no-style values
 * such as likeCount, recordingDate and isLike are kept as Strings. Any caller needing a number or
 * boolean must parse the text, and parsing fails on null or non-numeric values. Only isCanPlay and
 * IsVolumeVisible are real booleans, and isCanPlay is the only field with a non-default starting
 * value.
 */
package cn.dorreza.library.model;

public class BookStoryBean {

    private String collectCount;
    private String fancyId;
    /**
     * isCollect is a String here, while BookInfo's IsCollect is a boolean; the two are separate
     * and are never converted into each other.
     */
    private String isCollect;
    private String isLike;
    private String likeCount;
    private String nickName;
    private String playCount;
    private String recordingDate;
    private String taletelingPath;
    private String userImgUrl;
    private String sysNo;
    /**
     * Starts true, so an instance reports playable until setCanPlay(false) is called;
     * IsVolumeVisible starts false.
     */
    private boolean isCanPlay =true;
    private boolean IsVolumeVisible;

    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }

    public boolean isCanPlay() {
        return isCanPlay;
    }

    /**
     * The setter names drop the "is" prefix that the fields use: setCanPlay writes isCanPlay, and
     * setVolumeVisible writes IsVolumeVisible.
     */
    public void setCanPlay(boolean canPlay) {
        isCanPlay = canPlay;
    }

    public boolean isVolumeVisible() {
        return IsVolumeVisible;
    }

    public void setVolumeVisible(boolean volumeVisible) {
        IsVolumeVisible = volumeVisible;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public String getFancyId() {
        return fancyId;
    }

    public void setFancyId(String fancyId) {
        this.fancyId = fancyId;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getRecordingDate() {
        return recordingDate;
    }

    public void setRecordingDate(String recordingDate) {
        this.recordingDate = recordingDate;
    }

    public String getTaletelingPath() {
        return taletelingPath;
    }

    public void setTaletelingPath(String taletelingPath) {
        this.taletelingPath = taletelingPath;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }
}
