/*
 * Holds one nested record as plain mutable data: the top-level bean carries an int flag, one
 * AssessKiddieVoBean, one KiddieVOBean, one RecommendTaletelingVoBean, and lists of
 * BannerVoListBean and BookVoListBean, each element type being a static nested class. There is no
 * logic beyond field access, so every getter returns exactly what its matching setter last stored.
 * Unset fields keep Java defaults (null for references, 0 for int, false for boolean), except
 * IsCanPlay, which starts true. Setters keep the references they are given, so lists and nested
 * beans are shared with the caller, not copied. No call order is required, and the nested classes
 * never refer to one another.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * Top-level container whose six fields are independent; nothing here keeps its isRecoBook in step
 * with the isRecoBook field inside KiddieVOBean.
 */
public class MainLibBean {

    /**
     * Plain int with no range check; it reads 0 until setIsRecoBook is called.
     */
    private int isRecoBook;
    private AssessKiddieVoBean assessKiddieVo;
    private KiddieVOBean kiddieVO;
    private RecommendTaletelingVoBean recommendTaletelingVo;
    /**
     * Holds whatever reference the setter received, which may be null, empty, or contain null
     * elements, since nothing here filters it.
     */
    private List<BannerVoListBean> bannerVoList;
    private List<BookVoListBean> bookVoList;

    /**
     * Accepts any int, negatives included; under JavaBeans naming this getter/setter pair exposes
     * a property called isRecoBook, not recoBook.
     */
    public void setIsRecoBook(int isRecoBook) {
        this.isRecoBook = isRecoBook;
    }

    /**
     * Returns 0 when never set, so an unset value cannot be told apart from an explicit
     * setIsRecoBook(0).
     */
    public int getIsRecoBook() {
        return isRecoBook;
    }

    /**
     * Returns null until setAssessKiddieVo is called, so callers must null-check before reading
     * its fields.
     */
    public AssessKiddieVoBean getAssessKiddieVo() {
        return assessKiddieVo;
    }

    /**
     * Keeps the given instance itself, so this bean and the caller share one AssessKiddieVoBean
     * and edits through either are seen by both.
     */
    public void setAssessKiddieVo(AssessKiddieVoBean assessKiddieVo) {
        this.assessKiddieVo = assessKiddieVo;
    }

    /**
     * Returns null when unset; the KiddieVOBean it returns has its own isRecoBook, separate from
     * getIsRecoBook on this class.
     */
    public KiddieVOBean getKiddieVO() {
        return kiddieVO;
    }

    public void setKiddieVO(KiddieVOBean kiddieVO) {
        this.kiddieVO = kiddieVO;
    }

    /**
     * A newly built RecommendTaletelingVoBean reports isCanPlay() true, but this getter still
     * returns null until one has been set.
     */
    public RecommendTaletelingVoBean getRecommendTaletelingVo() {
        return recommendTaletelingVo;
    }

    public void setRecommendTaletelingVo(RecommendTaletelingVoBean recommendTaletelingVo) {
        this.recommendTaletelingVo = recommendTaletelingVo;
    }

    /**
     * Returns the stored reference itself, so adding or removing elements through it changes the
     * list this bean holds.
     */
    public List<BannerVoListBean> getBannerVoList() {
        return bannerVoList;
    }

    /**
     * No defensive copy: a caller that later clears its own list also empties what getBannerVoList
     * returns, and passing null leaves null, not an empty list.
     */
    public void setBannerVoList(List<BannerVoListBean> bannerVoList) {
        this.bannerVoList = bannerVoList;
    }

    /**
     * Element type is BookVoListBean, unlike AssessKiddieVoBean's field of the same name, which is
     * an untyped List<?>; the two lists are unrelated.
     */
    public List<BookVoListBean> getBookVoList() {
        return bookVoList;
    }

    /**
     * Stores the reference as given, so changes to the caller's list show through getBookVoList.
     */
    public void setBookVoList(List<BookVoListBean> bookVoList) {
        this.bookVoList = bookVoList;
    }

    /**
     * Flat record of strings, one int and three wildcard lists; because describe, scoreList and
     * bookVoList are List<?>, readers get Object elements and must cast to whatever type the
     * filler stored.
     */
    public static class AssessKiddieVoBean {

