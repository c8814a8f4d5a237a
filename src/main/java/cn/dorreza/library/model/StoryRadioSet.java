/*
 * Holds one story-radio entry: the book it belongs to, the teacher or parent who recorded it, play
 * and collect counts, display flags and the list of audio addresses. Each field is filled through
 * its setter and read back through its getter. The two image getters are the exception: they build
 * a full address from the stored relative path instead of returning it as stored. No setter
 * validates or copies its argument.
 */
package cn.dorreza.library.model;

import java.util.HashMap;
import java.util.List;

public class StoryRadioSet {
    // 云听标识
    private int StoryRadioNo;
    private String FancyId;
    // 图书名称
    private String BookName;
    // 图书ISBN
    private String BookISBN;
    // 绘本图标路径
    private String BookImgUrl;
    // 老师/家长名字
    private String TeacherName;
    // 老师/家长头像路径
    private String TeacherHeadUrl;
    //幼儿园
    private HashMap KindergartenNameMap;
    //幼儿园
    private String KindergartenName;
    // 收听数量
    private int PlayCount;
    // 故事时长
    private long Duration;
    // 收藏数量
    private int CollectCount;
    // 是否收藏
    private boolean IsCollected;
    // 是否显示音量
    private boolean IsVolumeVisible;
    //是否可以播放
    private boolean IsCanPlay;
    // 故事声音列表
    private List<String> StoryRadioUrl;

    public int getStoryRadioNo() {
        return StoryRadioNo;
    }

    public void setStoryRadioNo(int storyRadioNo) {
        StoryRadioNo = storyRadioNo;
    }

    public String getFancyId() {
        return FancyId;
    }

    public void setFancyId(String fancyId) {
        FancyId = fancyId;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public String getBookISBN() {
        return BookISBN;
    }

    public void setBookISBN(String bookISBN) {
        BookISBN = bookISBN;
    }

    /**
     * Builds the image address by putting the fixed host prefix before the stored path and a fixed
     * size suffix after it, and a null path is concatenated as the text "null". Because the result
     * differs from what was stored, passing it back into setBookImgUrl would add the prefix a
     * second time.
     */
    public String getBookImgUrl() {
        return "http://image.picturebook.example/" + BookImgUrl+"/sscc_h350_w280";
    }

    public void setBookImgUrl(String bookImgUrl) {
        BookImgUrl = bookImgUrl;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    /**
     * Adds the prefix only, with no size suffix, unlike getBookImgUrl; the same null and
     * round-trip rules apply.
     */
    public String getTeacherHeadUrl() {
        return "http://image.picturebook.example/" + TeacherHeadUrl;
    }

    public void setTeacherHeadUrl(String teacherHeadUrl) {
        TeacherHeadUrl = teacherHeadUrl;
    }

    /**
     * Raw HashMap with no type parameters, so keys and values come back as Object; nothing in this
     * class ties it to the separate KindergartenName string.
     */
    public HashMap getKindergartenNameMap() {
        return KindergartenNameMap;
    }

    public void setKindergartenNameMap(HashMap kindergartenNameMap) {
        KindergartenNameMap = kindergartenNameMap;
    }

    public String getKindergartenName() {
        return KindergartenName;
    }

    public void setKindergartenName(String kindergartenName) {
        KindergartenName = kindergartenName;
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

    public int getCollectCount() {
        return CollectCount;
    }

    public void setCollectCount(int collectCount) {
        CollectCount = collectCount;
    }

    public boolean isCollected() {
        return IsCollected;
    }

    /**
     * The getter is isCollected while this setter is setIsCollected, so under JavaBeans naming
     * they describe differently named properties, collected and isCollected.
     */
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

    /**
     * Returns the same list reference the setter stored, so changes made through it by any holder
     * show up here.
     */
    public List<String> getStoryRadioUrl() {
        return StoryRadioUrl;
    }

    public void setStoryRadioUrl(List<String> storyRadioUrl) {
        StoryRadioUrl = storyRadioUrl;
    }
}
