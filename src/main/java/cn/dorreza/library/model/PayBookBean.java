/*
 * Holds one payment record's header values and a list of BookInfoVoListBean entries, all as
 * mutable fields with plain accessors and no validation. Most values, counts and amounts included,
 * are stored as strings, so any arithmetic or date handling is left to callers. The nested list is
 * kept by reference, so later changes the caller makes to it show through getBookInfoVoList.
 */
package cn.dorreza.library.model;

import java.util.List;

public class PayBookBean {

    private String createDate;
    private String className;
    private String eduName;
    /**
     * endDate is typed Object while startDate and createDate are Strings, so callers must check
     * its runtime type before using it as either.
     */
    private Object endDate;
    private String nickName;
    /**
     * payCount is text, not a number, so summing counts needs parsing first. The nested
     * BookInfoVoListBean has its own separate payCount field.
     */
    private String payCount;
    private String qrCodeNumber;
    private String realName;
    private String startDate;
    private List<BookInfoVoListBean> bookInfoVoList;

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getEduName() {
        return eduName;
    }

    public void setEduName(String eduName) {
        this.eduName = eduName;
    }

    public Object getEndDate() {
        return endDate;
    }

    public void setEndDate(Object endDate) {
        this.endDate = endDate;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPayCount() {
        return payCount;
    }

    public void setPayCount(String payCount) {
        this.payCount = payCount;
    }

    public String getQrCodeNumber() {
        return qrCodeNumber;
    }

    public void setQrCodeNumber(String qrCodeNumber) {
        this.qrCodeNumber = qrCodeNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public List<BookInfoVoListBean> getBookInfoVoList() {
        return bookInfoVoList;
    }

    public void setBookInfoVoList(List<BookInfoVoListBean> bookInfoVoList) {
        this.bookInfoVoList = bookInfoVoList;
    }

    /**
     * Every field except createDate is a String, price and payAmount included. createDate here is
     * an Object, unlike the outer class's String createDate.
     */
    public static class BookInfoVoListBean {

        private String author;
        private String bookBagId;
        private String bookBrokeState;
        private String bookName;
        private Object createDate;
        private String iSBN;
        private String initState;
        private String payAmount;
        private String payCount;
        /**
         * price is text, so values such as 12.50 keep their exact written form, but comparing or
         * adding prices requires parsing by the caller.
         */
        private String price;
        private String headImgUrl;

        public void setBookBrokeState(String bookBrokeState) {
            this.bookBrokeState = bookBrokeState;
        }

        public String getBookBrokeState() {
            return bookBrokeState;
        }

        /**
         * setiSBN/getiSBN and setISBN/getISBN both read and write the one iSBN field. Under
         * JavaBeans naming the class therefore exposes two properties, iSBN and ISBN, backed by
         * one value, and a write through either is seen by both getters.
         */
        public void setiSBN(String iSBN) {
            this.iSBN = iSBN;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getiSBN() {
            return iSBN;
        }

        public String getPrice() {
            return price;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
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

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public Object getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }

        public String getISBN() {
            return iSBN;
        }

        public void setISBN(String iSBN) {
            this.iSBN = iSBN;
        }

        public String getInitState() {
            return initState;
        }

        public void setInitState(String initState) {
            this.initState = initState;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getPayCount() {
            return payCount;
        }

        public void setPayCount(String payCount) {
            this.payCount = payCount;
        }
    }
}
