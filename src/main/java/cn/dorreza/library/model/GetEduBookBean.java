/*
 * Holds the details of one book as flat mutable fields: names, authors, age bands, state codes,
 * counts, dates, price and texts. Each field has a getter and setter that read or write it
 * directly. No value is checked, converted or derived from another, so related fields such as the
 * two age pairs can disagree. Each boolean field has two accessor pairs that share one field, and
 * the ISBN uses lower-case-i accessor names. Int fields read 0 and String fields read null until
 * set.
 */
package cn.dorreza.library.model;

public class GetEduBookBean {

    private String aboutAuthor;
    /**
     * ageRage and ageRange are separate fields, as are ageRageStr and ageRangeStr. Setting one of
     * a pair leaves the other as it was, so code must read the one that was filled.
     */
    private int ageRage;
    private String ageRageStr;
    private int ageRange;
    private String ageRangeStr;
    private String author;
    private int bookBagDetailSysNo;
    private String bookBagNumber;
    private String bookName;
    /**
     * bookState holds a number and bookStateStr holds text; they are stored apart and nothing here
     * keeps them in step.
     */
    private int bookState;
    private String bookStateStr;
    private int borrowCount;
    private String briefIntroduction;
    private String category;
    private int commentNum;
    private String commentScoreQty;
    /**
     * Dates are held as Strings and returned exactly as set; no parsing or format check happens
     * here.
     */
    private String createDate;
    private String createUser;
    private String groupIsbn;
    private String guideReading;
    private String introduction;
    /**
     * isAutoRead, isExistBookPart and isExistReadingG start false, and each is written by two
     * setters and read by two getters.
     */
    private boolean isAutoRead;
    /**
     * An int, not a boolean, so any integer value is kept as given.
     */
    private int isAvailable;
    private boolean isExistBookPart;
    private boolean isExistReadingG;
    private int languageType;
    private String modifyDate;
    private String modifyUser;
    private String picPath;
    private int pressSysNo;
    /**
     * A whole int; nothing here applies a unit or scale.
     */
    private int price;
    private String printNum;
    private String publisher;
    private int qty;
    private int readCount;
    private String recommend;
    private String releaseNum;
    private int resourceId;
    private int supplementState;
    /**
     * A String here, unlike the int SysNo in GoldTeacher, so comparing the two needs a conversion.
     */
    private String sysNo;
    private String systemStrSet;
    private String winReason;
    /**
     * Reached only through setiSbn and getiSbn. This class has no getISBN/setISBN pair, unlike
     * BookListBean in GetEduBookBeanDefault.
     */
    private String iSBN;


    /**
     * Stores the argument as is, including null.
     */
    public void  setiSbn(String  iSbn){
        this.iSBN=iSbn;
    }
    public String getiSbn(){
        return iSBN;
    }

    /**
     * Writes the same field as setIsAutoRead, so whichever of the two runs last decides the value.
     */
    public void setAutoRead(boolean autoRead) {
        isAutoRead = autoRead;
    }

    /**
     * Same field as setIsExistBookPart; the last call of either wins.
     */
    public void setExistBookPart(boolean existBookPart) {
        isExistBookPart = existBookPart;
    }

    /**
     * Same field as setIsExistReadingG; the last call of either wins.
     */
    public void setExistReadingG(boolean existReadingG) {
        isExistReadingG = existReadingG;
    }

    /**
     * Returns the same value as isIsAutoRead, since both read isAutoRead.
     */
    public boolean isAutoRead() {
        return isAutoRead;
    }

    /**
     * Same value as isIsExistBookPart.
     */
    public boolean isExistBookPart() {
        return isExistBookPart;
    }

    /**
     * Same value as isIsExistReadingG.
     */
    public boolean isExistReadingG() {
        return isExistReadingG;
    }



    public String getAboutAuthor() {
        return aboutAuthor;
    }

    public void setAboutAuthor(String aboutAuthor) {
        this.aboutAuthor = aboutAuthor;
    }

    /**
     * Returns the ageRage field only; a value set with setAgeRange is not seen here.
     */
    public int getAgeRage() {
        return ageRage;
    }

