/*
 * Holds the home screen pop-up's settings: isOpen and showUrl are read directly, skipUrl and title
 * through accessors.
 */
package cn.dorreza.library.model;

/**
 * The pop-up advertisement of the home screen.
 */
public class AdvertisementBean {

    /**
     * False until set.
     */
    public boolean isOpen;
    public String showUrl;
    private String skipUrl;
    private String title;

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
