/*
 * Holds one category item as three strings. The same type fills both
 * BookCategoryBean.ResultBean.value and DaltonBookCategoryBean.value.
 */
package cn.dorreza.library.model;

/**
 * An item of a book category.
 */
public class BookCategoryItemBean {

    private String sysNo;
    private String title;
    /**
     * A plain String that stays null when no value is set.
     */
    private String picPath;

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

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
