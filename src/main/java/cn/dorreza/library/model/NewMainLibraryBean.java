/*
 * Holds a three-part data set as plain mutable objects: one AssessKiddieVoBean, a list of
 * BannerVoListBean entries and a list of BookVoListBean entries, each reached through a getter and
 * setter pair on the outer object. No method validates, copies or derives anything. Every setter
 * stores the reference it is given and every getter returns the stored field, so lists passed in
 * stay shared with the caller. No call order is required, but object and list fields read null
 * until set, and primitive fields read 0 or false.
 */
package cn.dorreza.library.model;

import java.util.List;

public class NewMainLibraryBean {

    /**
     * A single nested record rather than a list; it stays null until setAssessKiddieVo is called,
     * so callers must check before reading its fields.
     */
    private AssessKiddieVoBean assessKiddieVo;
    private List<BannerVoListBean> bannerVoList;
    /**
     * Typed with the nested BookVoListBean. The bookVoList field inside AssessKiddieVoBean shares
     * this name but holds plain strings, so the two lists are not interchangeable.
     */
    private List<BookVoListBean> bookVoList;

    public AssessKiddieVoBean getAssessKiddieVo() {
        return assessKiddieVo;
    }

    public void setAssessKiddieVo(AssessKiddieVoBean assessKiddieVo) {
        this.assessKiddieVo = assessKiddieVo;
    }

    public List<BannerVoListBean> getBannerVoList() {
        // Returns the stored list itself, so changes made through it are seen by this bean and by
        // whoever passed the list to setBannerVoList.
        return bannerVoList;
    }

    public void setBannerVoList(List<BannerVoListBean> bannerVoList) {
        this.bannerVoList = bannerVoList;
    }

    public List<BookVoListBean> getBookVoList() {
        return bookVoList;
    }

    public void setBookVoList(List<BookVoListBean> bookVoList) {
        this.bookVoList = bookVoList;
    }

    /**
     * Every field is a String or a list of strings except designation. All of them are stored
     * exactly as given, with no trimming or null checks.
     */
    public static class AssessKiddieVoBean {

        private String assessDate;
        /**
         * An int, so it reads 0 until set, and a record whose designation was never assigned
         * cannot be told apart from one set to 0.
         */
        private int designation;
        private String develop;
        private String imageUrl;
        private String kiddieName;
        private String propose;
        private String shareChart;
        private String superiority;
        /**
         * Same name as the outer class's bookVoList but a different element type (String instead
         * of BookVoListBean), so a list from one cannot be passed to the other's setter.
         */
        private List<String> bookVoList;
        private List<String> describe;
        private List<String> scoreList;

        public String getAssessDate() {
            return assessDate;
        }

        public void setAssessDate(String assessDate) {
            this.assessDate = assessDate;
        }

        public int getDesignation() {
            return designation;
        }

        public void setDesignation(int designation) {
            this.designation = designation;
        }

        public String getDevelop() {
            return develop;
        }

        public void setDevelop(String develop) {
            this.develop = develop;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getKiddieName() {
            return kiddieName;
        }

        public void setKiddieName(String kiddieName) {
            this.kiddieName = kiddieName;
        }

        public String getPropose() {
            return propose;
        }

        public void setPropose(String propose) {
            this.propose = propose;
        }

        public String getShareChart() {
            return shareChart;
        }

        public void setShareChart(String shareChart) {
            this.shareChart = shareChart;
        }

        public String getSuperiority() {
            return superiority;
        }

        public void setSuperiority(String superiority) {
            this.superiority = superiority;
        }

        public List<String> getBookVoList() {
            return bookVoList;
        }

        public void setBookVoList(List<String> bookVoList) {
            this.bookVoList = bookVoList;
        }

        /**
         * Declared to return List<?> although the field and setter use List<String>. Callers
         * therefore get elements as Object, and the compiler rejects add calls through the
         * returned reference other than add(null). Using an element as a String needs a cast or
         * toString.
         */
        public List<?> getDescribe() {
            return describe;
        }

        public void setDescribe(List<String> describe) {
            this.describe = describe;
        }

        /**
         * Same wildcard return as getDescribe. For example, after
         * setScoreList(Arrays.asList("90")), getScoreList().get(0) has static type Object and must
         * be cast to String before String methods can be called on it.
         */
        public List<?> getScoreList() {
            return scoreList;
        }

        public void setScoreList(List<String> scoreList) {
            this.scoreList = scoreList;
        }
    }

    /**
     * Every field here is a String, including bannerId, redirectType and sysNo, so they are kept
     * and compared as text; this class does no numeric parsing.
     */
    public static class BannerVoListBean {

