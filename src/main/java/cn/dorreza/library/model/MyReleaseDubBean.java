/*
 * Pairs an int channel id with a list of ReleasedDubBean entries. Its getters and setters store
 * and return the given references unchanged.
 */
package cn.dorreza.library.model;

import java.util.List;

public class MyReleaseDubBean {

    private int channelId;
    private List<ReleasedDubBean> maDubbingVOs;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public List<ReleasedDubBean> getMaDubbingVOs() {
        return maDubbingVOs;
    }

    public void setMaDubbingVOs(List<ReleasedDubBean> maDubbingVOs) {
        this.maDubbingVOs = maDubbingVOs;
    }

}
