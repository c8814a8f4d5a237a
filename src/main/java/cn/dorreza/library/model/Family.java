/*
 * Plain holder for one member's type, nickname, IsMajor text, portrait, mobile and leader flag,
 * each read and written through its own accessor.
 */
package cn.dorreza.library.model;

public class Family {
	private int MemberType;
	private String NickName;
	/**
	 * Kept as a String rather than a boolean, so no true or false meaning is applied here; callers
	 * compare the text themselves.
	 */
	private String IsMajor;
	private String Portrait;
	private String Mobile;
	private boolean IsLeader;

	public int getMemberType() {
		return MemberType;
	}

	public void setMemberType(int memberType) {
		MemberType = memberType;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getIsMajor() {
		return IsMajor;
	}

	public void setIsMajor(String isMajor) {
		IsMajor = isMajor;
	}

	public String getPortrait() {
		return Portrait;
	}

	public void setPortrait(String portrait) {
		Portrait = portrait;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public boolean isLeader() {
		return IsLeader;
	}

	public void setIsLeader(boolean isLeader) {
		IsLeader = isLeader;
	}

}
