package cn.dorreza.library.model;

/**
 * A tag shown on a teacher.
 */
public class GoldTeacherDisplayTag {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
