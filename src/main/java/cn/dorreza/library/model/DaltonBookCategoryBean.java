/*
 * Pairs one category key with its items, the same shape as BookCategoryBean.ResultBean but as a
 * top-level type.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * One category of the Dalton books with its items.
 */
public class DaltonBookCategoryBean {

    private String key;
    private List<BookCategoryItemBean> value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<BookCategoryItemBean> getValue() {
        return value;
    }

    public void setValue(List<BookCategoryItemBean> value) {
        this.value = value;
    }
}
