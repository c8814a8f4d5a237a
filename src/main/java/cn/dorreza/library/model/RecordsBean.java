/*
 * Holds a set of string fields (nickname, image URL, introduction, member type, two edu names, an
 * id and three counts) with plain accessors and no validation.
 */
package cn.dorreza.library.model;

public class RecordsBean {
	/**
	 * The counts are stored as String, not as numbers, so sorting or adding them needs parsing
	 * first, and the caller must handle a null or non-numeric value.
	 */
	private String collectCount;
	/**
	 * depositEduName and bindEduName are separate fields; setting one never changes the other.
	 */
	private String depositEduName;
	private String bindEduName;
	private String fancyId;
	private String introduction;
	private String likeCount;
	private String memberType;
	private String nickName;
	private String playCount;
	private String userImgUrl;

    public String getDepositEduName() {
        return depositEduName;
    }

    public void setDepositEduName(String depositEduName) {
        this.depositEduName = depositEduName;
    }

    public String getBindEduName() {
        return bindEduName;
    }

    public void setBindEduName(String bindEduName) {
        this.bindEduName = bindEduName;
    }

    public String getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	/**
	 * fancyId is kept as a String exactly as set; nothing here checks its form.
	 */
	public String getFancyId() {
		return fancyId;
	}

	public void setFancyId(String fancyId) {
		this.fancyId = fancyId;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPlayCount() {
		return playCount;
	}

	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	public String getUserImgUrl() {
		return userImgUrl;
	}

	public void setUserImgUrl(String userImgUrl) {
		this.userImgUrl = userImgUrl;
	}

}
