/*
 * Carries the data of one dubbing item as plain fields with getters and setters, and has no logic
 * of its own. It implements Serializable and every field is a String or an int, so the whole
 * object can go through standard Java serialization.
 */
package cn.dorreza.library.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a member changes that value, and instances serialized before the change
 * then fail to deserialize.
 */
public class DubShowLocallBean implements Serializable {
    //名称
    private String title;
    /**
     * Length, level and creation time are kept as raw strings; nothing here parses or checks their
     * format.
     */
    private String imageUrl;
    private String videoLength;
    private String level;
    private String createTime;
    private String userId;
    //视频id
    private int videoId;
    private String bgVideoUrl;
    //是否有字幕
    private int isHaveSubtitle;
    //分享链接
    private String shareUrl;
    //分享简介
    private String shareIntro;
    //分享标题
    private String shareTitle;
    //分享封面
    private String shareCoverImg;
    //语音条数
    private int captionNum;
    //配音视频路径
    private String videoUrl;
    //字幕音频路径
    private String captionUrl;
    //视频文件 路径
    private String videoPath;
    //背景音乐
    private String bgVideoPath;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getBgVideoUrl() {
        return bgVideoUrl;
    }

    public void setBgVideoUrl(String bgVideoUrl) {
        this.bgVideoUrl = bgVideoUrl;
    }

    public int getIsHaveSubtitle() {
        return isHaveSubtitle;
    }

    public void setIsHaveSubtitle(int isHaveSubtitle) {
        this.isHaveSubtitle = isHaveSubtitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareIntro() {
        return shareIntro;
    }

    public void setShareIntro(String shareIntro) {
        this.shareIntro = shareIntro;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareCoverImg() {
        return shareCoverImg;
    }

    public void setShareCoverImg(String shareCoverImg) {
        this.shareCoverImg = shareCoverImg;
    }

    public int getCaptionNum() {
        return captionNum;
    }

    public void setCaptionNum(int captionNum) {
        this.captionNum = captionNum;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCaptionUrl() {
        return captionUrl;
    }

    public void setCaptionUrl(String captionUrl) {
        this.captionUrl = captionUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getBgVideoPath() {
        return bgVideoPath;
    }

    public void setBgVideoPath(String bgVideoPath) {
        this.bgVideoPath = bgVideoPath;
    }
}
