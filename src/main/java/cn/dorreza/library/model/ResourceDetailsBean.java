/*
 * Holds a file's numeric type, a category string and its address, each stored as passed.
 */
package cn.dorreza.library.model;

/**
 * A file of a dubbing material: type 2 is video, 4 captions.
 */
public class ResourceDetailsBean {

    private int type;
    private String bCategory;
    private String resourceUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The accessors keep the field's lowercase b, as getbCategory and setbCategory; an unset type
     * reads 0.
     */
    public String getbCategory() {
        return bCategory;
    }

    public void setbCategory(String bCategory) {
        this.bCategory = bCategory;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }
}
