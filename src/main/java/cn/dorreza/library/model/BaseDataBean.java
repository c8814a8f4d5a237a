package cn.dorreza.library.model;

/**
 * Envelope of the newer API: the payload in data, the status in info (bizCode 200 is success).
 */
public class BaseDataBean<T> {

    private T data;
    private InfoBean info;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }
}
