package cn.dorreza.library.model;

/**
 * Flat record of member, child, class, bag and shipping data. Every value defaults to 0, false or
 * null until set.
 */
public class IsShowAddrassBean {
	/**
	 * The address fields are plain text. Nothing here validates them or links them to
	 * recAddressSysNo.
	 */
	private String address;
	private int age;
	/**
	 * Each numeric status has a matching text field (auditStatusStr, hasBagStateStr,
	 * memberShipStatusStr, sexStr). The pairs are set separately, and nothing keeps them
	 * consistent.
	 */
	private int auditStatus;
	private String auditStatusStr;
	private String bagNumber;
	private String birthday;
	/**
	 * bookBagBorrowState, borrowState and hasBagState are separate ints. Setting one never updates
	 * the others.
	 */
	private int bookBagBorrowState;

	/**
	 * Kept as an int here, while several other identifiers such as classId, eduId and kiddieSysNo
	 * are text. Keep each type when copying values between beans.
	 */
	private int bookbagId;
	/**
	 * All dates in this class are held as text and are never parsed or compared here. expireDate,
	 * shipCreateDate and shipExpireDate are independent of isExpire.
	 */
	private String borrowStartDate;
	private int borrowState;
	private String classId;
	private String classInfoName;
	private String className;
	/**
	 * classSysNo is an int while classId is text. The two are stored independently.
	 */
	private int classSysNo;
	private int eduCategory;
	private String eduId;
	private String eduName;

	private String expireDate;
	/**
	 * familyId and familyMemberShipSysNo are separate ints with no link enforced.
	 */
	private int familyId;
	private int familyMemberShipSysNo;
	private String famousSaying;
	private String fancyId;
	private int gradeId;
	private String gradeName;
	private int hasBagState;

