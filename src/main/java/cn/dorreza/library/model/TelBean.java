package cn.dorreza.library.model;

/**
 * The phone number a page asks to call.
 */
public class TelBean {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
