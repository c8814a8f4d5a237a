/*
 * Wraps one KindergartonTagBean; the display_tags accessors read and write the field
 * display_content, so both names refer to the same value.
 */
package cn.dorreza.library.model;

/**
 * @describe 模块的一些信息
 */

public class DisplayTagsBean {
    private KindergartonTagBean display_content;

    public KindergartonTagBean getDisplay_tags() {
        return display_content;
    }

    public void setDisplay_tags(KindergartonTagBean display_tags) {
        this.display_content = display_tags;
    }
}
