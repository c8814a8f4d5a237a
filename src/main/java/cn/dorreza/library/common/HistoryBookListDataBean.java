/*
 * Holds one page of history records as plain getter and setter data: an outer object with two
 * row-bound strings and a list of records, and each record carries its own list of book entries.
 * Every value is stored as a String, including ones named like dates, counts, flags and ids, so
 * any parsing or comparison happens in the caller. No method checks or converts its input. The
 * only logic is in the record's getStartDate and getEndDate, which turn a null or empty value into
 * "". Lists are held by reference, so a caller that edits a returned list edits the bean's own
 * list.
 */
package cn.dorreza.library.common;

import android.text.TextUtils;

import java.util.List;

/**
 * Outer container; a new instance has all three fields null until they are set.
 */
public class HistoryBookListDataBean {

    /**
     * maxRow and minRow are kept as text, with no check that either is numeric or that minRow is
     * not above maxRow.
     */
    private String maxRow;
    private String minRow;
    /**
     * Null until setRecords is called, so callers iterating getRecords must handle null as well as
     * an empty list.
     */
    private List<RecordsBean> records;

    public String getMaxRow() {
        return maxRow;
    }

    public void setMaxRow(String maxRow) {
        this.maxRow = maxRow;
    }

    public String getMinRow() {
        return minRow;
    }

