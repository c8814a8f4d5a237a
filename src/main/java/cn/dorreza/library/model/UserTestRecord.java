/*
 * Serializable summary of a child's test activity: the parent's name and avatar, level, counts of
 * finished and pending tests, the test window, an age-range text and the list of individual test
 * records. Accessors store and return values unchanged, except getUserHeadImg, which puts the
 * image host prefix before the stored path.
 */
package cn.dorreza.library.model;

import java.io.Serializable;
import java.util.List;

public class UserTestRecord implements Serializable {
    // 用户儿童编号
    private String babySysNo;
    // 用户活动编号
    private String ActivityNo;
    // 家长姓名
    private String RealName;
    // 家长昵称
    private String NickName;
    // 家长头像
    private String UserHeadImg;
    // 积分等级
    private String Level;
    // 已测试数
    private int AlreadyTest;
    // 未测试数
    private int UnTest;
    // 宝宝生日
    private String Birthday;
    // 开始时间
    private long TestDateStart;
    // 结束时间
    private long TestDateEnd;
    // 宝宝测试年龄范围
    private String TestBabyAgeDesc;
    // 宝宝测试记录集合
    private List<BabyTestRecord> babyTestRecordList;

    public String getBabySysNo() {
        return babySysNo;
    }

    public void setBabySysNo(String babySysNo) {
        this.babySysNo = babySysNo;
    }

    public String getActivityNo() {
        return ActivityNo;
    }

    public void setActivityNo(String activityNo) {
        ActivityNo = activityNo;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    /**
     * Adds the prefix only, with no suffix; a null stored path yields an address ending in the
     * text "null".
     */
    public String getUserHeadImg() {
        return "http://image.picturebook.example/" + UserHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        UserHeadImg = userHeadImg;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    /**
     * Set separately from UnTest and the record list, and nothing here keeps these counts in step
     * with the list's size.
     */
    public int getAlreadyTest() {
        return AlreadyTest;
    }

    public void setAlreadyTest(int alreadyTest) {
        AlreadyTest = alreadyTest;
    }

    public int getUnTest() {
        return UnTest;
    }

    public void setUnTest(int unTest) {
        UnTest = unTest;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    /**
     * Start and end are independent longs with no unit stated, and no check keeps the start before
     * the end.
     */
    public long getTestDateStart() {
        return TestDateStart;
    }

    public void setTestDateStart(long testDateStart) {
        TestDateStart = testDateStart;
    }

    public long getTestDateEnd() {
        return TestDateEnd;
    }

    public void setTestDateEnd(long testDateEnd) {
        TestDateEnd = testDateEnd;
    }

    public String getTestBabyAgeDesc() {
        return TestBabyAgeDesc;
    }

    public void setTestBabyAgeDesc(String testBabyAgeDesc) {
        TestBabyAgeDesc = testBabyAgeDesc;
    }

    /**
     * Returns the stored reference rather than a copy. For Java serialization of this object to
     * succeed, the list and its BabyTestRecord elements must themselves be serializable.
     */
    public List<BabyTestRecord> getBabyTestRecordList() {
        return babyTestRecordList;
    }

    public void setBabyTestRecordList(List<BabyTestRecord> babyTestRecordList) {
        this.babyTestRecordList = babyTestRecordList;
    }
}
