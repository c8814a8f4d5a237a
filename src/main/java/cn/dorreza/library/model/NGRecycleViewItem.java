/*
 * One card's sequence number, owner id, title, description, two long time values and a list of
 * picture URLs. The class only stores the fields, and the getter returns the same list reference
 * that was passed to the setter.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * One course or activity card of the growth channel.
 */
public class NGRecycleViewItem {

    private int no;
    private String channelId;
    private String title;
    private String descripte;
    /**
     * time and creatTime are separate longs with no unit fixed here. Both default to 0, so an
     * unset value reads as 0 rather than null.
     */
    private long time;
    private long creatTime;
    private List<String> picUrlList;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescripte() {
        return descripte;
    }

    public void setDescripte(String descripte) {
        this.descripte = descripte;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }
}
