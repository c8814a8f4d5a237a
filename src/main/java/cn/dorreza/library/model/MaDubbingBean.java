/*
 * Everything shown about one user's recording: its name and author, times and counters, a level
 * and a subtitle marker, the resource id and duration, a cover, four share values, and lists of
 * ResourceDetailsBean, PlayDetailsBean and SlienceDetailBean entries. Counters and times are
 * strings, while level and isHaveSubtitle are ints. The bean stores and returns each value
 * unchanged, so list references are shared with whoever called the setter.
 */
package cn.dorreza.library.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's dubbing with its material.
 */
public class MaDubbingBean {

    private String name;
    private String nickname;
    private String headImageUrl;
    private String modifyTime;
    /**
     * playNum and praiseNum are text. To show praiseNum plus one after a like, parse it first, or
     * "5" + 1 becomes "51".
     */
    private String playNum;
    private String praiseNum;
    /**
     * A string, not a boolean. Its accepted values are not fixed in this class, and null is the
     * default.
     */
    private String isPraise;
    private int level;
    /**
     * An int used as a marker. Nothing restricts it to 0 or 1, and it reads 0 when never set.
     */
    private int isHaveSubtitle;
    private String dubbingResourceId;
    /**
     * Duration is text with no unit fixed here, so callers must know the unit before converting.
     */
    private String dubbingDuration;
    private String coverResourceUrl;
    /**
     * The four share fields are independent and none is derived from name or coverResourceUrl, so
     * each must be set on its own.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareDescription;
    private String shareCoverImg;
    private List<ResourceDetailsBean> resourceDetails;
    private List<PlayDetailsBean> playDetails;
    /**
     * Declared as ArrayList, unlike the other two lists. Its setter therefore accepts only an
     * ArrayList or a subclass, and callers get ArrayList methods without a cast.
     */
    private ArrayList<SlienceDetailBean> sliceDetails;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIsHaveSubtitle() {
        return isHaveSubtitle;
    }

    public void setIsHaveSubtitle(int isHaveSubtitle) {
        this.isHaveSubtitle = isHaveSubtitle;
    }

    public String getDubbingResourceId() {
        return dubbingResourceId;
    }

    public void setDubbingResourceId(String dubbingResourceId) {
        this.dubbingResourceId = dubbingResourceId;
    }

    public String getDubbingDuration() {
        return dubbingDuration;
    }

    public void setDubbingDuration(String dubbingDuration) {
        this.dubbingDuration = dubbingDuration;
    }

    public String getCoverResourceUrl() {
        return coverResourceUrl;
    }

    public void setCoverResourceUrl(String coverResourceUrl) {
        this.coverResourceUrl = coverResourceUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareCoverImg() {
        return shareCoverImg;
    }

    public void setShareCoverImg(String shareCoverImg) {
        this.shareCoverImg = shareCoverImg;
    }

    public List<ResourceDetailsBean> getResourceDetails() {
        return resourceDetails;
    }

    public void setResourceDetails(List<ResourceDetailsBean> resourceDetails) {
        this.resourceDetails = resourceDetails;
    }

    public List<PlayDetailsBean> getPlayDetails() {
        return playDetails;
    }

    public void setPlayDetails(List<PlayDetailsBean> playDetails) {
        this.playDetails = playDetails;
    }

    public ArrayList<SlienceDetailBean> getSliceDetails() {
        return sliceDetails;
    }

    public void setSliceDetails(ArrayList<SlienceDetailBean> sliceDetails) {
        this.sliceDetails = sliceDetails;
    }
}
