package cn.dorreza.library.model;

/**
 * Envelope of the older API: code "OK" is success, message explains a failure, the payload is in
 * result.
 */
public class BaseDataBean2<T> {

    private String code;
    private String message;
    private T result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
