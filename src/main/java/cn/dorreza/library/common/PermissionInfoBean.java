package cn.dorreza.library.common;

/**
 * A permission as the permission list shows it: its title, what it is for, and whether the app
 * has it.
 */
public class PermissionInfoBean {

    private final String title;
    private final String des;
    private final boolean havePermission;

    public PermissionInfoBean(String title, String des, boolean havePermission) {
        this.title = title;
        this.des = des;
        this.havePermission = havePermission;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public boolean isHavePermission() {
        return havePermission;
    }
}
