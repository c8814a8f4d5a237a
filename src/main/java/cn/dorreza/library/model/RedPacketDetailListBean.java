/*
 * Wraps one list of RedPacketListBean entries; the list is null until setData is called and is
 * stored as passed.
 */
package cn.dorreza.library.model;

import java.util.List;

/**
 * A page of red packet entries.
 */
public class RedPacketDetailListBean {

    private List<RedPacketListBean> data;

    public List<RedPacketListBean> getData() {
        return data;
    }

    public void setData(List<RedPacketListBean> data) {
        this.data = data;
    }
}
