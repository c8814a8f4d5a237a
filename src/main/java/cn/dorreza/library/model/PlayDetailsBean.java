package cn.dorreza.library.model;

/**
 * An audio part of a dubbing.
 */
public class PlayDetailsBean {

    private String resourceUrl;

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }
}
