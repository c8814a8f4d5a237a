package cn.dorreza.library.model;

/**
 * Extra attributes of a dubbing item: its tag.
 */
public class DubTagBean {

    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
