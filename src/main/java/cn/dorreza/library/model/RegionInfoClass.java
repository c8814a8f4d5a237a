/*
 * Describes one entry of the region search with seven string fields (ids, title, address, type and
 * flags), each stored and returned unchanged by its accessor pair.
 */
package cn.dorreza.library.model;

/**
 * A region, or a library in it, in the region search.
 */
public class RegionInfoClass {

    private String id;
    private String sysNo;
    private String title;
    private String address;
    /**
     * The type is a string: no set of allowed values is kept or checked in this class.
     */
    private String regiontype;
    private String eduId;
    /**
     * A flag held as a string rather than a boolean, so callers compare its text; null until set.
     */
    private String isThirdparty;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegiontype() {
        return regiontype;
    }

    public void setRegiontype(String regiontype) {
        this.regiontype = regiontype;
    }

    public String getEduId() {
        return eduId;
    }

    public void setEduId(String eduId) {
        this.eduId = eduId;
    }

    public String getIsThirdparty() {
        return isThirdparty;
    }

    public void setIsThirdparty(String isThirdparty) {
        this.isThirdparty = isThirdparty;
    }
}
