package cn.dorreza.library.model;

/**
 * Extra attributes of a banner: the tag of its statistics event.
 */
public class TagBean {

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