        private String bannerId;
        private String coverImg;
        private String param;
        private String redirectType;
        private String redirectUrl;
        private String sysNo;

        public String getBannerId() {
            return bannerId;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getRedirectType() {
            return redirectType;
        }

        public void setRedirectType(String redirectType) {
            this.redirectType = redirectType;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public String getSysNo() {
            return sysNo;
        }

        public void setSysNo(String sysNo) {
            this.sysNo = sysNo;
        }
    }

    /**
     * Mixes int, boolean, String and Object fields. The primitive ones read 0 or false when never
     * set, so a missing count such as borrowCount or readCount cannot be told apart from an
     * explicit zero.
     */
    public static class BookVoListBean {

        private String aboutAuthor;
        /**
         * ageRage, ageRange and their two Str companions are four separate fields, each with its
         * own accessors; writing one never updates another.
         */
        private int ageRage;
        private String ageRageStr;
        private int ageRange;
        private String ageRangeStr;
        private String author;
        /**
         * A numeric identifier held as an int, whereas this class's own sysNo is a String and
         * pressSysNo is another int, so identifiers here do not share one type.
         */
        private int bookBagDetailSysNo;
        private String bookBagNumber;
        private String bookName;
        private int bookState;
        private String bookStateStr;
        private int borrowCount;
        private String briefIntroduction;
        private String category;
        /**
         * commentNum is an int count while commentScoreQty just below is text, so only the first
         * can be used in arithmetic without parsing.
         */
        private int commentNum;
        private String commentScoreQty;
        /**
         * Typed as Object, so any value can be stored and callers must check its runtime type
         * before treating it as a date or a string; modifyDate behaves the same way.
         */
        private Object createDate;
        private String createUser;
        private String groupIsbn;
        private String guideReading;
        /**
         * The field name starts with a lowercase i followed by capitals. Its accessors are getISBN
         * and setISBN, which under JavaBeans naming expose a property called ISBN, not iSBN.
         */
        private String iSBN;
        private String introduction;
        private boolean isAutoRead;
        /**
         * An int, unlike the boolean isAutoRead, so its accessor is getIsAvailable rather than an
         * is form, and it can hold values other than 0 and 1.
         */
        private int isAvailable;
        private boolean isExistBookPart;
        private boolean isExistReadingG;
        private int languageType;
        private Object modifyDate;
        private String modifyUser;
        private String picPath;
        private int pressSysNo;
        /**
         * An int, so only whole numbers fit. A value such as 12.5 has to be rounded or scaled by
         * the caller before setPrice can take it.
         */
        private int price;
        /**
         * printNum and releaseNum are Strings, so they are neither range-checked nor ordered
         * numerically here.
         */
        private String printNum;
        private String publisher;
        private int qty;
        private int readCount;
        private String recommend;
        private String releaseNum;
        private int resourceId;
        private int supplementState;
        /**
         * The book's own identifier is kept as text, while resourceId and bookBagDetailSysNo are
         * ints.
         */
        private String sysNo;
        private String systemStrSet;
        private String winReason;

        public String getAboutAuthor() {
            return aboutAuthor;
        }

        public void setAboutAuthor(String aboutAuthor) {
            this.aboutAuthor = aboutAuthor;
        }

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
         * Returns whatever object setCreateDate received, with no conversion, so the static type
         * is Object.
         */
        public Object getCreateDate() {
            return createDate;
        }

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
         * A boolean getter with an is prefix added to the field's own is prefix. JavaBeans
         * introspection strips one is and derives the property name isAutoRead; isIsExistBookPart
         * and isIsExistReadingG follow the same pattern.
         */
        public boolean isIsAutoRead() {
            return isAutoRead;
        }

        public void setIsAutoRead(boolean isAutoRead) {
            this.isAutoRead = isAutoRead;
        }

        /**
         * Returns the int as stored. Any value can be held, so code that needs a yes/no must
         * choose its own mapping, for example testing for a nonzero value.
         */
        public int getIsAvailable() {
            return isAvailable;
        }

        public void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        public boolean isIsExistBookPart() {
            return isExistBookPart;
        }

        public void setIsExistBookPart(boolean isExistBookPart) {
            this.isExistBookPart = isExistBookPart;
        }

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
         * Like getCreateDate, this hands back the stored Object unchanged, so the caller decides
         * how to interpret it.
         */
        public Object getModifyDate() {
            return modifyDate;
        }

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

        /**
         * Stores the string as given. No accessor in this class reads winReason when deriving
         * another value, since none derives any.
         */
        public void setWinReason(String winReason) {
            this.winReason = winReason;
        }
    }
}
