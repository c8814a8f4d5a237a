/*
 * Holds a child's profile as strings: membership and leave flags, ids, names, sex, birthday,
 * class, portrait and institution details. The class is Serializable, so every field takes part in
 * default Java serialization. Only hasMembership and isLeaveEdu are private; the other fields are
 * public and also have getters and setters, so callers can bypass the accessors.
 */
package cn.dorreza.library.model;

import java.io.Serializable;

/**
 * This class hold child information.
 */
public class Child implements Serializable {
    /**
     * This is kept as a string rather than a boolean, so callers compare its text; it is null
     * until setHasMembership is called.
     */
    private String hasMembership;// 是否是会员
    public String memberId;
    public String nickname;
    public String eduName;// 机构名称
    public String sysNo; // 这个是系统编号
    public String sex; // 性别
    /**
     * The birthday is a plain string, and no date format is parsed or checked here.
     */
    public String birthday; // 出生日期
    public String className; // 班级名称
    public String classId; // 班级Id
    public String portrait; // 头像图片
    /**
     * Like hasMembership, this is a private string reachable only through getIsLeaveEdu and
     * setIsLeaveEdu, and it is null until set.
     */
    private String isLeaveEdu;//是否离园
    public String realName; // 真实姓名
    public String kindergartenId;// 幼儿园号
    public String eduId;// 机构Id

    public String getIsLeaveEdu() {
        return isLeaveEdu;
    }

    public void setIsLeaveEdu(String isLeaveEdu) {
        this.isLeaveEdu = isLeaveEdu;
    }

    public void setHasMembership(String hasMembership) {
        this.hasMembership = hasMembership;
    }

    public String getHasMembership() {
        return this.hasMembership;
    }

    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassId() {
        return classId;
    }

    /**
     * The setters below assign their field directly with no null or format checks, so each one has
     * the same effect as writing the public field.
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setEduName(String eduName) {
        this.eduName = eduName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setKindergartenId(String kindergartenId) {
        this.kindergartenId = kindergartenId;
    }

    public void setEduId(String eduId) {
        this.eduId = eduId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEduName() {
        return eduName;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getRealName() {
        return realName;
    }

    public String getClassName() {
        return className;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getKindergartenId() {
        return kindergartenId;
    }

    public String getEduId() {
        return eduId;
    }
}
