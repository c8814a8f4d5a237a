/*
 * Holds one record of counts and display data: the play count as a string, the dubbing and
 * dubbing-people counts as ints, cover, icon and head image URLs, and a name. About half the
 * fields are typed Object, so they accept whatever a caller or deserializer stores, and the class
 * never inspects them. There is no logic; each accessor only reads or writes its field.
 */
package cn.dorreza.library.model;

/**
 * 参与配音人数实体类
 */
public class DudPeopleCountBean {

    /**
     * playNum is a String while the other counts are ints, so it must be parsed before any
     * arithmetic and may not hold a number at all.
     */
    private String playNum;
    /**
     * Object-typed fields such as this one default to null. A caller that casts a getter's result
     * gets a ClassCastException if the stored value has another runtime type.
     */
    private Object createTime;
    /**
     * dubbingNum and dubbingPeopleNum are two separate counts with no relation enforced between
     * them; both default to 0.
     */
    private int dubbingNum;
    private Object sort;
    /**
     * Each image has both a URL string and an Object resource id; nothing keeps the pair
     * consistent.
     */
    private String coverUrl;
    private Object coverResourceId;
    private Object keyword;
    private String iconUrl;
    private Object levelCode;
    private Object bizCode;
    private Object type;
    /**
     * The int id defaults to 0 when never set, while parentId is an untyped Object.
     */
    private int id;
    private Object parentId;
    private Object appNo;
    private Object level;
    private int dubbingPeopleNum;
    private Object style;
    private Object description;
    private String name;
    private Object headResourceId;
    private Object iconResourceId;
    private String headUrl;
    private Object modifyTime;
    /**
     * delFlag is untyped too, so this class fixes neither its meaning nor the values it may hold.
     */
    private Object delFlag;

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    /**
     * Returns the stored Object as is; it is null until setCreateTime is called.
     */
    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public int getDubbingNum() {
        return dubbingNum;
    }

    public void setDubbingNum(int dubbingNum) {
        this.dubbingNum = dubbingNum;
    }

    public Object getSort() {
        return sort;
    }

    public void setSort(Object sort) {
        this.sort = sort;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Object getCoverResourceId() {
        return coverResourceId;
    }

    public void setCoverResourceId(Object coverResourceId) {
        this.coverResourceId = coverResourceId;
    }

    public Object getKeyword() {
        return keyword;
    }

    public void setKeyword(Object keyword) {
        this.keyword = keyword;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Object getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(Object levelCode) {
        this.levelCode = levelCode;
    }

    public Object getBizCode() {
        return bizCode;
    }

    public void setBizCode(Object bizCode) {
        this.bizCode = bizCode;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getParentId() {
        return parentId;
    }

    public void setParentId(Object parentId) {
        this.parentId = parentId;
    }

    public Object getAppNo() {
        return appNo;
    }

    public void setAppNo(Object appNo) {
        this.appNo = appNo;
    }

    public Object getLevel() {
        return level;
    }

    public void setLevel(Object level) {
        this.level = level;
    }

    public int getDubbingPeopleNum() {
        return dubbingPeopleNum;
    }

    public void setDubbingPeopleNum(int dubbingPeopleNum) {
        this.dubbingPeopleNum = dubbingPeopleNum;
    }

    public Object getStyle() {
        return style;
    }

    public void setStyle(Object style) {
        this.style = style;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getHeadResourceId() {
        return headResourceId;
    }

    public void setHeadResourceId(Object headResourceId) {
        this.headResourceId = headResourceId;
    }

    public Object getIconResourceId() {
        return iconResourceId;
    }

    public void setIconResourceId(Object iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public Object getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Object modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Object getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Object delFlag) {
        this.delFlag = delFlag;
    }
}
