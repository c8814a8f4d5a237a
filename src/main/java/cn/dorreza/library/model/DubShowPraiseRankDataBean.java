/*
 * Five string fields for one ranked entry: id, nickname, avatar URL, creation time and praise
 * count. No ordering or rank is computed here, and the class only stores and returns the values.
 */
package cn.dorreza.library.model;

/**
 * A dubbing in the praise ranking.
 */
public class DubShowPraiseRankDataBean {

    private String id;
    private String nickname;
    private String headImageUrl;
    private String createTime;
    /**
     * Stored as text, so sorting by it as a string would place "9" after "10". Parse it before
     * comparing.
     */
    private String praiseNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }
}
