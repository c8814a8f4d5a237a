/*
 * Holds three string values (an id, a name and a third-party flag) read through getters; the class
 * itself offers no setter or constructor.
 */
package cn.dorreza.library.common;

/**
 * A kindergarten of a region.
 */
public class LibraryDataBean {

    private String eduId;
    private String eduName;
    private String isThirdparty;

    public String getEduId() {
        return eduId;
    }

    public String getEduName() {
        return eduName;
    }

    public String getIsThirdparty() {
        return isThirdparty;
    }

}
