/*
 * Holds the detail response for a single ranking entry. Code and Message sit beside one
 * ResultEntity, not a list as in Rank. The ResultEntity names the kiddie, title and ranking
 * number, keeps the date range as longs, and lists the borrowed books as BorrowItemsEntity. Each
 * book entry carries status, score, cover id, an action time and lists of audio and video strings.
 * All accessors store or return values as they are, with no checks or copies.
 */
package cn.dorreza.library.model;

import java.util.List;

public class RankDetails {

    private String Code;
    private String Message;
    /**
     * A single object, null until setResult is called; callers must check for null before reading
     * its fields.
     */
    private ResultEntity Result;

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setResult(ResultEntity Result) {
        this.Result = Result;
    }

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public ResultEntity getResult() {
        return Result;
    }

    public static class ResultEntity {

        /**
         * Both ids are ints here, while Rank.ItemsEntity keeps KiddieSysNo as a String, so
         * matching a detail to a ranked item means converting one side.
         */
        private int RankingSysNo;
        private int KiddieSysNo;
        private String KiddieName;
        private String KiddiePortrait;
        private String Title;
        /**
         * Reads as 0 when the response never set it; no range is enforced.
         */
        private int RankingNum;
        private List<BorrowItemsEntity> BorrowItems;
        /**
         * Longs here, against ints in Rank.ResultEntity; their accessors sit after the BorrowItems
         * accessors rather than with the other fields.
         */
        private long StartDate;
        private long EndDate;

        public void setRankingSysNo(int RankingSysNo) {
            this.RankingSysNo = RankingSysNo;
        }

        public void setKiddieSysNo(int KiddieSysNo) {
            this.KiddieSysNo = KiddieSysNo;
        }

        public void setKiddieName(String KiddieName) {
            this.KiddieName = KiddieName;
        }

        public void setKiddiePortrait(String KiddiePortrait) {
            this.KiddiePortrait = KiddiePortrait;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setRankingNum(int RankingNum) {
            this.RankingNum = RankingNum;
        }

        /**
         * Stores the given list reference; getBorrowItems later returns that same list, null if
         * never set.
         */
        public void setBorrowItems(List<BorrowItemsEntity> BorrowItems) {
            this.BorrowItems = BorrowItems;
        }

        public int getRankingSysNo() {
            return RankingSysNo;
        }

        public int getKiddieSysNo() {
            return KiddieSysNo;
        }

        public String getKiddieName() {
            return KiddieName;
        }

        public String getKiddiePortrait() {
            return KiddiePortrait;
        }

        public String getTitle() {
            return Title;
        }

        public int getRankingNum() {
            return RankingNum;
        }

        public List<BorrowItemsEntity> getBorrowItems() {
            return BorrowItems;
        }

        public void setStartDate(long StartDate) {
            this.StartDate = StartDate;
        }

        public void setEndDate(long EndDate) {
            this.EndDate = EndDate;
        }

        public long getStartDate() {
            return StartDate;
        }

        public long getEndDate() {
            return EndDate;
        }

        /**
         * One borrowed book inside the detail; all fields default to 0, 0.0f, false or null until
         * set.
         */
        public static class BorrowItemsEntity {

            private int SysNo;
            /**
             * A raw int with no constants or range check in this class.
             */
            private int Status;
            private String BookName;
            private String BookISBN;
            private String Author;
            /**
             * Score is a float here; RecommendCommodity keeps its Score as a double.
             */
            private float Score;
            /**
             * A plain identifier string returned unchanged; unlike RealKindergartenTeacher's head
             * URL getters, no host prefix is added.
             */
            private String BookCoverId;
            private long ActionDate;

            /**
             * Both lists are null until set, and their getters return the same list instances that
             * were passed in.
             */
            private List<String> Audios;
            private List<String> Videos;

            public void setSysNo(int SysNo) {
                this.SysNo = SysNo;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public void setBookName(String BookName) {
                this.BookName = BookName;
            }

            public void setBookISBN(String BookISBN) {
                this.BookISBN = BookISBN;
            }

            public void setAuthor(String Author) {
                this.Author = Author;
            }

            public void setScore(float Score) {
                this.Score = Score;
            }

            public void setBookCoverId(String BookCoverId) {
                this.BookCoverId = BookCoverId;
            }

            public void setActionDate(long ActionDate) {
                this.ActionDate = ActionDate;
            }

            public int getSysNo() {
                return SysNo;
            }

            public int getStatus() {
                return Status;
            }

            public String getBookName() {
                return BookName;
            }

            public String getBookISBN() {
                return BookISBN;
            }

            public String getAuthor() {
                return Author;
            }

            public float getScore() {
                return Score;
            }

            public String getBookCoverId() {
                return BookCoverId;
            }

            public long getActionDate() {
                return ActionDate;
            }

            public void setAudios(List<String> Audios) {
                this.Audios = Audios;
            }

            public void setVideos(List<String> Videos) {
                this.Videos = Videos;
            }

            public List<String> getAudios() {
                return Audios;
            }

            public List<String> getVideos() {
                return Videos;
            }
        }
    }
}
