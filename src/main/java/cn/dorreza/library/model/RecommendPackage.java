/*
 * Holds one recommendation package: numeric id, title, a show date as an int, and home and
 * background picture lists. It does not extend Recommend. Setters store and getters return values
 * unchanged.
 */
package cn.dorreza.library.model;

import java.util.List;

public class RecommendPackage {

    private int SysNo;
    private String Title;
    /**
     * An int that reads as 0 when unset; no unit or range is checked.
     */
    private int ShowDate;
    private List<String> HomePictures;
    private List<String> BackgroundPictures;

    public void setSysNo(int SysNo) {
        this.SysNo = SysNo;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setShowDate(int ShowDate) {
        this.ShowDate = ShowDate;
    }

    public void setHomePictures(List<String> HomePictures) {
        this.HomePictures = HomePictures;
    }

    public void setBackgroundPictures(List<String> BackgroundPictures) {
        this.BackgroundPictures = BackgroundPictures;
    }

    public int getSysNo() {
        return SysNo;
    }

    public String getTitle() {
        return Title;
    }

    public int getShowDate() {
        return ShowDate;
    }

    public List<String> getHomePictures() {
        return HomePictures;
    }

    public List<String> getBackgroundPictures() {
        return BackgroundPictures;
    }
}
