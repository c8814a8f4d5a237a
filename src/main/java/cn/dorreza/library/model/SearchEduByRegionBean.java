/*
 * Holds one region search result with the same ten fields and accessors as SearchEduByClassBean:
 * class and edu names, edu id, address, invitation code, member and kiddie counts, graduation date
 * and a third-party value. A change to one class is not carried over to the other.
 */
package cn.dorreza.library.model;

public class SearchEduByRegionBean {
	private String address;
	private String className;
	private String eduId;
	private String eduName;
	private Object graduateDate;
	private String invitationCode;
	private String isThirdparty;
	/**
	 * kiddieCount and memberCount default to 0 until set, so an unset count reads as zero.
	 */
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

	public Object getGraduateDate() {
		return graduateDate;
	}

	public void setGraduateDate(Object graduateDate) {
		this.graduateDate = graduateDate;
	}

	public String getInvitationCode() {
		return invitationCode;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}

	/**
	 * isThirdparty is text returned unchanged, so the result can be null or any string rather than
	 * true or false.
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