    public void setAgeRage(int ageRage) {
        this.ageRage = ageRage;
    }

    public String getAgeRageStr() {
        return ageRageStr;
    }

    public void setAgeRageStr(String ageRageStr) {
        this.ageRageStr = ageRageStr;
    }

    /**
     * Independent of getAgeRage: for example, after setAgeRage(3) alone this still returns 0.
     */
    public int getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(int ageRange) {
        this.ageRange = ageRange;
    }

    public String getAgeRangeStr() {
        return ageRangeStr;
    }

    public void setAgeRangeStr(String ageRangeStr) {
        this.ageRangeStr = ageRangeStr;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getBookBagDetailSysNo() {
        return bookBagDetailSysNo;
    }

    public void setBookBagDetailSysNo(int bookBagDetailSysNo) {
        this.bookBagDetailSysNo = bookBagDetailSysNo;
    }

    public String getBookBagNumber() {
        return bookBagNumber;
    }

    public void setBookBagNumber(String bookBagNumber) {
        this.bookBagNumber = bookBagNumber;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * After setBookState(2), getBookStateStr still returns whatever text was last set, or null.
     */
    public int getBookState() {
        return bookState;
    }

    public void setBookState(int bookState) {
        this.bookState = bookState;
    }

    public String getBookStateStr() {
        return bookStateStr;
    }

    public void setBookStateStr(String bookStateStr) {
        this.bookStateStr = bookStateStr;
    }

    public int getBorrowCount() {
        return borrowCount;
    }

    public void setBorrowCount(int borrowCount) {
        this.borrowCount = borrowCount;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Returned as the String it was set to; any numeric use needs parsing by the caller.
     */
    public String getCommentScoreQty() {
        return commentScoreQty;
    }

    public void setCommentScoreQty(String commentScoreQty) {
        this.commentScoreQty = commentScoreQty;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getGroupIsbn() {
        return groupIsbn;
    }

    public void setGroupIsbn(String groupIsbn) {
        this.groupIsbn = groupIsbn;
    }

    public String getGuideReading() {
        return guideReading;
    }

    public void setGuideReading(String guideReading) {
        this.guideReading = guideReading;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Second getter for isAutoRead, so a prior setAutoRead(true) makes this return true too.
     */
    public boolean isIsAutoRead() {
        return isAutoRead;
    }

    public void setIsAutoRead(boolean isAutoRead) {
        this.isAutoRead = isAutoRead;
    }

    /**
     * Returns the int as stored, which is 0 both by default and when set to 0, so the two cases
     * cannot be told apart.
     */
    public int getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    /**
     * Reads the same field as isExistBookPart.
     */
    public boolean isIsExistBookPart() {
        return isExistBookPart;
    }

    public void setIsExistBookPart(boolean isExistBookPart) {
        this.isExistBookPart = isExistBookPart;
    }

    /**
     * Reads the same field as isExistReadingG.
     */
    public boolean isIsExistReadingG() {
        return isExistReadingG;
    }

    public void setIsExistReadingG(boolean isExistReadingG) {
        this.isExistReadingG = isExistReadingG;
    }

    public int getLanguageType() {
        return languageType;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public int getPressSysNo() {
        return pressSysNo;
    }

    public void setPressSysNo(int pressSysNo) {
        this.pressSysNo = pressSysNo;
    }

    /**
     * For example, setPrice(1999) and then getPrice() returns 1999; no rounding or conversion
     * occurs.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPrintNum() {
        return printNum;
    }

    public void setPrintNum(String printNum) {
        this.printNum = printNum;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getReleaseNum() {
        return releaseNum;
    }

    public void setReleaseNum(String releaseNum) {
        this.releaseNum = releaseNum;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getSupplementState() {
        return supplementState;
    }

    public void setSupplementState(int supplementState) {
        this.supplementState = supplementState;
    }

    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }

    public String getSystemStrSet() {
        return systemStrSet;
    }

    public void setSystemStrSet(String systemStrSet) {
        this.systemStrSet = systemStrSet;
    }

    public String getWinReason() {
        return winReason;
    }

    public void setWinReason(String winReason) {
        this.winReason = winReason;
    }

}
