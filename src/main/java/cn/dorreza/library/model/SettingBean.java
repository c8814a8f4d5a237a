/*
 * Wraps an int code and a list of links, each link a nested object with a display name and an
 * address.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * The links of the settings screen.
 */
public class SettingBean {

    private int bizCode;
    private List<DataBean> data;

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One settings entry; both fields are strings stored as given, so an empty or null link is not
     * caught here.
     */
    public static class DataBean {

        private String name;
        private String linkUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
