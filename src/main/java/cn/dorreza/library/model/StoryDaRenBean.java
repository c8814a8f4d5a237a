/*
 * Wraps a page object whose only field is a list of RecordsBean entries.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * A page of the story tellers.
 */
public class StoryDaRenBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * The nested page; both it and its records list are null until set.
     */
    public static class PageBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }
    }
}
