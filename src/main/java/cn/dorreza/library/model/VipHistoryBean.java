/*
 * Wraps one list of nested records, each with five strings (kiddieName, eduName, flowDate,
 * payTypeTxt and flowTypeTxt), stored and returned unchanged by plain accessors.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * A page of the membership history.
 */
public class VipHistoryBean {

    /**
     * Null until setRecords runs, so callers need a null check before iterating.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One record; no field is parsed, so the date and both type texts are shown as received.
     */
    public static class RecordsBean {

        private String kiddieName;
        private String eduName;
        /**
         * A string date: nothing here parses it or orders records by it, so their order comes from
         * the list as set.
         */
        private String flowDate;
        private String payTypeTxt;
        private String flowTypeTxt;

        public String getKiddieName() {
            return kiddieName;
        }

        public void setKiddieName(String kiddieName) {
            this.kiddieName = kiddieName;
        }

        public String getEduName() {
            return eduName;
        }

        public void setEduName(String eduName) {
            this.eduName = eduName;
        }

        public String getFlowDate() {
            return flowDate;
        }

        public void setFlowDate(String flowDate) {
            this.flowDate = flowDate;
        }

        public String getPayTypeTxt() {
            return payTypeTxt;
        }

        public void setPayTypeTxt(String payTypeTxt) {
            this.payTypeTxt = payTypeTxt;
        }

        public String getFlowTypeTxt() {
            return flowTypeTxt;
        }

        public void setFlowTypeTxt(String flowTypeTxt) {
            this.flowTypeTxt = flowTypeTxt;
        }
    }
}
