/*
 * Wraps a single MaDubbingBean reference with a getter and setter; the field stays null until it
 * is set.
 */
package cn.dorreza.library.model;

public class DubShowPeoDetailDataBean {
    private MaDubbingBean maDubbing;

    public MaDubbingBean getMaDubbing() {
        return maDubbing;
    }

    public void setMaDubbing(MaDubbingBean maDubbing) {
        this.maDubbing = maDubbing;
    }
}
