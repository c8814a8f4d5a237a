/*
 * Holds one story-radio entry as plain fields with getter and setter pairs: play and collect
 * counts, a duration, a list of URL strings, a teacher name, a user path and four boolean flags.
 * Every accessor stores or returns its field unchanged, except getUserPath, which builds a full
 * address each time it is read.
 */
package cn.dorreza.library.model;

import java.util.List;

public class BookStoryRadio {

    private int BookStoryRadioNo;
    private String FancyId;
    private int PlayCount;
    private long Duration;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through the getter; the field stays null until it is set.
     */
    private List<String> BookStoryRadioUrlList;
    private int CollectCount;
    private String TeacherName;
    private String UserPath;
    private boolean IsCollected;
    private boolean IsVolumeVisible;
    private boolean IsCanPlay;
    private boolean IsLoadMoreVisible;

    public int getBookStoryRadioNo() {
        return BookStoryRadioNo;
    }

    public void setBookStoryRadioNo(int bookStoryRadioNo) {
        BookStoryRadioNo = bookStoryRadioNo;
    }

    public String getFancyId() {
        return FancyId;
    }

    public void setFancyId(String fancyId) {
        FancyId = fancyId;
    }

    public int getPlayCount() {
        return PlayCount;
    }

    public void setPlayCount(int playCount) {
        PlayCount = playCount;
    }

    public long getDuration() {
        return Duration;
    }

    public void setDuration(long duration) {
        Duration = duration;
    }

    public List<String> getBookStoryRadioUrlList() {
        return BookStoryRadioUrlList;
    }

    public void setBookStoryRadioUrlList(List<String> bookStoryRadioUrlList) {
        BookStoryRadioUrlList = bookStoryRadioUrlList;
    }

    public int getCollectCount() {
        return CollectCount;
    }

    public void setCollectCount(int collectCount) {
        CollectCount = collectCount;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    /**
     * A fixed image-host prefix is joined on every read and is never stored, so setUserPath should
     * receive only the part after the prefix, and passing a complete address would give the prefix
     * twice. For example, a stored value of a/b.png is returned as the prefix followed by a/b.png.
     */
    public String getUserPath() {
        return "http://image.bookclub.example/" + UserPath;
    }

    public void setUserPath(String userPath) {
        UserPath = userPath;
    }

    public boolean isCollected() {
        return IsCollected;
    }

    public void setIsCollected(boolean isCollected) {
        IsCollected = isCollected;
    }

    public boolean isVolumeVisible() {
        return IsVolumeVisible;
    }

    public void setIsVolumeVisible(boolean isVolumeVisible) {
        IsVolumeVisible = isVolumeVisible;
    }

    public boolean isCanPlay() {
        return IsCanPlay;
    }

    public void setIsCanPlay(boolean isCanPlay) {
        IsCanPlay = isCanPlay;
    }

    public boolean isLoadMoreVisible() {
        return IsLoadMoreVisible;
    }

    public void setIsLoadMoreVisible(boolean isLoadMoreVisible) {
        IsLoadMoreVisible = isLoadMoreVisible;
    }
}
