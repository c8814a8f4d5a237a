/*
 * Wraps a list of RecordsBean entries, each holding an institution id, name, address, category and
 * two boolean flags. Only the records list is kept, with no total or page number, so a caller
 * cannot tell from this bean alone whether more results exist.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * A page of the libraries that a search found.
 */
public class NewSearchBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean {

        private String eduId;
        private String eduName;
        private String address;
        private String category;
        /**
         * Primitive booleans, so a record without these values set reads as false. The getters
         * isIsThirdparty and isHasHaveClassInfo are the field names with an is prefix, so keep
         * them in step if a field is renamed.
         */
        private boolean isThirdparty;
        private boolean hasHaveClassInfo;

        public String getEduId() {
            return eduId;
        }

        public void setEduId(String eduId) {
            this.eduId = eduId;
        }

        public String getEduName() {
            return eduName;
        }

        public void setEduName(String eduName) {
            this.eduName = eduName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public boolean isIsThirdparty() {
            return isThirdparty;
        }

        public void setIsThirdparty(boolean isThirdparty) {
            this.isThirdparty = isThirdparty;
        }

        public boolean isHasHaveClassInfo() {
            return hasHaveClassInfo;
        }

        public void setHasHaveClassInfo(boolean hasHaveClassInfo) {
            this.hasHaveClassInfo = hasHaveClassInfo;
        }
    }
}
