package io.onemore.h5.bean;

/**
 * One file of a Files group: its local path (possibly prefixed with http://androidlocalimg) and
 * its type.
 */
public class FileItem {
    private String file;
    private String type;

    public String getFile() {
        return this.file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
