/*
 * Describes one caption line by index, start and end positions, transcript text, translation text,
 * a status code and a play-or-pause code, with two constructors that fill different subsets of
 * these.
 */
package cn.dorreza.library.model;

public class Caption {

    private int index;
    private int curStart;
    private int curEnd;
    private String transcript;
    private String translations;
    private int status;
    private int playOrPause;

    public int getPlayOrPause() {
        return playOrPause;
    }

    public void setPlayOrPause(int playOrPause) {
        this.playOrPause = playOrPause;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCurStart() {
        return curStart;
    }

    public void setCurStart(int curStart) {
        this.curStart = curStart;
    }

    public int getCurEnd() {
        return curEnd;
    }

    public void setCurEnd(int curEnd) {
        this.curEnd = curEnd;
    }

    public String getTranscript() {
        return transcript;
    }

    public void setTranscript(String transcript) {
        this.transcript = transcript;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The translation accessors use the singular name but read and write the field named
     * translations.
     */
    public String getTranslation() {
        return translations;
    }

    public void setTranslation(String translation) {
        translations = translation;
    }

    public Caption() {
    }

    /**
     * Fills the text fields and the translation, while status and playOrPause keep their default
     * of 0.
     */
    public Caption(int index, int curStart, int curEnd, String transcript, String translation) {
        super();
        this.index = index;
        this.curStart = curStart;
        this.curEnd = curEnd;
        this.transcript = transcript;
        this.translations = translation;
    }

    /**
     * Works like the constructor above but takes a status instead of a translation, so
     * translations stays null and playOrPause stays 0 until they are set.
     */
    public Caption(int index, int curStart, int curEnd, String transcript, int status) {
        super();
        this.index = index;
        this.curStart = curStart;
        this.curEnd = curEnd;
        this.transcript = transcript;
        this.status = status;
    }

}
