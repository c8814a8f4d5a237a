/*
 * Holds one entry of a dub show list: counts, cover and play resource data, flags and text fields,
 * each with an accessor pair that only reads or writes its field. Object fields start null and the
 * int field starts at 0. Nothing is checked or converted on the way in or out.
 */
package cn.dorreza.library.model;

public class DubShowHotDataBean {

    private String appNo;
    /**
     * playNum is a String but dubbingNum an int, so the two counts can be compared or summed only
     * after converting playNum, which fails on text that is not a number.
     */
    private String playNum; //播放量
    private int dubbingNum; // 配音量
    /**
     * categoryId, coverResourceId, delFlag, externalId, isHot, isOnline, isRecommend, operatorId,
     * playResourceId, source and tagId are typed Object: they keep whatever was set, and reading
     * one as a number or flag needs a type check before the cast.
     */
    private Object categoryId;
    private Object coverResourceId;
    private String coverResourceUrl;
    /**
     * createTime and modifyTime are both strings here, unlike ResourceDetailsBean, where
     * modifyTime is an Object.
     */
    private String createTime;
    private Object delFlag;
    private Object externalId;
    /**
     * id and level are Strings here but ints in DubShowDetailDataBean, so carrying them between
     * the two beans needs a parse, which fails on text that is not a number.
     */
    private String id;
    private String intro;
    private Object isHot;
    private Object isOnline;
    private Object isRecommend;
    private String keyword;
    private String level;
    private String modifyTime;
    private String name;
    private Object operatorId;
    private Object playResourceId;
    /**
     * playResourceType and playResourceUrl are plain strings; the URL is not checked against the
     * type.
     */
    private String playResourceType;
    private String playResourceUrl;
    /**
     * resourceDuration and coverResourceUrl are Strings in both this bean and
     * DubShowDetailDataBean, so they copy across without conversion.
     */
    private String resourceDuration;
    private Object source;
    private Object tagId;

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public int getDubbingNum() {
        return dubbingNum;
    }

    public void setDubbingNum(int dubbingNum) {
        this.dubbingNum = dubbingNum;
    }

    public String getAppNo() {
        return appNo;
    }

    public void setAppNo(String appNo) {
        this.appNo = appNo;
    }

    public Object getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Object categoryId) {
        this.categoryId = categoryId;
    }

    public Object getCoverResourceId() {
        return coverResourceId;
    }

    public void setCoverResourceId(Object coverResourceId) {
        this.coverResourceId = coverResourceId;
    }

    public String getCoverResourceUrl() {
        return coverResourceUrl;
    }

    public void setCoverResourceUrl(String coverResourceUrl) {
        this.coverResourceUrl = coverResourceUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Object delFlag) {
        this.delFlag = delFlag;
    }

    public Object getExternalId() {
        return externalId;
    }

    public void setExternalId(Object externalId) {
        this.externalId = externalId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public Object getIsHot() {
        return isHot;
    }

    public void setIsHot(Object isHot) {
        this.isHot = isHot;
    }

    public Object getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Object isOnline) {
        this.isOnline = isOnline;
    }

    public Object getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(Object isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Object operatorId) {
        this.operatorId = operatorId;
    }

    public Object getPlayResourceId() {
        return playResourceId;
    }

    public void setPlayResourceId(Object playResourceId) {
        this.playResourceId = playResourceId;
    }

    public String getPlayResourceType() {
        return playResourceType;
    }

    public void setPlayResourceType(String playResourceType) {
        this.playResourceType = playResourceType;
    }

    public String getPlayResourceUrl() {
        return playResourceUrl;
    }

    public void setPlayResourceUrl(String playResourceUrl) {
        this.playResourceUrl = playResourceUrl;
    }

    public String getResourceDuration() {
        return resourceDuration;
    }

    public void setResourceDuration(String resourceDuration) {
        this.resourceDuration = resourceDuration;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public Object getTagId() {
        return tagId;
    }

    public void setTagId(Object tagId) {
        this.tagId = tagId;
    }
}
