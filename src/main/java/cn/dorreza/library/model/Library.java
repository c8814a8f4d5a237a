/*
 * A mutable record that pairs a name, a number and several money-like figures with details of one
 * child and its school, such as name, image, birthday and whether the child has left. Each field
 * has a plain getter and setter with no checks, so any value, null included, is stored as given.
 * Two instances are judged equal by number and name alone, and every other field is ignored in
 * that comparison.
 */
package cn.dorreza.library.model;

public class Library {
	
	private String LibraryName;
	private String Attention;
	/**
	 * A boxed Long, so it can be null, and equals treats two null numbers as a match.
	 */
	private Long LibraryNo;
	/**
	 * Balance and the amounts after it are strings, so no numeric format or range is enforced
	 * here.
	 */
	private String Balance;
    // 冻结金额
	private String FrozenAmount;
	private String LockAmount;
    //有效期
	private String expireDate;
	private String LimitDisposit;

	/**
	 * The only primitive field, so it reads 0 until set rather than null.
	 */
	private int RechargeType;
	
	private String eduName;
	private String eduId;
	private String KiddieName;
	private String kiddieImage;
	private String birthday;
	private String kidId;
	/**
	 * Flag-like values from here on are strings, not booleans, so which values are allowed is not
	 * checked in this class.
	 */
	private String isExpired;
	private String hasMembership;
	private String fmaIsRead;
	private String fmaStatus;
	private String sex;//性别
	
	private String isLeaveEdu; // 是否离园
	private String leaveEduDate; // 离园时间
	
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
	

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return sex;
	}

	public void setFmaStatus(String fmaStatus) {
		this.fmaStatus = fmaStatus;
	}

	public String getFmaStatus() {
		return fmaStatus;
	}

	public void setFmaIsRead(String fmaIsRead) {
		this.fmaIsRead = fmaIsRead;
	}

	public String getFmaIsRead() {
		return fmaIsRead;
	}

	public String getHasMembership() {
		return hasMembership;
	}

	public void setHasMembership(String hasMembership) {
		this.hasMembership = hasMembership;
	}

	public String getIsExpired() {
		return isExpired;
	}

	public void setIsExpired(String isExpired) {
		this.isExpired = isExpired;
	}

	public String getKidId() {
		return kidId;
	}

	public void setKidId(String kidId) {
		this.kidId = kidId;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setKiddieImage(String kiddieImage) {
		this.kiddieImage = kiddieImage;
	}

	public String getKiddieImage() {
		return kiddieImage;
	}

	public void setKiddieName(String kiddieName) {
		KiddieName = kiddieName;
	}

	public String getKiddieName() {
		return KiddieName;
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

	public int getRechargeType() {
		return RechargeType;
	}

	public void setRechargeType(int rechargeType) {
		RechargeType = rechargeType;
	}

	public String getLimitDisposit() {
		return LimitDisposit;
	}

	public void setLimitDisposit(String limitDisposit) {
		LimitDisposit = limitDisposit;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getFrozenAmount() {
		return FrozenAmount;
	}

	public void setFrozenAmount(String frozenAmount) {
		FrozenAmount = frozenAmount;
	}

	public Long getLibraryNo() {
		return LibraryNo;
	}

	public String getLockAmount() {
	    return LockAmount;
	}

	public void setLockAmount(String lockAmount) {
	    LockAmount = lockAmount;
	}

	public String getBalance() {
	    return Balance;
	}

	public void setBalance(String balance) {
	    Balance = balance;
	}

	public void setLibraryNo(Long libraryNo) {
		LibraryNo = libraryNo;
	}

	public String getLibraryName() {
		return LibraryName;
	}

	public void setLibraryName(String libraryName) {
		LibraryName = libraryName;
	}

	public String getAttention() {
		return Attention;
	}

	public void setAttention(String attention) {
		Attention = attention;
	}

	/**
	 * Two instances are equal when their numbers match and their names are equal, so records that
	 * differ only in balance or child details still compare equal.
	 */
	@Override
	public boolean equals(Object object) {
	    // 这个方法效率可能不高，但是可读还是比较好的
	    if (this == object) {
	      return true;
	    }

	    // instanceof is false for null, so equals(null) returns false at this step.
	    if (!(object instanceof Library)) {
	      return false;
	    }
	    Library library = (Library)object;
	    
	    // Null-aware check: a null number matches only another null number. Otherwise Long.equals
	    // compares values, so two separate Long objects holding 5 match.
	    if(this.LibraryNo == null ? library.getLibraryNo() != null : !this.LibraryNo.equals(library.getLibraryNo())){
	    	return false;
	    }
	    
	    // The name check uses String.equals, so it is case-sensitive, and "A" and "a" count as
	    // different names.
	    if(!this.LibraryName.equals(library.getLibraryName())){
	    	return false;
	    }

	    return true;
	  }
}
