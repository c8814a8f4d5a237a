/*
 * Wraps an int code and a nested data object whose only field is a reply count.
 */
package cn.dorreza.library.model;

/**
 * Whether there are new replies to show as a red dot.
 */
public class RedDotBean {

    private int bizCode;
    private DataBean data;

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    /**
     * Null until set, so reading the count through getData() needs a null check first; an unset
     * count reads 0.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int newReplyNum;

        public int getNewReplyNum() {
            return newReplyNum;
        }

        public void setNewReplyNum(int newReplyNum) {
            this.newReplyNum = newReplyNum;
        }
    }
}
