package cn.dorreza.library.model;

/**
 * Status-only answer, read first to see whether the login has expired (bizCode 501).
 */
public class LoginErrorBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }
}
