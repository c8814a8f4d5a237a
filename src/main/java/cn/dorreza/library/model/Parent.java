/*
 * Holds one member's profile values as mutable fields, set and read through plain accessors with
 * no checks or derived values. It implements Serializable, and every field is a String, boolean or
 * int, so instances can go through Java object serialization without extra handling.
 */
package cn.dorreza.library.model;

import java.io.Serializable;

public class Parent implements Serializable {

    private String Mobile;
    private boolean IsLeader;
    private int SysNo;
    private String MemberId;
    private int MemberType;
    private String Portrait;
    private String NickName;
    private String CreateDate;

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public void setIsLeader(boolean IsLeader) {
        this.IsLeader = IsLeader;
    }

    public void setSysNo(int SysNo) {
        this.SysNo = SysNo;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public void setMemberType(int MemberType) {
        this.MemberType = MemberType;
    }

    public void setPortrait(String Portrait) {
        this.Portrait = Portrait;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getMobile() {
        return Mobile;
    }

    /**
     * The getter adds is to the field's own Is prefix, which gives the JavaBeans property name
     * isLeader. IsLeader reads false until set.
     */
    public boolean isIsLeader() {
        return IsLeader;
    }

    public int getSysNo() {
        return SysNo;
    }

    public String getMemberId() {
        return MemberId;
    }

    public int getMemberType() {
        return MemberType;
    }

    public String getPortrait() {
        return Portrait;
    }

    public String getNickName() {
        return NickName;
    }

    public String getCreateDate() {
        return CreateDate;
    }
}
