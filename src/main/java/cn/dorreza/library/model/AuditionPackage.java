/*
 * Carries one package of trial courses as plain fields: a number, a title, a show date and three
 * lists of strings. Unlike several neighbouring models it is not Serializable, so it cannot be
 * passed where Java serialisation is required.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * A package of trial courses.
 */
public class AuditionPackage {

    private String sysNo;
    private String title;
    /**
     * Held as a long that is 0 until set; no unit or conversion is applied here.
     */
    private long showDate;
    /**
     * Each list field stays null until set, and each list setter keeps the caller's list itself
     * rather than a copy.
     */
    private List<String> itemTitleList;
    private List<String> backgroundPictures;
    private List<String> homePictures;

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

    public long getShowDate() {
        return showDate;
    }

    public void setShowDate(long showDate) {
        this.showDate = showDate;
    }

    public List<String> getItemTitleList() {
        return itemTitleList;
    }

    public void setItemTitleList(List<String> itemTitleList) {
        this.itemTitleList = itemTitleList;
    }

    public List<String> getBackgroundPictures() {
        return backgroundPictures;
    }

    public void setBackgroundPictures(List<String> backgroundPictures) {
        this.backgroundPictures = backgroundPictures;
    }

    public List<String> getHomePictures() {
        return homePictures;
    }

    public void setHomePictures(List<String> homePictures) {
        this.homePictures = homePictures;
    }
}
