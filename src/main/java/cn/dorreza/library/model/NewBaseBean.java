package cn.dorreza.library.model;

/**
 * Envelope of the member API: success says whether the call worked, logMessage why not, result
 * holds the payload.
 */
public class NewBaseBean<T> {

    public boolean success;
    private String logMessage;
    private T result;

    public String getLogMessage() {
        return logMessage;
    }

    public void setLogMessage(String logMessage) {
        this.logMessage = logMessage;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
