/*
 * Holds one grouped book listing: an age range text, content text, a banner value, a sysNo and a
 * list of BookListBean entries, each reached through a plain getter and setter. BookListBean
 * repeats the book fields of GetEduBookBean with three differences. Its createDate and modifyDate
 * are Object, its ISBN uses getISBN/setISBN, and each boolean has only the isIs/setIs accessor
 * pair. Nothing is copied, checked or derived, and the list and all Strings are null until set.
 */
package cn.dorreza.library.model;

import java.util.List;

public class GetEduBookBeanDefault {

    /**
     * A String here, while BookListBean.ageRange is an int, so the group's range and each book's
     * range are stored in different types and are not linked.
     */
    private String ageRange;
    private String content;
    private String homeBanner;
    private String sysNo;
    /**
     * Null until setBookList runs, so an empty list and a missing list are different states that
     * callers must handle separately.
     */
    private List<BookListBean> bookList;

    public String getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHomeBanner() {
        return homeBanner;
    }

    public void setHomeBanner(String homeBanner) {
        this.homeBanner = homeBanner;
    }

    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }

    /**
     * Returns the stored list itself, so changes made through the result show up in this object.
     */
    public List<BookListBean> getBookList() {
        return bookList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list are seen
     * here.
     */
    public void setBookList(List<BookListBean> bookList) {
        this.bookList = bookList;
    }

    /**
     * Static, so an entry can be made with new GetEduBookBeanDefault.BookListBean() without an
     * outer instance, unlike ExtendBean.CommonShare.
     */
    public static class BookListBean {

        private String aboutAuthor;
        /**
         * ageRage and ageRange, and their Str partners, are four separate fields; for example,
         * setAgeRange(6) leaves getAgeRage() at 0.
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
         * bookState and bookStateStr are stored apart and never kept in step here.
         */
        private int bookState;
        private String bookStateStr;
        private int borrowCount;
        private String briefIntroduction;
        private String category;
        private int commentNum;
        private String commentScoreQty;
        /**
         * Typed Object, so any value can be stored. Callers must test its type before casting,
         * because a cast to the wrong type throws ClassCastException.
         */
        private Object createDate;
        private String createUser;
        private String groupIsbn;
        private String guideReading;
        private String introduction;
        /**
         * Booleans start false, and in this class each has only setIs and isIs accessors.
         */
        private boolean isAutoRead;
        /**
         * An int value, not a boolean, so any integer is kept.
         */
        private int isAvailable;
        private boolean isExistBookPart;
        private boolean isExistReadingG;
        private int languageType;
        /**
         * Typed Object like createDate, so the same type check is needed before use.
         */
        private Object modifyDate;
        private String modifyUser;
        private String picPath;
        private int pressSysNo;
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
         * A String, matching GetEduBookBean.sysNo and the outer sysNo here, but not GoldTeacher's
         * int SysNo.
         */
        private String sysNo;
        private String systemStrSet;
        private String winReason;
        /**
         * Read and written through getISBN and setISBN, whose names differ from getiSbn and
         * setiSbn in GetEduBookBean, so copying between the two classes must map them by hand.
         */
        private String iSBN;

        public String getAboutAuthor() {
            return aboutAuthor;
        }

        public void setAboutAuthor(String aboutAuthor) {
            this.aboutAuthor = aboutAuthor;
        }

        /**
         * Reads ageRage only; values set through setAgeRange do not appear here.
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
         * Independent of ageRage, and returns 0 until setAgeRange is called.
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

        public String getCommentScoreQty() {
            return commentScoreQty;
        }

        public void setCommentScoreQty(String commentScoreQty) {
            this.commentScoreQty = commentScoreQty;
        }

        /**
         * Returns whatever object was set, or null. For example, after setCreateDate("x") the
         * result is a String, and after setCreateDate(5) it is an Integer through autoboxing.
         */
        public Object getCreateDate() {
            return createDate;
        }

        /**
         * Accepts any object, including null, and stores the reference without copying.
         */
        public void setCreateDate(Object createDate) {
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

        /**
         * Returns the iSBN field, which is null until setISBN runs.
         */
        public String getISBN() {
            return iSBN;
        }

        public void setISBN(String iSBN) {
            this.iSBN = iSBN;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        /**
         * The only getter for isAutoRead here; this class has no isAutoRead() method as
         * GetEduBookBean does.
         */
        public boolean isIsAutoRead() {
            return isAutoRead;
        }

        public void setIsAutoRead(boolean isAutoRead) {
            this.isAutoRead = isAutoRead;
        }

        /**
         * Returns 0 both when unset and when set to 0.
         */
        public int getIsAvailable() {
            return isAvailable;
        }

        public void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        /**
         * Only getter for isExistBookPart in this class.
         */
        public boolean isIsExistBookPart() {
            return isExistBookPart;
        }

        public void setIsExistBookPart(boolean isExistBookPart) {
            this.isExistBookPart = isExistBookPart;
        }

        /**
         * Only getter for isExistReadingG in this class.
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

        /**
         * Same as getCreateDate: returns the stored object, of whatever type was set, or null.
         */
        public Object getModifyDate() {
            return modifyDate;
        }

        /**
         * Stores any object; no type is enforced.
         */
        public void setModifyDate(Object modifyDate) {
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
         * Returns the int as set, with no unit or scale applied.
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

        /**
         * readCount and borrowCount are separate counters; neither is updated when the other
         * changes.
         */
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

        /**
         * Returns 0 both when unset and when set to 0.
         */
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

        /**
         * Last accessor of the entry; like every String field here, winReason reads null until
         * assigned.
         */
        public String getWinReason() {
            return winReason;
        }

        public void setWinReason(String winReason) {
            this.winReason = winReason;
        }
    }
}
