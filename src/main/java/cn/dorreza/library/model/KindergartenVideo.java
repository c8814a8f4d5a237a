/*
 * Holds one video's number, title, URL, duration, type, creation value and a list of strings. Only
 * the URL getter changes what it returns.
 */
package cn.dorreza.library.model;

import java.util.ArrayList;

public class KindergartenVideo {
    private int VideoNo;
    private String VideoTitle,VideoUrl;
    /**
     * Both are longs, and this class sets no unit for either.
     */
    private long VideoDuration,VideoCreateDate;
    private int VideoType;
    private ArrayList<String> VideoList;

    public int getVideoNo() {
        return VideoNo;
    }

    public void setVideoNo(int videoNo) {
        VideoNo = videoNo;
    }

    public String getVideoTitle() {
        return VideoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        VideoTitle = videoTitle;
    }

    public long getVideoDuration() {
        return VideoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        VideoDuration = videoDuration;
    }

    public int getVideoType() {
        return VideoType;
    }

    public void setVideoType(int videoType) {
        VideoType = videoType;
    }

    public String getVideoUrl() {
        // Prefixes the stored path with the fixed image host, so a full URL passed to the setter
        // gets the prefix twice. A null field gives the prefix followed by "null".
        return "http://image.picturebooks.example/" + VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public ArrayList<String> getVideoList() {
        return VideoList;
    }

    public void setVideoList(ArrayList<String> videoList) {
        VideoList = videoList;
    }

    public long getVideoCreateDate() {
        return VideoCreateDate;
    }

    public void setVideoCreateDate(long videoCreateDate) {
        VideoCreateDate = videoCreateDate;
    }
}
