/*
 * Keeps one expired book bag as three strings and an int count, with no derived values.
 */
package cn.dorreza.library.model;

/**
 * A book bag whose time is up.
 */
public class BookExpireBean {

    private String bookBagId;
    private String bookBagNum;
    /**
     * Held as a String, not a date type, so any date comparison has to parse it first.
     */
    private String expire;
    private int count;

    public String getBookBagId() {
        return bookBagId;
    }

    public void setBookBagId(String bookBagId) {
        this.bookBagId = bookBagId;
    }

    public String getBookBagNum() {
        return bookBagNum;
    }

    public void setBookBagNum(String bookBagNum) {
        this.bookBagNum = bookBagNum;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
