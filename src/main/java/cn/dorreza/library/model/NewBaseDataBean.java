/*
 * Wraps one list of DubThemeBean in the data field, with a plain getter and setter.
 */
package cn.dorreza.library.model;

import java.util.List;

/***********
 * 配音基础数据实体类
 *
 * *****/
public class NewBaseDataBean {
    private List<DubThemeBean> data;


    public List<DubThemeBean> getData() {
        return data;
    }


    public void setData(List<DubThemeBean> data) {
        this.data = data;
    }
}
