/*
 * Pairs a field name with a list of FileItem entries; both start null, and the list reference is
 * stored and returned as given, not copied.
 */
package io.onemore.h5.bean;

import java.util.List;

public class Files {
    String fieldName;
    List<FileItem> items;

    public String getFieldName() {
        return this.fieldName;
    }

    public List<FileItem> getItems() {
        return this.items;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setItems(List<FileItem> items) {
        this.items = items;
    }
}
