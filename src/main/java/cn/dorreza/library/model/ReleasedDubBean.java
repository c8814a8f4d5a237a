/*
 * Holds one released dubbing as eight string fields (id, name, cover address, level, play and
 * praise counts, duration and creation time), each stored and returned unchanged.
 */
package cn.dorreza.library.model;

/**
 * A dubbing the user released.
 */
public class ReleasedDubBean {

    private String id;
    private String name;
    private String coverResourceUrl;
    private String level;
    /**
     * Counts are strings, so adding or sorting them needs parsing first, and a non-numeric value
     * is not rejected here.
     */
    private String playNum;
    private String praiseNum;
    /**
     * Duration and creation time are also text; no unit or format is fixed by this class, so
     * display code must use them as given.
     */
    private String dubbingDuration;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverResourceUrl() {
        return coverResourceUrl;
    }

    public void setCoverResourceUrl(String coverResourceUrl) {
        this.coverResourceUrl = coverResourceUrl;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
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

    public String getDubbingDuration() {
        return dubbingDuration;
    }

    public void setDubbingDuration(String dubbingDuration) {
        this.dubbingDuration = dubbingDuration;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
