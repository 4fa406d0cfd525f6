package io.onemore.h5.widget.tab.bean;

/**
 * One choosable tag; check is its selected state.
 */
public class Tag {
  private boolean check;
  private String value;

  public boolean isCheck() {
    return check;
  }

  public void setCheck(boolean check) {
    this.check = check;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
