package io.onemore.bean;

/**
 * One chosen filter value handed back to the page: field name, its shown label and the value.
 */
public class SessionParams {
    private String fieldLabel;
    private String fieldName;
    private String value;

    public String getFieldLabel() {
        return this.fieldLabel;
    }

    public void setFieldLabel(String fieldLabel) {
        this.fieldLabel = fieldLabel;
    }

    public String getFieldName() {
        return this.fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
