package cn.dorreza.library.model;

/**
 * Envelope whose info is the plain word "success" when the call worked; the payload is in data.
 */
public class BaseDataBean3<T> {

    private String info;
    private T data;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
