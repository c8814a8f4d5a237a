/*
 * Holds two untyped values and a list of book records, where each record is a nested bean of
 * mostly Object-typed fields with plain get/set pairs. No method reads or changes any other field.
 * Each setter stores its argument as given and each getter returns it, so the list passed to
 * setHomeBook is the same list getHomeBook hands back, and callers share it. Every field starts as
 * null until set, except the one double, which starts at 0.0.
 */
package cn.dorreza.library.common;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance has all three fields null until
 * the setters are called.
 */
public class CurWeekDataBean {


    /**
     * Typed Object, so any value can be stored, and a caller must check or cast it before using it
     * as anything more specific.
     */
    private Object homePicture;
    private Object homeSpecial;
    /**
     * Nothing here creates a list, so a reader must handle null as well as an empty list.
     */
    private List<HomeBookBean> homeBook;

    public Object getHomePicture() {
        return homePicture;
    }

    /**
     * Overwrites the earlier value without checks, and a null argument clears it.
     */
    public void setHomePicture(Object homePicture) {
        this.homePicture = homePicture;
    }

    public Object getHomeSpecial() {
        return homeSpecial;
    }

    public void setHomeSpecial(Object homeSpecial) {
        this.homeSpecial = homeSpecial;
    }

    /**
     * Returns the stored reference itself rather than a copy, so edits made through it show up in
     * this bean.
     */
    public List<HomeBookBean> getHomeBook() {
        return homeBook;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list are visible
     * through getHomeBook; null is accepted.
     */
    public void setHomeBook(List<HomeBookBean> homeBook) {
        this.homeBook = homeBook;
    }

    /**
     * Static nested, so a record can be created without an enclosing CurWeekDataBean; it starts
     * empty and is filled one field at a time through the setters.
     */
    public static class HomeBookBean {

        /**
         * Like most fields here, this one is Object; only ISBN, sysNo, author, bookName, picPath
         * and briefIntroduction are String, and commentScoreQty is double.
         */
        private Object ageRange;
        private Object isAvailable;
        private Object resourceId;
        private Object winReason;
        private Object groupIsbn;
        private Object aboutAuthor;
        private Object recommend;
        private Object readCount;
        private Object pressSysNo;
        private Object isExistBookPart;
        private Object modifyUser;
        /**
         * The accessors are named getISBN and setISBN, so the JavaBeans property name is also
         * ISBN; renaming only the field would make the field name and the property name differ.
         */
        private String ISBN;
        private Object price;
        private Object supplementState;
        private Object isAutoRead;
        /**
         * ageRage is a separate field from ageRange, with its own accessors, so a value set on one
         * never appears on the other; the same holds for ageRageStr and ageRangeStr.
         */
        private Object ageRage;
        /**
         * introduction is Object while briefIntroduction is String; they are separate fields, and
         * nothing copies one into the other.
         */
        private Object introduction;
        private Object createDate;
        private Object bookStateStr;
        private Object languageType;
        private Object printNum;
        /**
         * sysNo is typed String, unlike pressSysNo and bookBagDetailSysNo, which hold whatever
         * Object was set.
         */
        private String sysNo;
        /**
         * Primitive double, so an unset record reads 0.0 rather than null, and a caller cannot
         * tell an unset score from a real zero.
         */
        private double commentScoreQty;
        private Object modifyDate;
        private String author;
        private Object bookBagDetailSysNo;
        private String bookName;
        private Object releaseNum;
        private Object bookState;
        private Object commentNum;
        private String picPath;
        private String briefIntroduction;
        private Object ageRangeStr;
        private Object borrowCount;
        private Object ageRageStr;
        private Object qty;
        private Object publisher;
        private Object createUser;
        private Object isExistReadingG;
        private Object category;
        /**
         * Last field; each field above has exactly one getter and one setter below, with no
         * validation and no derived values.
         */
        private Object systemStrSet;

        public Object getAgeRange() {
            return ageRange;
        }

        public void setAgeRange(Object ageRange) {
            this.ageRange = ageRange;
        }

        public Object getIsAvailable() {
            return isAvailable;
        }

        public void setIsAvailable(Object isAvailable) {
            this.isAvailable = isAvailable;
        }

        public Object getResourceId() {
            return resourceId;
        }

        public void setResourceId(Object resourceId) {
            this.resourceId = resourceId;
        }

        public Object getWinReason() {
            return winReason;
        }

        public void setWinReason(Object winReason) {
            this.winReason = winReason;
        }

        public Object getGroupIsbn() {
            return groupIsbn;
        }

        public void setGroupIsbn(Object groupIsbn) {
            this.groupIsbn = groupIsbn;
        }

        public Object getAboutAuthor() {
            return aboutAuthor;
        }

        public void setAboutAuthor(Object aboutAuthor) {
            this.aboutAuthor = aboutAuthor;
        }

        public Object getRecommend() {
            return recommend;
        }

        public void setRecommend(Object recommend) {
            this.recommend = recommend;
        }

        /**
         * These accessors sit out of field order, but they still read and write only
         * briefIntroduction.
         */
        public String getBriefIntroduction() {
            return briefIntroduction;
        }

        public void setBriefIntroduction(String briefIntroduction) {
            this.briefIntroduction = briefIntroduction;
        }

        public Object getReadCount() {
            return readCount;
        }

        public void setReadCount(Object readCount) {
            this.readCount = readCount;
        }

        public Object getPressSysNo() {
            return pressSysNo;
        }

        public void setPressSysNo(Object pressSysNo) {
            this.pressSysNo = pressSysNo;
        }

        public Object getIsExistBookPart() {
            return isExistBookPart;
        }

        public void setIsExistBookPart(Object isExistBookPart) {
            this.isExistBookPart = isExistBookPart;
        }

        public Object getModifyUser() {
            return modifyUser;
        }

        public void setModifyUser(Object modifyUser) {
            this.modifyUser = modifyUser;
        }

        /**
         * Returns the String as stored, so it may be null or in any format the setter received.
         */
        public String getISBN() {
            return ISBN;
        }

        public void setISBN(String ISBN) {
            this.ISBN = ISBN;
        }

        public Object getPrice() {
            return price;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public Object getSupplementState() {
            return supplementState;
        }

        public void setSupplementState(Object supplementState) {
            this.supplementState = supplementState;
        }

        public Object getIsAutoRead() {
            return isAutoRead;
        }

        public void setIsAutoRead(Object isAutoRead) {
            this.isAutoRead = isAutoRead;
        }

        public Object getAgeRage() {
            return ageRage;
        }

        public void setAgeRage(Object ageRage) {
            this.ageRage = ageRage;
        }

        public Object getIntroduction() {
            return introduction;
        }

        public void setIntroduction(Object introduction) {
            this.introduction = introduction;
        }

        public Object getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }

        public Object getBookStateStr() {
            return bookStateStr;
        }

        public void setBookStateStr(Object bookStateStr) {
            this.bookStateStr = bookStateStr;
        }

        public Object getLanguageType() {
            return languageType;
        }

        public void setLanguageType(Object languageType) {
            this.languageType = languageType;
        }

        public Object getPrintNum() {
            return printNum;
        }

        public void setPrintNum(Object printNum) {
            this.printNum = printNum;
        }

        public String getSysNo() {
            return sysNo;
        }

        public void setSysNo(String sysNo) {
            this.sysNo = sysNo;
        }

        /**
         * Returns the primitive directly, so it never returns null; it gives 0.0 if
         * setCommentScoreQty was never called.
         */
        public double getCommentScoreQty() {
            return commentScoreQty;
        }

        /**
         * Accepts any double, including negatives, NaN and infinities, since no range is enforced.
         */
        public void setCommentScoreQty(double commentScoreQty) {
            this.commentScoreQty = commentScoreQty;
        }

        public Object getModifyDate() {
            return modifyDate;
        }

        public void setModifyDate(Object modifyDate) {
            this.modifyDate = modifyDate;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public Object getBookBagDetailSysNo() {
            return bookBagDetailSysNo;
        }

        public void setBookBagDetailSysNo(Object bookBagDetailSysNo) {
            this.bookBagDetailSysNo = bookBagDetailSysNo;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public Object getReleaseNum() {
            return releaseNum;
        }

        public void setReleaseNum(Object releaseNum) {
            this.releaseNum = releaseNum;
        }

        public Object getBookState() {
            return bookState;
        }

        public void setBookState(Object bookState) {
            this.bookState = bookState;
        }

        public Object getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(Object commentNum) {
            this.commentNum = commentNum;
        }

        public String getPicPath() {
            return picPath;
        }

        /**
         * Stores the String unchanged, with no trimming or format check.
         */
        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public Object getAgeRangeStr() {
            return ageRangeStr;
        }

        public void setAgeRangeStr(Object ageRangeStr) {
            this.ageRangeStr = ageRangeStr;
        }

        public Object getBorrowCount() {
            return borrowCount;
        }

        public void setBorrowCount(Object borrowCount) {
            this.borrowCount = borrowCount;
        }

        public Object getAgeRageStr() {
            return ageRageStr;
        }

        public void setAgeRageStr(Object ageRageStr) {
            this.ageRageStr = ageRageStr;
        }

        public Object getQty() {
            return qty;
        }

        public void setQty(Object qty) {
            this.qty = qty;
        }

        public Object getPublisher() {
            return publisher;
        }

        public void setPublisher(Object publisher) {
            this.publisher = publisher;
        }

        public Object getCreateUser() {
            return createUser;
        }

        public void setCreateUser(Object createUser) {
            this.createUser = createUser;
        }

        public Object getIsExistReadingG() {
            return isExistReadingG;
        }

        public void setIsExistReadingG(Object isExistReadingG) {
            this.isExistReadingG = isExistReadingG;
        }

        /**
         * Returns whatever Object was set, or null, and callers must cast it themselves.
         */
        public Object getCategory() {
            return category;
        }

        public void setCategory(Object category) {
            this.category = category;
        }

        public Object getSystemStrSet() {
            return systemStrSet;
        }

        /**
         * Like every setter in this class, it returns nothing and replaces the previous value, so
         * passing null clears it.
         */
        public void setSystemStrSet(Object systemStrSet) {
            this.systemStrSet = systemStrSet;
        }
    }
}
