package cn.dorreza.library.model;

/**
 * A title of the category list, and whether it is the one picked.
 */
public class CategortyTitleBean {

    private String title;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
