/*
 * One entry of a column's item list, with identifiers, a name and type, cover data, a play count,
 * a numeric level, redirect settings and raw extra-attribute text. All fields are plain stored
 * values with no checks. The only non-string field is level, which reads 0 when never set.
 */
package cn.dorreza.library.model;

/**
 * An item of a dubbing column: a theme, a material or a dubbing.
 */
public class DubThemeBean {

    private String id;
    /**
     * A second identifier kept apart from id. Nothing here links the two, so a caller must choose
     * the right one.
     */
    private String entityId;
    private String name;
    private String type;
    private String coverImg;
    private String coverResourceUrl;
    /**
     * The play count is text, not a number, so callers parse it before any arithmetic.
     */
    private String playNum;
    private int level;
    /**
     * The three redirect fields are independent strings. Nothing here checks that a URL is present
     * when a flag or type is set.
     */
    private String redirectFlag;
    private String redirectType;
    private String redirectUrl;
    private String extraAttributes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCoverResourceUrl() {
        return coverResourceUrl;
    }

    public void setCoverResourceUrl(String coverResourceUrl) {
        this.coverResourceUrl = coverResourceUrl;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getRedirectFlag() {
        return redirectFlag;
    }

    public void setRedirectFlag(String redirectFlag) {
        this.redirectFlag = redirectFlag;
    }

    public String getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(String redirectType) {
        this.redirectType = redirectType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getExtraAttributes() {
        return extraAttributes;
    }

    public void setExtraAttributes(String extraAttributes) {
        this.extraAttributes = extraAttributes;
    }
}
