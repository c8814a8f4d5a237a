/*
 * Keeps a grade name and its list of ClassListBean entries, each a system number and class name
 * stored as strings. The list reference is stored and returned as given, so it is shared with
 * whoever called the setter.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * A grade of a kindergarten with its classes.
 */
public class GetClassMessageBean {

    private String gradeName;
    private List<ClassListBean> classList;

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    public static class ClassListBean {

        /**
         * Kept as a string, so leading zeros or non-digit text survive unchanged.
         */
        private String sysNo;
        private String className;

        public String getSysNo() {
            return sysNo;
        }

        public void setSysNo(String sysNo) {
            this.sysNo = sysNo;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
