/*
 * Holds one community search result as plain fields: name, address, contact, descriptions, grade
 * settings, deposit limit, region and parent ids, flags and dates. Every field has a get/set pair,
 * boolean fields use is-getters, and nothing validates or converts the values. It is Serializable,
 * so a result can be passed whole as a serialized object.
 */
package cn.dorreza.library.model;

import java.io.Serializable;

public class SearchCommunityBean implements Serializable {

	private String accountIdentity;
	private String address;
	private String category;
	/**
	 * constructionDate and modifyDate are typed Object, so whatever value is set comes back
	 * unchanged, and callers must check the runtime type before casting; createDate, by contrast,
	 * is a String.
	 */
	private Object constructionDate;
	private String constructionState;
	private String createDate;
	private String discription;
	/**
	 * gradeCycleDayCount is text, not a number, so any day arithmetic needs parsing and must
	 * handle null.
	 */
	private String gradeCycleDayCount;
	private String gradeName;
	/**
	 * isDeleted, isEnableGrade and thirdparty default to false until set.
	 */
	private boolean isDeleted;
	private boolean isEnableGrade;
	/**
	 * limitDisposit and parentId are ints that default to 0, so an unset value cannot be told
	 * apart from a real 0.
	 */
	private int limitDisposit;
	private Object modifyDate;
	private String name;
	private String notice;
	private int parentId;
	private String rechargeType;
	private String regionId;
	private String shortDiscription;
	/**
	 * sysNo is a String here, unlike the int SysNo in other models, so comparing across them needs
	 * a conversion.
	 */
	private String sysNo;
	private String telephone;
	private boolean thirdparty;
	private String webSite;

	/**
	 * eduName is a separate field from name; setting one leaves the other untouched.
	 */
	private String eduName;

	public void setEduName(String eduName) {
		this.eduName = eduName;
	}

	public String getEduName() {
		return eduName;
	}

	public String getAccountIdentity() {
		return accountIdentity;
	}

	public void setAccountIdentity(String accountIdentity) {
		this.accountIdentity = accountIdentity;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Object getConstructionDate() {
		return constructionDate;
	}

	public void setConstructionDate(Object constructionDate) {
		this.constructionDate = constructionDate;
	}

	public String getConstructionState() {
		return constructionState;
	}

	public void setConstructionState(String constructionState) {
		this.constructionState = constructionState;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getDiscription() {
		return discription;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}

	public String getGradeCycleDayCount() {
		return gradeCycleDayCount;
	}

	public void setGradeCycleDayCount(String gradeCycleDayCount) {
		this.gradeCycleDayCount = gradeCycleDayCount;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	/**
	 * The getter keeps the doubled is prefix and pairs with setIsDeleted; isIsEnableGrade follows
	 * the same pattern.
	 */
	public boolean isIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public boolean isIsEnableGrade() {
		return isEnableGrade;
	}

	public void setIsEnableGrade(boolean isEnableGrade) {
		this.isEnableGrade = isEnableGrade;
	}

	public int getLimitDisposit() {
		return limitDisposit;
	}

	public void setLimitDisposit(int limitDisposit) {
		this.limitDisposit = limitDisposit;
	}

	public Object getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Object modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getRechargeType() {
		return rechargeType;
	}

	public void setRechargeType(String rechargeType) {
		this.rechargeType = rechargeType;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getShortDiscription() {
		return shortDiscription;
	}

	public void setShortDiscription(String shortDiscription) {
		this.shortDiscription = shortDiscription;
	}

	public String getSysNo() {
		return sysNo;
	}

	public void setSysNo(String sysNo) {
		this.sysNo = sysNo;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public boolean isThirdparty() {
		return thirdparty;
	}

	public void setThirdparty(boolean thirdparty) {
		this.thirdparty = thirdparty;
	}

	public String getWebSite() {
		return webSite;
	}

	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}
}