	private String hasBagStateStr;
	/**
	 * An int flag, not a boolean. It is not derived from expireDate or shipExpireDate.
	 */
	private int isExpire;
	/**
	 * A boolean field named isThirdparty yields the accessor pair isIsThirdparty/setIsThirdparty.
	 * Accessor-based and field-based mapping therefore see different names.
	 */
	private boolean isThirdparty;
	private String kiddieName;
	private String kiddieRegisterDate;
	/**
	 * Text, not a number, unlike the other SysNo fields such as classSysNo.
	 */
	private String kiddieSysNo;
	private int memberShipStatus;
	private String memberShipStatusStr;
	private String mobile;
	private String nickName;
	private String recAddressName;
	private String recAddressSysNo;
	private String recName;
	private String recPhone;
	private String region;
	private String registerDate;
	private int sex;
	private String sexStr;
	private String shipCreateDate;
	private String shipExpireDate;
	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * @return the age
	 */
	public int getAge() {
		return age;
	}
	/**
	 * @param age the age to set
	 */
	public void setAge(int age) {
		this.age = age;
	}
	/**
	 * @return the auditStatus
	 */
	public int getAuditStatus() {
		return auditStatus;
	}
	/**
	 * @param auditStatus the auditStatus to set
	 */
	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}
	/**
	 * @return the auditStatusStr
	 */
	public String getAuditStatusStr() {
		return auditStatusStr;
	}
	/**
	 * @param auditStatusStr the auditStatusStr to set
	 */
	public void setAuditStatusStr(String auditStatusStr) {
		this.auditStatusStr = auditStatusStr;
	}
	/**
	 * @return the bagNumber
	 */
	public String getBagNumber() {
		return bagNumber;
	}
	/**
	 * @param bagNumber the bagNumber to set
	 */
	public void setBagNumber(String bagNumber) {
		this.bagNumber = bagNumber;
	}
	/**
	 * @return the birthday
	 */
	public String getBirthday() {
		return birthday;
	}
	/**
	 * @param birthday the birthday to set
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	/**
	 * @return the bookBagBorrowState
	 */
	public int getBookBagBorrowState() {
		return bookBagBorrowState;
	}
	/**
	 * @param bookBagBorrowState the bookBagBorrowState to set
	 */
	public void setBookBagBorrowState(int bookBagBorrowState) {
		this.bookBagBorrowState = bookBagBorrowState;
	}
	/**
	 * @return the bookbagId
	 */
	public int getBookbagId() {
		return bookbagId;
	}
	/**
	 * @param bookbagId the bookbagId to set
	 */
	public void setBookbagId(int bookbagId) {
		this.bookbagId = bookbagId;
	}
	/**
	 * @return the borrowStartDate
	 */
	public String getBorrowStartDate() {
		return borrowStartDate;
	}
	/**
	 * @param borrowStartDate the borrowStartDate to set
	 */
	public void setBorrowStartDate(String borrowStartDate) {
		this.borrowStartDate = borrowStartDate;
	}
	/**
	 * @return the borrowState
	 */
	public int getBorrowState() {
		return borrowState;
	}
	/**
	 * @param borrowState the borrowState to set
	 */
	public void setBorrowState(int borrowState) {
		this.borrowState = borrowState;
	}
	/**
	 * @return the classId
	 */
	public String getClassId() {
		return classId;
	}
	/**
	 * @param classId the classId to set
	 */
	public void setClassId(String classId) {
		this.classId = classId;
	}
	/**
	 * @return the classInfoName
	 */
	public String getClassInfoName() {
		return classInfoName;
	}
	/**
	 * @param classInfoName the classInfoName to set
	 */
	public void setClassInfoName(String classInfoName) {
		this.classInfoName = classInfoName;
	}
	/**
	 * @return the className
	 */
	public String getClassName() {
		return className;
	}
	/**
	 * @param className the className to set
	 */
	public void setClassName(String className) {
		this.className = className;
	}
	/**
	 * @return the classSysNo
	 */
	public int getClassSysNo() {
		return classSysNo;
	}
	/**
	 * @param classSysNo the classSysNo to set
	 */
	public void setClassSysNo(int classSysNo) {
		this.classSysNo = classSysNo;
	}
	/**
	 * @return the eduCategory
	 */
	public int getEduCategory() {
		return eduCategory;
	}
	/**
	 * @param eduCategory the eduCategory to set
	 */
	public void setEduCategory(int eduCategory) {
		this.eduCategory = eduCategory;
	}
	/**
	 * @return the eduId
	 */
	public String getEduId() {
		return eduId;
	}
	/**
	 * @param eduId the eduId to set
	 */
	public void setEduId(String eduId) {
		this.eduId = eduId;
	}
	/**
	 * @return the eduName
	 */
	public String getEduName() {
		return eduName;
	}
	/**
	 * @param eduName the eduName to set
	 */
	public void setEduName(String eduName) {
		this.eduName = eduName;
	}
	/**
	 * @return the expireDate
	 */
	public String getExpireDate() {
		return expireDate;
	}
	/**
	 * @param expireDate the expireDate to set
	 */
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	/**
	 * @return the familyId
	 */
	public int getFamilyId() {
		return familyId;
	}
	/**
	 * @param familyId the familyId to set
	 */
	public void setFamilyId(int familyId) {
		this.familyId = familyId;
	}
	/**
	 * @return the familyMemberShipSysNo
	 */
	public int getFamilyMemberShipSysNo() {
		return familyMemberShipSysNo;
	}
	/**
	 * @param familyMemberShipSysNo the familyMemberShipSysNo to set
	 */
	public void setFamilyMemberShipSysNo(int familyMemberShipSysNo) {
		this.familyMemberShipSysNo = familyMemberShipSysNo;
	}
	/**
	 * @return the famousSaying
	 */
	public String getFamousSaying() {
		return famousSaying;
	}
	/**
	 * @param famousSaying the famousSaying to set
	 */
	public void setFamousSaying(String famousSaying) {
		this.famousSaying = famousSaying;
	}
	/**
	 * @return the fancyId
	 */
	public String getFancyId() {
		return fancyId;
	}
	/**
	 * @param fancyId the fancyId to set
	 */
	public void setFancyId(String fancyId) {
		this.fancyId = fancyId;
	}
	/**
	 * @return the gradeId
	 */
	public int getGradeId() {
		return gradeId;
	}
	/**
	 * @param gradeId the gradeId to set
	 */
	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}
	/**
	 * @return the gradeName
	 */
	public String getGradeName() {
		return gradeName;
	}
	/**
	 * @param gradeName the gradeName to set
	 */
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	/**
	 * @return the hasBagState
	 */
	public int getHasBagState() {
		return hasBagState;
	}
	/**
	 * @param hasBagState the hasBagState to set
	 */
	public void setHasBagState(int hasBagState) {
		this.hasBagState = hasBagState;
	}
	/**
	 * @return the hasBagStateStr
	 */
	public String getHasBagStateStr() {
		return hasBagStateStr;
	}
	/**
	 * @param hasBagStateStr the hasBagStateStr to set
	 */
	public void setHasBagStateStr(String hasBagStateStr) {
		this.hasBagStateStr = hasBagStateStr;
	}
	/**
	 * @return the isExpire
	 */
	public int getIsExpire() {
		return isExpire;
	}
	/**
	 * @param isExpire the isExpire to set
	 */
	public void setIsExpire(int isExpire) {
		this.isExpire = isExpire;
	}
	/**
	 * @return the isThirdparty
	 */
	public boolean isIsThirdparty() {
		return isThirdparty;
	}
	/**
	 * @param isThirdparty the isThirdparty to set
	 */
	public void setIsThirdparty(boolean isThirdparty) {
		this.isThirdparty = isThirdparty;
	}
	/**
	 * @return the kiddieName
	 */
	public String getKiddieName() {
		return kiddieName;
	}
	/**
	 * @param kiddieName the kiddieName to set
	 */
	public void setKiddieName(String kiddieName) {
		this.kiddieName = kiddieName;
	}
	/**
	 * @return the kiddieRegisterDate
	 */
	public String getKiddieRegisterDate() {
		return kiddieRegisterDate;
	}
	/**
	 * @param kiddieRegisterDate the kiddieRegisterDate to set
	 */
	public void setKiddieRegisterDate(String kiddieRegisterDate) {
		this.kiddieRegisterDate = kiddieRegisterDate;
	}
	/**
	 * @return the kiddieSysNo
	 */
	public String getKiddieSysNo() {
		return kiddieSysNo;
	}
	/**
	 * @param kiddieSysNo the kiddieSysNo to set
	 */
	public void setKiddieSysNo(String kiddieSysNo) {
		this.kiddieSysNo = kiddieSysNo;
	}
	/**
	 * @return the memberShipStatus
	 */
	public int getMemberShipStatus() {
		return memberShipStatus;
	}
	/**
	 * @param memberShipStatus the memberShipStatus to set
	 */
	public void setMemberShipStatus(int memberShipStatus) {
		this.memberShipStatus = memberShipStatus;
	}
	/**
	 * @return the memberShipStatusStr
	 */
	public String getMemberShipStatusStr() {
		return memberShipStatusStr;
	}
	/**
	 * @param memberShipStatusStr the memberShipStatusStr to set
	 */
	public void setMemberShipStatusStr(String memberShipStatusStr) {
		this.memberShipStatusStr = memberShipStatusStr;
	}
	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}
	/**
	 * @param mobile the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}
	/**
	 * @param nickName the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	/**
	 * @return the recAddressName
	 */
	public String getRecAddressName() {
		return recAddressName;
	}
	/**
	 * @param recAddressName the recAddressName to set
	 */
	public void setRecAddressName(String recAddressName) {
		this.recAddressName = recAddressName;
	}
	/**
	 * @return the recAddressSysNo
	 */
	public String getRecAddressSysNo() {
		return recAddressSysNo;
	}
	/**
	 * @param recAddressSysNo the recAddressSysNo to set
	 */
	public void setRecAddressSysNo(String recAddressSysNo) {
		this.recAddressSysNo = recAddressSysNo;
	}
	/**
	 * @return the recName
	 */
	public String getRecName() {
		return recName;
	}
	/**
	 * @param recName the recName to set
	 */
	public void setRecName(String recName) {
		this.recName = recName;
	}
	/**
	 * @return the recPhone
	 */
	public String getRecPhone() {
		return recPhone;
	}
	/**
	 * @param recPhone the recPhone to set
	 */
	public void setRecPhone(String recPhone) {
		this.recPhone = recPhone;
	}
	/**
	 * @return the region
	 */
	public String getRegion() {
		return region;
	}
	/**
	 * @param region the region to set
	 */
	public void setRegion(String region) {
		this.region = region;
	}
	/**
	 * @return the registerDate
	 */
	public String getRegisterDate() {
		return registerDate;
	}
	/**
	 * @param registerDate the registerDate to set
	 */
	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}
	/**
	 * @return the sex
	 */
	public int getSex() {
		return sex;
	}
	/**
	 * @param sex the sex to set
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}
	/**
	 * @return the sexStr
	 */
	public String getSexStr() {
		return sexStr;
	}
	/**
	 * @param sexStr the sexStr to set
	 */
	public void setSexStr(String sexStr) {
		this.sexStr = sexStr;
	}
	/**
	 * @return the shipCreateDate
	 */
	public String getShipCreateDate() {
		return shipCreateDate;
	}
	/**
	 * @param shipCreateDate the shipCreateDate to set
	 */
	public void setShipCreateDate(String shipCreateDate) {
		this.shipCreateDate = shipCreateDate;
	}
	/**
	 * @return the shipExpireDate
	 */
	public String getShipExpireDate() {
		return shipExpireDate;
	}
	/**
	 * @param shipExpireDate the shipExpireDate to set
	 */
	public void setShipExpireDate(String shipExpireDate) {
		this.shipExpireDate = shipExpireDate;
	}
	
}
