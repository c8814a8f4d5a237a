/*
 * Family member record with private fields behind getters and setters; each setter stores its
 * argument as given, with no check, so null or empty values pass straight through.
 */
package cn.dorreza.library.net.bean;

public class Family {
	
	private String	UserId;
	private String	RealName;
	/**
	 * IsMajor is kept as a String, not a boolean, so callers compare text.
	 */
	private String	IsMajor;
	private String	RelationShip;
	private String	headUrl;
	
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public String getIsMajor() {
		return IsMajor;
	}
	public void setIsMajor(String isMajor) {
		IsMajor = isMajor;
	}
	public String getRelationShip() {
		return RelationShip;
	}
	public void setRelationShip(String relationShip) {
		RelationShip = relationShip;
	}
	

	
}
