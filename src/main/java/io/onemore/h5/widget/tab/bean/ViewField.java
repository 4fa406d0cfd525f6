package io.onemore.h5.widget.tab.bean;

/**
 * A field of a filter list or form. type holds a FieldTypes name; params is the date format of a
 * DATE field; sn orders the form; check is the list selection; callBackValue is what the form
 * read from its input.
 */
public class ViewField {

  public enum FieldTypes {
    TEXT, DIGITAL, DATE
  }

  private String callBackValue;
  private boolean check;
  private String label;
  private String name;
  private String params;
  private int sn;
  private String type;
  private String value;

  public String getCallBackValue() {
    return callBackValue;
  }

  public void setCallBackValue(String callBackValue) {
    this.callBackValue = callBackValue;
  }

  public boolean isCheck() {
    return check;
  }

  public void setCheck(boolean check) {
    this.check = check;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getParams() {
    return params;
  }

  public void setParams(String params) {
    this.params = params;
  }

  public int getSn() {
    return sn;
  }

  public void setSn(int sn) {
    this.sn = sn;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