    public void setMinRow(String minRow) {
        this.minRow = minRow;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Stores the given reference without copying, so later changes to the passed list show through
     * getRecords.
     */
    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One history record; as a static nested class it can be created without an outer instance.
     */
    public static class RecordsBean {

        private String qrCodeNumber;
        private String bookBrokeState;
        private String payForId;
        private String week;
        private String ageRange;
        private String bagNumber;
        private String bookBagId;
        private String bookGroupNumber;
        private String nextWeek;
        private String nextTime;
        /**
         * Stored as given; no set of allowed values is enforced here.
         */
        private String borrowState;
        private String category;
        private String createDate;
        private String endDate;
        private String familyId;
        /**
         * A String despite its name; any numeric reading is left to the caller and fails there on
         * null or non-numeric text.
         */
        private String intShowReturnFlag;
        private String isDeleted;
        private String modifyDate;
        private String startDate;
        private String sysNo;
        /**
         * Null until setBookList is called, like the outer records list.
         */
        private List<BookListBean> bookList;
        private String bookBagBorrowId;

        public void setQrCodeNumber(String qrCodeNumber) {
            this.qrCodeNumber = qrCodeNumber;
        }

        public String getQrCodeNumber() {
            return qrCodeNumber;
        }

        public void setBookBrokeState(String bookBrokeState) {
            this.bookBrokeState = bookBrokeState;
        }

        public void setPayForId(String payForId) {
            this.payForId = payForId;
        }

        public String getBookBrokeState() {
            return bookBrokeState;
        }

        public String getPayForId() {
            return payForId;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getAgeRange() {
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

        public String getBookBagId() {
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

        public String getNextWeek() {
            return nextWeek;
        }

        public void setNextWeek(String nextWeek) {
            this.nextWeek = nextWeek;
        }

        public String getNextTime() {
            return nextTime;
        }

        public void setNextTime(String nextTime) {
            this.nextTime = nextTime;
        }

        public String getBorrowState() {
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

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        /**
         * TextUtils.isEmpty treats both null and zero-length text as empty, so null gives "", ""
         * gives "", and any other value is returned as stored. A string of spaces is not empty, so
         * " " comes back unchanged.
         */
        public String getEndDate() {
            if(!TextUtils.isEmpty(endDate)){
                return endDate;
            }
            return "";
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getFamilyId() {
            return familyId;
        }
        public void setFamilyId(String familyId) {
            this.familyId = familyId;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
        }

        public String getModifyDate() {
            return modifyDate;
        }

        public void setModifyDate(String modifyDate) {
            this.modifyDate = modifyDate;
        }

        /**
         * Same rule as getEndDate: a null startDate reads as "", so callers can concatenate or
         * compare without a null check.
         */
        public String getStartDate() {
            if(!TextUtils.isEmpty(startDate)){
                return startDate;
            }
            return "";
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        /**
         * The record's own sysNo, separate from the sysNo of each entry in bookList.
         */
        public String getSysNo() {
            return sysNo;
        }

        public void setSysNo(String sysNo) {
            this.sysNo = sysNo;
        }

        /**
         * May return null, and otherwise returns the stored list itself rather than a copy.
         */
        public List<BookListBean> getBookList() {
            return bookList;
        }

        public void setBookList(List<BookListBean> bookList) {
            this.bookList = bookList;
        }

        public String getIntShowReturnFlag() {
            return intShowReturnFlag;
        }

        public void setIntShowReturnFlag(String intShowReturnFlag) {
            this.intShowReturnFlag = intShowReturnFlag;
        }

        public String getBookBagBorrowId() {
            return bookBagBorrowId;
        }

        public void setBookBagBorrowId(String bookBagBorrowId) {
            this.bookBagBorrowId = bookBagBorrowId;
        }

        /**
         * One book entry in a record's bookList; unlike the record's date getters, none of these
         * getters replaces null.
         */
        public static class BookListBean {
            /**
             * Same name as the record's bookBrokeState but a separate field; setting one does not
             * change the other.
             */
            private String bookBrokeState;
            private String aboutAuthor;
            private String author;
            private String bookName;
            /**
             * Counts such as this, commentNum and readCount are Strings, so arithmetic needs
             * parsing by the caller, which fails on null or non-numeric text.
             */
            private String borrowCount;
            private String commentNum;
            private String commentScoreQty;
            /**
             * URLs here and in headImgUrl are stored exactly as given, with no format check.
             */
            private String coverUrl;
            private String createDate;
            private String createUser;
            private String groupIsbn;
            private String headImgUrl;
            private String introduction;
            /**
             * Flag-like fields here and below are plain Strings with no enforced values.
             */
            private String isAutoRead;
            private String isExistBookPart;
            private String isExistReadingG;
            /**
             * isbn and iSBN are two independent fields with separate accessors; a value set
             * through setIsbn is not visible through getiSBN, and the reverse also holds.
             */
            private String isbn;
            private String iSBN;
            private String languageType;
            private String modifyDate;
            private String modifyUser;
            private String pressSysNo;
            private String price;
            private String printNum;
            private String readCount;
            private String recommend;
            private String releaseNum;
            private String resourceId;
            private String sysNo;
            private String systemStrSet;
            private String winReason;

            /**
             * Writes iSBN only, not isbn.
             */
            public void setiSBN(String iSBN) {
                this.iSBN = iSBN;
            }

            public String getiSBN() {
                return iSBN;
            }

            public void setBookBrokeState(String bookBrokeState) {
                this.bookBrokeState = bookBrokeState;
            }

            public String getBookBrokeState() {
                return bookBrokeState;
            }

            public String getAboutAuthor() {
                return aboutAuthor;
            }

            public void setAboutAuthor(String aboutAuthor) {
                this.aboutAuthor = aboutAuthor;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getBookName() {
                return bookName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public String getBorrowCount() {
                return borrowCount;
            }

            public void setBorrowCount(String borrowCount) {
                this.borrowCount = borrowCount;
            }

            public String getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(String commentNum) {
                this.commentNum = commentNum;
            }

            public String getCommentScoreQty() {
                return commentScoreQty;
            }

            public void setCommentScoreQty(String commentScoreQty) {
                this.commentScoreQty = commentScoreQty;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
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

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getIsAutoRead() {
                return isAutoRead;
            }

            public void setIsAutoRead(String isAutoRead) {
                this.isAutoRead = isAutoRead;
            }

            public String getIsExistBookPart() {
                return isExistBookPart;
            }

            public void setIsExistBookPart(String isExistBookPart) {
                this.isExistBookPart = isExistBookPart;
            }

            public String getIsExistReadingG() {
                return isExistReadingG;
            }

            public void setIsExistReadingG(String isExistReadingG) {
                this.isExistReadingG = isExistReadingG;
            }

            /**
             * Reads isbn only, not iSBN.
             */
            public String getIsbn() {
                return isbn;
            }

            public void setIsbn(String isbn) {
                this.isbn = isbn;
            }

            public String getLanguageType() {
                return languageType;
            }

            public void setLanguageType(String languageType) {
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

            public String getPressSysNo() {
                return pressSysNo;
            }

            public void setPressSysNo(String pressSysNo) {
                this.pressSysNo = pressSysNo;
            }

            /**
             * Returns price exactly as stored, possibly null, with no number formatting.
             */
            public String getPrice() {

                return price ;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPrintNum() {
                return printNum;
            }

            public void setPrintNum(String printNum) {
                this.printNum = printNum;
            }

            public String getReadCount() {
                return readCount;
            }

            public void setReadCount(String readCount) {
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

            public String getResourceId() {
                return resourceId;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }

            /**
             * This entry's sysNo, independent of the sysNo of the record that holds it.
             */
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
    }
}
