/*
 * Holds a ranking list response in three nested levels, with no logic beyond storing and returning
 * values. The outer Rank carries Code, Message and a list of ResultEntity. Each ResultEntity
 * carries a name, a date range, paging counters and its own list of ItemsEntity. Each ItemsEntity
 * describes one ranked kiddie with borrow and praise figures. Every getter returns the stored
 * reference or value unchanged, and no setter validates its input.
 */
package cn.dorreza.library.model;

import java.util.List;

public class Rank {

    private String Code;
    private String Message;
    /**
     * Stays null until setResult is called; getResult hands back this same list, so changes a
     * caller makes to it change this Rank.
     */
    private List<ResultEntity> Result;

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setResult(List<ResultEntity> Result) {
        this.Result = Result;
    }

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultEntity> getResult() {
        return Result;
    }

    /**
     * Static nested, so it can be created without an enclosing Rank instance.
     */
    public static class ResultEntity {

        private String SysNo;
        private String Name;
        /**
         * Plain ints that read as 0 when never set; nothing here checks that EndDate is not before
         * StartDate.
         */
        private int StartDate;
        private int EndDate;
        /**
         * PageIndex, PageSize and TotalCount are stored exactly as given; no page count is derived
         * from them and no range is checked.
         */
        private int PageIndex;
        private int PageSize;
        private int TotalCount;
        private List<ItemsEntity> Items;

        public void setSysNo(String SysNo) {
            this.SysNo = SysNo;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setStartDate(int StartDate) {
            this.StartDate = StartDate;
        }

        public void setEndDate(int EndDate) {
            this.EndDate = EndDate;
        }

        public void setPageIndex(int PageIndex) {
            this.PageIndex = PageIndex;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public void setItems(List<ItemsEntity> Items) {
            this.Items = Items;
        }

        public String getSysNo() {
            return SysNo;
        }

        public String getName() {
            return Name;
        }

        public int getStartDate() {
            return StartDate;
        }

        public int getEndDate() {
            return EndDate;
        }

        public int getPageIndex() {
            return PageIndex;
        }

        public int getPageSize() {
            return PageSize;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public List<ItemsEntity> getItems() {
            return Items;
        }

        /**
         * Builds the text by string concatenation, so a null Name or Items prints as "null". Items
         * is rendered through the list's own toString, which falls back to Object's
         * class-name-and-hash form for each ItemsEntity because that class does not override
         * toString.
         */
        @Override
        public String toString() {
            return "ResultEntity{" +
                    "SysNo='" + SysNo + '\'' +
                    ", Name='" + Name + '\'' +
                    ", StartDate=" + StartDate +
                    ", EndDate=" + EndDate +
                    ", PageIndex=" + PageIndex +
                    ", PageSize=" + PageSize +
                    ", TotalCount=" + TotalCount +
                    ", Items=" + Items +
                    '}';
        }

        /**
         * One ranked entry; KiddieSysNo and BorrowCount are Strings here, so numeric use needs
         * parsing by whoever reads them.
         */
        public static class ItemsEntity {

            private String SysNo;
            private String KiddieSysNo;
            private String KiddieName;
            private String KiddiePortrait;
            private String BorrowCount;
            /**
             * Unlike BorrowCount, PraiseCount is an int and reads as 0 when unset.
             */
            private int PraiseCount;

            /**
             * 赞扬。
             */
            private boolean MyPraise;
            /**
             * The only boolean field in this class; its accessor uses the "is" prefix and returns
             * false until set.
             */
            public boolean isMyPraise() {
                return MyPraise;
            }

            /**
             * The parameter differs from the field only in case, so the assignment reaches the
             * field without needing "this.".
             */
            public void setMyPraise(boolean myPraise) {
                MyPraise = myPraise;
            }

            public void setSysNo(String SysNo) {
                this.SysNo = SysNo;
            }

            public void setKiddieSysNo(String KiddieSysNo) {
                this.KiddieSysNo = KiddieSysNo;
            }

            public void setKiddieName(String KiddieName) {
                this.KiddieName = KiddieName;
            }

            public void setKiddiePortrait(String KiddiePortrait) {
                this.KiddiePortrait = KiddiePortrait;
            }

            public void setBorrowCount(String BorrowCount) {
                this.BorrowCount = BorrowCount;
            }

            public void setPraiseCount(int PraiseCount) {
                this.PraiseCount = PraiseCount;
            }

            public String getSysNo() {
                return SysNo;
            }

            public String getKiddieSysNo() {
                return KiddieSysNo;
            }

            public String getKiddieName() {
                return KiddieName;
            }

            public String getKiddiePortrait() {
                return KiddiePortrait;
            }

            public String getBorrowCount() {
                return BorrowCount;
            }

            public int getPraiseCount() {
                return PraiseCount;
            }
        }
    }
}
