/*
 * Holds one child's membership record as plain string fields plus a list of PayConfigBean, filled
 * through setters and read through getters. Most accessors pass values through unchanged.
 * getExpireDate, getIsExpired and isExpired derive their results, so a caller reading expiry
 * should choose among them knowingly.
 */
package cn.dorreza.library.common;

import android.text.TextUtils;

import java.util.List;

/**
 * vip status info
 */
public class VipDataBean {

	/**
	 * Every field is a String, flags included; the code below compares flags against "0" and "1"
	 * rather than parsing them.
	 */
	private String kiddieId, kiddieName, sex, createDate, eduId, eduName, expireDate, isExpired, hasMembership, isDeleted, kiddieImage;
	private String classId, className;
	private String birthday, familyId, libraryId, libraryName, modifyDate, sysNo;
	private String isThirdparty, isLeaveEdu, leaveEduDate, fmaStatus, fmaIsRead, fmaExplain, expireStr;

	public String getExpireStr() {
		return expireStr;
	}

	public void setExpireStr(String expireStr) {
		this.expireStr = expireStr;
	}

	public void setIsLeaveEdu(String isLeaveEdu) {
		this.isLeaveEdu = isLeaveEdu;
	}
	public void setLeaveEduDate(String leaveEduDate) {
		this.leaveEduDate = leaveEduDate;
	}


	public String getIsLeaveEdu() {
		return isLeaveEdu;
	}

	public String getLeaveEduDate() {
		return leaveEduDate;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return sex;
	}

	public void setFmaExplain(String fmaExplain) {
		this.fmaExplain = fmaExplain;
	}

	public void setFmaIsRead(String fmaIsRead) {
		this.fmaIsRead = fmaIsRead;
	}

	public void setFmaStatus(String fmaStatus) {
		this.fmaStatus = fmaStatus;
	}

	public String getFmaExplain() {
		return fmaExplain;
	}

	public String getFmaIsRead() {
		return fmaIsRead;
	}

	public String getFmaStatus() {
		return fmaStatus;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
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
	 * Maps null and empty alike to "", so callers can show or compare the result without a null
	 * check; the stored field keeps whatever was set.
	 */
	public String getExpireDate() {
		if(!TextUtils.isEmpty(expireDate)){
			return expireDate;
		}

		return "";
	}

	public String getIsThirdparty() {
		return isThirdparty;
	}

	public void setIsThirdparty(String isThirdparty) {
		this.isThirdparty = isThirdparty;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getFamilyId() {
		return familyId;
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

	public String getHasMembership() {
		return hasMembership;
	}

	public void setHasMembership(String hasMembership) {
		this.hasMembership = hasMembership;
	}

	public String getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * A hasMembership of "0" forces "1" whatever the stored flag holds. Any other hasMembership,
	 * null included, returns the stored isExpired, which may itself be null. Example:
	 * hasMembership "0" with isExpired "0" gives "1".
	 */
	public String getIsExpired() {
		if("0".equals(getHasMembership())) {
			return "1";
		}else
		return isExpired;
	}
	/**
	 * Reads the stored field directly rather than going through getIsExpired, so it is true only
	 * when isExpired was set to exactly "1". With hasMembership "0" and isExpired unset it returns
	 * false, while getIsExpired returns "1".
	 */
	public boolean isExpired(){
		if("1".equals(isExpired)){
			return true;
		}
		return false;
	}
	public void setIsExpired(String isExpired) {
		this.isExpired = isExpired;
	}

	public String getKiddieId() {
		return kiddieId;
	}

	public void setKiddieId(String kiddieId) {
		this.kiddieId = kiddieId;
	}

	public String getKiddieImage() {
		return kiddieImage;
	}

	public void setKiddieImage(String kiddieImage) {
		this.kiddieImage = kiddieImage;
	}

	public String getKiddieName() {
		return kiddieName;
	}

	public void setKiddieName(String kiddieName) {
		this.kiddieName = kiddieName;
	}

	public String getLibraryId() {
		return libraryId;
	}

	public void setLibraryId(String libraryId) {
		this.libraryId = libraryId;
	}

	public String getLibraryName() {
		return libraryName;
	}

	public void setLibraryName(String libraryName) {
		this.libraryName = libraryName;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getSysNo() {
		return sysNo;
	}

	public void setSysNo(String sysNo) {
		this.sysNo = sysNo;
	}

	public List<PayConfigBean> getPayConfig() {
		return payConfig;
	}

	public void setPayConfig(List<PayConfigBean> payConfig) {
		this.payConfig = payConfig;
	}
	/**
	 * Declared after its accessors and null until setPayConfig is called; getPayConfig returns the
	 * list reference as stored.
	 */
	private List<PayConfigBean> payConfig;

}
