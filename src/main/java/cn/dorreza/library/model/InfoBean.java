package cn.dorreza.library.model;

/**
 * Status part of an answer: bizCode 200 is success, bizMsg says why not.
 */
public class InfoBean {

    private int bizCode;
    private String bizMsg;

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public boolean isOk() {
        return bizCode == 200;
    }
}
