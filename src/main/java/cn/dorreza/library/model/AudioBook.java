/*
 * Holds one audio reading of a book as plain fields, with a getter and setter for each and a
 * second getter over the picture field. Nothing is checked or derived when a value is set. Because
 * the class is Serializable, it can be written out whole, together with its URL list.
 */
package cn.dorreza.library.model;

import java.io.Serializable;
import java.util.List;

/**
 * A reading that the user recorded for a book, local or published.
 */
public class AudioBook implements Serializable {

    private String audioNo;
    private String bookName;
    private String audioTitle;
    private String audioDes;
    private String audioBookISBN;
    private String audioBookImg;
    /**
     * Both long fields start at 0 when no value is set, so 0 rather than null marks a missing time
     * or date.
     */
    private long audioTime;
    private long audioCreateDate;
    /**
     * Serialising an AudioBook also serialises this list, so the list object stored here must
     * itself be Serializable or writing the object fails.
     */
    private List<String> audioUrlList;

    public String getAudioNo() {
        return audioNo;
    }

    public void setAudioNo(String audioNo) {
        this.audioNo = audioNo;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public void setAudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
    }

    public String getAudioDes() {
        return audioDes;
    }

    public void setAudioDes(String audioDes) {
        this.audioDes = audioDes;
    }

    public String getAudioBookISBN() {
        return audioBookISBN;
    }

    public void setAudioBookISBN(String audioBookISBN) {
        this.audioBookISBN = audioBookISBN;
    }

    public String getAudioBookImg() {
        return audioBookImg;
    }

    public void setAudioBookImg(String audioBookImg) {
        this.audioBookImg = audioBookImg;
    }

    public long getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(long audioTime) {
        this.audioTime = audioTime;
    }

    public long getAudioCreateDate() {
        return audioCreateDate;
    }

    public void setAudioCreateDate(long audioCreateDate) {
        this.audioCreateDate = audioCreateDate;
    }

    public List<String> getAudioUrlList() {
        return audioUrlList;
    }

    public void setAudioUrlList(List<String> audioUrlList) {
        // Keeps the caller's list object, not a copy, so later changes to that list show through
        // getAudioUrlList.
        this.audioUrlList = audioUrlList;
    }

    /**
     * The stored picture of the book: the same value as getAudioBookImg, which the local records keep.
     */
    public String getAudioBookImg2() {
        // Reads the same field as getAudioBookImg, so a call to setAudioBookImg changes what both
        // getters return.
        return audioBookImg;
    }
}
