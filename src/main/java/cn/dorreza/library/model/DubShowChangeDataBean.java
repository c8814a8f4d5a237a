/*
 * Stores an id, a name and a cover URL as strings, each null until set. The getters return exactly
 * what the setters stored.
 */
package cn.dorreza.library.model;

/**
 * A dubbing material offered in exchange.
 */
public class DubShowChangeDataBean {

    private String id;
    private String name;
    private String coverUrl;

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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
