package cn.dorreza.library.model;

/**
 * The stored name of an uploaded picture.
 */
public class UploadImageBean {

    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
