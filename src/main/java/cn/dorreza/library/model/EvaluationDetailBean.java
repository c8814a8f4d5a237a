/*
 * Holds one evaluation result: text fields, one int, and three lists of nested records for books,
 * descriptions and scores. It implements Parcelable so Android can pass it between components.
 * writeToParcel writes eight scalar fields in a fixed order, and the protected constructor,
 * reached through CREATOR, reads them back in that same order. The three lists are neither written
 * nor read, so an instance rebuilt from a parcel has all of them null. The nested classes are
 * plain getter-and-setter holders without logic.
 */
package cn.dorreza.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EvaluationDetailBean implements Parcelable {
    /**
     * superiority is declared first but is written and read last. Only the order of the calls in
     * writeToParcel and in the constructor matters, not the order of declaration.
     */
    private String superiority;

    private String assessDate;
    /**
     * designation is the only int in the parcel; it sits second, after assessDate, in both the
     * write sequence and the read sequence.
     */
    private int designation;
    private String develop;
    private String imageUrl;
    private String kiddieName;
    private String propose;
    private String shareChart;
    /**
     * These lists live only in memory: parceling skips them, and their element types are not
     * Parcelable.
     */
    private List<BookVoListBean> bookVoList;
    private List<DescribeBean> describe;
    private List<ScoreListBean> scoreList;


    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them: a
     * string, an int, then six strings. Reading in any other order, or adding a write without a
     * matching read at the same position, shifts every later value and corrupts or fails the read.
     * The list fields stay null.
     */
    protected EvaluationDetailBean(Parcel in) {
        assessDate = in.readString();
        // Must be readInt to pair with the writeInt call; reading it as a string would misalign
        // everything after it.
        designation = in.readInt();
        develop = in.readString();
        imageUrl = in.readString();
        kiddieName = in.readString();
        propose = in.readString();
        shareChart = in.readString();
        // Read last, to match the last writeString call in writeToParcel.
        superiority = in.readString();
    }

    /**
     * Android looks up this public static final field named CREATOR to build instances from a
     * parcel; renaming it or making it non-static breaks unparceling.
     */
    public static final Creator<EvaluationDetailBean> CREATOR = new Creator<EvaluationDetailBean>() {
        @Override
        public EvaluationDetailBean createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which reads the parcel from its current
            // position.
            return new EvaluationDetailBean(in);
        }

        @Override
        public EvaluationDetailBean[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new EvaluationDetailBean[size];
        }
    };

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

    public List<BookVoListBean> getBookVoList() {
        return bookVoList;
    }

    public void setBookVoList(List<BookVoListBean> bookVoList) {
        this.bookVoList = bookVoList;
    }

    public List<DescribeBean> getDescribe() {
        return describe;
    }

    public void setDescribe(List<DescribeBean> describe) {
        this.describe = describe;
    }

    public List<ScoreListBean> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<ScoreListBean> scoreList) {
        this.scoreList = scoreList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no special contents flag applies.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the constructor reads: assessDate, designation,
        // develop, imageUrl, kiddieName, propose, shareChart, superiority. The flags argument is
        // not used.
        dest.writeString(assessDate);
        dest.writeInt(designation);
        dest.writeString(develop);
        dest.writeString(imageUrl);
        dest.writeString(kiddieName);
        dest.writeString(propose);
        dest.writeString(shareChart);
        // Written last; any new field must go in at the same position here and in the constructor.
        dest.writeString(superiority);
    }

    /**
     * One score entry. scoreCount is kept as a string while scoreAvg is a double, so the two
     * cannot be compared without parsing.
     */
    public static class ScoreListBean {
        private String scoreCount;
        private String category;
        private String categoryName;
        /**
         * A plain double with no rounding or range check.
         */
        private double scoreAvg;

        public String getScoreCount() {
            return scoreCount;
        }

        public void setScoreCount(String scoreCount) {
            this.scoreCount = scoreCount;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public double getScoreAvg() {
            return scoreAvg;
        }

        public void setScoreAvg(double scoreAvg) {
            this.scoreAvg = scoreAvg;
        }
    }

    /**
     * One description entry made of three strings; type is free text here and is not checked
     * against any set of values.
     */
    public static class DescribeBean {

        private String type;
        private String categoryName;
        private String content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * One book record with many independent fields. Several properties have two accessor pairs
     * over one field, and some names look alike but belong to separate fields, so callers must
     * write and read through the same field.
     */
    public static class BookVoListBean {
        /**
         * price, qty and the other int counters default to 0, so an unset value reads the same as
         * a real zero.
         */
        private int price;
        private int qty;
        private int commentNum;
        private int resourceId;
        private String category;
        /**
         * The three boolean flags default to false when never set.
         */
        private boolean isAutoRead;
        private String iSBN;
        /**
         * ageRage and ageRange are distinct ints, each with its own string twin (ageRageStr,
         * ageRangeStr); nothing copies a value from one to the other.
         */
        private int ageRage;
        private int ageRange;

        private boolean isExistReadingG;
        private String guideReading;
        /**
         * printNum and releaseNum are strings, not numbers, and are stored without parsing.
         */
        private String printNum;
        private String releaseNum;
        private String recommend;
        private String introduction;
        private String createUser;
        private String aboutAuthor;
        private String ageRangeStr;
        private String ageRageStr;

        /**
         * bookBagDetailSysNo and pressSysNo are ints, whereas sysNo, declared at the end of the
         * class, is a String.
         */
        private int bookBagDetailSysNo;
        /**
         * commentScoreQty is a string, unlike the int commentNum, so it must be parsed for any
         * numeric use.
         */
        private  String commentScoreQty;
        private boolean isExistBookPart;
        private String author;
        private String bookName;
        private String picPath;

        /**
         * bookState is an int code with a separate bookStateStr text; the class never derives one
         * from the other.
         */
        private int bookState;
        private String bookStateStr;
        private int borrowCount;
        private int readCount;

        /**
         * createDate and modifyDate are untyped Objects; they are null until set, and a caller
         * must check the runtime type before casting.
         */
        private Object createDate;
        private String publisher;
        private int languageType;
        private int pressSysNo;
        private String winReason;
        private String modifyUser;
        private int supplementState;
        private String systemStrSet;
        private Object modifyDate;
        private String groupIsbn;

        /**
         * setiSBN and setISBN both write the single iSBN field, and getiSBN and getISBN both read
         * it, so each pair sees the other's value.
         */
        public void setiSBN(String iSBN) {
            this.iSBN = iSBN;
        }

        /**
         * setAutoRead and setIsAutoRead both assign isAutoRead, and isAutoRead() and
         * isIsAutoRead() both return it; the same doubling holds for isExistBookPart and
         * isExistReadingG.
         */
        public void setAutoRead(boolean autoRead) {
            isAutoRead = autoRead;
        }

        public void setExistBookPart(boolean existBookPart) {
            isExistBookPart = existBookPart;
        }

        public void setExistReadingG(boolean existReadingG) {
            isExistReadingG = existReadingG;
        }

        public void setGuideReading(String guideReading) {
            this.guideReading = guideReading;
        }

        public String getiSBN() {
            return iSBN;
        }

        public boolean isAutoRead() {
            return isAutoRead;
        }

        public boolean isExistBookPart() {
            return isExistBookPart;
        }

        public boolean isExistReadingG() {
            return isExistReadingG;
        }

        public String getGuideReading() {
            return guideReading;
        }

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
         * A second reader for the same isAutoRead field that isAutoRead() returns.
         */
        public boolean isIsAutoRead() {
            return isAutoRead;
        }

        public void setIsAutoRead(boolean isAutoRead) {
            this.isAutoRead = isAutoRead;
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

        /**
         * languageType is an int code; the class gives no value a meaning.
         */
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

        /**
         * supplementState is another int code that defaults to 0 and is never interpreted here.
         */
        public int getSupplementState() {
            return supplementState;
        }

        public void setSupplementState(int supplementState) {
            this.supplementState = supplementState;
        }

        /**
         * Reads sysNo, which is declared after its accessors; Java lets methods use a field
         * declared later in the class body.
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

        /**
         * Stays null until setSysNo is called.
         */
        private String sysNo;


    }
}