        /**
         * Kept as a String, so no date parsing or validation happens here; its format is whatever
         * the setter received.
         */
        private String assessDate;
        /**
         * Plain int with no range check; 0 when unset.
         */
        private int designation;
        private String develop;
        /**
         * Plain text, not checked to be a well-formed URL.
         */
        private String imageUrl;
        private String kiddieName;
        private String propose;
        private String shareChart;
        private String superiority;
        /**
         * With a wildcard element type, elements can be read as Object, but nothing except null
         * can be added through this reference without an unchecked cast.
         */
        private List<?> describe;
        private List<?> scoreList;
        /**
         * Shares its name with MainLibBean.bookVoList but is a separate list with no declared
         * element type.
         */
        private List<?> bookVoList;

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

        /**
         * Returns List<?>, so a caller expecting BookVoListBean elements must cast each one, and a
         * cast fails with ClassCastException if another type was stored.
         */
        public List<?> getBookVoList() {
            return bookVoList;
        }

        /**
         * Accepts a list of any element type, e.g. a List<String> or a List<BookVoListBean>, since
         * List<?> matches both.
         */
        public void setBookVoList(List<?> bookVoList) {
            this.bookVoList = bookVoList;
        }

        /**
         * Returns the stored list or null; elements come back as Object.
         */
        public List<?> getDescribe() {
            return describe;
        }

        public void setDescribe(List<?> describe) {
            this.describe = describe;
        }

        public List<?> getScoreList() {
            return scoreList;
        }

        /**
         * Same wildcard rule as the other lists: any List is accepted and nothing checks its
         * elements.
         */
        public void setScoreList(List<?> scoreList) {
            this.scoreList = scoreList;
        }
    }

    /**
     * Flat record mixing int codes and Strings with Str-suffixed companions
     * (auditStatus/auditStatusStr, hasBagState/hasBagStateStr,
     * memberShipStatus/memberShipStatusStr, sex/sexStr); each pair is two independent fields, so
     * setting one never updates the other.
     */
    public static class KiddieVOBean {

        /**
         * Backed by two accessor pairs, isThirdparty/setThirdparty and
         * isIsThirdparty/setIsThirdparty, that read and write this same field, so whichever setter
         * ran last wins.
         */
        private boolean isThirdparty;
        private String address;
        /**
         * int with no range check, so negatives are stored as given; it is not derived from
         * birthday.
         */
        private int age;
        /**
         * Numeric code kept apart from auditStatusStr; changing one does not refresh the other.
         */
        private int auditStatus;
        private String auditStatusStr;
        private String bagNumber;
        /**
         * Plain String; age is not computed from it.
         */
        private String birthday;
        private int bookBagBorrowState;
        /**
         * int, while bagNumber is a String; the two are separate fields.
         */
        private int bookbagId;
        /**
         * Typed as Object, so any value can be stored; readers must check its runtime type with
         * instanceof before using it as a date or text.
         */
        private Object borrowStartDate;
        private int borrowState;
        /**
         * String, whereas classSysNo is an int; neither is set from the other.
         */
        private String classId;
        private String classInfoName;
        private String className;
        private int classSysNo;
        private String eduId;
        private String eduName;
        /**
         * String, unlike the Object-typed shipExpireDate; the two are unrelated fields.
         */
        private String expireDate;
        /**
         * int, while familyMemberShipSysNo is a String; they are set separately.
         */
        private int familyId;
        private String familyMemberShipSysNo;
        private String famousSaying;
        private String fancyId;
        private int gradeId;
        private String gradeName;
        private String hasBagState;
        private String hasBagStateStr;
        /**
         * A String, not a boolean, so tests must compare its text with equals, and null means it
         * was never set.
         */
        private String isExpire;
        private String kiddieName;
        /**
         * Object-typed like the other registration and membership dates here, so its runtime type
         * depends entirely on the filler.
         */
        private Object kiddieRegisterDate;
        /**
         * String identifier, unlike the int-typed ids such as familyId and gradeId.
         */
        private String kiddieSysNo;
        private String memberShipStatus;
        private String memberShipStatusStr;
        private String mobile;
        private String nickName;
        private String region;
        /**
         * Separate from kiddieRegisterDate; setting one leaves the other unchanged.
         */
        private Object registerDate;
        private String sex;
        private String sexStr;
        private Object shipCreateDate;
        private Object shipExpireDate;
        /**
         * Independent of MainLibBean.isRecoBook; nothing copies one value into the other.
         */
        private int isRecoBook;

        /**
         * Under JavaBeans naming this pair exposes a property called thirdparty, yet it writes the
         * same field as setIsThirdparty.
         */
        public void setThirdparty(boolean thirdparty) {
            isThirdparty = thirdparty;
        }

