/*
 * Wraps a page of comment records in one list; each RecordsBean is one comment with its author
 * fields, text, counts and an ownComment flag. Only the list is held, so nothing here tracks the
 * page number or a total.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * A page of the comments on a book.
 */
public class BookInfoCommentDetailBean {

    /**
     * Null until setRecords is called, and the setter keeps the caller's list itself rather than a
     * copy.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Declared static, so a RecordsBean can be built without an enclosing
     * BookInfoCommentDetailBean.
     */
    public static class RecordsBean {

        private String sysNo;
        private String fancyId;
        private String nickName;
        private String portrait;
        private String content;
        /**
         * createDate, praiseCount and score are all Strings, so sorting or adding them needs
         * parsing first; in string order "10" comes before "9".
         */
        private String createDate;
        private String praiseCount;
        private String score;
        private String urSysNo;
        /**
         * The only boolean of a record, read through isOwnComment; it is false when not set.
         */
        private boolean ownComment;

        public String getSysNo() {
            return sysNo;
        }

        public void setSysNo(String sysNo) {
            this.sysNo = sysNo;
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

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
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

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getUrSysNo() {
            return urSysNo;
        }

        public void setUrSysNo(String urSysNo) {
            this.urSysNo = urSysNo;
        }

        public boolean isOwnComment() {
            return ownComment;
        }

        public void setOwnComment(boolean ownComment) {
            this.ownComment = ownComment;
        }
    }
}
