package cn.dorreza.library.model;

/**
 * The attributes of a silent part of a material.
 */
public class SilenceFlagBean {

    private String audioFlag;

    public String getAudioFlag() {
        return audioFlag;
    }

    public void setAudioFlag(String audioFlag) {
        this.audioFlag = audioFlag;
    }
}
