/*
 * Flat bean for one class record: address, class and institution names, graduation date,
 * invitation code, third-party marker, head counts and an identifier. Accessors store and return
 * fields unchanged, so counts default to 0 and strings to null.
 */
package cn.dorreza.library.model;

public class getClassInfoByEduIdBean {

    private String address;
    private String className;
    private String eduId;
    private String eduName;
    private String graduateDate;
    private String invitationCode;
    private String isThirdparty;
    private int kiddieCount;
    private int memberCount;
    private String sysNo;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getEduId() {
        return eduId;
    }

    public void setEduId(String eduId) {
        this.eduId = eduId;
    }

    public String getEduName() {
        return eduName;
    }

    public void setEduName(String eduName) {
        this.eduName = eduName;
    }

    /**
     * The graduation date is kept as a string, and its format is never checked.
     */
    public String getGraduateDate() {
        return graduateDate;
    }

    public void setGraduateDate(String graduateDate) {
        this.graduateDate = graduateDate;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    /**
     * Named like a boolean getter but returns the stored string as is, so callers must read its
     * text. JavaBeans introspection treats is-prefixed methods as getters only when they return
     * boolean.
     */
    public String isIsThirdparty() {
        return isThirdparty;
    }

    public void setIsThirdparty(String isThirdparty) {
        this.isThirdparty = isThirdparty;
    }

    public int getKiddieCount() {
        return kiddieCount;
    }

    public void setKiddieCount(int kiddieCount) {
        this.kiddieCount = kiddieCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }
}