        public void setIsRecoBook(int isRecoBook) {
            this.isRecoBook = isRecoBook;
        }

        /**
         * Returns false until either setter is called, and always matches isIsThirdparty().
         */
        public boolean isThirdparty() {
            return isThirdparty;
        }

        /**
         * Returns 0 when unset, the same as an explicit 0.
         */
        public int getIsRecoBook() {
            return isRecoBook;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getAuditStatusStr() {
            return auditStatusStr;
        }

        public void setAuditStatusStr(String auditStatusStr) {
            this.auditStatusStr = auditStatusStr;
        }

        public String getBagNumber() {
            return bagNumber;
        }

        public void setBagNumber(String bagNumber) {
            this.bagNumber = bagNumber;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getBookBagBorrowState() {
            return bookBagBorrowState;
        }

        public void setBookBagBorrowState(int bookBagBorrowState) {
            this.bookBagBorrowState = bookBagBorrowState;
        }

        public int getBookbagId() {
            return bookbagId;
        }

        public void setBookbagId(int bookbagId) {
            this.bookbagId = bookbagId;
        }

        /**
         * Returns the stored object unconverted, possibly null.
         */
        public Object getBorrowStartDate() {
            return borrowStartDate;
        }

        public void setBorrowStartDate(Object borrowStartDate) {
            this.borrowStartDate = borrowStartDate;
        }

        public int getBorrowState() {
            return borrowState;
        }

        public void setBorrowState(int borrowState) {
            this.borrowState = borrowState;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassInfoName() {
            return classInfoName;
        }

        public void setClassInfoName(String classInfoName) {
            this.classInfoName = classInfoName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getClassSysNo() {
            return classSysNo;
        }

        public void setClassSysNo(int classSysNo) {
            this.classSysNo = classSysNo;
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

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public int getFamilyId() {
            return familyId;
        }

        public void setFamilyId(int familyId) {
            this.familyId = familyId;
        }

        public String getFamilyMemberShipSysNo() {
            return familyMemberShipSysNo;
        }

        public void setFamilyMemberShipSysNo(String familyMemberShipSysNo) {
            this.familyMemberShipSysNo = familyMemberShipSysNo;
        }

        public String getFamousSaying() {
            return famousSaying;
        }

        public void setFamousSaying(String famousSaying) {
            this.famousSaying = famousSaying;
        }

        public String getFancyId() {
            return fancyId;
        }

        public void setFancyId(String fancyId) {
            this.fancyId = fancyId;
        }

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getHasBagState() {
            return hasBagState;
        }

        public void setHasBagState(String hasBagState) {
            this.hasBagState = hasBagState;
        }

        public String getHasBagStateStr() {
            return hasBagStateStr;
        }

        public void setHasBagStateStr(String hasBagStateStr) {
            this.hasBagStateStr = hasBagStateStr;
        }

        public String getIsExpire() {
            return isExpire;
        }

        public void setIsExpire(String isExpire) {
            this.isExpire = isExpire;
        }

        /**
         * JavaBeans naming maps this pair to a property called isThirdparty; it returns exactly
         * what isThirdparty() returns.
         */
        public boolean isIsThirdparty() {
            return isThirdparty;
        }

        /**
         * Writes the same field as setThirdparty: setThirdparty(true) followed by
         * setIsThirdparty(false) leaves both getters returning false.
         */
        public void setIsThirdparty(boolean isThirdparty) {
            this.isThirdparty = isThirdparty;
        }

        public String getKiddieName() {
            return kiddieName;
        }

        public void setKiddieName(String kiddieName) {
            this.kiddieName = kiddieName;
        }

        /**
         * Returns an Object, so callers must cast after an instanceof check.
         */
        public Object getKiddieRegisterDate() {
            return kiddieRegisterDate;
        }

        public void setKiddieRegisterDate(Object kiddieRegisterDate) {
            this.kiddieRegisterDate = kiddieRegisterDate;
        }

        public String getKiddieSysNo() {
            return kiddieSysNo;
        }

        public void setKiddieSysNo(String kiddieSysNo) {
            this.kiddieSysNo = kiddieSysNo;
        }

        public String getMemberShipStatus() {
            return memberShipStatus;
        }

        public void setMemberShipStatus(String memberShipStatus) {
            this.memberShipStatus = memberShipStatus;
        }

        public String getMemberShipStatusStr() {
            return memberShipStatusStr;
        }

        public void setMemberShipStatusStr(String memberShipStatusStr) {
            this.memberShipStatusStr = memberShipStatusStr;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public Object getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(Object registerDate) {
            this.registerDate = registerDate;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSexStr() {
            return sexStr;
        }

        public void setSexStr(String sexStr) {
            this.sexStr = sexStr;
        }

        /**
         * Object-typed; its runtime type is whatever the setter was given.
         */
        public Object getShipCreateDate() {
            return shipCreateDate;
        }

        public void setShipCreateDate(Object shipCreateDate) {
            this.shipCreateDate = shipCreateDate;
        }

        /**
         * Object-typed and unrelated to the String expireDate, so the two can disagree.
         */
        public Object getShipExpireDate() {
            return shipExpireDate;
        }

        public void setShipExpireDate(Object shipExpireDate) {
            this.shipExpireDate = shipExpireDate;
        }

    }

    /**
     * Flat record with two boolean switches of different defaults: a new instance reports
     * isCanPlay() true and isVolumeVisible() false until set otherwise.
     */
    public static class RecommendTaletelingVoBean {
        /**
         * Capitalised field name; its accessors isVolumeVisible/setVolumeVisible expose it under
         * JavaBeans naming as the property volumeVisible.
         */
        private boolean IsVolumeVisible;
        private String bookName;
        /**
         * Counts are Strings here, so numeric use needs parsing; e.g. Integer.parseInt("12") gives
         * 12, but null or non-numeric text throws NumberFormatException.
         */
        private String collectCount;
        private String fancyId;
        /**
         * Reached through two accessor pairs, getiSBN/setiSBN and getISBN/setISBN, which all act
         * on this one field.
         */
        private String iSBN;
        private String memberType;
        private String nickName;
        private String picPath;
        /**
         * String like collectCount, so the same parsing rule applies.
         */
        private String playCount;

        public boolean isVolumeVisible() {
            return IsVolumeVisible;
        }

        public void setVolumeVisible(boolean volumeVisible) {
            IsVolumeVisible = volumeVisible;
        }

        /**
         * Kept as text; no date parsing happens in this class.
         */
        private String recordingDate;
        private String sysNo;
        private String yinpin;
        /**
         * Separate from sysNo; neither is derived from the other.
         */
        private String urSysNo;
        /**
         * Initialised to true, so it reads true unless setCanPlay(false) is called, unlike the
         * other booleans here, which start false.
         */
        private boolean IsCanPlay = true;



        public void setUrSysNo(String urSysNo) {
            this.urSysNo = urSysNo;
        }

        public String getUrSysNo() {
            return urSysNo;
        }

        /**
         * JavaBeans naming gives this pair the property iSBN, while getISBN/setISBN give ISBN;
         * both touch one field, so setiSBN("x") makes getISBN() return "x".
         */
        public void setiSBN(String iSBN) {
            this.iSBN = iSBN;
        }

        /**
         * Only way to turn off the true default; under JavaBeans naming, isCanPlay/setCanPlay
         * expose the property canPlay.
         */
        public void setCanPlay(boolean canPlay) {
            IsCanPlay = canPlay;
        }

        public String getiSBN() {
            return iSBN;
        }

        public boolean isCanPlay() {
            return IsCanPlay;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(String collectCount) {
            this.collectCount = collectCount;
        }

        public String getFancyId() {
            return fancyId;
        }

        public void setFancyId(String fancyId) {
            this.fancyId = fancyId;
        }

        public String getISBN() {
            return iSBN;
        }

        /**
         * Writes the same field as setiSBN, so the last call to either setter wins.
         */
        public void setISBN(String iSBN) {
            this.iSBN = iSBN;
        }

        public String getMemberType() {
            return memberType;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getPlayCount() {
            return playCount;
        }

        public void setPlayCount(String playCount) {
            this.playCount = playCount;
        }

        public String getRecordingDate() {
            return recordingDate;
        }

        public void setRecordingDate(String recordingDate) {
            this.recordingDate = recordingDate;
        }

        public String getSysNo() {
            return sysNo;
        }

        public void setSysNo(String sysNo) {
            this.sysNo = sysNo;
        }

        public String getYinpin() {
            return yinpin;
        }

        public void setYinpin(String yinpin) {
            this.yinpin = yinpin;
        }
    }

    /**
     * Banner entry with display fields, redirect fields and two sets of share data: the flat
     * shareImageURL/shareTitle/shareSubTitle/shareURL/shareType fields and a separate commonShare
     * object, which this class does not keep in step.
     */
    public static class BannerVoListBean {

        private String coverImg;
        private String param;
        /**
         * String, so matching against a type means comparing text; null when unset.
         */
        private String redirectType;
        private String redirectUrl;
        private String sysNo;
        private String title;
        private String shareImageURL;
        private String shareTitle;
        private String shareSubTitle;
        private String shareURL;
        /**
         * int with no range check; 0 when unset.
         */
        private int shareType;
        /**
         * Explicitly 0, the int default anyway, so an unset bean and one given setCustomShare(0)
         * are indistinguishable.
         */
        private int customShare = 0;
        /**
         * Holds an ExtendBean.CommonShare reference; null until set and independent of the flat
         * share fields above.
         */
        private ExtendBean.CommonShare commonShare;
        /**
         * Separate from sysNo; neither is filled from the other.
         */
        private String bannerId;

        public int getCustomShare() {
            return customShare;
        }

        public void setCustomShare(int customShare) {
            this.customShare = customShare;
        }

        public String getShareImageURL() {
            return shareImageURL;
        }

        public void setShareImageURL(String shareImageURL) {
            this.shareImageURL = shareImageURL;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareSubTitle() {
            return shareSubTitle;
        }

        public void setShareSubTitle(String shareSubTitle) {
            this.shareSubTitle = shareSubTitle;
        }

        public String getShareURL() {
            return shareURL;
        }

        public void setShareURL(String shareURL) {
            this.shareURL = shareURL;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        /**
         * Returns null unless setCommonShare was called, even when the flat share fields are
         * filled.
         */
        public ExtendBean.CommonShare getCommonShare() {
            return commonShare;
        }

        /**
         * Stores the given reference, so the banner and the caller share the same CommonShare
         * instance.
         */
        public void setCommonShare(ExtendBean.CommonShare commonShare) {
            this.commonShare = commonShare;
        }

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Flat book record of forty-three independent fields; pairs such as ageRage/ageRange,
     * ageRange/ageRangeStr and bookState/bookStateStr are separate, so a reader must use whichever
     * one the filler set.
     */
    public static class BookVoListBean {

        private String aboutAuthor;
        /**
         * Distinct from ageRange below: setAgeRange does not touch this field, so the two can hold
         * different values.
         */
        private int ageRage;
        private String ageRageStr;
        /**
         * int code kept apart from ageRangeStr; neither refreshes the other.
         */
        private int ageRange;
        private String ageRangeStr;
        private String author;
        private int bookBagDetailSysNo;
        private String bookBagNumber;
        private String bookName;
        /**
         * Numeric state alongside bookStateStr; the two are set separately.
         */
        private int bookState;
        private String bookStateStr;
        /**
         * Counts such as this one are ints with no lower-bound check.
         */
        private int borrowCount;
        private String briefIntroduction;
        private String category;
        private int commentNum;
        /**
         * String, while commentNum is an int; they are not derived from each other.
         */
        private String commentScoreQty;
        /**
         * Object-typed like modifyDate, so its runtime type must be checked before use.
         */
        private Object createDate;
        private String createUser;
        private String groupIsbn;
        private String guideReading;
        /**
         * Unlike RecommendTaletelingVoBean, this field has only the getISBN/setISBN pair, which
         * JavaBeans naming maps to the property ISBN.
         */
        private String iSBN;
        private String introduction;
        /**
         * boolean accessed through isIsAutoRead/setIsAutoRead, which JavaBeans naming maps to a
         * property called isAutoRead.
         */
        private boolean isAutoRead;
        /**
         * int rather than boolean, unlike the neighbouring is-prefixed fields, so getIsAvailable
         * returns a number, 0 when unset.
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
         * int, so it cannot hold a fractional part, and no unit or scale is recorded here.
         */
        private int price;
        /**
         * String, as is releaseNum, so no numeric checks apply.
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
         * String id, whereas pressSysNo and resourceId are ints.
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
         * Returns false until setIsAutoRead(true) is called.
         */
        public boolean isIsAutoRead() {
            return isAutoRead;
        }

        public void setIsAutoRead(boolean isAutoRead) {
            this.isAutoRead = isAutoRead;
        }

        public int getIsAvailable() {
            return isAvailable;
        }

        /**
         * Accepts any int; nothing limits it to 0 or 1.
         */
        public void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        /**
         * Returns false until set, like the other boolean getters in this class.
         */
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

        /**
         * Returns 0 when unset, which cannot be told apart from an explicit price of 0.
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

        /**
         * Returns null until setWinReason is called.
         */
        public String getWinReason() {
            return winReason;
        }

        public void setWinReason(String winReason) {
            this.winReason = winReason;
        }
    }
}
