/*
 * Holds one profile: a numeric SysNo, FancyId, nickname, user path, introduction, play, like and
 * collect counts, and a list of member type numbers. Each field has a direct getter and setter,
 * with no checks.
 */
package cn.dorreza.library.model;

import java.util.List;

public class GoldTeacher {    
    private int SysNo;
    private String FancyId;
    private String NickName;
    private String UserPath;
    private String Introduction;
    private int PlayCount;
    private int LikeCount;
    /**
     * A list of Integers here, while Family keeps MemberType as a single int. It is null until
     * set, and the getter returns the stored list itself.
     */
    private List<Integer> MemberType;
    private int CollectCount;

 

    public int getCollectCount() {
        return CollectCount;
    }

    public void setCollectCount(int collectCount) {
        CollectCount = collectCount;
    }

    public int getSysNo() {
        return SysNo;
    }

    /**
     * The parameter has the same name as the field, so this. is required. Without it, the
     * assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setSysNo(int SysNo) {
        this.SysNo = SysNo;
    }

    public String getFancyId() {
        return FancyId;
    }

    public void setFancyId(String FancyId) {
        this.FancyId = FancyId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getUserPath() {
        return UserPath;
    }

    public void setUserPath(String UserPath) {
        this.UserPath = UserPath;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }

    public int getPlayCount() {
        return PlayCount;
    }

    public void setPlayCount(int PlayCount) {
        this.PlayCount = PlayCount;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int LikeCount) {
        this.LikeCount = LikeCount;
    }

    public List<Integer> getMemberType() {
        return MemberType;
    }

    public void setMemberType(List<Integer> MemberType) {
        this.MemberType = MemberType;
    }
}
