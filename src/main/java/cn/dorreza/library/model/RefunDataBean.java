/*
 * Pairs an InfoBean with a nested data object that holds one page address string; either part is
 * null until its setter runs.
 */
package cn.dorreza.library.model;

/**
 * Answer of the special-goods page: the status and the page to show.
 */
public class RefunDataBean {

    private InfoBean info;
    private DataBean data;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as a raw string; nothing here checks that it forms a valid URI.
         */
        private String pageUri;

        public String getPageUri() {
            return pageUri;
        }

        public void setPageUri(String pageUri) {
            this.pageUri = pageUri;
        }
    }
}
