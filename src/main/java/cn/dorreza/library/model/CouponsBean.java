/*
 * Wraps one list of ExpiredBean entries under data; the list is null until set and is kept as
 * given.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * A page of coupons.
 */
public class CouponsBean {

    private List<ExpiredBean> data;

    public List<ExpiredBean> getData() {
        return data;
    }

    public void setData(List<ExpiredBean> data) {
        this.data = data;
    }
}
