/*
 * Groups a column's id, name, code, image and extra-attribute text with the list of DubThemeBean
 * items under it. Every member is a plain stored value. A getter returns the same reference its
 * setter was given, so the list is shared with whoever set it.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * A column of the dubbing home page with its items.
 */
public class DubMainBean {

    private String id;
    private String name;
    private String bizCode;
    private String otherImg;
    /**
     * Kept as raw text, and nothing here parses it into any structured form.
     */
    private String extraAttributes;
    private List<DubThemeBean> columnRecommendDetails;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getOtherImg() {
        return otherImg;
    }

    public void setOtherImg(String otherImg) {
        this.otherImg = otherImg;
    }

    public String getExtraAttributes() {
        return extraAttributes;
    }

    public void setExtraAttributes(String extraAttributes) {
        this.extraAttributes = extraAttributes;
    }

    public List<DubThemeBean> getColumnRecommendDetails() {
        return columnRecommendDetails;
    }

    public void setColumnRecommendDetails(List<DubThemeBean> columnRecommendDetails) {
        this.columnRecommendDetails = columnRecommendDetails;
    }
}
