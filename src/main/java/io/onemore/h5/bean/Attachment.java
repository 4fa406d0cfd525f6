package io.onemore.h5.bean;

/**
 * An attachment to download: its address and the local name it is saved under.
 */
public class Attachment {
    private String fileName;
    private String url;

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
