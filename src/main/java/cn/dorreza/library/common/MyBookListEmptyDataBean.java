/*
 * Plain data holder for a book bag record: age range, bag and group numbers, book list, borrow
 * state, category, creation, start, end and modification dates, family id, deletion flag, week and
 * sysNo. Each field has a getter and a setter with no checks or conversions. Several getters are
 * typed Object even though they return String fields, and bookBagId and sysNo are stored as
 * Object, so callers must cast what they read.
 */
package cn.dorreza.library.common;

public class MyBookListEmptyDataBean {

    private String ageRange;
    private String bagNumber;
    /**
     * Declared as Object, but its setter accepts only a String.
     */
    private Object bookBagId;
    private String bookGroupNumber;
    private String bookList;
    private String borrowState;
    private String category;
    private String createDate;
    private String endDate;
    private String familyId;
    private String isDeleted;
    private String modifyDate;
    private String startDate;
    /**
     * The only field whose setter accepts any Object.
     */
    private Object sysNo;
    private String week;

    /**
     * Returns the String field typed as Object. The same holds for getBookList, getBorrowState,
     * getCreateDate, getEndDate, getModifyDate, getFamilyId and getIsDeleted.
     */
    public Object getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public String getBagNumber() {
        return bagNumber;
    }

    public void setBagNumber(String bagNumber) {
        this.bagNumber = bagNumber;
    }

    public Object getBookBagId() {
        return bookBagId;
    }

    public void setBookBagId(String bookBagId) {
        this.bookBagId = bookBagId;
    }

    public String getBookGroupNumber() {
        return bookGroupNumber;
    }

    public void setBookGroupNumber(String bookGroupNumber) {
        this.bookGroupNumber = bookGroupNumber;
    }

    public Object getBookList() {
        return bookList;
    }

    public void setBookList(String bookList) {
        this.bookList = bookList;
    }

    public Object getBorrowState() {
        return borrowState;
    }

    public void setBorrowState(String borrowState) {
        this.borrowState = borrowState;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Object getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Object getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Object getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public Object getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Object getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public Object getSysNo() {
        return sysNo;
    }

    public void setSysNo(Object sysNo) {
        this.sysNo = sysNo;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
