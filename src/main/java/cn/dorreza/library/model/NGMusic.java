/*
 * Holds one audio item's title, audio path, id and downloaded flag as Serializable data with no
 * logic. No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * renaming fields can stop earlier serialized copies from loading.
 */
package cn.dorreza.library.model;

import java.io.Serializable;

//新，理论推荐
public class NGMusic implements Serializable{
    private String PackTitle ; //课程标题
    private String AudioURL; //音频路径
    private String SysNo;    //系统编号
    /**
     * Starts false and changes only through setIsDown.
     */
    private boolean isDown;  //是否已下载

    public String getPackTitle() {
        return PackTitle;
    }

    public void setPackTitle(String packTitle) {
        PackTitle = packTitle;
    }

    public String getAudioURL() {
        return AudioURL;
    }

    public void setAudioURL(String audioURL) {
        AudioURL = audioURL;
    }

    public String getSysNo() {
        return SysNo;
    }

    public void setSysNo(String sysNo) {
        SysNo = sysNo;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setIsDown(boolean isDown) {
        this.isDown = isDown;
    }
}
