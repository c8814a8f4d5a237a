/*
 * Stores a name, a cover image, intro text and a play count, all strings that default to null.
 * Because the play count is text, any numeric use needs parsing first.
 */
package cn.dorreza.library.model;

/**
 * A dubbing theme.
 */
public class DubThemeDetailBean {

    private String name;
    private String coverImg;
    private String intro;
    private String playNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }
}
