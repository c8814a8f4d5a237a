/*
 * Holds one member post as plain fields with matching getters and setters, and has no checks or
 * logic. Each field keeps Java's default (null or 0) until its setter runs.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * 亲宝播功能，会员发言Model
 */
public class MomSpeak {
    private String RequestUrl;  //表格点评的表单的提交地址
    private int SpeakNo;        //发言编号
    private String SpeakTitle;  //发言标题
    private String SpeakPackDes; //发言内容
    private long SpeakCreateTime; //发言创建时间
    /**
     * Null until setSpeakPicUrlList runs. The setter keeps the caller's list reference and the
     * getter returns that same reference, so edits made through either one show up here.
     */
    private List<String> SpeakPicUrlList;    //图片地址集合

    public String getRequestUrl() {
        return RequestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        RequestUrl = requestUrl;
    }

    public int getSpeakNo() {
        return SpeakNo;
    }

    public void setSpeakNo(int speakNo) {
        SpeakNo = speakNo;
    }

    public String getSpeakTitle() {
        return SpeakTitle;
    }

    public void setSpeakTitle(String speakTitle) {
        SpeakTitle = speakTitle;
    }

    public String getSpeakPackDes() {
        return SpeakPackDes;
    }

    public void setSpeakPackDes(String speakPackDes) {
        SpeakPackDes = speakPackDes;
    }

    public long getSpeakCreateTime() {
        return SpeakCreateTime;
    }

    public void setSpeakCreateTime(long speakCreateTime) {
        SpeakCreateTime = speakCreateTime;
    }

    public List<String> getSpeakPicUrlList() {
        return SpeakPicUrlList;
    }

    public void setSpeakPicUrlList(List<String> speakPicUrlList) {
        SpeakPicUrlList = speakPicUrlList;
    }
}
