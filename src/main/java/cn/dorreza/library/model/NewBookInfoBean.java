/*
 * Holds one book's details plus two nested lists: comments as CommentVoListBean and recordings as
 * TaletelingVoListBean. Every member is a plain field with a getter and setter, with no validation
 * or derived values. Most counts and scores are Strings, so callers must parse them. video and
 * audio start at -1, while the other ints start at 0. The nested classes are static, so they can
 * be built and filled without an outer instance.
 */
package cn.dorreza.library.model;

import java.util.List;

public class NewBookInfoBean {

    private String bookBagId;
    private String author;
    private int bookBrokeState;
    private String bookName;
    private String briefIntroduction;
    /**
     * Kept as a String, unlike the int score in MyComment, so numeric use needs parsing, which can
     * fail on null or non-numeric text.
     */
    private String commentScoreQty;//星数
    /**
     * Typed Object, so any value type can be stored here. Readers must check its runtime type
     * before casting, while the nested comment class types its createDate as String.
     */
    private Object createDate;
    private String guideReading;
    private String headImgUrl;
    private String iSBN;
    /**
     * Starts at -1, outside the 0/1 range in the comment, so an object whose setter never ran can
     * be told apart from one set to 0.
     */
    private int video=-1; // 0没有，1有
    /**
     * Same -1 start as video. A test such as audio == 1 treats the unset -1 the same as 0.
     */
    private int audio=-1;// 0没有，1有
    /**
     * Unlike video and audio, payAmount, payCount and price start at 0, so an unset value cannot
     * be told apart from a real zero.
     */
    private int payAmount;
    private int payCount;
    private String picPath;
    private int price;
    private String recordSysNo;
    private String sysNo;
    /**
     * Count held as a String, separate from the size of commentVoList. Nothing in this class keeps
     * the two in step.
     */
    private String commentNum; //评论次数
    /**
     * Null until setCommentVoList runs. The setter keeps the caller's list reference, so later
     * edits to that list show through getCommentVoList.
     */
    private List<CommentVoListBean> commentVoList;
    /**
     * Same as commentVoList: null until set, and the caller's list is stored by reference.
     */
    private List<TaletelingVoListBean> taletelingVoList;


    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public int getAudio() {
        return audio;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setiSBN(String iSBN) {
        this.iSBN = iSBN;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getiSBN() {
        return iSBN;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookBagId() {
        return bookBagId;
    }

    public void setBookBagId(String bookBagId) {
        this.bookBagId = bookBagId;
    }

    public int getBookBrokeState() {
        return bookBrokeState;
    }

    public void setBookBrokeState(int bookBrokeState) {
        this.bookBrokeState = bookBrokeState;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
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

    public String getGuideReading() {
        return guideReading;
    }

    public void setGuideReading(String guideReading) {
        this.guideReading = guideReading;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * Second accessor pair for the same iSBN field as getiSBN/setiSBN. Both pairs read and write
     * one value, so whichever setter ran last decides what both getters return.
     */
    public String getISBN() {
        return iSBN;
    }

    public void setISBN(String iSBN) {
        this.iSBN = iSBN;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public int getPayCount() {
        return payCount;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRecordSysNo() {
        return recordSysNo;
    }

    public void setRecordSysNo(String recordSysNo) {
        this.recordSysNo = recordSysNo;
    }

    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }

    public List<CommentVoListBean> getCommentVoList() {
        return commentVoList;
    }

    public void setCommentVoList(List<CommentVoListBean> commentVoList) {
        this.commentVoList = commentVoList;
    }

    public List<TaletelingVoListBean> getTaletelingVoList() {
        return taletelingVoList;
    }

    public void setTaletelingVoList(List<TaletelingVoListBean> taletelingVoList) {
        this.taletelingVoList = taletelingVoList;
    }

    /**
     * One comment entry. Text, nickname, portrait, praise count, score, date and ids are all
     * Strings, plus one boolean flag. Setters store values as given.
     */
    public static class CommentVoListBean {

        private String content;
        private String createDate;
        private String fancyId;
        private String nickName;
        private String portrait;
        /**
         * praiseCount and score are Strings, so arithmetic or star rendering needs parsing first,
         * and null stays null.
         */
        private String praiseCount;
        private String resourceSysNo;
        private String score;
        private String sysNo;
        private String urSysNo;
        /**
         * Starts false and becomes true only through setOwnComment(true). Nothing in this class
         * derives it from urSysNo or any other id.
         */
        private boolean ownComment; //是否是自己的评论



        public void setFancyId(String fancyId) {
            this.fancyId = fancyId;
        }

        public String getFancyId() {
            return fancyId;
        }

        public boolean isOwnComment() {
            return ownComment;
        }

        public void setOwnComment(boolean ownComment) {
            this.ownComment = ownComment;
        }

        public void setUrSysNo(String urSysNo) {
            this.urSysNo = urSysNo;
        }

        public String getUrSysNo() {
            return urSysNo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getResourceSysNo() {
            return resourceSysNo;
        }

        public void setResourceSysNo(String resourceSysNo) {
            this.resourceSysNo = resourceSysNo;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getSysNo() {
            return sysNo;
        }

        public void setSysNo(String sysNo) {
            this.sysNo = sysNo;
        }
    }

    /**
     * One recording entry. Counts, nickname, portrait, recording date, ids and yuyin are Strings,
     * plus two boolean flags with opposite defaults.
     */
    public static class TaletelingVoListBean {

        private String collectCount;
        private String fancyId;
        private String nickName;
        /**
         * playCount and collectCount are Strings, so incrementing or comparing them needs parsing,
         * and writing back needs converting to text again.
         */
        private String playCount;
        private String portrait;
        private String recordingDate;
        private String sysNo;
        private String yuyin;
        private String urSysNo;
        /**
         * Starts false and is changed only through setVolumeVisible. Its accessors are named
         * setVolumeVisible/isVolumeVisible rather than after the field's capitalized name.
         */
        private boolean IsVolumeVisible;//音量是否显示
        /**
         * Starts true, so a new entry counts as playable until setCanPlay(false) is called. Its
         * accessors, setCanPlay/isCanPlay, drop the field's is prefix.
         */
        private boolean isCanPlay=true;

        public String getUrSysNo() {
            return urSysNo;
        }

        public void setUrSysNo(String urSysNo) {
            this.urSysNo = urSysNo;
        }

        public void setVolumeVisible(boolean volumeVisible) {
            IsVolumeVisible = volumeVisible;
        }

        public boolean isVolumeVisible() {
            return IsVolumeVisible;
        }

        public void setCanPlay(boolean canPlay) {
            isCanPlay = canPlay;
        }

        public boolean isCanPlay() {
            return isCanPlay;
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

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPlayCount() {
            return playCount;
        }

        public void setPlayCount(String playCount) {
            this.playCount = playCount;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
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

        public String getYuyin() {
            return yuyin;
        }

        public void setYuyin(String yuyin) {
            this.yuyin = yuyin;
        }
    }
}
