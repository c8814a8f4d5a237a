/*
 * Stores one status string, null until set, and leaves its meaning to callers.
 */
package cn.dorreza.library.model;

/**
 * Whether the library gives service.
 */
public class IsServiceBean {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
