/*
 * Holds one front-page entry as five strings (an entity id, a type, a cover address, a link and
 * remarks), each stored and returned unchanged.
 */
package cn.dorreza.library.model;

/**
 * A special topic or book of the library's front page.
 */
public class SpcilPicBean {

    private String entityId;
    /**
     * A string type: no allowed values are defined or checked in this class, so callers decide how
     * it is read.
     */
    private String type;
    private String cover;
    private String link;
    private String remarks;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
