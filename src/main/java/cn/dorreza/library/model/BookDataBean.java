/*
 * Plain data holder for one record with text, image and redirect values, plus a list of nested
 * FslBookVOListBean entries. Every member of both classes is a private field with a public getter
 * and setter. Each setter stores its value as is and each getter returns it, with no checks,
 * defaults or derived values, so null and empty values pass through unchanged. Many fields are
 * typed Object rather than a concrete type, so anything reading them must test the runtime type
 * before casting. The nested list is held by reference, so the outer bean and whoever built the
 * list share it.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * Has no explicit constructor, so the implicit no-argument one leaves every field null until a
 * setter runs. The only collection, fslBookVOList, is also null rather than empty until it is set.
 */
public class BookDataBean {

    /**
     * Typed Object, like coverImgResourceId, createTime, delFlag, entityType, id, isRecommend,
     * modifyTime, redirectType and sort. Any value can be stored, and a reader that casts to the
     * wrong type gets a ClassCastException at that cast, not here.
     */
    private Object channelRecommendId;
    private String coverImg;
    private Object coverImgResourceId;
    private Object createTime;
    private Object delFlag;
    /**
     * The String fields keep exactly what the setter receives; unlike several getters in BookInfo,
     * none here maps the text "null" to an empty string.
     */
    private String entityExt;
    private String entityId;
    private String entityIntro;
    private String entityName;
    private Object entityType;
    private String fancyId;
    private Object id;
    private Object isRecommend;
    private String isbn;
    private String keyword;
    private Object modifyTime;
    private String redirectFlag;
    private Object redirectType;
    private String redirectUrl;
    private Object sort;
    /**
     * Holds the list object passed to the setter, not a copy, so adding or removing entries
     * through getFslBookVOList changes what every holder of this bean sees.
     */
    private List<FslBookVOListBean> fslBookVOList;

    /**
     * Reads detailImg, which is declared below the accessors; field order in the class body does
     * not affect which field a method sees.
     */
    public String getDetailImg() {
        return detailImg;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    /**
     * Set apart from the other fields but behaves the same way: it is null until setDetailImg is
     * called.
     */
    private String detailImg;


    public Object getChannelRecommendId() {
        return channelRecommendId;
    }

    public void setChannelRecommendId(Object channelRecommendId) {
        this.channelRecommendId = channelRecommendId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public Object getCoverImgResourceId() {
        return coverImgResourceId;
    }

    public void setCoverImgResourceId(Object coverImgResourceId) {
        this.coverImgResourceId = coverImgResourceId;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Object delFlag) {
        this.delFlag = delFlag;
    }

    public String getEntityExt() {
        return entityExt;
    }

    public void setEntityExt(String entityExt) {
        this.entityExt = entityExt;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityIntro() {
        return entityIntro;
    }

    public void setEntityIntro(String entityIntro) {
        this.entityIntro = entityIntro;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public Object getEntityType() {
        return entityType;
    }

    public void setEntityType(Object entityType) {
        this.entityType = entityType;
    }

    public String getFancyId() {
        return fancyId;
    }

    public void setFancyId(String fancyId) {
        this.fancyId = fancyId;
    }

    /**
     * Returns the same reference passed to setId, so a boxed number and a String stored here are
     * never converted to one another.
     */
    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(Object isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Object getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Object modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getRedirectFlag() {
        return redirectFlag;
    }

    public void setRedirectFlag(String redirectFlag) {
        this.redirectFlag = redirectFlag;
    }

    public Object getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(Object redirectType) {
        this.redirectType = redirectType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public Object getSort() {
        return sort;
    }

    public void setSort(Object sort) {
        this.sort = sort;
    }

    /**
     * Returns the stored reference itself, which is null when nothing was set.
     */
    public List<FslBookVOListBean> getFslBookVOList() {
        return fslBookVOList;
    }

    public void setFslBookVOList(List<FslBookVOListBean> fslBookVOList) {
        this.fslBookVOList = fslBookVOList;
    }

    /**
     * Static nested class, so an instance holds no reference to an enclosing BookDataBean and can
     * be created on its own, for example with new BookDataBean.FslBookVOListBean(). Like the outer
     * class it has only getters and setters, and its fields start as null.
     */
    public static class FslBookVOListBean {

        private String aboutAuthor;
        private String author;
        private String bookName;
        /**
         * borrowCount, commentNum, commentScoreQty and readCount are typed Object rather than int,
         * so an unset value is null, not 0. A caller doing arithmetic must check the type and cast
         * first.
         */
        private Object borrowCount;
        private Object commentNum;
        private Object commentScoreQty;
        /**
         * A separate field from the outer class's coverImg; setting one never changes the other.
         */
        private String coverImg;
        /**
         * createDate is Object while createTime is String here, but the outer class types
         * createTime as Object. Copying the outer createTime into this one therefore needs a cast
         * or conversion, since Object does not assign to String.
         */
        private Object createDate;
        private String createTime;
        private String createUser;
        private Object delFlag;
        /**
         * groupIsbn and isbn are independent fields; nothing here keeps them equal or related.
         */
        private String groupIsbn;
        private Object id;
        private String introduction;
        private Object isAutoRead;
        private Object isExistBookPart;
        private Object isExistReadingG;
        private String isbn;
        private String keyword;
        private Object languageType;
        private Object modifyDate;
        private Object modifyTime;
        private String modifyUser;
        private Object pressSysNo;
        /**
         * price is Object here, while BookInfo stores a Double, so moving a value across needs a
         * type check and conversion.
         */
        private Object price;
        /**
         * printNum and releaseNum are Strings, so any numeric use needs parsing, which throws on
         * null or non-numeric text.
         */
        private String printNum;
        private Object readCount;
        private String recommend;
        private String releaseNum;
        /**
         * resourceId is Object and is not linked to the outer class's coverImgResourceId.
         */
        private Object resourceId;
        /**
         * sysNo is a String and pressSysNo is an Object; they are separate fields with separate
         * types.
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

        public Object getBorrowCount() {
            return borrowCount;
        }

        public void setBorrowCount(Object borrowCount) {
            this.borrowCount = borrowCount;
        }

        public Object getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(Object commentNum) {
            this.commentNum = commentNum;
        }

        public Object getCommentScoreQty() {
            return commentScoreQty;
        }

        public void setCommentScoreQty(Object commentScoreQty) {
            this.commentScoreQty = commentScoreQty;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public Object getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public Object getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(Object delFlag) {
            this.delFlag = delFlag;
        }

        public String getGroupIsbn() {
            return groupIsbn;
        }

        public void setGroupIsbn(String groupIsbn) {
            this.groupIsbn = groupIsbn;
        }

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public Object getIsAutoRead() {
            return isAutoRead;
        }

        public void setIsAutoRead(Object isAutoRead) {
            this.isAutoRead = isAutoRead;
        }

        public Object getIsExistBookPart() {
            return isExistBookPart;
        }

        public void setIsExistBookPart(Object isExistBookPart) {
            this.isExistBookPart = isExistBookPart;
        }

        public Object getIsExistReadingG() {
            return isExistReadingG;
        }

        public void setIsExistReadingG(Object isExistReadingG) {
            this.isExistReadingG = isExistReadingG;
        }

        public String getIsbn() {
            return isbn;
        }

        public void setIsbn(String isbn) {
            this.isbn = isbn;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public Object getLanguageType() {
            return languageType;
        }

        public void setLanguageType(Object languageType) {
            this.languageType = languageType;
        }

        public Object getModifyDate() {
            return modifyDate;
        }

        public void setModifyDate(Object modifyDate) {
            this.modifyDate = modifyDate;
        }

        public Object getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(Object modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getModifyUser() {
            return modifyUser;
        }

        public void setModifyUser(String modifyUser) {
            this.modifyUser = modifyUser;
        }

        public Object getPressSysNo() {
            return pressSysNo;
        }

        public void setPressSysNo(Object pressSysNo) {
            this.pressSysNo = pressSysNo;
        }

        public Object getPrice() {
            return price;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public String getPrintNum() {
            return printNum;
        }

        public void setPrintNum(String printNum) {
            this.printNum = printNum;
        }

        /**
         * Returns whatever object was stored, or null if setReadCount was never called.
         */
        public Object getReadCount() {
            return readCount;
        }

        public void setReadCount(Object readCount) {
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

        public Object getResourceId() {
            return resourceId;
        }

        public void setResourceId(Object resourceId) {
            this.resourceId = resourceId;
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
         * Last accessor pair in the nested class; like the rest, it only stores and returns the
         * String reference.
         */
        public String getWinReason() {
            return winReason;
        }

        public void setWinReason(String winReason) {
            this.winReason = winReason;
        }
    }
}
